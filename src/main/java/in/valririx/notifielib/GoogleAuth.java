/*
 * Drives a one-screen Google sign-in for an account name passed in the "id" extra: onCreate builds
 * the Plus client for that account, onStart connects it (or offers a retry dialog when offline),
 * and onConnected starts createUserTask. The task writes the account, GCM id, phone and Drive
 * folder id into the shared "PREFS" file from a background thread, and its onPostExecute creates
 * the sync account and requests the "me" profile, whose callback onResult saves the name, starts
 * the image download and opens the next screen. The single SharedPreferences editor is shared by
 * both threads, and mIntentInProgress ties the resolution flow to onStop, which otherwise finishes
 * the activity.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Subscriber;
import in.valririx.notifielib.data.DatabaseHelper;

/**
 * Sign-in flow: check Play Services, connect the client for the account passed in, save the account,
 * register with GCM and the backend off the UI thread, set up syncing, then load the "me"
 * profile and route to phone verification or a main screen.
 */
public class GoogleAuth extends ActionBarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<People.LoadPeopleResult>{

    private GoogleAccountCredential credential;
    private GoogleApiClient mGoogleApiClient;
    private GoogleCloudMessaging gcm;
    /**
     * True while a sign-in resolution screen is showing; it blocks a second resolution in
     * onConnectionFailed and stops onStop from finishing this activity while that screen covers
     * it.
     */
    private boolean mIntentInProgress;
    private ConnectionResult mConnectionResult;
    /**
     * Request code matched in onActivityResult to tell sign-in results from Play Services dialog
     * results.
     */
    private static final int RC_SIGN_IN = 0;

    ProgressBar progressBar;

    String userAccount;
    SharedPreferences sharedPreferences;
    /**
     * One editor shared by onResult on the UI thread and createUserTask in the background; each
     * group of puts is followed by commit, so every group is written to disk before the next step
     * reads it.
     */
    SharedPreferences.Editor editor;


    String userId;
    String profileImgUrl;

    DatabaseHelper database;

    final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * Adds an account of type "net.sollatec" and schedules syncing for it under the authority read
     * from R.string.package_name. AccountManager leaves an existing account with that name
     * unchanged, so repeat calls are harmless for the account itself.
     */
    public static void CreateSyncAccount(Context context, String userAccount) {

        // Create account, if needed
        String AUTHORITY = context.getResources().getString(R.string.package_name);
        Account newAccount = new Account(userAccount, "net.sollatec");
        AccountManager accountManager =
                (AccountManager) context.getSystemService(ACCOUNT_SERVICE);
        // With a null password and null extras, this adds the account; if one already exists, the
        // call returns false, and that result is not checked.
        accountManager.addAccountExplicitly(newAccount, null, null);

        Bundle bundle = new Bundle();
        // EXPEDITED and MANUAL make this one-off sync run at once, even when the user has turned
        // automatic sync off.
        bundle.putInt("SYNC_TYPE", 1);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

         // The account must be marked syncable for the authority before the sync requests below
         // are accepted.
         ContentResolver.setIsSyncable(newAccount, context.getResources().getString(R.string.package_name), 1);
        ContentResolver.setSyncAutomatically(newAccount, context.getResources().getString(R.string.package_name), true);
        ContentResolver.requestSync(newAccount, AUTHORITY, bundle);
        // addPeriodicSync takes seconds, so 86400 gives one sync every 24 hours; the periodic sync
        // uses empty extras, so it carries no SYNC_TYPE.
        long syncInterval = 86400L;
        ContentResolver.addPeriodicSync(newAccount, AUTHORITY, Bundle.EMPTY, syncInterval);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_auth);

