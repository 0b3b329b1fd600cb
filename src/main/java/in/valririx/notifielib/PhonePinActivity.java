/*
 * Confirms a phone number with a four-digit app code, which the user either types in or which is
 * matched against the number of an incoming call. On try-again, apiSendSMS makes a random code,
 * asks the send API to deliver it to phoneNo, and stores it encrypted under RESP_CODE in the PREFS
 * preferences. gotoMain and CallStateListener later decrypt that value and compare it with the
 * typed code or the caller's number. Either match runs verifySuccess, which records the number,
 * closes the earlier screens and opens MainActivity. A 60-second CountDownTimer started in
 * onResume drives the retry message, and getHelpNumber fetches the number used by the help dialog
 * and the dial action.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;

import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Sadmin;
import in.valririx.notifielib.data.DatabaseHelper;

import net.sollatec.backend.apiSend.ApiSend;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.security.SecureRandom;

public class PhonePinActivity extends ActionBarActivity implements View.OnClickListener {
    Button faqButton;
    Typeface fontAwesome;
    Toolbar toolbar;
    CallStateListener phoneListener;
    private GoogleAccountCredential credential;
    TelephonyManager telephonyManager;
    SharedPreferences sharedPreferences;
    DatabaseHelper database;
    String phoneNo;
    EditText editmotp;
    boolean primaryPhone;
    boolean pinok = false; // true once the PIN field holds text
    CountDownTimer retryTimer;
    /**
     * These four views are static so that fillInAppCode can reach them without an instance; they
     * hold whatever the most recent onCreate found, so fillInAppCode needs an instance to have
     * been created first.
     */
    static TextView tryAgainMessage;
    static TextView codeInput;
    static Button tryAgainButton;
    static Button callButton;
    Button verifyButton;
    Button manualButton;
    /**
     * Set when the retry countdown runs out, so that a later onResume does not start another
     * 60-second countdown.
     */
    boolean doneTimer = false;
    View pinText;
    View progressbar;
    TextView autoText;
    /**
     * Filled in the background by getHelpNumber; it stays empty if that call fails or returns
     * null, and dialing then opens with only the tel: scheme.
     */
    String helpNumber;

    /**
     * Returns the parsed int, or defaultValue when the text is not a decimal int; Integer.parseInt
     * also throws NumberFormatException for null, so null gives the default too. For example
     * "4521" gives 4521, while "45a1" or "99999999999" (past int range) gives defaultValue.
     */
    public static int parseWithDefault(String text, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(text);
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    /**
     * Puts a code into the code field and hides the retry message and both retry buttons, acting
     * on whichever views the latest onCreate stored in the static fields.
     */
    public static void fillInAppCode(String code) {
        codeInput.setText(code);
        tryAgainMessage.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.GONE);
        callButton.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pin);

        // Records a screen view under this class's simple name with the tracker held by the
        // application.
        Tracker t = ((NotifieApp) this.getApplication()).getTracker(
                NotifieApp.TrackerName.APP_TRACKER);
        t.setScreenName(this.getClass().getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());
        helpNumber = "";
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Verifying");
        verifyButton = (Button) findViewById(R.id.verifyButton);
        tryAgainButton = (Button) findViewById(R.id.tryAgainButton);
        callButton = (Button) findViewById(R.id.callButton);
        tryAgainMessage = (TextView) findViewById(R.id.tryAgainMessage);
        pinText = findViewById(R.id.pin_text);
        progressbar = findViewById(R.id.progressBar);
        manualButton = (Button) findViewById(R.id.manualButton);
        autoText = (TextView) findViewById(R.id.autoText);

        // codeInput and editmotp both refer to the same motppin view.
        codeInput = (TextView) findViewById(R.id.motppin);
        database = DatabaseHelper.getInstance(this);
        phoneNo = getIntent().getStringExtra("PHONE_KEY");
        primaryPhone = getIntent().getBooleanExtra("PRIMARY_PHONE", false);

        editmotp = (EditText) findViewById(R.id.motppin);
        editmotp.setInputType(InputType.TYPE_CLASS_NUMBER);
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        faqButton = (Button) findViewById(R.id.phone_faq_button);
        faqButton.setTypeface(fontAwesome);
        faqButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);

        // Keeps pinok in step with whether the field holds any non-blank text; gotoMain treats a
        // false pinok as no entry at all.
        editmotp.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                int pinLen = editmotp.getText().toString().trim().length();
                if (pinLen > 0) {
                    pinok = true;
                } else {
                    pinok = false;

                }
            }
        });
        // The help number is fetched off the main thread, and until that finishes helpNumber is
        // empty.
        new getHelpNumber().execute();

    }

    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops call-state callbacks while the screen is not in front, so an incoming call then
        // cannot run verifySuccess; onResume registers a fresh listener.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // Cancelling here means onResume starts the countdown again from the full 60 seconds
        // unless it had already finished.
        retryTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new CallStateListener();
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        if (!doneTimer) {
            // Counts 60 seconds in one-second ticks; onTick floors the remaining time to whole
            // seconds, so with 42,700 ms left the message reads 42 seconds.
            retryTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    int timer = (int) (millisUntilFinished / 1000);
                    String msg = "If you do not receive the SMS or Email by " + timer + " seconds, " +
                            "you can try again or call us to verify your number";
                    tryAgainMessage.setText(msg);

                }

                public void onFinish() {
                    tryAgainMessage.setText("Did not receive SMS or Email ? " +
                            "You can try again or call us to verify your number");
                    // Enables the retry and call buttons once the minute runs out, and doneTimer
                    // keeps later resumes from restarting the countdown.
                    tryAgainButton.setEnabled(true);
                    callButton.setEnabled(true);
                    doneTimer = true;
                }

            }.start();
        }

    }

    /**
     * Opens the dialer filled in with helpNumber instead of placing the call; the view argument is
     * not read, which lets the help dialog pass null.
     */
    public void gotoDial(View view) {
        Uri uri = Uri.parse("tel:" + helpNumber);
        Intent in_call = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(in_call);

    }

    /**
     * Compares the typed code with the decrypted RESP_CODE and either calls verifySuccess or shows
     * an error dialog. For example, a stored 4521 and a typed 4521 succeed; a typed "0452" parses
     * to 452, whose three-character string marks it invalid; text that does not parse becomes
     * 1234567890, which passes the length check but cannot equal a four-digit code.
     */
    public void gotoMain(View view) {


        editmotp = (EditText) findViewById(R.id.motppin);
        Integer expectedCode = 0;
        Integer enteredCode = 0;
        if (!pinok) {
            enteredCode = 0;
        } else {
            enteredCode = parseWithDefault(editmotp.getText().toString(), 1234567890);
            // Loads the preferences into the field that verifySuccess later writes through, so
            // this has to happen before verifySuccess runs.
            sharedPreferences = getSharedPreferences("PREFS", 0);
            try {
                // If decryption throws, enteredCode is zeroed so that the entry is reported as
                // invalid; a stored value that does not parse leaves expectedCode at 0, which is
                // also reported as invalid.
                expectedCode = parseWithDefault(Crypto.decryptIt(sharedPreferences.getString("RESP_CODE", "7861")), 0);
            } catch (Exception e) {
                enteredCode = 0;
            }
            pinok = editmotp.getText().toString().trim().length() > 0;
        }
        boolean invalidCode = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(
                PhonePinActivity.this);
        // Any of these cases picks the Invalid Number dialog and keeps the mismatch branch below
        // from replacing its text.
        if (enteredCode.toString().length() < 4 || enteredCode == 0 || expectedCode == 0) {
            invalidCode = true;
            builder.setTitle("Invalid Number");
            builder.setMessage("Please reenter the 4 digit App Code from SMS");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        // equals compares the Integer values; == on boxed Integers would compare references
        // outside the small cached range.
        if (enteredCode.equals(expectedCode) && !invalidCode) {
            verifySuccess();
            return;
        } else if (!invalidCode) {
            builder.setTitle("Verification Failed");
            builder.setMessage("Please re-enter App Code received through SMS");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        // Reached only when verification fails; the builder holds whichever title and message were
        // set above.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts UpdatePhoneNoService, marks PHONE_VERIFIED as SUCCESS only for the primary phone,
     * stores phoneNo through DatabaseHelper, then finishes the phone-entry and login activities
     * and moves to MainActivity. It writes through the sharedPreferences field, so that field must
     * already be set, as gotoMain and CallStateListener both do before calling it.
     */
    private void verifySuccess() {
        Intent phoneUpdateIntent = new Intent(this, UpdatePhoneNoService.class);
        startService(phoneUpdateIntent);
        if (primaryPhone) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("PHONE_VERIFIED", "SUCCESS");
            editor.commit();
        }
        database.addPhoneNo(phoneNo);
        Toast.makeText(this, "Your mobile number is successfully verified", Toast.LENGTH_LONG).show();
        // Finishing the earlier screens before MainActivity opens means Back from MainActivity
        // does not lead to them.
        PhoneNumberActivity.activity.finish();
        if (LoginActivity.activity != null)
            LoginActivity.activity.finish();
        sharedPreferences.getString("PIN", null);
        Intent intent = new Intent(PhonePinActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Switches to manual entry by showing the code field, its label and the Verify button and
     * hiding the progress bar, the manual button and the automatic-detection text;
     * CallStateListener calls it when a ringing call does not match.
     */
    void showManual() {
        manualButton.setVisibility(View.GONE);
        pinText.setVisibility(View.VISIBLE);
        autoText.setVisibility(View.GONE);
        editmotp.setVisibility(View.VISIBLE);
        tryAgainButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        toolbar.setTitle("Verify Mobile Number");

    }

    /**
     * Reverse of showManual, except that it leaves autoText as it is.
     */
    void hideManual() {
        manualButton.setVisibility(View.VISIBLE);
        pinText.setVisibility(View.GONE);
        editmotp.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Verifying");


    }

    /**
     * Only the help and try-again buttons are registered to this listener in onCreate.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.phone_faq_button) {
            new AlertDialog.Builder(this)
                    .setTitle("Help")
                    .setMessage(getString(R.string.phone_number_missed_call_help) + " " + helpNumber)
                    .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            gotoDial(null);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();

        } else if (view.getId() == R.id.tryAgainButton) {
            // Sends a new code, then restarts the screen with the same intent so that PHONE_KEY
            // and PRIMARY_PHONE carry over and the countdown starts afresh; the task's failure
            // toast uses the application context, so it can still appear after this instance has
            // finished.
            new apiSendSMS().execute();
            final Intent intent = this.getIntent();

            this.finish();
            this.startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Fetches the help number from the subscriber API on a background thread; any exception is
     * dropped and helpNumber keeps its previous value.
     */
    public class getHelpNumber extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ApiSubscriber.Builder builder = new ApiSubscriber.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("notifie-prod");
            builder.setRootUrl(ApiHelper.rootUrl("https://notifie-prod.appspot.com/_ah/api"));
            ApiSubscriber service = builder.build();
            try {
                Sadmin result = service.apiSubscriber().getHelpNumber().execute();
                if (result != null) {
                    helpNumber = result.getSvalue();
                }
            } catch (Exception e) {
            }
            return null;

        }

    }


    /**
     * Generates and sends a new app code. The code is stored, encrypted, only when the send reply
     * reports success, so a failed send leaves the previous RESP_CODE in place.
     */
    public class apiSendSMS extends AsyncTask<Integer, Integer, Void> {
        /**
         * Set on the worker thread and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground returns.
         */
        boolean sent = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Integer... params) {

            try {
                SharedPreferences sharedPreferences = getSharedPreferences("PREFS", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // four-digit code between 1000 and 8999
                String responseCode = String.valueOf(new SecureRandom().nextInt(8000) + 1000);
                ApiSend.Builder builder = new ApiSend.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
                builder.setApplicationName("notifie-prod");
                builder.setRootUrl(ApiHelper.rootUrl("https://notifie-prod.appspot.com/_ah/api"));
                ApiSend service = builder.build();

                // The status is matched by substring, so any status text containing Sent counts as
                // delivered; a null status or any network error lands in the catch and leaves sent
                // false.
                if (service.apiSend().sendPin(phoneNo, responseCode).execute().getMsgstatus().contains("Sent")) {
                    editor.putString("RESP_CODE", Crypto.encryptIt(responseCode));
                    editor.commit();
                    sent = true;
                    return null;
                }

            } catch (Exception e) {
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The only feedback on failure; a successful send shows nothing.
            if (!sent) {
                Toast.makeText(getApplicationContext(), "Could not send the App Code. Please try again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Posts the stored PHONE_KEY as JSON to a remote function and makes up to three attempts,
     * sleeping ten seconds after each reply that does not report success.
     */
    private class httpPostCall extends AsyncTask<Integer, Integer, Void> {
        private Context mContext;
        String status;
        int cnt = 0;

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Integer... params) {

            try {
                sharedPreferences = getSharedPreferences("PREFS", 0);
                //Read mobile no from preferences
                String phnumber = sharedPreferences.getString("PHONE_KEY", null);
                HttpParams httpParams = new BasicHttpParams();
                // Timeout in milliseconds for obtaining a connection from the connection manager.
                long timeoutConnection = 10000;
                ConnManagerParams.setTimeout(httpParams, timeoutConnection);
                // Connection and socket (SO_TIMEOUT) timeouts in milliseconds.
                int timeoutSocket = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutSocket);
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                HttpClient client = new DefaultHttpClient(httpParams);
                String postURL = "https://api.parse.com/1/functions/httpRequest";
                HttpPost post = new HttpPost(postURL);
                post.setHeader("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
                post.setHeader("X-Parse-REST-API-Key", "YOUR_PARSE_REST_API_KEY");
                post.setHeader("Content-type", "application/json");
                JSONObject obj = new JSONObject();
                obj.put("mobno", phnumber);
                StringEntity se = new StringEntity(obj.toString(), "UTF-8");
                post.setEntity(se);
                // cnt counts attempts: the loop stops after the third, or right away once a
                // success sets cnt to 4.
                while (cnt < 3) {
                    cnt++;
                    HttpResponse responsePOST = client.execute(post);
                    HttpEntity resEntity = responsePOST.getEntity();
                    String response = EntityUtils.toString(resEntity);
                    // The status is read from the fixed character positions 11 to 17 of the raw
                    // reply rather than parsed as JSON; a reply shorter than 18 characters throws,
                    // and the catch ends all remaining attempts.
                    status = response.substring(11, 18);
                    if (status.toLowerCase().contains("Success".toLowerCase())) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Stores characters 22 to 31 of the reply as an int under RESP_CODE, or 0
                        // if they do not parse as one.
                        editor.putInt("RESP_CODE", parseWithDefault(response.substring(22, 32), 0));
                        editor.commit();
                        Log.d("Telephone:", "After mopt commit");
                        cnt = 4;
                    } else {
                        Thread.sleep(10000);
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

    }

    /**
     * Handles only the ringing state; any other call state is ignored.
     */
    private class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:

                    sharedPreferences = getSharedPreferences("PREFS", 0);
                    String motpResponse = Crypto.decryptIt(sharedPreferences.getString("RESP_CODE", null));
                    String inNum = "";
                    // Only numbers longer than ten characters are checked, and characters 1
                    // through 9 of them are taken, so "+12345678901" gives "123456789". Shorter
                    // numbers leave inNum empty, which sends the user to manual entry.
                    if (incomingNumber.length() > 10) {
                        inNum = incomingNumber.substring(1, 10);
                    }
                    // A match needs the decrypted RESP_CODE to contain those nine characters;
                    // otherwise the screen switches to manual entry.
                    if (!inNum.isEmpty() && motpResponse.contains(inNum)) {
                        Log.d("Telephone:", "Incoming number is verified: " + incomingNumber);
                        verifySuccess();
                    } else {
                        showManual();
                    }
                    Log.d("Telephone:", "Inside call Ringing and number: " + incomingNumber);
                    break;
            }
        }

    }

}
