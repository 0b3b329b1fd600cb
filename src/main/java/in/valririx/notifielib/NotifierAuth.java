/*
 * Runs the screen where a user subscribes to one company's notifications. onCreate loads the
 * company named by the NOTIFIER_ID extra from DatabaseHelper, colors the action bar and status bar
 * from its brand color, and shapes the id input by its user id type. authenticateUser packs the
 * name, id and any checked locations into Credentials and hands them to the NotifierVerify task,
 * which calls the subscriber API off the main thread and, on a matching reply, records the
 * subscription locally. On success the task requests a company sync, can pin a launcher shortcut
 * drawn by overlayNotifieIcon, and moves on to CategoryActivity when categories exist. onResume
 * rebuilds the phone list and location checkboxes each time the screen returns, so phoneNos and
 * selectedLocations are state shared between the lifecycle steps and the click path.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifie.backend.apiSubscriber.model.Location;
import in.valririx.notifie.backend.apiSubscriber.model.UserLocation;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class NotifierAuth extends ActionBarActivity implements View.OnClickListener {

    final String LOG_TAG = "NotifierAuthLog";
    TextView userLabel;
    EditText fullName;
    EditText userID;
    Button proceedButton;
    CheckBox shortcutCheckbox;
    Spinner spinner;
    View locationLayout;
    LinearLayout locationItems;
    View addLocation;


    /**
     * Stored phone number with the country code prefix cut off in onCreate.
     */
    String phoneNo;
    String userAccount;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Company company;
    /**
     * Raw stored numbers, country code included, indexed in step with the spinner's first entries;
     * only filled when the user id type is 3 and null otherwise.
     */
    List<String> phoneNos;
    /**
     * Locations checked during the current visit; null until the first onResume, then a fresh
     * empty list on every resume.
     */
    List<UserLocation> selectedLocations;

    DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifier_auth);

        // Get tracker.
        Tracker t = ((NotifieApp) getApplication()).getTracker(
                NotifieApp.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName(getClass().getSimpleName());

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());


        sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        editor =  sharedPreferences.edit();
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY",null);
        phoneNo = sharedPreferences.getString("PHONE_KEY","");
        String countryCode = sharedPreferences.getString("COUNTRY_CODE","");
        // The prefix is cut by length only when the number is longer than the code, e.g. code "+1"
        // and stored "+15550100" give "5550100"; an empty or shorter number is kept as it is.
        if(phoneNo.length()>countryCode.length()){
            phoneNo = phoneNo.substring(countryCode.length());
        }

        ActionBar actionBar = getSupportActionBar();

        database = DatabaseHelper.getInstance(NotifierAuth.this);

        Intent intent = getIntent();
        Log.d("Received Intent",String.valueOf(intent.getExtras()));
        Long companyID = intent.getLongExtra("NOTIFIER_ID", 0);
        Log.d("companyID", companyID + "");
        // A missing extra yields 0, which closes the screen; the return is needed because
        // everything below dereferences company.
        if (companyID == 0) {
            finish();
            return;
        }

        company = database.getCompany(companyID);
        setTitle(company.getCompanyName());

        if (company.getBrandColor1() != null) {
            // substring(1) drops the leading '#'; parsing as a long lets eight-digit ARGB values
            // such as "#FF3366CC" fit, and the int cast keeps the low 32 bits, so the shifts below
            // read red, green and blue and ignore alpha.
            int color = (int) Long.parseLong(company.getBrandColor1().substring(1), 16);
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = (color >> 0) & 0xFF;

            // Slighty darken color to use it as statusbarcolor
            if (r < 20) {
                r = 0;
            } else {
                r -= 20;
            }
            if (g < 20) {
                g = 0;
            } else {
                g -= 20;
            }
            if (b < 20) {
                b = 0;
            } else {
                b -= 20;
            }
            // Each channel drops by 20 and floors at 0, so "#3366CC", which is (51, 102, 204),
            // becomes (31, 82, 184).
            int tintColor = Color.rgb(r, g, b);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(company.getBrandColor1())));
            // For 5.0+ devices, tint the notification bar as well
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(tintColor);
            }
        }


        userLabel = (TextView) findViewById(R.id.notifier_auth_user_id_label);
        fullName = (EditText) findViewById(R.id.notifier_auth_full_name);
        userID = (EditText) findViewById(R.id.notifier_auth_user_id);
        proceedButton = (Button) findViewById(R.id.notifier_auth_button);
        shortcutCheckbox = (CheckBox) findViewById(R.id.notifier_auth_shortcut_checkbox);
        spinner = (Spinner) findViewById(R.id.notifier_auth_phone_spinner);
        locationLayout = findViewById(R.id.notifier_auth_locations);
        locationItems = (LinearLayout) findViewById(R.id.notifier_auth_location_items);
        addLocation = findViewById(R.id.notifier_auth_add_location);

        // Type 1 takes a numeric id, type 3 swaps the text field for the phone spinner, and type 2
        // fills the field with the stored account and locks it; any other type keeps the default
        // text field.
        if (company.getUserIdType() == 1) {
            userID.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (company.getUserIdType() == 3) {
            setPhoneList(countryCode);
            spinner.setVisibility(View.VISIBLE);
            userID.setVisibility(View.GONE);
        } else if (company.getUserIdType() == 2) {
            userID.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userID.setText(userAccount);
            userID.setEnabled(false);
        }
        proceedButton.setOnClickListener(this);

        userLabel.setText(company.getUserIdLabel());

        Log.d("Android Build Version", Build.VERSION.SDK_INT + "");

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last entry opens the screen for adding a new phone number
                if (position == phoneNos.size()) {
                    Intent intent = new Intent(NotifierAuth.this, PhoneNumberActivity.class);
                    startActivity(intent);
                    // Resetting to 0 keeps the add entry from staying selected, because
                    // authenticateUser reads the selected position as an index into phoneNos.
                    spinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(sharedPreferences.contains("SUBSCRIBER_NAME")){
            fullName.setText(sharedPreferences.getString("SUBSCRIBER_NAME",null));
        }

        // && binds tighter than ||. The screen submits itself when no location is needed and
        // either the id is the account (type 2) or exactly one number is stored. phoneNos.size() is
        // only evaluated for type 3, the only case where phoneNos is set. The location check in
        // authenticateUser short-circuits here, so selectedLocations, which is still null until
        // onResume, is not dereferenced.
        if(!company.getLocationRequired() && (company.getUserIdType()==2 || company.getUserIdType()==3 && phoneNos.size()==1)){
            // performClick goes through onClick to authenticateUser, so the automatic submit
            // passes the same checks and network path as a tap.
            proceedButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        authenticateUser();
    }

    /**
     * Three outcomes, checked in order: a location-required company with nothing checked gets a
     * dialog and no request; when CheckConnection reports a connection, a Credentials request
     * starts; otherwise an offline dialog appears whose Retry re-enters this method and whose
     * Cancel closes the screen.
     */
    public void authenticateUser(){
        if(company.getLocationRequired() && selectedLocations.size()<1){
            new AlertDialog.Builder(this)
                    .setTitle("Location Required")
                    .setMessage("Please pick a location...!")
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }else if(CheckConnection.isConnected(this)){
            if (company.getUserIdType()==3) {
                Credentials credentials = new Credentials();
                credentials.setCompanyId(company.getCompanyId());
                credentials.setSubscriberName(fullName.getText().toString());
                // The selected position maps straight into phoneNos, so the full stored number
                // with its country code is sent, not the shortened text the spinner shows.
                credentials.setUserId(phoneNos.get(spinner.getSelectedItemPosition()));
                credentials.setLocations(selectedLocations);
                new NotifierVerify().execute(credentials);

            } else if (userID.getText().length() > 0) {
                Credentials credentials = new Credentials();
                credentials.setCompanyId(company.getCompanyId());
                credentials.setSubscriberName(fullName.getText().toString());
                credentials.setUserId(userID.getText().toString());
                credentials.setLocations(selectedLocations);
                new NotifierVerify().execute(credentials);
            } else {
                Toast.makeText(NotifierAuth.this, "Please enter your " + company.getUserIdLabel(), Toast.LENGTH_SHORT).show();
            }
        } else{
            new AlertDialog.Builder(this)
                    .setTitle("Network Offline")
                    .setMessage("Your internet connection appears to be offline")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Each Retry runs every check again, so a device that is still offline
                            // gets a new dialog.
                            authenticateUser();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotifierAuth.this.finish();
                        }
                    })
                    .show();
        }

    }

    /**
     * Offers to import SMS alerts for this company: yes opens SmsImport with COMPANY_ID, and
     * either answer finishes this screen.
     */
    public void ImportSms(){
        new AlertDialog.Builder(this)
                .setTitle("Import SMS?")
                .setMessage("Do you want to import SMS Alerts from " + company.getCompanyName() + " ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(NotifierAuth.this, SmsImport.class);
                        intent.putExtra("COMPANY_ID", company.getCompanyId());
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Runs the subscription call: onPreExecute shows a progress dialog the user cannot cancel,
     * doInBackground does the network and database work on a worker thread, and onPostExecute
     * reads the success flag on the main thread to choose what follows.
     */
    public class NotifierVerify extends AsyncTask<Credentials, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute; it starts false, so a null reply or
         * a company id mismatch, which never assign it, count as failure.
         */
        boolean success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NotifierAuth.this);
            progressDialog.setTitle("Adding Notifier");
            progressDialog.setMessage("Checking " + company.getUserIdLabel() + " with " + (company.getShortName() != null ? company.getShortName() : company.getCompanyName()));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Credentials... params) {
            Log.d("Request credentials ", params[0].getUserId());
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingAudience(NotifierAuth.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);
            ApiSubscriber service = ApiHelper.getApiSubscriber(NotifierAuth.this);
            Credentials credentials = null;
            try {
                Log.d(LOG_TAG, "Start subscription");
                // execute() blocks this worker thread until the server answers; any exception,
                // network errors included, is caught and leaves credentials null.
                credentials = service.apiSubscriber().companyUserAuth(params[0]).execute();
                Log.d(LOG_TAG, "End subscription");
            } catch (Exception e) {
                Log.e(LOG_TAG, "ERROR: " + e.getMessage());

                success = false;
            }

            if(credentials != null) {
                // Ids are compared as primitive longs because getCompanyId returns Long objects,
                // on which == would compare references; the subscription is stored only when the
                // server answers for this same company.
                if(credentials.getCompanyId().longValue() == company.getCompanyId().longValue()) {
                    try {
                        Log.d(LOG_TAG, "Adding database entry");
                        // The name and user id returned by the server are what get stored, not the
                        // values typed on screen.
                        database.subscribe(company, credentials.getSubscriberName(), credentials.getUserId());
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (success) {
                Bundle syncSettings = new Bundle();
                syncSettings.putInt("SYNC_TYPE",2);
                syncSettings.putLong("COMPANY_ID",company.getCompanyId());
                Account[] accounts = ((AccountManager) getSystemService(ACCOUNT_SERVICE)).getAccountsByType("net.sollatec");
                ContentResolver mContentResolver = getContentResolver();
                // This expects at least one account of type "net.sollatec"; an empty array throws
                // here. SYNC_TYPE 2 with COMPANY_ID scopes the requested sync to this company.
                mContentResolver.requestSync(accounts[0],getResources().getString(R.string.package_name),syncSettings);
                // A failure while making the shortcut is caught inside shortcutIcon, so the steps
                // after it still run.
                if (shortcutCheckbox.isChecked()) {
                    shortcutIcon(true);
                }
                // CategoryActivity opens only when the local database already holds categories for
                // this company; in both cases this screen then finishes.
                if (database.getCategories(company.getCompanyId()).size() > 0) {
                    Intent intent = new Intent(NotifierAuth.this, CategoryActivity.class);
                    intent.putExtra("COMPANY_ID", company.getCompanyId());
                    startActivity(intent);
                }
                finish();
            } else {
                // On failure the screen stays open with its inputs, so the user can tap proceed
                // again.
                Toast.makeText(NotifierAuth.this, "An error has occured. Please try again after some time.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds the launcher shortcut for this company and broadcasts it to install when add is true
     * or to uninstall when false; the shortcut opens PinActivity with COMPANY_ID and
     * OPEN_FROM_SHORTCUT. Any failure in loading the icon, drawing or sending is caught and only
     * logged.
     */
    private void shortcutIcon(boolean add) {
        try {
            // The icon URL is opened through the content resolver, so it has to be a URI the
            // resolver can read.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(company.getIconImgUrl()));


            Bitmap newBitmap = overlayNotifieIcon(bitmap, Color.parseColor(company.getBrandColor1()));

            String shortcutLabel;

            if (company.getShortName() != null) {
                shortcutLabel = company.getShortName();
            } else {
                shortcutLabel = company.getCompanyName();
            }
            Intent shortcutIntent = new Intent(getApplicationContext(), PinActivity.class);

            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("COMPANY_ID", company.getCompanyId());
            shortcutIntent.putExtra("OPEN_FROM_SHORTCUT", true);
            // NEW_TASK lets the launcher start PinActivity outside this app's task, and CLEAR_TOP
            // removes activities stacked above an existing PinActivity so that one comes to the
            // front.
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutLabel);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, newBitmap);

            if (add) {
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                // duplicate set to false asks launchers that honor the extra not to add a second
                // shortcut with the same name.
                addIntent.putExtra("duplicate", false);
                getApplicationContext().sendBroadcast(addIntent);
                Toast.makeText(NotifierAuth.this, "Shortcut Created", Toast.LENGTH_SHORT).show();
            } else {
                addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                getApplicationContext().sendBroadcast(addIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Shortcut", "Error");
        }
    }

    /**
     * Scales the company bitmap into the top-left of a launcher-sized canvas and draws a
     * brand-colored circle with the notification icon at its bottom-right corner.
     */
    Bitmap overlayNotifieIcon(Bitmap bitmap, int color) {
        int size = launcherLargeIconSize();
        // Worked for a 192-pixel launcher size: bmpSize 172, iconOffset 17, circleSize 34,
        // iconSize (int)(34 * 1.2) = 40, and iconPosition 172 - 17 - 20 = 135.
        int bmpSize = (int) (size * 0.9);
        int iconOffset = (int) (size * 0.09);
        int circleSize = iconOffset * 2;
        int iconSize = (int) (circleSize * 1.2f);
        int iconPosition = bmpSize - iconOffset - iconSize / 2;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bmpSize, bmpSize, true);

        // The canvas has the full launcher size while the company image fills only its top-left 90
        // percent, which leaves room for the badge to reach past the image edge.
        Bitmap overlayBitmap = Bitmap.createBitmap(size, size, scaledBitmap.getConfig());
        Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification);
        Bitmap scaledIcon = Bitmap.createScaledBitmap(iconBmp, iconSize, iconSize, true);
        Paint paint = new Paint();
        // Anti aliasing Paint
        paint.setAntiAlias(true);
        // Filter paint for bitmap (image)
        paint.setFilterBitmap(true);
        // Dither paint
        paint.setDither(true);

        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);
        circlePaint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(scaledBitmap, 00, 0, paint);

        // drawCircle takes a radius, so circleSize is the radius: in the example the center is
        // (155, 155) and the circle spans 121 to 189, inside the 192-pixel canvas.
        canvas.drawCircle(bmpSize - iconOffset, bmpSize - iconOffset, circleSize, circlePaint);
        // Drawn after the circle so the icon sits on top; iconPosition puts its center on the
        // circle center, since 135 + 40 / 2 = 155.
        canvas.drawBitmap(scaledIcon, iconPosition, iconPosition, paint);

        return overlayBitmap;
    }

    /**
     * Asks ActivityManager for the launcher's large icon size in pixels, so the shortcut bitmap
     * matches what the launcher draws.
     */
    private int launcherLargeIconSize() {
        final ActivityManager ac = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return ac.getLauncherLargeIconSize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees the span in which this
        // screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /** Fills the spinner with the stored phone numbers, shown without the country code. */
    private void setPhoneList(String countryCode) {
        phoneNos = database.getPhoneNoList();
        List<String> phoneNumbersWithoutCode = new ArrayList<>();
        for(String p:phoneNos){
            // Each number is cut by the code's length, not matched against it, so a stored number
            // is expected to begin with the current country code.
            phoneNumbersWithoutCode.add(p.substring(countryCode.length()));
        }
        // The add entry goes last, so its position equals phoneNos.size(), the index the spinner
        // listener checks for.
        phoneNumbersWithoutCode.add("Add New Phone Number");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(NotifierAuth.this, android.R.layout.simple_list_item_1, phoneNumbersWithoutCode);
        spinner.setAdapter(arrayAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list on each resume drops earlier picks, matching the checkboxes rebuilt below,
        // which all start unchecked.
        selectedLocations = new ArrayList<>();
        // Clearing first keeps checkboxes from piling up each time the screen resumes, for example
        // after returning from AddLocationActivity.
        locationItems.removeAllViews();
        // The phone list is rebuilt when its size changed, so numbers added in
        // PhoneNumberActivity show up.
        if (company.getUserIdType() == 3 && database.getPhoneNoList().size() != phoneNos.size()) {
            setPhoneList(sharedPreferences.getString("COUNTRY_CODE",""));
        }
        if(company.getLocationRequired()) {
            // Read again on each resume, so locations added in AddLocationActivity appear here.
            List<Location> locationList = database.getUserLocations();
            for (Location l : locationList) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(l.getLocality() + ", " + l.getCity());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // A new UserLocation copies the five address fields of the stored
                            // Location, since the request uses the API model type rather than the
                            // database one.
                            UserLocation ul = new UserLocation();
                            ul.setState(l.getState());
                            ul.setPostalCode(l.getPostalCode());
                            ul.setCountry(l.getCountry());
                            ul.setCity(l.getCity());
                            ul.setLocality(l.getLocality());
                            selectedLocations.add(ul);
                        } else {
                            UserLocation ul = new UserLocation();
                            ul.setState(l.getState());
                            ul.setPostalCode(l.getPostalCode());
                            ul.setCountry(l.getCountry());
                            ul.setCity(l.getCity());
                            ul.setLocality(l.getLocality());
                            // remove depends on UserLocation equality to find the entry added when
                            // this box was checked, because a new object is built for the lookup.
                            selectedLocations.remove(ul);
                        }
                        Log.d("Selected Locations",selectedLocations.toString());
                    }
                });
                locationItems.addView(checkBox);
            }
            // The location section is only made visible for companies that require a location.
            locationLayout.setVisibility(View.VISIBLE);
        }
        // Set again on every resume; a new listener replaces the old one, so handlers do not pile
        // up.
        addLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifierAuth.this, AddLocationActivity.class);
                startActivity(intent);
            }
        });
    }
}
