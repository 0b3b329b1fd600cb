/*
 * Runs a four-digit PIN change on an on-screen keypad: the user first enters the current PIN (or a
 * reset PIN sent by email), then enters a new PIN twice. onClick appends digits, redraws the dots
 * through setPinDots, and once four digits are in, acts on the state field. EXISTING or RESET
 * moves to NEW, NEW moves to CONFIRM, and CONFIRM either stores the encrypted PIN or returns to
 * NEW. The forgot button calls sendEmail, which stores a random reset PIN and reopens this screen
 * in RESET mode. onResume refreshes the connectivity flags that sendEmail checks.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.valririx.notifielib.data.DatabaseHelper;

import java.security.SecureRandom;

public class ChangePinActivity extends ActionBarActivity implements View.OnClickListener {

    DatabaseHelper database;
    Long companyId;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button forgotButton;
    TextView pinHint;
    Typeface fontAwesome;
    /**
     * Counts wrong entries and also the accepted one; it is never reset while this instance lives.
     */
    int attempts;
    boolean resetMode, confirm, isConnectedData, isConnectedWifi, pinDisable;
    /**
     * Digits typed since the last reset; its length drives the dots and the four-digit check.
     */
    String enteredPin;
    /**
     * Holds the first entry of the new PIN until the confirmation entry is compared with it.
     */
    String comparePin;
    TextView[] pinDots;
    State state;
    TextView pinDot1, pinDot2, pinDot3, pinDot4;
    Toolbar toolbar;
    Button digitButton0, digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9, faqButton;
    Long messageId;
    /**
     * Set once sendEmail has sent a reset PIN, so later taps on forgot in this instance only show
     * a toast.
     */
    boolean pressed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_new);
        attempts=0;
        forgotButton = (Button) findViewById(R.id.pin_forgot);
        // FOR ANALYTICS **********************
        Tracker mTracker;
        NotifieApp application = (NotifieApp) getApplication();
        mTracker = application.getTracker(NotifieApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // **********************************


        resetMode = getIntent().getBooleanExtra("RESET_TEXT", false);

        pinDot1 = (TextView) findViewById(R.id.pin_dot_1);
        pinDot2 = (TextView) findViewById(R.id.pin_dot_2);
        pinDot3 = (TextView) findViewById(R.id.pin_dot_3);
        pinDot4 = (TextView) findViewById(R.id.pin_dot_4);
        // The array order lets setPinDots address dots by digit position.
        pinDots = new TextView[]{pinDot1, pinDot2, pinDot3, pinDot4};

        enteredPin = "";
        pinHint = (TextView) findViewById(R.id.pin_hint);

        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        sharedPreferences = this.getSharedPreferences("PREFS", 0);
        editor = sharedPreferences.edit();

        toolbar = (Toolbar) findViewById(R.id.pin_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Change PIN");

        digitButton1 = (Button) findViewById(R.id.pin_num_1);
        digitButton2 = (Button) findViewById(R.id.pin_num_2);
        digitButton3 = (Button) findViewById(R.id.pin_num_3);
        digitButton4 = (Button) findViewById(R.id.pin_num_4);
        digitButton5 = (Button) findViewById(R.id.pin_num_5);
        digitButton6 = (Button) findViewById(R.id.pin_num_6);
        digitButton7 = (Button) findViewById(R.id.pin_num_7);
        digitButton8 = (Button) findViewById(R.id.pin_num_8);
        digitButton9 = (Button) findViewById(R.id.pin_num_9);
        digitButton0 = (Button) findViewById(R.id.pin_num_0);

        pinDot1.setTypeface(fontAwesome);
        pinDot2.setTypeface(fontAwesome);
        pinDot3.setTypeface(fontAwesome);
        pinDot4.setTypeface(fontAwesome);

        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
        digitButton0.setOnClickListener(this);
        forgotButton.setOnClickListener(this);

        // The starting state comes from the RESET_TEXT extra, which sendEmail sets when it reopens
        // this screen.
        if (resetMode) {
            pinHint.setText("Enter RESET PIN");
            state = State.RESET;
        } else {
            pinHint.setText("Enter Existing PIN");
            state = State.EXISTING;
        }
        forgotButton.setVisibility(View.VISIBLE);
        faqButton = (Button) findViewById(R.id.pin_faq_button);
        faqButton.setTypeface(fontAwesome);
        // The FAQ button only shows an informational dialog; its OK handler does nothing beyond
        // closing it.
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ChangePinActivity.this)
                        .setTitle("PIN")
                        .setMessage(getString(R.string.pin_faq))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();


            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that leaving the screen, even briefly, discards a PIN change in
        // progress.
        finish();
    }

    public void sendEmail()
    {

        if(!pressed){

            // The connectivity flags reflect the last onResume, not the moment of the tap.
            if(isConnectedData || isConnectedWifi) {
                // nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999, so the reset
                // PIN always has four digits.
                int min = 1000;
                int max = 9999;
                SecureRandom r = new SecureRandom();
                int resetPin = r.nextInt(max - min + 1) + min;
                SharedPreferences sharedPreferences = this.getSharedPreferences("PREFS", 0);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                // The stored PIN is replaced by the encrypted reset PIN, and RESET_PIN is
                // committed before the mail task starts.
                editor.putString("PIN", Crypto.encryptIt(String.valueOf(resetPin)));
                editor.putBoolean("RESET_PIN", true);
                editor.commit();
                Toast.makeText(this, "Reset PIN sent through email", Toast.LENGTH_SHORT).show();
                SendMail.pinEmail pinEmail = new SendMail.pinEmail(this);
                pinEmail.execute();
                pressed = true;
                // Opens a fresh instance in RESET mode and closes this one, so the new instance
                // starts in the RESET state.
                Intent pinIntent = new Intent(this, ChangePinActivity.class);
                pinIntent.putExtra("RESET_TEXT", true);
                startActivity(pinIntent);
                finish();
            }
            else {
                Toast.makeText(this, "No Data Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this, "PIN already sent through email", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile and Wi-Fi are checked separately; a missing NetworkInfo counts as not connected.
        isConnectedData = mobileInfo != null && mobileInfo.isConnected();
        isConnectedWifi = wifiInfo != null && wifiInfo.isConnected();
    }

    // FOR ANALYTICS **********************
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    // **********************************

    void setPinDots(int length) {
        // Draws one glyph on the first length dots and another on the rest; indices are capped at
        // 4. Example: length 2 marks dots 0 and 1 as entered and resets dots 2 and 3.
        for (int i = 0; i < length && i < 4; i++) {
            pinDots[i].setText("\uf111");
        }
        if (length < 4) {
            for (int i = length; i < 4; i++) {
                pinDots[i].setText("\uf1db");
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each digit button appends its digit. The forgot button adds nothing and calls sendEmail
        // instead.
        int checkId = v.getId();
        if (checkId == R.id.pin_num_0) {
            enteredPin += "0";
        } else if (checkId == R.id.pin_num_1) {
            enteredPin += "1";
        } else if (checkId == R.id.pin_num_2) {
            enteredPin += "2";
        } else if (checkId == R.id.pin_num_3) {
            enteredPin += "3";
        } else if (checkId == R.id.pin_num_4) {
            enteredPin += "4";
        } else if (checkId == R.id.pin_num_5) {
            enteredPin += "5";
        } else if (checkId == R.id.pin_num_6) {
            enteredPin += "6";
        } else if (checkId == R.id.pin_num_7) {
            enteredPin += "7";
        } else if (checkId == R.id.pin_num_8) {
            enteredPin += "8";
        } else if (checkId == R.id.pin_num_9) {
            enteredPin += "9";
        } else if (checkId == R.id.pin_forgot) {
            sendEmail();
        }

        setPinDots(enteredPin.length());
        // Checks run only at exactly four digits. Every branch that does not finish the screen
        // clears enteredPin and the dots.
        if (enteredPin.length() == 4) {
            switch (state) {
                //if the existing pin is correct set it for new input mode
                //if the pin is reset pin
                case EXISTING:
                    // Crypto.checkpinInput decides whether the entry is accepted. On success the
                    // forgot button is hidden, because the current PIN is no longer needed.
                    if (Crypto.checkpinInput(enteredPin,this)) {
                        attempts++;
                        pinHint.setText("Enter New PIN");
                        state = State.NEW;
                        enteredPin = "";
                        setPinDots(0);
                        forgotButton.setVisibility(View.INVISIBLE);
                    } else {
                        // Wrong entries show a toast until attempts reaches 3; the next wrong
                        // entry closes the screen. Example: starting from 0, three wrong entries
                        // raise attempts to 1, 2 and 3, and a fourth wrong entry finishes.
                        if (attempts < 3) {
                            attempts++;
                            Toast.makeText(this, "Incorrect PIN, " + attempts + " Failed Attempt", Toast.LENGTH_SHORT).show();
                            enteredPin = "";
                            setPinDots(0);
                        } else {
                            Toast.makeText(this, "Incorrect PIN, Maximum Failed Attempts", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;
                // Follows the same rules as EXISTING; only the starting hint differs.
                case RESET:
                    if (Crypto.checkpinInput(enteredPin,this)) {
                        attempts++;
                        pinHint.setText("Enter New PIN");
                        state = State.NEW;
                        enteredPin = "";
                        setPinDots(0);
                        forgotButton.setVisibility(View.INVISIBLE);
                    } else {
                        if (attempts < 3) {
                            attempts++;
                            Toast.makeText(this, "Incorrect PIN, " + attempts + " Failed Attempt", Toast.LENGTH_SHORT).show();
                            enteredPin = "";
                            setPinDots(0);
                        } else {
                            Toast.makeText(this, "Incorrect PIN, Maximum Failed Attempts", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;
                // Stores the first new entry and asks for it again.
                case NEW:
                    pinHint.setText("Confirm PIN");
                    state = State.CONFIRM;
                    comparePin = enteredPin;
                    enteredPin = "";
                    setPinDots(0);
                    break;
                case CONFIRM:
                    // On a match the PIN is stored encrypted and RESET_PIN is cleared, ending
                    // reset mode. On a mismatch both entries are dropped and the new PIN must be
                    // entered again.
                    if (enteredPin.equals(comparePin)) {
                        Toast.makeText(this, "PIN Changed Successfully", Toast.LENGTH_SHORT).show();
                        editor.putString("PIN", Crypto.encryptIt(enteredPin));
                        editor.putBoolean("RESET_PIN", false);
                        editor.commit();
                        finish();
                    } else {
                        pinHint.setText("PIN did not match. Enter new PIN");
                        enteredPin = "";
                        comparePin = "";
                        state = State.NEW;
                        setPinDots(0);
                    }
                    break;
            }
        }
        Log.d("PIN", "length " + enteredPin.length());
    }

    /**
     * EXISTING and RESET are the possible starting steps; NEW and CONFIRM follow an accepted PIN.
     */
    enum State {
        EXISTING, RESET, NEW, CONFIRM
    }
}
