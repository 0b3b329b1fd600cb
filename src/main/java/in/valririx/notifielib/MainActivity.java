/*
 * Runs the app's home screen: a navigation drawer with the subscriber's profile and links, and a
 * list of subscribed companies read from the local database through DatabaseHelper and shown by
 * MyAdapter. onCreate either hands a company-branded build off to another screen or builds the
 * views. It also starts background tasks that pull undelivered messages and missing attachment
 * URLs from the backend, and makes sure a sync account with a daily periodic sync exists. Two
 * content observers reload the company list whenever the message or company tables change: the
 * message observer lives from onResume to onPause, the company observer from onStart to onStop.
 * Card switches write mute and PIN flags to the database, and sign-out wipes the database and
 * preferences after asking the server to drop the push registration.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiMessage.model.MessageCollection;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifielib.CustomViews.CircularImageView;
import in.valririx.notifielib.data.DataContract;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.List;

/**
 * Acts as the click listener for every drawer item, and as the Google API client callbacks, which
 * are used only to save the last known location.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    DatabaseHelper database;
    List<Company> companies;
    CircularImageView profileImageView;
    String profileImageUri;
    String accountName;
    TextView profileFullName;
    TextView profileEmail;
    SharedPreferences sharedPreferences;
    Toolbar toolbar;

    View drTrash;
    View drStar;
    View drAbout;
    View drHelp;
    View drSettings;
    View drSendMessage;
    /**
     * Created anew in each onResume on the message table URI and unregistered in onPause;
     * onDestroy also unregisters it when non-null.
     */
    MessageObserver messageObserver;

    /**
     * True once the profile image URI from preferences has been applied; while false, each drawer
     * opening reads the preference again, so an image saved after onCreate appears the next time
     * the drawer opens.
     */
    boolean profileImageSet;
    /**
     * Shared by every card's overflow button: it turns the view 0 to 180 degrees about its centre
     * in 200 ms, and fillAfter keeps the end angle; the reverse animation turns it back to 0.
     */
    RotateAnimation rotateAnimation;
    RotateAnimation rotateReverseAnimation;

    /**
     * Registered in onStart and unregistered in onStop, so company table changes refresh the list
     * while the screen is visible.
     */
    CompanyObserver companyObserver;

    /**
     * The tooltip and gray icon form the empty state; they are visible only when the subscribed
     * company list is empty.
     */
    TextView toolTip;
    ImageView grayIcon;
    TextView faTrash;
    TextView faRateus;
    TextView faStarred;
    TextView faNotifiers;
    TextView faSettings;
    TextView faAboutus;
    TextView faQuestion;
    TextView faSignOut;
    TextView faSendMessage;
    TextView faShare;
    LinearLayout aboutus;
    LinearLayout shareus;

    View drNotifiers;
    View drRateus;
    View drShareApp;
    View drSignOut;

    /**
     * Created once in onCreate; every later reload swaps its list with setCompanyList and then
     * calls notifyDataSetChanged.
     */
    MyAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Typeface fontAwesome;

    ActionButton floatingButton;

    String fullName;

    boolean isConnectedWifi;
    boolean isConnectedData;

    /**
     * Boxed flags overwritten by onBindViewHolder for each card it binds, so they hold the values
     * of whichever card was bound last; the mute task reads isMute together with companyId.
     */
    Boolean isMute;
    Boolean isPinE;
    LatLng userLatLng;
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    /**
     * Built in onCreate with only the location API, connected in onResume and disconnected in
     * onPause; a successful connection triggers onConnected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Company whose mute flag the mute task sends to the backend, paired with isMute.
     */
    Long companyId;



    /**
     * Backend credential built in onCreate for a fixed audience, with the account name taken from
     * preferences.
     */
    private GoogleAccountCredential credential;

    /**
     * Read from a boolean resource; when true and the company id resource is all digits, onCreate
     * redirects and finishes before building this screen.
     */
    boolean isCompanyApp;

    /**
     * Fills in missing attachment URLs on a background thread. For each stored message whose URL
     * is null it fetches that message from the backend again, and stores the URL only if the
     * server now has one. Each message is fetched separately, and a failure on one is only logged
     * before the loop moves on. Messages still without a URL keep their null and are tried again
     * the next time the activity is created.
     */
    public class fetchNullAttachmentUrls extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            List<Message> nullAttachmentMessages = database.getNullAttachmentUrlMessages();
            Log.d("NULL ATTACHMENTS", nullAttachmentMessages.toString());
            ApiMessage service = ApiHelper.getApiMessage(MainActivity.this);
            for (Message message : nullAttachmentMessages) {
                try {
                    Message newMessage = service.apiMessage().getMessage(message.getMessageId()).execute();
                    if (newMessage.getAttachmentUrl() != null) {
                        database.saveAttachmentUrl(message.getMessageId(), newMessage.getAttachmentUrl());
                        Log.d("Fetched", "Message ID: " + message.getMessageId() + " \n Attachment URL: " + newMessage.getAttachmentUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Adds an account of this app's type with the given name. Only when addAccountExplicitly
     * reports the account as newly added does it mark the account syncable for the authority named
     * by the package_name resource, turn on automatic sync, request an immediate sync and schedule
     * a periodic one. If the account already exists, none of these settings are touched.
     */
    public static void CreateSyncAccount(Context context, String account) {
        Account newAccount = new Account(account, "net.sollatec");
        AccountManager accountManager = (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            ContentResolver.setIsSyncable(newAccount, context.getResources().getString(R.string.package_name), 1);
            ContentResolver.setSyncAutomatically(newAccount,
                    context.getResources().getString(R.string.package_name), true);
            ContentResolver.requestSync(newAccount,
                    context.getResources().getString(R.string.package_name), Bundle.EMPTY);
            // addPeriodicSync takes seconds: 24 * 60 * 60 = 86,400 seconds, which is one day.
            long SYNC_INTERVAL = 24 * 60 * 60;
            ContentResolver.addPeriodicSync(newAccount,
                    context.getResources().getString(R.string.package_name), Bundle.EMPTY, SYNC_INTERVAL);

        }
    }

    /**
     * Setup order matters: the company-app redirect comes first so that nothing else is built for
     * a redirected launch, views are looked up only after setContentView, and performMaintenance
     * runs only after the companies field has been loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A private preferences file named PREFS holds the profile, phone, PIN, location and
        // one-time flags; sign-out clears all of it.
        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        database = DatabaseHelper.getInstance(this);

        Log.d("MainActivity", "Created");

        isCompanyApp = getApplicationContext().getResources().getBoolean(R.bool.company_app);

        if (isCompanyApp) {
            final String companyAppId = getApplicationContext().getString(R.string.company_id);
            // A redirect happens only for a non-empty, all-digit id; otherwise even a company
            // build falls through to the normal home screen.
            if (!TextUtils.isEmpty(companyAppId) && TextUtils.isDigitsOnly(companyAppId)) {
                long companyAppCompanyId = Long.parseLong(companyAppId);
                // A subscribed user goes to the company's own main activity if that class can be
                // loaded, or else to the PIN screen for that company; an unsubscribed user goes to
                // NotifierAuth with the same id.
                if (database.isSubscribed(companyAppCompanyId)) {
                    if (!tryCompanyMainActivity(this)) {
                        Intent intent = new Intent(this, PinActivity.class);
                        intent.putExtra("COMPANY_ID", companyAppCompanyId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, NotifierAuth.class);
                    intent.putExtra("NOTIFIER_ID", companyAppCompanyId);
                    startActivity(intent);
                }
                // finish and return together keep the rest of onCreate from inflating and wiring a
                // screen that is already closing.
                finish();
                return;
            }
        }

        // Records one screen view hit under this class's simple name.
        Tracker tracker = ((NotifieApp) getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());


        // finish() only schedules the close and does not leave the method, so the setup below
        // still runs for an EXIT launch.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        //Clear unreadCount in Database and Notification Bar
        new UnreadNotification(this).clearUnread();

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_main);

        recyclerView = (RecyclerView) findViewById(R.id.main_layout);
        recyclerView.setHasFixedSize(true);

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        checkDisplayMetrics();

        // setStatusBarColor exists only from API 21, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#0E428E"));
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        // The toggle ties the toolbar's home icon to the drawer; syncState sets the icon to match
        // the drawer's current open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.main_drawer_open, R.string.main_drawer_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBarDrawerToggle.syncState();

        profileImageView = (CircularImageView) findViewById(R.id.main_profile_image);
        // The image URI saved in preferences is applied at once if present; otherwise
        // profileImageSet stays false so that opening the drawer retries it.
        profileImageUri = sharedPreferences.getString("PROFILE_IMG", null);
        if (profileImageUri != null) {
            profileImageView.setImageURI(Uri.parse(profileImageUri));
            profileImageSet = true;
        } else {
            profileImageSet = false;
        }
        profileFullName = (TextView) findViewById(R.id.main_profile_name);
        profileEmail = (TextView) findViewById(R.id.main_profile_email);

        fullName = sharedPreferences.getString("SUBSCRIBER_NAME", null);
        String phoneNo = sharedPreferences.getString("PHONE_KEY", "");
        String formattedPhoneNo = "";

        // The stored phone number has no leading plus, so one is added and parsed with an empty
        // default region, which means the digits must begin with the country code. For example,
        // 14155552671 formats as +1 415-555-2671. Any parse failure leaves formattedPhoneNo empty.
        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse("+" + phoneNo, "");
            formattedPhoneNo = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (Exception e) {

        }

        // With a saved name, the name goes on the first line and the phone on the second; without
        // one, the phone moves to the first line and the second is blank.
        if (fullName != null) {
            profileFullName.setText(fullName);
            profileEmail.setText(formattedPhoneNo);
        } else {
            profileFullName.setText(formattedPhoneNo);
            profileEmail.setText("");
        }

        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);

        toolTip = (TextView) findViewById(R.id.main_tooltip);
        grayIcon = (ImageView) findViewById(R.id.main_gray_icon);

        // Drawer and card icons are text glyphs, so each icon TextView must be given this asset
        // font to render as an icon.
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

        faNotifiers = (TextView) findViewById(R.id.drawer_notifiers_icon);
        faNotifiers.setTypeface(fontAwesome);
        faStarred = (TextView) findViewById(R.id.drawer_starred_icon);
        faStarred.setTypeface(fontAwesome);
        faTrash = (TextView) findViewById(R.id.drawer_trash_icon);
        faTrash.setTypeface(fontAwesome);
        faSettings = (TextView) findViewById(R.id.drawer_settings_icon);
        faSettings.setTypeface(fontAwesome);
        faRateus = (TextView) findViewById(R.id.drawer_rate_icon);
        faRateus.setTypeface(fontAwesome);
        faAboutus = (TextView) findViewById(R.id.drawer_about_icon);
        faAboutus.setTypeface(fontAwesome);
        faShare = (TextView) findViewById(R.id.drawer_share_icon);
        faShare.setTypeface(fontAwesome);
        faSendMessage = (TextView) findViewById(R.id.drawer_send_message_icon);
        faSendMessage.setTypeface(fontAwesome);
        faQuestion = (TextView) findViewById(R.id.drawer_faq_icon);
        faQuestion.setTypeface(fontAwesome);
        faSignOut = (TextView) findViewById(R.id.drawer_signout_icon);
        faSignOut.setTypeface(fontAwesome);

        credential = GoogleAccountCredential.usingAudience(this,
                "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(accountName);


        // The pull of undelivered messages is started only when a connection is reported; offline
        // launches skip it.
        if (CheckConnection.isConnected(this))
            new syncMessages().execute();


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Initial list for the adapter; onResume loads it again almost at once, and then once more
        // a second later.
        companies = database.getSubscribedCompanies();
        adapter = new MyAdapter(companies);
        recyclerView.setAdapter(adapter);

        // Every drawer item shares the activity's onClick, which dispatches on the view id.
        drTrash = findViewById(R.id.main_drawer_trash);
        drTrash.setOnClickListener(this);
        drRateus = findViewById(R.id.main_drawer_rateus);
        drRateus.setOnClickListener(this);
        drStar = findViewById(R.id.main_drawer_starred);
        drStar.setOnClickListener(this);
        drNotifiers = findViewById(R.id.main_drawer_notifiers);
        drNotifiers.setOnClickListener(this);
        drShareApp = findViewById(R.id.main_drawer_share);
        drShareApp.setOnClickListener(this);
        drAbout = findViewById(R.id.main_drawer_aboutus);
        drAbout.setOnClickListener(this);
        drHelp = findViewById(R.id.main_drawer_help);
        drHelp.setOnClickListener(this);
        drSettings = findViewById(R.id.main_drawer_settings);
        drSettings.setOnClickListener(this);
        drSignOut = findViewById(R.id.main_drawer_signout);
        drSignOut.setOnClickListener(this);
        drSendMessage = findViewById(R.id.main_drawer_send_message);
        drSendMessage.setOnClickListener(this);

        //Update Device Info to Backend
        String prefAppVer = sharedPreferences.getString("APP_VERSION_KEY", "none");
        // A missing key reads as "none", which never matches the fixed version string, so a fresh
        // install always starts the device info service and the push id update.
        if (!prefAppVer.equals("4.3.4")) {
            Intent intent = new Intent(this, UpdateDeviceInfoService.class);
            startService(intent);
            new UpdateGcmId(this).execute();
        }
        // The floating button opens the screen for adding a new company subscription.
        floatingButton = (ActionButton) findViewById(R.id.floating_action_button);
        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_notifier_add);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddNotifierActivity.class);
                startActivity(intent);
            }
        });
        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);


        // Both rotations pivot at 0.5 of the view's own width and height, so the overflow button
        // spins in place.
        rotateAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);

        rotateReverseAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateReverseAnimation.setDuration(200);
        rotateReverseAnimation.setFillAfter(true);

        // A positive dy (content moving up) hides the button and a negative dy shows it; the
        // isShown and isHidden checks stop the animation from restarting on every scroll event in
        // the same direction.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && floatingButton.isShown()) {
                    floatingButton.hide();
                } else if (dy < 0 && floatingButton.isHidden()) {
                    floatingButton.show();
                }
            }
        });

        //Fetch Attachments for Old Messages
        new fetchNullAttachmentUrls().execute();

        /*FOR FUSED API AND FOR CURRENT LOCATION*/
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        //Setting Default setting for devices to enable qr scanning only for API>=19
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The default is written only when the key is absent, so a value the user changed later is
        // never overwritten; it is true from KitKat (API 19) up.
        if (!sharedPreferences.contains("BARCODE_ENABLED")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                editor.putBoolean("BARCODE_ENABLED", true);
            else
                editor.putBoolean("BARCODE_ENABLED", false);
            editor.commit();
        }

        //Check If Account exist or Not
        // if not exist create with its name
        AccountManager manager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        // If no account of this type exists, one is created under the stored account name and the
        // list is queried again; the code below uses the first account found.
        Account[] accounts = manager.getAccountsByType("net.sollatec");

        if (accounts.length == 0) {
            CreateSyncAccount(MainActivity.this, sharedPreferences.getString("USER_ACCOUNT_KEY", null));
            accounts = manager.getAccountsByType("net.sollatec");

        }


        // If automatic sync has been turned off, it is turned back on. addPeriodicSync with the
        // same account, authority and extras updates the existing period rather than adding a
        // second schedule.
        if (ContentResolver.getSyncAutomatically(accounts[0], getResources().getString(R.string.package_name)) == false) {
            Log.d("SyncAdapter", "Sync is not enabled. Enabling now.");

            ContentResolver.setIsSyncable(accounts[0],
                    getResources().getString(R.string.package_name), 1);
            ContentResolver.setSyncAutomatically(accounts[0],
                    getResources().getString(R.string.package_name), true);
            long SYNC_INTERVAL = 24 * 60 * 60;
            ContentResolver.addPeriodicSync(accounts[0],
                    getResources().getString(R.string.package_name), Bundle.EMPTY, SYNC_INTERVAL);
        }

        // Captured as final so the refresh listener can request a sync for it.
        final Account account = accounts[0];
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A pull-to-refresh requests a sync for the app's authority. Because sync completion is
        // not observed here, the spinner is hidden after a fixed 2000 ms whether or not the sync
        // has finished; new rows reach the list through the content observers.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {


                ContentResolver.requestSync(account, getResources().getString(R.string.package_name),
                        Bundle.EMPTY);

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                };

                handler.postDelayed(r, 2000);

            }

        });

        // Must follow the companies load above, since the SMS merge walks that list.
        performMaintenance();

        // Closes the login screen through its static reference so it does not stay on the back
        // stack; any error while finishing it is ignored.
        if (LoginActivity.activity != null)
            try {
                LoginActivity.activity.finish();
            } catch (Exception e) {

            }

    }

    /**
     * Dispatches drawer clicks by view id. Every branch except notifiers and send message sends an
     * analytics click event, and the screen name is set first so those events are attributed to
     * this screen.
     */
    @Override
    public void onClick(View v) {
        Tracker tracker = ((NotifieApp) getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(getClass().getSimpleName());
        int checkId = v.getId();
        if (checkId == R.id.main_drawer_trash) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Main Trash").build());
            Intent intent = new Intent(this, TrashActivity.class);
            startActivity(intent);
        } else if (checkId == R.id.main_drawer_share) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Share App").build());
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // Plain-text share intent; the system lets the user pick the app that sends it.
            i.putExtra(Intent.EXTRA_TEXT,
                    "Install Notifie APP for FREE on your Android Smartphone and start receiving messages directly from Companies.\n\nClick the below link to download now...\n http://app.download.example");
            i.putExtra(Intent.EXTRA_SUBJECT, "Get Notifie App Now..!");
            startActivity(i);
        } else if (checkId == R.id.main_drawer_rateus) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Rate Us").build());
            // The positive button opens the app's store page through a market: URI; the negative
            // button only lets the dialog close.
            new AlertDialog.Builder(this)
                    .setTitle("Rate us 5 Stars")
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage("Ready to give 5 star rating in Play Store??")
                    .setPositiveButton("YES, I'M", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=in.valririx.notifie"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("NOT YET", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            return;
                        }
                    }).show();
        } else if (checkId == R.id.main_drawer_starred) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Starred").build());
            Intent intent = new Intent(this, StarMessageActivity.class);
            startActivity(intent);
        } else if (checkId == R.id.main_drawer_aboutus) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - About").build());
            // About and help close the drawer before launching, so the drawer is shut when the
            // user comes back.
            drawerLayout.closeDrawers();
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (checkId == R.id.main_drawer_help) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Help").build());
            drawerLayout.closeDrawers();
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        } else if (checkId == R.id.main_drawer_notifiers) {
            // The notifiers list is this screen, so the item only closes the drawer.
            drawerLayout.closeDrawers();
        } else if (checkId == R.id.main_drawer_settings) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Settings").build());
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (checkId == R.id.main_drawer_signout) {
            tracker.send(new HitBuilders.EventBuilder().setAction("Click").setLabel("Drawer - Signout").build());
            // Sign-out happens only after confirmation, because it wipes every stored message; the
            // no button has a null listener and just dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Confirm")
                    .setMessage("All your existing messages will be deleted. Are you sure you want to sign out?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            new unregisterGCM().execute();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        } else if (checkId == R.id.main_drawer_send_message) {
            // Sending a message goes through PinActivity, with PIN_SEND_MESSAGE marking that
            // purpose.
            Intent intent = new Intent(this, PinActivity.class);
            intent.putExtra("PIN_SEND_MESSAGE", true);
            startActivity(intent);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Signs out in two phases. The background phase asks the backend to remove the stored push id,
     * skipping the call when none is stored and only logging a failure. The post-execute phase
     * then wipes local data whatever the server result, so sign-out also completes offline. A
     * non-cancelable progress dialog blocks the screen in between.
     */
    public class unregisterGCM extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Signing Out");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String GCMID = sharedPreferences.getString("GCM_REG_ID", null);
            if (GCMID != null) {
                ApiSubscriber service = ApiHelper.getApiSubscriber(MainActivity.this);
                try {
                    service.apiSubscriber().removeGCMId(GCMID).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // onPostExecute runs on the UI thread. The database is deleted first, then every
            // preference is removed; commit writes synchronously, so the data is gone before the
            // activity finishes.
            database.deleteDatabase();
            //remove the values in sharedPreferences
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();

            // The dialog is dismissed before finish is posted, so no dialog window remains
            // attached to the finished activity.
            Handler mainHandler = new Handler(MainActivity.this.getMainLooper());
            progressDialog.dismiss();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            };
            mainHandler.post(myRunnable);


        }
    }

    /**
     * Swaps the SearchView's search icon for the app's own drawable. The framework's button is
     * found by resolving the name android:id/search_button at run time, so this depends on the
     * platform SearchView having a view with that id.
     */
    @Override
        /*Setting the search box icon in the action bar*/
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) searchViewMenuItem.getActionView();
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) mSearchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_action_search);
        return super.onPrepareOptionsMenu(menu);
    }

    /*Stop from doing anything in the UI Thread*/
    public class syncMessages extends AsyncTask<Void, Void, Void> {

        /**
         * Pulls undelivered messages from the backend on a background thread. Any failure of the
         * request leaves collection null, and then nothing is saved. Messages without a group are
         * filed under Inbox before each one is passed to checkSaveMessage.
         */
        @Override
        protected Void doInBackground(Void... params) {

            ApiMessage service = ApiHelper.getApiMessage(MainActivity.this);
            MessageCollection collection = null;
            try {
                collection = service.apiMessage().getUndeliveredMessages().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (collection != null && collection.getItems() != null) {
                List<Message> messageList = collection.getItems();
                for (Message message : messageList) {
                    if (message.getGroup() == null)
                        message.setGroup("Inbox");
                    database.checkSaveMessage(message);
                }

            }
            return null;
        }
    }

    /**
     * Wires up what must stay live only while the screen is in front: the message observer, the
     * location client and the send-message item. It also reloads the list, shows the empty state
     * when there are no companies, and starts the user info service.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The decor view's handler can be null if the view is not yet attached; the observer then
        // gets onChange on a binder thread, which is fine because MessageObserver posts its work
        // to the main looper itself.
        Handler handler = getWindow().getDecorView().getHandler();
        messageObserver = new MessageObserver(handler);
        getContentResolver()
                .registerContentObserver(DataContract.MessageTable.getContentUri(getResources()
                        .getString(R.string.package_name)), true, messageObserver);
        /*Run the location service in resume method*/
        mGoogleApiClient.connect();

        /*Checking for the data connection*/
        if (!CheckConnection.isConnected(this)) {
            Toast.makeText(this, "No Data Connection", Toast.LENGTH_SHORT).show();
        }

        companies = database.getSubscribedCompanies();
        adapter.setCompanyList(companies);
        adapter.notifyDataSetChanged();
        // The empty-state views are shown or hidden from this first reload only; the delayed
        // reload below does not touch them.
        if (companies.size() > 0) {
            toolTip.setVisibility(View.GONE);
            grayIcon.setVisibility(View.GONE);
        } else {
            toolTip.setVisibility(View.VISIBLE);
            grayIcon.setVisibility(View.VISIBLE);
        }
        // refresh the list again after a second
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                companies = database.getSubscribedCompanies();
                adapter.setCompanyList(companies);
                adapter.notifyDataSetChanged();

            }
        };
        new Handler().postDelayed(r1, 1000);

        // Checked on every resume, so the drawer item appears or disappears as soon as the
        // database flag changes.
        if (database.isSendMessageEnabled()) {
            drSendMessage.setVisibility(View.VISIBLE);
        } else {
            drSendMessage.setVisibility(View.GONE);
        }

        //Keep user updated
        Intent updateUserIntent = new Intent(getApplicationContext(), UpdateUserInfoService.class);
        startService(updateUserIntent);
    }

    @Override
        /*Making a search box in the action bar*/
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                companies = database.getSubscribedCompanies();
                adapter.setCompanyList(companies);
                adapter.notifyDataSetChanged();

                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                companies = database.searchCompanies(s, true);
                adapter.setCompanyList(companies);
                adapter.notifyDataSetChanged();

                return false;
            }
        });

        return true;
    }


    public class mute extends AsyncTask<Void, Void, Void> {

        /**
         * Sends companyId and isMute, both read from the activity's fields at run time, to the
         * backend; a failure is only logged. Both fields must hold the intended company and value
         * before execute is called.
         */
        @Override
        protected Void doInBackground(Void... params) {

            ApiSubscriber service = ApiHelper.getApiSubscriber(MainActivity.this);

            try {
                service.apiSubscriber().setMute(companyId, isMute).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reloads the company list whenever a row under the message table URI changes, since unread
     * counts shown on the cards come from messages.
     */
    public class MessageObserver extends ContentObserver {
        public MessageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Handler mainHandler = new Handler(MainActivity.this.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    companies = database.getSubscribedCompanies();
                    adapter.setCompanyList(companies);
                    adapter.notifyDataSetChanged();

                }
            };
            mainHandler.postDelayed(myRunnable, 500);
        }
    }

    /**
     * Holds a reference to the list it displays; setCompanyList only swaps that reference, so
     * callers must call notifyDataSetChanged afterwards.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<Company> companies;

        public MyAdapter(List<Company> companies) {
            this.companies = companies;
        }

        public void setCompanyList(List<Company> companies) {
            this.companies = companies;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // The card is inflated with attachToRoot false, and its params are replaced by full
            // width, wrap-content height and 5-pixel top and bottom margins (raw pixels, not dp).
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notifier_card, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 5, 0, 5);
            v.setLayoutParams(lp);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Company company = companies.get(position);
            holder.title.setText(company.getCompanyName());
            holder.userIdLabel.setText(company.getUserIdLabel() + ":");
            isPinE = false;

            // Country code comes from preferences; if that is empty and the stored phone has more
            // than ten digits, everything before the last ten is taken. For example, 919876543210
            // gives 91.
            String countryCode = sharedPreferences.getString("COUNTRY_CODE", "");
            if (countryCode.length() == 0) {
                String phoneNo = sharedPreferences.getString("PHONE_KEY", null);
                if (phoneNo != null && phoneNo.length() > 10)
                    countryCode = phoneNo.substring(0, phoneNo.length() - 10);
            }

            // For user id type 3, as many leading characters as the country code has are cut: with
            // code 91, the id 919876543210 shows as 9876543210. Other types show the id unchanged.
            if (company.getUserIdType() == 3) {
                holder.userIdValue.setText(company.getUserId().substring(countryCode.length()));
            } else {
                holder.userIdValue.setText(companies.get(position).getUserId());
            }
            holder.tagline.setText(company.getTagLine());
            holder.menu.setTypeface(fontAwesome);
            // The icon is set from the stored URI string; any error while parsing or loading it is
            // ignored.
            if (company.getIconImgUrl() != null) {
                try {
                    holder.icon.setImageURI(Uri.parse(company.getIconImgUrl()));
                } catch (Exception e) {
                }
            }

            // The bubble shows the unread count on a shape background tinted with the company's
            // second brand color when one is set; the cast requires the bubble's background to be
            // a GradientDrawable.
            if (company.getUnreadCount() > 0) {
                holder.bubbleCount.setVisibility(View.VISIBLE);
                holder.bubbleCount.setText(String.valueOf(company.getUnreadCount()));

                GradientDrawable bubbleShape = (GradientDrawable) holder.bubbleCount.getBackground();
                if (company.getBrandColor2() != null) {
                    bubbleShape.setColor(Color.parseColor(company.getBrandColor2()));
                }
            } else {
                holder.bubbleCount.setVisibility(View.GONE);
            }

            holder.muteImage.setTypeface(fontAwesome);
            holder.lockIcon.setTypeface(fontAwesome);

            // Switch positions and indicators are always reset from the database on bind, so a
            // recycled card never keeps the previous company's state.
            isMute = database.isMute(company.getCompanyId());
            isPinE = database.isPinEnabled(company.getCompanyId());
            if (isMute) {
                holder.muteImage.setVisibility(View.VISIBLE);
                holder.muteSwitch.setChecked(true);
            } else {
                holder.muteImage.setVisibility(View.GONE);
                holder.muteSwitch.setChecked(false);
            }

            if (isPinE) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.pinSwitch.setChecked(true);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
                holder.pinSwitch.setChecked(false);
            }

            // Each holder tracks its own expanded state in optionsVisible; the tap toggles the
            // options panel and turns the button with the shared rotation.
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.optionsVisible) {
                        holder.expandedOptions.setVisibility(View.GONE);
                        holder.menu.startAnimation(rotateReverseAnimation);
                        holder.optionsVisible = false;
                    } else {
                        holder.expandedOptions.setVisibility(View.VISIBLE);
                        holder.menu.startAnimation(rotateAnimation);
                        holder.optionsVisible = true;
                    }
                }
            });

            // The new state comes from the database rather than the switch, and is flipped there;
            // the change is stored locally only, and the backend mute task is not started here.
            holder.muteSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!database.isMute(company.getCompanyId())) {
                        holder.muteImage.setVisibility(View.VISIBLE);
                        database.setMute(company.getCompanyId(), true);
                        Toast.makeText(MainActivity.this, "Notifications OFF for " + company.getShortName(), Toast.LENGTH_SHORT).show();

                    } else {
                        holder.muteImage.setVisibility(View.GONE);
                        database.setMute(company.getCompanyId(), false);
                        Toast.makeText(MainActivity.this, "Notifications ON for " + company.getShortName(), Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Turning PIN off needs the current PIN, so it goes through PinActivity with
            // PIN_DISABLE; the switch is set back from the database on the next rebind. Turning it
            // on with no app-wide PIN opens SetPinActivity first; with a PIN already saved, the
            // flag is set directly.
            holder.pinSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (database.isPinEnabled(company.getCompanyId())) {
                        Intent intent = new Intent(MainActivity.this, PinActivity.class);
                        intent.putExtra("COMPANY_ID", company.getCompanyId());
                        intent.putExtra("PIN_DISABLE", true);
                        startActivity(intent);
                    } else {
                        String pinText = sharedPreferences.getString("PIN", null);
                        if (pinText == null) {
                            Intent intent = new Intent(MainActivity.this, SetPinActivity.class);
                            intent.putExtra("COMPANY_ID", company.getCompanyId());
                            startActivity(intent);
                        } else {
                            database.setPinEnabled(company.getCompanyId(), true);
                            Toast.makeText(MainActivity.this, "PIN Enabled for " + company.getShortName(), Toast.LENGTH_SHORT).show();
                            holder.lockIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });



        }

        @Override
        public int getItemCount() {
            return companies.size();
        }

        /**
         * Caches the card's child views once per holder. A tap anywhere on the card opens
         * PinActivity for the company at the holder's current position, and optionsVisible records
         * whether the options panel is expanded.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title;
            public TextView userIdLabel;
            public TextView userIdValue;
            public TextView tagline;
            ImageView icon;
            Button menu;
            View expandedOptions;
            public TextView bubbleCount;
            public View mainCard;
            boolean optionsVisible;
            ViewGroup cardContainer;
            public TextView muteImage;
            public TextView lockIcon;
            SwitchCompat muteSwitch;
            SwitchCompat pinSwitch;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.notifier_title);
                userIdLabel = (TextView) v.findViewById(R.id.notifier_user_id_label);
                userIdValue = (TextView) v.findViewById(R.id.notifier_user_id_value);
                tagline = (TextView) v.findViewById(R.id.notifier_tag_line);
                icon = (ImageView) v.findViewById(R.id.notifier_logo);
                menu = (Button) v.findViewById(R.id.notifier_overflow_menu);
                expandedOptions = v.findViewById(R.id.notifier_card_expanded_options);
                bubbleCount = (TextView) v.findViewById(R.id.notifier_bubble_count);
                mainCard = v.findViewById(R.id.notifier_main_card);
                cardContainer = (ViewGroup) v;
                muteImage = (TextView) v.findViewById(R.id.notifier_mute_indicator);
                lockIcon = (TextView) v.findViewById(R.id.notifier_lock_indicator);
                muteSwitch = (SwitchCompat)v.findViewById(R.id.card_mute_switch);
                pinSwitch = (SwitchCompat)v.findViewById(R.id.card_pin_switch);

                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PinActivity.class);
                intent.putExtra("COMPANY_ID", companies.get(getPosition()).getCompanyId());
                startActivity(intent);
            }
        }

    }


    /**
     * Posts the unread-message notification as the screen goes away; onCreate cleared it when the
     * screen was opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageObserver != null)
            getContentResolver().unregisterContentObserver(messageObserver);

        //Notify Unread Messages
        UnreadNotification unreadNotification = new UnreadNotification(this);
        unreadNotification.notifyUnread();
    }


    /**
     * Logs the screen width in dp, pixels divided by density: 1080 px at density 3.0 is 360 dp.
     * Nothing else uses the result.
     */
    void checkDisplayMetrics() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        Log.d("DisplayMetrics", "Width " + dpWidth);
    }


    /**
     * Starts analytics activity tracking and registers the company observer, on the decor view's
     * handler, for the company table and its descendants. It also sets the drawer listener, whose
     * only job is to load the profile image on opening if it was not set before.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Handler handler = getWindow().getDecorView().getHandler();
        companyObserver = new CompanyObserver(handler);
        getContentResolver()
                .registerContentObserver(DataContract.CompanyTable.getContentUri(getResources()
                        .getString(R.string.package_name)), true, companyObserver);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (!profileImageSet) {
                    profileImageUri = sharedPreferences.getString("PROFILE_IMG", null);
                    if (profileImageUri != null) {
                        profileImageView.setImageURI(Uri.parse(profileImageUri));
                        profileImageSet = true;
                    } else {
                        profileImageSet = false;
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: stops analytics tracking and unregisters the company observer.
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        getContentResolver().unregisterContentObserver(companyObserver);
    }

    /**
     * Collapses any expanded card options before leaving, so cards come back collapsed. It also
     * unregisters the message observer created in onResume and disconnects the location client.
     */
    @Override
    protected void onPause() {
        closeOptions();
        getContentResolver().unregisterContentObserver(messageObserver);
        mGoogleApiClient.disconnect();
        super.onPause();
    }

    /**
     * Walks only the cards currently attached to the RecyclerView. For each expanded one it plays
     * the reverse rotation, hides the panel and clears the holder's flag, so the next tap expands
     * it again.
     */
    void closeOptions() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i).findViewById(R.id.notifier_card_expanded_options)
                    .getVisibility() != View.GONE) {
                recyclerView.getChildAt(i).findViewById(R.id.notifier_overflow_menu)
                        .startAnimation(rotateReverseAnimation);
                recyclerView.getChildAt(i).findViewById(R.id.notifier_card_expanded_options)
                        .setVisibility(View.GONE);
                ((MyAdapter.ViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i)))
                        .optionsVisible = false;
            }
        }
    }

    /*Retrieve the location and store it in the shared preferences*/
    @Override
    public void onConnected(Bundle bundle) {
        // getLastLocation returns null when no fix is cached; then nothing is written and any
        // earlier stored value stays. A fix is saved as "latitude,longitude", for example
        // "12.5,77.25".
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (location != null) {
            editor.putString("USER_LOCATION_LATLONG", location.getLatitude() + "," + location.getLongitude());
            editor.commit();
        }

    }


    /**
     * A suspended connection is ignored; the stored location keeps its last value.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is ignored as well; no location is saved on this launch.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Runs two one-time migrations, each guarded by a preference flag that is set once the work is
     * done. The first merges every subscribed company's SMS Alerts messages by timestamp; the
     * second renames the Other group to Inbox. Sign-out clears all preferences, so both flags are
     * reset and the migrations run again on the next launch.
     */
    private void performMaintenance() {
        //Do initial merging or maintenance related tasks;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!sharedPreferences.getBoolean("MAINTENANCE_SMS_MERGE_PERFORMED", false)) {
            for (Company company : companies) {
                List<Message> messagesToMerge = database.getMessageList(company.getCompanyId(),
                        "SMS Alerts");
                if (!messagesToMerge.isEmpty()) {
                    for (Message message : messagesToMerge) {
                        database.mergeSMS(message.getTimestamp());
                    }
                }
            }
            editor.putBoolean("MAINTENANCE_SMS_MERGE_PERFORMED", true);
            editor.apply();
        }

        if (!sharedPreferences.getBoolean("MAINTENANCE_GROUP_OTHER_TO_INBOX", false)) {
            database.changeGroupName("Other", "Inbox");
            editor.putBoolean("MAINTENANCE_GROUP_OTHER_TO_INBOX", true);
            editor.apply();
        }
    }

    /**
     * Registered in onStart for the company table; its onChange reloads the list on the UI thread.
     */
    public class CompanyObserver extends ContentObserver {
        public CompanyObserver(Handler handler) {
            super(handler);
        }

        /**
         * The company list reload and the adapter refresh are both posted to the UI thread.
         * The tooltip is only hidden here, never shown again;
         * onResume is what shows it for an empty list.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    companies = database.getSubscribedCompanies();
                    adapter.setCompanyList(companies);
                    if (!companies.isEmpty()) {
                        toolTip.setVisibility(View.GONE);
                        grayIcon.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Loads a class named by the package_name resource plus .CompanyMainActivity and starts it
     * from this activity. If the class cannot be found or the start fails, it returns false so the
     * caller falls back to the PIN screen.
     */
    private boolean tryCompanyMainActivity(Context context) {
        try {
            Intent intent = new Intent(context,
                    Class.forName(getString(R.string.package_name) + ".CompanyMainActivity"));
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
