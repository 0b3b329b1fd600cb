/*
 * Lets the user choose a four-digit PIN by typing it twice on a keypad. onClick appends each digit
 * and redraws the dots through setPinDots; the first four digits are held in comparePin, and the
 * confirm flag switches the screen to its second stage. A matching second entry is passed through
 * Crypto.encryptIt and saved under the PIN key of PREFS. When the intent carries COMPANY_ID, the
 * PIN is also turned on for that company in DatabaseHelper; a mismatch restarts from the first
 * stage.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.data.DatabaseHelper;

public class SetPinActivity extends ActionBarActivity implements View.OnClickListener{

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

    /**
     * Digits of the current stage; it starts empty so that += and length() work.
     */
    String enteredPin;
    /**
     * The first entry, kept while the user types it again to confirm.
     */
    String comparePin;

    Button faqButton;
    /**
     * False during the first entry and true while confirming.
     */
    boolean confirm;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface fontAwesome;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_new);
        Tracker t = ((NotifieApp)getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        t.setScreenName(this.getClass().getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());

        // The PREFS file from which PinActivity reads the stored PIN.
        sharedPreferences = getSharedPreferences("PREFS", 0);
        editor = sharedPreferences.edit();

        setTitle("Set PIN");

        pinDot1 = (TextView)findViewById(R.id.pin_dot_1);
        pinDot2 = (TextView)findViewById(R.id.pin_dot_2);
        pinDot3 = (TextView)findViewById(R.id.pin_dot_3);
        pinDot4 = (TextView)findViewById(R.id.pin_dot_4);

        pinDots = new TextView[]{pinDot1, pinDot2, pinDot3, pinDot4};

        enteredPin = "";

        // No hint text is set at start; onClick sets it when moving to confirmation and after a
        // mismatch.
        pinHint = (TextView)findViewById(R.id.pin_hint);

        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

        toolbar = (Toolbar) findViewById(R.id.pin_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Set PIN");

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
        faqButton = (Button) findViewById(R.id.pin_faq_button);
        faqButton.setTypeface(fontAwesome);
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SetPinActivity.this)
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

    // Shows a filled dot per entered digit and an empty dot for the rest
    void setPinDots(int count)
    {
        // Count 3, for example, fills dots 0 to 2 and empties dot 3; counts over four are capped
        // by the i < 4 guard.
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
        // Finishing whenever the screen is hidden discards both stages, so coming back means
        // starting again from the first entry.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The digit buttons share this listener and are told apart by view id.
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
        }
        setPinDots(enteredPin.length());
        // Nothing happens until exactly four digits are in; each stage then clears enteredPin, so
        // the next four taps start again from zero.
        if(enteredPin.length() == 4)
        {
            if(confirm)
            {
                // Both strings hold the raw digits, so equals compares the two entries directly.
                if(comparePin.equals(enteredPin))
                {
                    Toast.makeText(this, "PIN Set Successfully", Toast.LENGTH_SHORT).show();
                    // commit writes synchronously, so the new PIN is stored before this screen
                    // finishes.
                    editor.putString("PIN", Crypto.encryptIt(enteredPin));
                    editor.commit();

                    // The default is -1, so any id of 0 or more counts as given; for example, an
                    // intent without COMPANY_ID only sets the PIN.
                    long companyId = getIntent().getLongExtra("COMPANY_ID", -1);
                    if (companyId > -1) {
                        DatabaseHelper database = DatabaseHelper.getInstance(this);
                        database.setPinEnabled(companyId, true);
                        Company company = database.getCompany(companyId);
                        Toast.makeText(this, "PIN Enabled for " + company.getShortName(), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
                else
                {
                    // A mismatch drops both entries and returns to the first stage rather than
                    // retrying only the confirmation.
                    enteredPin = "";
                    comparePin = "";
                    confirm = false;
                    setPinDots(0);
                    pinHint.setText("PIN did not match. Try Again");
                }
            }
            else
            {
                pinHint.setText("Confirm PIN");
                // Holds the first entry for comparison and clears the keypad for the second.
                comparePin = enteredPin;
                enteredPin = "";
                setPinDots(0);
                confirm = true;
            }
        }
        // Logs the length after each tap; it reads 0 right after the first stage or a mismatch.
        Log.d("PIN", String.valueOf(enteredPin.length()));
    }
}
