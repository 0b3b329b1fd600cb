/*
 * Guards the app behind a four-digit PIN. onCreate does one of two things: it forwards straight to
 * MessageListActivity when the requested company has no PIN enabled, or it builds a keypad screen.
 * Before the keypad it also sends the user to SetPinActivity when no PIN is stored, and to
 * ChangePinActivity when a reset is pending. Each keypad tap in onClick appends a digit, redraws
 * the dots through setPinDots and, at four digits, checks the entry with Crypto.checkpinInput and
 * routes onward by the intent extras read in onCreate. The forgot button goes through sendEmail,
 * which relies on the connectivity flags that onResume refreshes.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.SecureRandom;

import in.valririx.notifielib.data.DatabaseHelper;
import in.valririx.notifielib.messagepanel.SelectCompany;

public class PinActivity extends ActionBarActivity implements View.OnClickListener{

    TextView pinDot1;
    TextView pinDot2;
    TextView pinDot3;
    TextView pinDot4;
    TextView pinHint;

    TextView[] pinDots;

    Button digitButton1;
    Button digitButton2;
    Button digitButton3;
    Button digitButton4;
    Button digitButton5;
    Button digitButton6;
    Button digitButton7;
    Button digitButton8;
    Button digitButton9;
    Button digitButton0;
    Button forgotButton;

    /**
     * Digits typed so far, growing one character per keypad tap and reset to empty after a wrong
     * PIN.
     */
    String enteredPin;
    String comparePin;

    boolean confirm;
    /**
     * Set once a reset PIN has been generated, so later taps on the forgot button only show a
     * toast for as long as this instance lives.
     */
    boolean pressed = false;
    boolean pinDisable;
    boolean sendMessage;

    Long companyId;
    Long messageId;

    Button faqButton;
    /**
     * Filled in by onResume and read by sendEmail to decide whether a reset can be sent.
     */
    boolean isConnectedData;
    boolean isConnectedWifi;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface fontAwesome;
    Toolbar toolbar;
    DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same PREFS file that SetPinActivity and ProfileImgService use, opened in private
        // mode (0).
        sharedPreferences = getSharedPreferences("PREFS", 0);
        editor = sharedPreferences.edit();

        // A missing extra gives 0 for either id and false for either flag; 0 means no company or
        // message was requested.
        companyId = getIntent().getLongExtra("COMPANY_ID", 0);
        messageId = getIntent().getLongExtra("MESSAGE_ID", 0);
        pinDisable = getIntent().getBooleanExtra("PIN_DISABLE", false);
        sendMessage = getIntent().getBooleanExtra("PIN_SEND_MESSAGE", false);

        database = DatabaseHelper.getInstance(this);
        // A request for a company whose PIN is off skips the keypad: the company id and the
        // OPEN_FROM_SHORTCUT flag are passed on, and this screen finishes without inflating a
        // layout. With companyId 0 the keypad is always shown.
        if(companyId != 0L && !database.isPinEnabled(companyId))
        {
            Intent i = new Intent(this, MessageListActivity.class);
            i.putExtra("COMPANY_ID", companyId);
            i.putExtra("OPEN_FROM_SHORTCUT", getIntent().getBooleanExtra("OPEN_FROM_SHORTCUT", false));
            startActivity(i);
            finish();
        }

        else
        {
            String pin = sharedPreferences.getString("PIN", null);
            // With no stored PIN, SetPinActivity is started, but this method still goes on to
            // build the keypad; onPause finishes this screen once the new one comes to the front.
            if(pin == null)
            {
                Intent i = new Intent(this, SetPinActivity.class);
                startActivity(i);
            }
            setContentView(R.layout.pin_new);

            // sendEmail writes RESET_PIN as true, and while it stays true every visit here sends
            // the user on to ChangePinActivity with RESET_TEXT set.
            if (sharedPreferences.getBoolean("RESET_PIN", false))
            {
                Toast.makeText(this, "Please setup New PIN", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(this, ChangePinActivity.class);
                i.putExtra("RESET_TEXT", true);
                startActivity(i);
            }

            forgotButton = (Button)findViewById(R.id.pin_forgot);
                forgotButton.setVisibility(View.VISIBLE);
            // Records one screen view under the class's simple name.
            Tracker t = ((NotifieApp)getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
            t.setScreenName(this.getClass().getSimpleName());
            t.send(new HitBuilders.AppViewBuilder().build());

            pinDot1 = (TextView)findViewById(R.id.pin_dot_1);
            pinDot2 = (TextView)findViewById(R.id.pin_dot_2);
            pinDot3 = (TextView)findViewById(R.id.pin_dot_3);
            pinDot4 = (TextView)findViewById(R.id.pin_dot_4);

            // Indexed by digit position, so setPinDots can set dot i for the i-th digit.
            pinDots = new TextView[]{pinDot1, pinDot2, pinDot3, pinDot4};

            // Must start empty rather than null, because onClick appends with += and reads
            // length().
            enteredPin = "";

            pinHint = (TextView)findViewById(R.id.pin_hint);
            pinHint.setText("Enter your 4 digit PIN");

            // setPinDots writes single-character icon codes that only render as intended in this
            // asset font; the FAQ button uses the same font.
            fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

            toolbar = (Toolbar) findViewById(R.id.pin_toolbar);
            setSupportActionBar(toolbar);
            setTitle("PIN");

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
            faqButton = (Button) findViewById(R.id.pin_faq_button);
            faqButton.setTypeface(fontAwesome);
            // Shows the pin_faq text in a dialog whose OK button only dismisses it.
            faqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(PinActivity.this)
                            .setTitle("PIN")
                            .setMessage(getString(R.string.pin_faq))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                            .show();


                }
            });
        }
    }

    // Shows a filled dot per entered digit and an empty dot for the rest
    void setPinDots(int count)
    {
        // The i < 4 guard keeps a count above four from indexing past the array. For example,
        // count 2 fills dots 0 and 1 and the second loop empties dots 2 and 3; count 0 empties all
        // four.
        for(int i = 0; i < count; i++)
        {
            if(i < 4)
            {
                pinDots[i].setText("\uf111");
            }
        }
        if(count < 4)
        {
            for(int i = count; i < 4; i++)
            {
                pinDots[i].setText("\uf1db");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because this screen finishes on every pause, it never stays in the back stack. Starting
        // any next screen from onClick or sendEmail also closes it, and a new visit starts with an
        // empty entry and pressed cleared.
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-read on each resume so that sendEmail sees the current state; a network type the
        // device lacks yields null and counts as disconnected.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isConnectedData = mobileInfo != null && mobileInfo.isConnected();
        isConnectedWifi = wifiInfo != null && wifiInfo.isConnected();
    }

    public void sendEmail(){
        if (!pressed) {
            if (isConnectedData || isConnectedWifi) {
                // nextInt(9000) gives 0 to 8999, so the new PIN runs from 1000 to 9999 and always
                // has four digits, matching the length onClick checks.
                int pin = new SecureRandom().nextInt(9000) + 1000;
                SharedPreferences sharedPreferences = getSharedPreferences("PREFS", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The temporary PIN replaces the stored one and RESET_PIN is raised. commit writes
                // synchronously, so both are saved before the mail task starts and before this
                // screen finishes.
                editor.putString("PIN", Crypto.encryptIt(String.valueOf(pin)));
                editor.putBoolean("RESET_PIN", true);
                editor.commit();

                Toast.makeText(this, "Reset PIN sent through email", Toast.LENGTH_SHORT).show();
                SendMail.pinEmail task = new SendMail.pinEmail(this);
                task.execute();
                pressed = true;
                // Sends the user straight to ChangePinActivity, the same screen onCreate opens
                // while RESET_PIN is set.
                Intent intent = new Intent(this, ChangePinActivity.class);
                intent.putExtra("RESET_TEXT", true);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "No Data Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "PIN already sent through email", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onClick(View v) {
        // Every digit button and the forgot button share this listener and are told apart by view
        // id.
        int id = v.getId();
        if (id == R.id.pin_num_0) {
            enteredPin += "0";
        } else if (id == R.id.pin_num_1) {
            enteredPin += "1";
        } else if (id == R.id.pin_num_2) {
            enteredPin += "2";
        } else if (id == R.id.pin_num_3) {
            enteredPin += "3";
        } else if (id == R.id.pin_num_4) {
            enteredPin += "4";
        } else if (id == R.id.pin_num_5) {
            enteredPin += "5";
        } else if (id == R.id.pin_num_6) {
            enteredPin += "6";
        } else if (id == R.id.pin_num_7) {
            enteredPin += "7";
        } else if (id == R.id.pin_num_8) {
            enteredPin += "8";
        } else if (id == R.id.pin_num_9) {
            enteredPin += "9";
        } else if (id == R.id.pin_forgot) {
            // The forgot button adds no digit, so the dots below are just redrawn at the current
            // count.
            sendEmail();
        }
        setPinDots(enteredPin.length());
        // The entry is checked only when its length reaches exactly four; for example, a third tap
        // shows three filled dots and then waits.
        if(enteredPin.length() == 4)
        {
            if(Crypto.checkpinInput(enteredPin, this))
            {
                // Destinations are tried in priority order: disabling this company's PIN, then the
                // compose flow, then a company's message list, then a single message. The disable
                // case finishes directly; each other branch relies on onPause to close this screen
                // as the next one opens.
                if (pinDisable) {
                    database.setPinEnabled(companyId, false);
                    finish();
                } else if (sendMessage) {
                    Intent i = new Intent(PinActivity.this, SelectCompany.class);
                    startActivity(i);
                } else if (companyId != 0L) {
                    Intent i = new Intent(this, MessageListActivity.class);
                    i.putExtra("COMPANY_ID", companyId);
                    startActivity(i);
                } else if (messageId != 0L) {
                    Intent i = new Intent(this, MessageDetailActivity.class);
                    i.putExtra("MESSAGE_ID", messageId);
                    startActivity(i);
                }
            }

            else
            {
                // A wrong PIN clears the entry and all four dots, so the user retypes from the
                // first digit.
                enteredPin = "";
                setPinDots(0);
                pinHint.setText("Incorrect PIN. Try again");
            }
        }
    }
}
