/*
 * Shows per-company preferences as a three-row list: create a home-screen shortcut, pick a
 * notification tone, unsubscribe. The company comes from the local database by the COMPANY_ID
 * extra. Row taps are routed through onItemClick, and the tone choice comes back through
 * onActivityResult. Unsubscribing and muting call the backend subscriber API on background tasks
 * and mirror the change in the local database. The company loaded in onCreate is shared by every
 * later handler, so onCreate must run first. The action bar takes the company's brand colour and,
 * on Lollipop and later, the status bar takes a slightly darker shade.
 */
package in.valririx.notifielib;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifielib.data.DatabaseHelper;

public class NotifierSettingsActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Singleton from DatabaseHelper.getInstance; every read and write made through it here is
     * keyed by the company id.
     */
    DatabaseHelper database;
    ListView listView;
    long companyId;
    Company company;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Current mute state, seeded from the database in onCreate and flipped by toggleMute; the mute
     * task reads this field when it runs.
     */
    boolean isMute;

    /**
     * Account name stored under USER_ACCOUNT_KEY; null when none has been saved, and the
     * credential then gets a null account name.
     */
    private String accountName;
    private GoogleAccountCredential credential;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifer_settings);

        // Reports a screen view named after this class to the app tracker each time the activity
        // is created.
        Tracker tracker = ((NotifieApp) getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(this.getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());

        database = DatabaseHelper.getInstance(this);
        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        credential = GoogleAccountCredential.usingAudience(this,
                "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(accountName);

        context = this;
        Bundle extras = getIntent().getExtras();
        // getLong yields 0 when the extra is absent; the lookup below must return a non-null
        // company, since it is dereferenced right away and in every handler.
        companyId = extras.getLong("COMPANY_ID");
        company = database.getCompany(companyId);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // When getShortName() is null, the title falls back to the company name.
        actionBar.setTitle((company.getShortName() != null ? company.getShortName() : company.getCompanyName()) + " Preferences");

        listView = (ListView) findViewById(R.id.settings_list);

        // Read once here; later changes go through toggleMute, which keeps this field and the
        // database in step.
        isMute = database.isMute(company.getCompanyId());

        // Row order matters: onItemClick dispatches on positions 0, 1 and 2 in this same order, so
        // reordering here means changing that switch too.
        String[] setting_items = {"Create Shortcut", "Notification Tone", "Unsubscribe"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, setting_items);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);

        if (company.getBrandColor1() != null) {
            // Example "#1A2B3C": substring drops the '#' and parsing gives 0x1A2B3C, so r=26,
            // g=43, b=60, and the status bar gets rgb(6, 23, 40). Parsing as a long lets an
            // eight-digit "#AARRGGBB" value fit, and the shifts then read only the low three
            // bytes, ignoring alpha.
            int color = (int) Long.parseLong(company.getBrandColor1().substring(1), 16);
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = (color >> 0) & 0xFF;
            // Each channel is darkened by 20 and clamped at 0, so a channel below 20 becomes 0
            // instead of negative.
            r = r < 20 ? 0 : r - 20;
            g = g < 20 ? 0 : g - 20;
            b = b < 20 ? 0 : b - 20;
            int statusBarColor = Color.rgb(r, g, b);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(company.getBrandColor1())));
            // setStatusBarColor exists only from API 21, and the colour shows only with the
            // system-bar-background flag set and the translucent flag cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // clear FLAG_TRANSLUCENT_STATUS flag:
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(statusBarColor);
            }
        }
    }

    /**
     * Maps the given state to a label: true gives "Mute", false gives "Unmute".
     */
    public String muteText(boolean isMute) {
        return isMute ? "Mute" : "Unmute";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The up button closes this screen rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else ret = super.onOptionsItemSelected(item);

        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the setting_items array built in onCreate; any other position does
        // nothing.
        switch (position) {
            case 0: // Shortcut
                shortcutIcon(true);
                break;
            case 1: // Notification tone
                // The stored tone is passed so the picker can preselect it.
                selectNotificationTone(database.getNotificationTone(company.getCompanyId()));
                break;
            case 2: // Unsubscribe
                startUnsubscribe();
                break;
        }
    }

    /**
     * Local state, label and database change before the backend call, so the screen updates at
     * once; a failed server call is only printed and leaves the local change in place.
     */
    public void toggleMute(TextView item) {
        isMute = !isMute;
        item.setText(muteText(isMute));
        database.setMute(company.getCompanyId(), isMute);

        // A new task is created each time because an AsyncTask instance can execute only once.
        new mute().execute();
    }

    public void selectNotificationTone(Uri existingUri) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
        // Request code 5 is what onActivityResult checks to recognise this picker's result.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves the stored tone unchanged.
        if (resultCode == RESULT_OK && requestCode == 5) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                database.setNotificationTone(company.getCompanyId(), uri.toString());
            }
            else {
                // A null picked URI clears the stored tone by saving null.
                database.setNotificationTone(company.getCompanyId(), null);
            }
        }
    }

    /**
     * Only the positive button starts the network unsubscribe; the negative button just closes the
     * dialog.
     */
    void confirmUnsubscribe() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Unsubscribe notifications from " + company.getCompanyName() + " ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        new unsubscribe().execute();

                    }})
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Checks connectivity first; when offline, Retry runs this same check again and Cancel closes
     * the whole settings screen.
     */
    void startUnsubscribe() {
        if (CheckConnection.isConnected(this)) {
            confirmUnsubscribe();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Network Offline")
                    .setMessage("Your internet connection appears to be offline")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startUnsubscribe();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                        })
                    .show();
        }
    }

    /**
     * Runs the server unsubscribe off the UI thread behind a progress dialog, then removes the
     * local subscription.
     */
    private class unsubscribe extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Stays false unless both the server call and the local removal finish without throwing.
         */
        boolean succeeded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NotifierSettingsActivity.this);
            progressDialog.setTitle("Unsubscribing");
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ApiSubscriber apiSubscriber = ApiHelper.getApiSubscriber(NotifierSettingsActivity.this);

            try {
                // Server first, then local: if the server call throws, the local subscription is
                // kept.
                apiSubscriber.apiSubscriber().unsubscribe(company.getCompanyId()).execute();
                database.unsubscribe(company.getCompanyId());
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The shortcut is removed and the screen closes only when the unsubscribe succeeded.
            if (!succeeded) {
                progressDialog.dismiss();
                new AlertDialog.Builder(NotifierSettingsActivity.this)
                        .setTitle("Error")
                        .setMessage("Could not unsubscribe. Please try again.")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
            shortcutIcon(false);
            progressDialog.dismiss();
            finish();
        }
    }

    /**
     * Pushes the current mute state to the backend; errors are printed and are neither retried nor
     * shown to the user.
     */
    public class mute extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ApiSubscriber apiSubscriber = ApiHelper.getApiSubscriber(NotifierSettingsActivity.this);

            try {
                // Sends the field's value as read when the task runs on the background thread.
                apiSubscriber.apiSubscriber().setMute(company.getCompanyId(), isMute).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * With install true, adds a home-screen shortcut and then brings up the home screen. With
     * install false, sends the uninstall broadcast with the same name, icon and target intent. Any
     * exception, for example while loading the icon or parsing the brand colour, is logged and no
     * broadcast is sent.
     */
    private void shortcutIcon(boolean install) {
        try {
            // The icon URL is loaded through the content resolver and then badged with the
            // brand-coloured circle.
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(company.getIconImgUrl()));
            bmp = overlayNotifieIcon(bmp, Color.parseColor(company.getBrandColor1()));
            String appName;
            if (company.getShortName() != null) {
                appName = company.getShortName();
            } else {
                appName = company.getCompanyName();
            }
            // Tapping the shortcut opens PinActivity with the company id and a flag marking it as
            // opened from a shortcut.
            Intent shortcutIntent = new Intent(getApplicationContext(), PinActivity.class);
            shortcutIntent.setAction("android.intent.action.MAIN");
            shortcutIntent.putExtra("OPEN_FROM_SHORTCUT", true);
            shortcutIntent.putExtra("COMPANY_ID", company.getCompanyId());
            Log.d("shortcutIntent", shortcutIntent.getExtras().toString());
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
            if (install) {
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                // With "duplicate" false, the launcher is asked not to add a second shortcut of
                // the same name.
                intent.putExtra("duplicate", false);
                getApplicationContext().sendBroadcast(intent);

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
            else {
                intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                getApplicationContext().sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Shortcut", "Error");
        }
    }

    /**
     * Builds a launcher-sized square: the company icon scaled to 90% at the top left, with a
     * shadowed coloured circle near its bottom-right corner carrying the notification icon. For a
     * 192-pixel size: bitmapWidth 172, padding 17, circleRadius 34, notifieIconSize 40, offset
     * 135. The circle is centred at (155, 155) and the icon spans 135 to 175, centred on it.
     */
    Bitmap overlayNotifieIcon(Bitmap bmp, int brand2Color) {
        int size = launcherLargeIconSize();
        int bitmapWidth = (int)(size * 0.9);
        int padding = (int)(size * 0.09); // 9 percent
        int circleRadius = padding * 2;
        int notifieIconSize = (int)(circleRadius * 1.2f);

        int notifieIconOffset = bitmapWidth - padding - notifieIconSize / 2;

        bmp = Bitmap.createScaledBitmap(bmp, bitmapWidth, bitmapWidth, true);

        // The output is larger than the scaled icon, leaving a margin on the right and bottom that
        // the circle can extend into.
        Bitmap shortcutBmp = Bitmap.createBitmap(size, size, bmp.getConfig());

        Bitmap notifieIconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification);
        notifieIconBmp = Bitmap.createScaledBitmap(notifieIconBmp, notifieIconSize, notifieIconSize, true);

        Paint paintBMP = new Paint();
        paintBMP.setAntiAlias(true);
        paintBMP.setFilterBitmap(true);
        paintBMP.setDither(true);

        Paint paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(brand2Color);
        paintCircle.setShadowLayer(2.0f, 0.0f, 0.0f, 0XFF000000);

        Canvas canvas = new Canvas(shortcutBmp);
        // Draw order matters: the icon first, then the circle over its corner, then the small icon
        // on top of the circle.
        canvas.drawBitmap(bmp, 0, 0, paintBMP);
        canvas.drawCircle(bitmapWidth - padding, bitmapWidth - padding, circleRadius, paintCircle);
        canvas.drawBitmap(notifieIconBmp, notifieIconOffset, notifieIconOffset, paintBMP);

        return shortcutBmp;
    }

    private int launcherLargeIconSize() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getLauncherLargeIconSize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics covers the time this activity is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
