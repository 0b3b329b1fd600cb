/*
 * Holds one Drive client across the screen's life: onCreate opens the PREFS file and one editor
 * for later use, and the first onResume builds the client, which every resume then connects and
 * every pause disconnects. A failed connection either shows the Play services error dialog or
 * starts the fix-up screen, and a successful fix-up brings control back through onActivityResult,
 * which connects again. A subclass waits for onConnected, which reloads fileId, then works through
 * getGoogleApiClient and shows results with showMessage.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

/**
 * Base of the Drive backup and restore screens: shows the progress layout, connects a Drive client
 * for the signed-in account while the screen is in front, and on connecting loads fileId, the
 * encoded DriveId of the backup file (PREFS GOOGLE_DRIVE_FOLDER_ID; null when there is none).
 */
public abstract class GoogleDriveBase extends ActionBarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GoogleDriveBase";

    /**
     * Passed to startResolutionForResult and checked again in onActivityResult, so the two must
     * stay the same value.
     */
    protected static final int REQUEST_CODE_RESOLUTION = 1;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Null until the first onConnected; read again on every connect.
     */
    String fileId;
    SharedPreferences sharedPreferences;
    /**
     * A single editor made in onCreate; its changes reach PREFS only once whoever uses it commits
     * or applies them.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_drive);
        sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is built once, so USER_ACCOUNT_KEY is read only on the first resume; a later
        // change to it is not seen while this activity lives.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .setAccountName(sharedPreferences.getString("USER_ACCOUNT_KEY", null))
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // Called on every resume, because onPause disconnects; the client is connected only while
        // the screen is in front.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onPause() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a fix-up the user completed leads to a retry; a cancelled one leaves the client
        // disconnected.
        if (requestCode == REQUEST_CODE_RESOLUTION && resultCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "GoogleApiClient connected");
        // Read after each connect, so a value stored between connections is seen.
        fileId = sharedPreferences.getString("GOOGLE_DRIVE_FOLDER_ID", null);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "GoogleApiClient connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "GoogleApiClient connection failed: " + result.toString());
        if (!result.hasResolution()) {
            // Uses request code 0 rather than REQUEST_CODE_RESOLUTION, so closing this dialog
            // never leads to a reconnect.
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }
        try {
            // Opens the screen that can fix the failure; its result comes back to
            // onActivityResult.
            result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Exception while starting resolution activity", e);
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }
}