        // [START Google Analytics]
        // Obtain the shared Tracker instance.
        NotifieApp application = (NotifieApp) getApplication();
        Tracker mTracker = application.getTracker(NotifieApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // [END Google Analytics - SendScreenName]

        database = DatabaseHelper.getInstance(this);

        // Get Account ID using intent extras.
        userAccount = getIntent().getStringExtra("id");
        // The caller must supply the account name under "id"; it selects the client's account, the
        // saved USER_ID and the sync account.
        Log.i("Account ID", userAccount);

        sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        credential = GoogleAccountCredential.usingAudience(this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(userAccount);

        progressBar = (ProgressBar) findViewById(R.id.authProgressBar);

        // Tints the spinner white.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // An unrecoverable error finishes the activity; a recoverable one shows a dialog whose
        // outcome returns through onActivityResult with PLAY_SERVICES_RESOLUTION_REQUEST. The
        // client below is built in either case.
        checkPlayServices();

        // Binding the client to userAccount avoids an account picker; connecting is left to
        // onStart so it pairs with the disconnect in onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(new Scope(Scopes.PROFILE))
                .setAccountName(userAccount)
                .build();
    }

    /**
     * Runs after every successful connect, including reconnects after a resolution, so the
     * registration task can run more than once.
     */
    public void onConnected(Bundle connectionHint) {
        // We've resolved any connection errors.  mGoogleApiClient can be used to
        // access Google APIs on behalf of the user.
        new createUserTask().execute();
    }

    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    public void onConnectionFailed(ConnectionResult result) {
        // Only one resolution runs at a time; a failure without a resolution is dropped, leaving
        // the activity on its progress bar.
        if (!mIntentInProgress && result.hasResolution()) {
            try {
                mIntentInProgress = true;
                startIntentSenderForResult(result.getResolution().getIntentSender(),
                        RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // [START Google Analytics]
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        connectGapiClient();
        // [END Google Analytics]
    }

    /**
     * While offline, each Retry click calls this method again and re-checks the network; Cancel
     * closes the dialog and the activity.
     */
    void connectGapiClient(){
        if(CheckConnection.isConnected(this)){
            mGoogleApiClient.connect();
        }
        else{
            new AlertDialog.Builder(this)
                    .setTitle("Network Offline")
                    .setMessage("Your internet connection appears to be offline")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            connectGapiClient();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // [START Google Analytics]
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // [END Google Analytics]

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Leaving the screen normally, for example to the phone or main screen, removes this
        // activity; it survives only while a resolution intent it started is in front.
        if (!mIntentInProgress) {
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A successful resolution clears the flag and reconnects unless a connect is already under
        // way.
        if (requestCode == RC_SIGN_IN) {
            // Backing out of the sign-in screen ends sign-in.
            if (responseCode != Activity.RESULT_OK) {
                finish();
                return;
            }
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }

        // Only a cancelled Play Services dialog ends the activity; any other result lets the flow
        // go on.
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            if (responseCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Same resolution step as onConnectionFailed, but it reads the stored mConnectionResult and
     * does not check mIntentInProgress first.
     */
    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                startIntentSenderForResult(mConnectionResult.getResolution().getIntentSender(),
                        RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }


    public void onResult(People.LoadPeopleResult peopleData) {
        if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
            PersonBuffer personBuffer = peopleData.getPersonBuffer();
            try {
                // Loading "me" returns the signed-in user, so the first entry in the buffer is
                // used for name and image.
                Log.d("Display name: ", personBuffer.get(0).getDisplayName());
                editor.putString("SUBSCRIBER_NAME", personBuffer.get(0).getDisplayName());
                editor.commit();

                String profileImgUrl = personBuffer.get(0).getImage().getUrl();
                // The size parameter is replaced: "photo.jpg?sz=50" gives index 9, is cut to
                // "photo.jpg" and becomes "photo.jpg?sz=300". With no '?' (index -1), or one at
                // index 0, the URL goes out unchanged.
                int szIndex = profileImgUrl.indexOf("?");
                Log.d("URL index", "" + szIndex);
                if (szIndex > 0) {
                    profileImgUrl = profileImgUrl.substring(0, szIndex);
                    profileImgUrl += "?sz=300";
                }

                Intent profileImgDownload = new Intent(this, ProfileImgService.class);
                profileImgDownload.putExtra("PROFILE_IMG", profileImgUrl);
                startService(profileImgDownload);


                Log.d("Profile Image", personBuffer.get(0).getImage().getUrl());

                // Only call PhoneNumber Activity if Phone number is not registered.
                if (sharedPreferences.getString("PHONE_VERIFIED", null) == null) {
                    Intent intent = new Intent(this, PhoneNumberActivity.class);
                    intent.putExtra("PRIMARY_PHONE", true);
                    startActivity(intent);
                } else {
                    if(!tryCompanyMainActivity(this)) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            } finally {
                // Closing in finally frees the buffer even if reading the person data throws.
                personBuffer.close();
            }
        } else {
            // On a failed load nothing navigates, so the activity stays on its progress bar.
            Log.e("People Error:  ", "" + peopleData.getStatus());
        }
    }

    /**
     * Runs in the background because gcm.register and the backend call block on the network. Any
     * exception is only logged, so onPostExecute still sets up syncing and loads the profile
     * when registration fails.
     */
    public class createUserTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ApiSubscriber service = ApiHelper.getApiSubscriber(GoogleAuth.this);
            gcm = GoogleCloudMessaging.getInstance(GoogleAuth.this);
            // Save User Id in SharedPreferences first: the backend knows the caller by it.
            editor.putString("USER_ACCOUNT_KEY", userAccount);
            // Both keys hold the account name.
            editor.putString("USER_ID", userAccount);
            editor.commit();
            try {
                String gcmRegId = gcm.register("YOUR_GCM_SENDER_ID");
                Log.d("GCM ID", gcmRegId);

                // Sends the new registration id to the backend and gets back the stored subscriber
                // record, which may already hold a phone number and a Drive folder id.
                Subscriber subscriber = service.apiSubscriber().registerGCM(gcmRegId).execute();
                Log.d("subscriber", subscriber.toPrettyString());

                // The registration id is saved only after the backend accepted it; a failure in
                // either call jumps to the catch and skips every write below.
                editor.putString("GCM_REG_ID", gcmRegId);
                editor.commit();

                // A known phone number marks the user as verified, so onResult skips the phone
                // screen, and the number is also added to the local database.
                if (subscriber.getPhoneNo() != null) {
                    editor.putString("PHONE_KEY", subscriber.getPhoneNo());
                    editor.putString("PHONE_VERIFIED", "SUCCESS");
                    editor.commit();
                    database.addPhoneNo(subscriber.getPhoneNo());
                }

                if (subscriber.getDriveFileId() != null) {
                    editor.putString("GOOGLE_DRIVE_FOLDER_ID", subscriber.getDriveFileId());
                    editor.commit();
                }

            } catch (Exception e) {
                // Failures are only printed, so the flow continues to onPostExecute without a GCM
                // id saved.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the background work, whether registration succeeded or
            // not.
            CreateSyncAccount(GoogleAuth.this, userAccount);

            // If the client was disconnected meanwhile, for example by onStop, no profile is
            // loaded and no next screen opens.
            if (mGoogleApiClient.isConnected()) {
                Plus.PeopleApi.load(mGoogleApiClient, "me").setResultCallback(GoogleAuth.this);
            }
        }
    }

    /**
     * Looks up an activity named CompanyMainActivity in the package from R.string.package_name; if
     * the class is missing or cannot be started, the exception is swallowed and false sends the
     * caller to MainActivity.
     */
    private boolean tryCompanyMainActivity(Context context) {
        try {
            Intent intent = new Intent(context,
                    Class.forName(getString(R.string.package_name) +".CompanyMainActivity"));
            startActivity(intent);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns true only when Play Services reports SUCCESS.
     */
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        Log.d("GoogleAuth", "Google Play Services Status = " + status);

        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.getErrorDialog(status, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("GoogleAuth", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Makes a blocking backend call, so it must run off the UI thread; the folder id is stored
     * locally only after that call returns without an exception, and failures are only printed.
     */
    public void saveDriveId(ApiSubscriber service, String id){
        try{
            service.apiSubscriber().setDriveFileId(id).execute();
            editor.putString("GOOGLE_DRIVE_FOLDER_ID", id);
            editor.commit();
            Log.d("GoogleAuth", "Saved Drive File Id");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
