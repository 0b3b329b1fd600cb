/*
 * Decides in onCreate between signing in and collecting a number: without a user it only picks an
 * account and hands off to GoogleAuth. Otherwise it fills in a guessed country code, and a tap on
 * send parses and validates the input with libphonenumber, turns it into a plain digit string,
 * rejects duplicates and offline use, then runs sendPin in the background. sendPin makes a random
 * four-digit code, asks the backend to send it, writes PREFS, and on success opens
 * PhonePinActivity with the same number and primary flag; the send button stays off while a send
 * is running.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import in.valririx.notifielib.data.DatabaseHelper;

import net.sollatec.backend.apiSend.ApiSend;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * First step of phone verification. With no USER_ID yet the user first signs in: a Google account
 * of the device is picked and GoogleAuth registers it, then starts this screen again with
 * PRIMARY_PHONE. With a user it takes the number (country code plus number), sends the App Code,
 * stores it encrypted under RESP_CODE and opens PhonePinActivity. The number is kept as country
 * code digits followed by the national number, without "+"; for the primary phone it is also
 * stored as PHONE_KEY with its COUNTRY_CODE.
 */
public class PhoneNumberActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Set to the newest instance on every creation, before the sign-in branch, so it is set even
     * when the screen finishes at once.
     */
    public static Activity activity;

    SharedPreferences sharedPreferences;
    DatabaseHelper database;
    EditText countryCodeText;
    EditText phoneNoText;
    Button sendButton;
    /**
     * False unless the starting intent says otherwise; it decides whether the duplicate check runs
     * and whether PHONE_KEY and COUNTRY_CODE are written.
     */
    boolean primaryPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // One analytics screen hit per creation, named by the class's simple name.
        Tracker t = ((NotifieApp) this.getApplication()).getTracker(
                NotifieApp.TrackerName.APP_TRACKER);
        t.setScreenName(this.getClass().getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());

        sharedPreferences = getSharedPreferences("PREFS", 0);
        primaryPhone = getIntent().getBooleanExtra("PRIMARY_PHONE", false);

        // No layout, database or views are set up on this path; the screen either finishes or
        // shows only the account dialog.
        if (sharedPreferences.getString("USER_ID", null) == null) {
            chooseAccount();
            return;
        }

        setContentView(R.layout.activity_phone_number);
        database = DatabaseHelper.getInstance(this);
        countryCodeText = (EditText) findViewById(R.id.phone_country_code);
        phoneNoText = (EditText) findViewById(R.id.phone_number_input);
        sendButton = (Button) findViewById(R.id.phone_send_button);
        sendButton.setOnClickListener(this);

        // getCountryCodeForRegion gives 0 for a region it does not know, so the field is left
        // empty then; for region "IN" it gives 91.
        int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(defaultRegion());
        if (countryCode > 0) {
            countryCodeText.setText(String.valueOf(countryCode));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees the visible time of the
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * The SIM's country, else the locale's.
     */
    String defaultRegion() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service or a SIM country, the locale's country is used.
        String region = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (region == null || region.length() == 0) {
            region = Locale.getDefault().getCountry();
        }
        // getSimCountryIso gives lower case such as "in", while libphonenumber expects upper-case
        // region codes; Locale.US keeps the case change free of locale-specific letter rules.
        return region.toUpperCase(Locale.US);
    }

    /**
     * The only Google account of the device is used at once; with several the user picks one.
     */
    void chooseAccount() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        // With no Google account there is nothing to register, so the screen closes after the
        // message.
        if (accounts.length == 0) {
            Toast.makeText(this, R.string.phone_no_google_account, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (accounts.length == 1) {
            signIn(accounts[0].name);
            return;
        }
        // The dialog's index which maps straight into this array, built in the same order as
        // accounts.
        final String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.phone_choose_account)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(names[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Backing out of the choice closes the screen, since without a user there
                        // is no number form to show.
                        finish();
                    }
                })
                .show();
    }

    void signIn(String accountName) {
        Log.d("PhoneNumberActivity", "Signing in " + accountName);
        // GoogleAuth gets the account name under the extra "id"; this screen finishes so it does
        // not stay behind GoogleAuth.
        Intent intent = new Intent(this, GoogleAuth.class);
        intent.putExtra("id", accountName);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.phone_send_button) {
            return;
        }
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        // Non-digits are stripped, so "+91 " becomes "91"; an empty field makes parseInt throw,
        // which is caught below.
        String countryCode = countryCodeText.getText().toString().replaceAll("[^0-9]", "");
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            // An unknown country code gives the region "ZZ", and then only a number typed with its
            // own leading + can parse.
            String region = phoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
            phoneNumber = phoneNumberUtil.parse(phoneNoText.getText().toString(), region);
        } catch (NumberFormatException | NumberParseException e) {
            Log.d("PhoneNumberActivity", "Not a number: " + e);
        }
        // Covers both a parse failure (phoneNumber still null) and a number that parses but does
        // not fit the region's rules.
        if (phoneNumber == null || !phoneNumberUtil.isValidNumber(phoneNumber)) {
            new AlertDialog.Builder(this)
                    .setTitle("Invalid Number")
                    .setMessage(R.string.phone_invalid_number)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        // Country code digits then the national significant number: code 91 with "09876543210"
        // parsed for IN gives "919876543210", without the national 0.
        String phoneNo = phoneNumber.getCountryCode() + phoneNumberUtil.getNationalSignificantNumber(phoneNumber);

        // The primary phone skips this check; other numbers are compared as this digit string with
        // the stored list.
        if (!primaryPhone && database.getPhoneNoList().contains(phoneNo)) {
            Toast.makeText(this, R.string.phone_number_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckConnection.isConnected(this)) {
            Toast.makeText(this, "No Data Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Order matters: sendPin reads the number from params[0] and the country code from
        // params[1].
        new sendPin().execute(phoneNo, String.valueOf(phoneNumber.getCountryCode()));
    }

    /**
     * Sends a new App Code to the number (params: number, country code), as PhonePinActivity's
     * "try again" does, and stores it only once the backend reports it sent.
     */
    public class sendPin extends AsyncTask<String, Void, Boolean> {

        /**
         * Kept here because onPostExecute has no access to the params.
         */
        String phoneNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stops a second tap from starting another send; onPostExecute turns it back on
            // whatever the outcome.
            sendButton.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            phoneNo = params[0];
            try {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // four-digit code between 1000 and 8999
                String responseCode = String.valueOf(new SecureRandom().nextInt(8000) + 1000);
                // Each send builds its own backend client with no request initializer; the root
                // URL goes through ApiHelper.rootUrl.
                ApiSend.Builder builder = new ApiSend.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
                builder.setApplicationName("notifie-prod");
                builder.setRootUrl(ApiHelper.rootUrl("https://notifie-prod.appspot.com/_ah/api"));
                ApiSend service = builder.build();

                // Anything but a status containing "Sent" returns false without writing PREFS; a
                // null status throws and is caught below, giving false too.
                if (service.apiSend().sendPin(phoneNo, responseCode).execute().getMsgstatus().contains("Sent")) {
                    // The code is written only in its encrypted form.
                    editor.putString("RESP_CODE", Crypto.encryptIt(responseCode));
                    if (primaryPhone) {
                        editor.putString("PHONE_KEY", phoneNo);
                        editor.putString("COUNTRY_CODE", params[1]);
                    }
                    // commit is synchronous, so PREFS holds the new values before onPostExecute
                    // opens PhonePinActivity.
                    editor.commit();
                    return true;
                }
            } catch (Exception e) {
                // Network, backend and encryption errors all end up here and make the task report
                // false.
                Log.e("PhoneNumberActivity", "App Code not sent", e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            super.onPostExecute(sent);
            sendButton.setEnabled(true);
            if (sent) {
                // This screen is not finished, so going back returns to the number form.
                Intent intent = new Intent(PhoneNumberActivity.this, PhonePinActivity.class);
                intent.putExtra("PHONE_KEY", phoneNo);
                intent.putExtra("PRIMARY_PHONE", primaryPhone);
                startActivity(intent);
            } else {
                Toast.makeText(PhoneNumberActivity.this, R.string.phone_code_not_sent, Toast.LENGTH_LONG).show();
            }
        }
    }
}
