/*
 * Runs the screen where a user pays a company stored on the device, by typed card, saved card or
 * netbanking, with the Citrus SDK serving gateway 1. onCreate rejects unknown companies, themes
 * the bars from the brand color and wires every input. Each pay path validates the form, obtains a
 * backend payment record through CreatePayment (made at open when the amount is fixed), logs the
 * step with logPayment, then calls the gateway. Gateway callbacks log the outcome, close the
 * record with finishPayment, may store the card, and open PaymentResponseActivity. AsyncTasks are
 * chained by handing each one the next step as a delegate.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;
import com.citrus.sdk.payment.DebitCardOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.Payment;
import in.valririx.notifie.backend.apiCompany.model.PaymentGatewayInfo;
import in.valririx.notifie.backend.apiCompany.model.SavedCard;
import in.valririx.notifielib.CustomViews.MonthYearPicker;
import in.valririx.notifielib.data.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is also the click listener for both option headers and the card pay button, and
 * onClick tells them apart by view ID. The fields amount, company and gateway are read by
 * background tasks as well as on the main thread.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Opened under the name "PREFS". onCreate reads the subscriber name and the default gateway
     * from it once, and fetchPaymentGatewayInfo writes the default gateway back.
     */
    SharedPreferences sharedPreferences;
    /**
     * Assigned only in initCitrusClient, which runs only for gateway 1. The three payment methods
     * use it only inside their own gateway == 1 check.
     */
    CitrusClient citrusClient;
    /**
     * Read from the intent with a default of 0, and 0 makes onCreate close the screen at once.
     */
    Long companyId;
    /**
     * Left null unless the MESSAGE_ID extra is present. CreatePayment copies it into the request
     * only when it is non-null.
     */
    Long messageId;
    /**
     * Loaded from the local database once its existence is confirmed. logPayment reads its name
     * from a background thread for every log message, so it must be set before any log task runs.
     */
    Company company;
    /**
     * Local store for company data, gateway settings, the bank list and saved cards. Several
     * background tasks read and write it as well.
     */
    DatabaseHelper database;
    ImageView companyLogoIV;
    TextView companyTitleTV;
    /**
     * paymentDetailsLayout and progressbar swap visibility. Pay paths hide the form and show the
     * progress bar, and failure paths swap them back.
     */
    View paymentDetailsLayout;
    View progressbar;
    Typeface fontAwesome;
    /**
     * Time in milliseconds of the last day of the expiry month chosen in the picker. It is written
     * as validUpto when a newly paid card is saved.
     */
    long expiry;

    //Credit Card
    View creditCardOption, netbankingOption;
    /**
     * Expanded bodies of the card and netbanking options. onClick keeps at most one of them
     * visible and records which one in expandedOption.
     */
    View creditCardExpanded, netbankingExpanded;
    ListView netbankingListView;
    /**
     * Container of the payment options. Each saved-card row is added at index 0, so the rows sit
     * above the fixed options and the last card in savedCardList ends up first.
     */
    LinearLayout paymentOptionsLL;
    EditText nameOnCardET, cardNumberET, expET, cvvET, remarksET, amountET;
    /**
     * Read-only label used for a fixed amount. onCreate shows either this label or amountET, never
     * both.
     */
    TextView amountTV;
    Button payButton;
    /**
     * Brand logo next to the number field. getCardType sets or hides it, and an invalid 16-digit
     * number hides it.
     */
    ImageView cardLogoIV;
    /**
     * Hidden when the gateway settings do not enable saving. When it is checked as logging
     * finishes, startPaymentUsingCard stores the card after the payment record is closed.
     */
    CheckBox saveCardCB;
    /**
     * Cards stored locally for the current gateway. They become tappable rows only when saving is
     * enabled.
     */
    List<SavedCard> savedCardList;

    /**
     * Numeric card brand set by getCardType: 1 Visa, 2 MasterCard, 3 Amex, 4 Discover, 5 Diners
     * Club, 6 enRoute. Saved cards carry this number, and the logo switch in onCreate reads the
     * same numbers back.
     */
    int CARD_TYPE;
    /**
     * cardNumber holds digits only and cardType holds the brand name. The card number watcher sets
     * both only after the number passes the Luhn check, and a later edit does not clear them.
     */
    String cardNumber, cardType, cvv;
    /**
     * expMonth is always two digits, such as "03" or "11", and expYear is the picker's year as
     * text. Both are set together when the expiry dialog is confirmed.
     */
    String expMonth, expYear;
    /**
     * Prefills the name on card each time the card option is expanded. When it is null, the field
     * stays as it is and takes focus instead.
     */
    String subscriberName;
    /**
     * Payment amount. It comes from the PAYMENT_AMOUNT extra when present; otherwise
     * CreatePayment.onPreExecute parses it from amountET just before each record is created. Log
     * messages always use it, and the gateway amount uses it only when it is fixed.
     */
    float amount;
    /**
     * Gateway number read from preferences, with 1 as the default. Only the value 1 has client
     * setup and payment code in this class.
     */
    int gateway;

    /**
     * Values of expandedOption. They let onClick tell a repeat tap on the open option, which
     * collapses it, from a switch to the other option.
     */
    final int EXPANDED_NONE = 0;
    final int CREDIT_CARD_EXPANDED = 1;
    final int NETBANKING_EXPANDED = 2;

    int expandedOption;
    /**
     * Backend payment record ID, set in each CreatePayment callback. Every logPayment and
     * finishPayment call sends it, and it stays 0 until the first creation returns.
     */
    long paymentId;
    /**
     * Set to the current time when the netbanking list is built.
     */
    long timeOpened;
    /**
     * True when the amount came with the intent. In that case the record is created on open, the
     * amount field is hidden, and the pay paths reuse paymentId instead of creating a new record.
     */
    boolean fromMessageAction;

    Animation shakeAnimation; /* Shake animation object*/

    String TAG = "NOTIFIE_PAY";



    /**
     * Builds the screen in a fixed order. It rejects a missing or unknown company, themes the
     * bars, binds views, settles the amount mode, attaches input listeners, sets up gateway 1,
     * then adds saved-card rows. Leaving early through finish() skips all later setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        //Action Bar customization
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, and onOptionsItemSelected closes the screen when it is tapped.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
        setTitle("Payment");

        //initialize
        database = DatabaseHelper.getInstance(this);
        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        subscriberName = sharedPreferences.getString("SUBSCRIBER_NAME", null);
        gateway = sharedPreferences.getInt("DEFAULT_PAYMENT_GATEWAY", 1);

        companyId = getIntent().getLongExtra("COMPANY_ID", 0);

        // The hasExtra guard keeps messageId null rather than 0 when the extra is absent.
        // CreatePayment relies on that to leave the message unset.
        if(getIntent().hasExtra("MESSAGE_ID"))
            messageId = getIntent().getLongExtra("MESSAGE_ID", 0);

        //If no company is provided
        if(companyId == 0) {
            // Without a company ID there is nothing to theme or pay, so the activity closes and
            // returns before any view lookup.
            finish();
            return;
        }
        //If User is not subscribed to the company, close this activity.
        else {
            // An ID missing from the local database also closes the screen. The else branch holds
            // all remaining setup, so none of it runs in that case.
            if(!database.companyExists(companyId))
                finish();
            else {
                // customizing theme for company;
                company = database.getCompany(companyId);
                // Both brand colors go through Color.parseColor, which accepts forms like
                // "#RRGGBB" and throws on strings it cannot read.
                int primaryColorInt = Color.parseColor(company.getBrandColor1());
                int secondaryColorInt = Color.parseColor(company.getBrandColor2());
                // Status bar color: drop the leading '#', parse the rest as hex, pick out the red,
                // green and blue bytes, and darken each by 20, floored at 0. For "#1E90FF" the
                // channels 30, 144 and 255 become 10, 124 and 235. Long.parseLong lets an
                // eight-digit "#AARRGGBB" parse without overflow, and the masks keep only the RGB
                // bytes.
                String hex = company.getBrandColor1().substring(1);
                int selectionColorInt = (int) Long.parseLong(hex, 16);
                int r = (selectionColorInt >> 16) & 0xFF;
                int g = (selectionColorInt >> 8) & 0xFF;
                int b = (selectionColorInt >> 0) & 0xFF;
                if(r < 20) r = 0;
                else r = r - 20;
                if(g < 20) g = 0;
                else g = g - 20;
                if(b < 20) b = 0;
                else b = b - 20;
                int statusColor = Color.rgb(r, g ,b);

                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_focused}, // focused
                        new int[] { android.R.attr.state_enabled}, // enabled
                };
                int[] colors = new int[] {
                        primaryColorInt,
                        Color.parseColor("#E0E0E0")
                };
                ColorStateList myList = new ColorStateList(states, colors);
                // The bar colors are applied only when brandColor1 is non-null.
                if(company.getBrandColor1() != null) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(primaryColorInt));

                    // setStatusBarColor needs API 21. The window must also draw system bar
                    // backgrounds and must not be translucent for the color to show.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();

                        // clear FLAG_TRANSLUCENT_STATUS flag:
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                        // finally change the color
                        window.setStatusBarColor(statusColor);
                    }
                }

                //Company Title & Logo
                companyTitleTV = (TextView) findViewById(R.id.payment_company_title);
                companyLogoIV = (ImageView) findViewById(R.id.payment_company_logo);

                //Setting the Title and Logo
                companyTitleTV.setText(company.getCompanyName());
                if (company.getIconImgUrl() != null)
                    companyLogoIV.setImageURI(Uri.parse(company.getIconImgUrl()));

                //Credit Card & Netbanking
                creditCardOption = findViewById(R.id.payment_creditCardOption);
                creditCardExpanded = findViewById(R.id.payment_creditcard_expanded);
                // Both options start collapsed, and onClick moves this state between the three
                // constants.
                expandedOption = EXPANDED_NONE;
                creditCardOption.setOnClickListener(this);

                netbankingOption = findViewById(R.id.payment_netbankingOption);
                netbankingExpanded = findViewById(R.id.payment_netbanking_expanded);
                netbankingOption.setOnClickListener(this);

                netbankingListView = (ListView) findViewById(R.id.payment_bank_list);

                //EditText
                amountET = (EditText) findViewById(R.id.payment_amount_editable);
                amountTV = (TextView) findViewById(R.id.payment_amount);
                remarksET = (EditText) findViewById(R.id.payment_remarks);
                nameOnCardET = (EditText) findViewById(R.id.payment_name_on_card);
                paymentOptionsLL = (LinearLayout) findViewById(R.id.payment_options);

                //Pay Button
                payButton = (Button) findViewById(R.id.payment_card_pay_btn);
                payButton.setBackgroundColor(primaryColorInt);
                payButton.setOnClickListener(this);

                paymentDetailsLayout = findViewById(R.id.payment_details_layout);
                progressbar = findViewById(R.id.payment_progress_bar);
                // When ACTION_DATA is given, it prefills the remarks. Every pay path requires
                // remarks, and CreatePayment and finishPayment send them to the backend.
                if(getIntent().hasExtra("ACTION_DATA")) {
                    remarksET.setText(getIntent().getStringExtra("ACTION_DATA"));
                }
                //Getting amount
                if(getIntent().hasExtra("PAYMENT_AMOUNT")) {
                    // Fixed amount: the typed amount field is hidden and a formatted read-only
                    // label is shown. The later pay paths then take the amount from this field
                    // rather than from text.
                    amount = getIntent().getFloatExtra("PAYMENT_AMOUNT", 0);
                    amountET.setVisibility(View.GONE);
                    amountTV.setVisibility(View.VISIBLE);

                    // Uses the en-IN number format with at least two decimals, so 1500 shows as
                    // "1,500.00".
                    NumberFormat nFCurrIndia = NumberFormat.getInstance(new Locale("en", "IN"));
                    nFCurrIndia.setMinimumFractionDigits(2);
                    amountTV.setText(nFCurrIndia.format(amount));
                    fromMessageAction = true;

                    // The payment record is created as soon as the page opens. Its callback saves
                    // paymentId and logs action 0 with no follow-up task. If creation fails,
                    // CreatePayment closes the screen, because fromMessageAction is already true
                    // by then.
                    try {
                        new CreatePayment(companyId, messageId, new PaymentIdResponse() {
                            public void processFinish(Long result){
                                paymentId = result;

                                new logPayment(result, " Payment page opened from message Id: " + messageId, 0, null).execute();
                            }
                        }).execute();
                    }
                    catch (Exception e) {

                    }
                }
                else {
                    // Typed amount: no record exists yet. Each pay path creates one from the typed
                    // value when the user pays.
                    amountET.setVisibility(View.VISIBLE);
                    amountTV.setVisibility(View.INVISIBLE);
                    amountET.requestFocus();
                }

                //Credit Card Details
                cardLogoIV = (ImageView) findViewById(R.id.payment_card_logo);
                cardNumberET = (EditText) findViewById(R.id.payment_card_number);

                // Groups the card number into blocks of four digits as it is typed. Once enough
                // digits are present, it validates the number, detects the brand and sets the CVV
                // length.
                cardNumberET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only the last character is checked, which covers ordinary typing at the
                        // end of the field. Each delete or insert below changes s and runs this
                        // listener again.
                        if (s.length() > 0) {
                            char lastDigit = s.charAt(s.length() - 1);
                            if (!Character.isDigit(lastDigit) && !Character.isSpaceChar(lastDigit)) {
                                // Any last character other than a digit or a space is removed.
                                s.delete(s.length() - 1, s.length());
                            } else {
                                char space = ' ';
                                // A space typed at a length that is a multiple of 5 is removed,
                                // because separators are inserted automatically. For example, a
                                // space typed after "1234" makes length 5 and is deleted.
                                if (s.length() > 0 && (s.length() % 5) == 0 && space == lastDigit) {
                                    s.delete(s.length() - 1, s.length());
                                }

                                // When a digit lands at a length that is a multiple of 5, a space
                                // is slipped in before it: typing "5" after "1234" gives "12345",
                                // which becomes "1234 5". Only up to three digit groups get a
                                // space, so a 16-digit number ends as 19 characters.
                                if (s.length() > 0 && (s.length() % 5) == 0 && Character.isDigit(lastDigit)) {
                                    int count = TextUtils.split(s.toString(), String.valueOf(space)).length; // number of digit groups so far
                                    if (3 >= count) {
                                        s.insert(s.length() - 1, String.valueOf(space));
                                    }
                                }
                            }
                        }

                        //Checking for valid card number!
                        if(s.length() >= 18) {
                            // At 18 characters the text can hold 15 digits and three spaces, the
                            // Amex length; at 19 it holds 16 digits. Spaces are stripped before
                            // the Luhn check.
                            String checkNo = s.toString().replaceAll("\\s+","");
                            if(validateCardNumber(checkNo))  {
                                cardType = getCardType(checkNo);
                                cardNumber = checkNo;
                                // Amex takes a four-digit CVV. Every other result, including null,
                                // gets a three-digit limit on what cvvET accepts.
                                if(cardType != null && cardType.equals("AMEX"))
                                    cvvET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
                                else
                                    cvvET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});

                                // A valid number moves focus to the expiry field, which opens the
                                // month and year picker.
                                expET.requestFocus();
                            }
                            else {
                                // An invalid number is reported only at 19 characters, because at
                                // 18 it may still be the first 15 digits of a 16-digit card.
                                if(s.length() == 19) {
                                    validationError("Please enter a valid card number", cardNumberET);
                                    cardLogoIV.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

                //Expiry year and month
                expET = (EditText) findViewById(R.id.payment_card_exp);
                cvvET = (EditText) findViewById(R.id.payment_card_cvv);
                // Gaining focus opens a month-year dialog. Confirming it fills expMonth, expYear
                // and expiry, shows the month and year as text, and moves focus to the CVV.
                expET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            Log.d("EXP", "Focused");
                            final MonthYearPicker myp = new MonthYearPicker(PaymentActivity.this);
                            myp.build(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The picker month is zero-based here: index 2 becomes "03",
                                    // and indexes 9 to 11 become "10" to "12" without padding.
                                    expMonth = (myp.getSelectedMonth() > 8 ? String.valueOf(myp.getSelectedMonth() + 1) : "0" + (myp.getSelectedMonth() + 1));
                                    expYear = String.valueOf(myp.getSelectedYear());
                                    expET.setText(expMonth + "/" + expYear);
                                    cvvET.requestFocus();

                                    // last day of the selected month
                                    Calendar expCal = Calendar.getInstance();
                                    // The day is set to 1 first so that changing the month cannot
                                    // roll over; then one month is added and one day taken off.
                                    // Month index 3 gives the 30th of that month, and the time of
                                    // day stays at the current time.
                                    expCal.set(Calendar.DAY_OF_MONTH, 1);
                                    expCal.set(Calendar.YEAR, myp.getSelectedYear());
                                    expCal.set(Calendar.MONTH, myp.getSelectedMonth());
                                    expCal.add(Calendar.MONTH, 1);
                                    expCal.add(Calendar.DATE, -1);
                                    expiry = expCal.getTimeInMillis();
                                }
                            }, "Card Expiry Date");
                            myp.show();
                        }
                    }
                });

                //load shake animation
                shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);


                //Citrus
                //Initialize CitrusClient
                if (gateway == 1) {
                    // Sets up the Citrus client and the bank list from stored settings. If the
                    // settings are missing, initCitrusClient starts fetchPaymentGatewayInfo; the
                    // list is still built now from whatever banks are stored, and both steps run
                    // again after the fetch saves the settings.
                    initCitrusClient();
                    initCitrusNetbankingList();
                }

                saveCardCB = (CheckBox) findViewById(R.id.payment_card_save);

                // Cards for the current gateway are loaded even when saving is off, but they are
                // shown only when it is on.
                savedCardList = database.getSavedCards(gateway);

                //Font Awesome
                fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

                /**
                 * Saved cards are shown only if the gateway allows saving cards,
                 * otherwise the save card option is hidden
                 */
                boolean saveCards = false;
                // The setting is read from gateway 1's rows whatever gateway is in use.
                // Boolean.parseBoolean treats only "true", in any case, as enabled, and a missing
                // row leaves saving off.
                if(database.getGatewayInfo(1, "CITRUS_SAVE_CARDS") != null) {
                    if(Boolean.parseBoolean(database.getGatewayInfo(1, "CITRUS_SAVE_CARDS").getValue()))
                        saveCards = Boolean.parseBoolean(database.getGatewayInfo(1, "CITRUS_SAVE_CARDS").getValue());
                }

                if(saveCards) {
                    // Builds one row per saved card. A tap toggles the CVV panel, a long press
                    // offers deletion, and the row's pay button runs the saved-card path.
                    for(final SavedCard savedCard : savedCardList) {
                        LayoutInflater inflater = getLayoutInflater();
                        final View optionCard = inflater.inflate(R.layout.saved_card, null);
                        // The row is inflated without a parent, so its layout params are set
                        // explicitly before it is added.
                        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        lp.setMargins(0, 0, 0, 0);
                        optionCard.setLayoutParams(lp);

                        final TextView cardNumberTV = (TextView) optionCard.findViewById(R.id.card_number);
                        // Only the stored last digits are known on the device, so the rest of the
                        // number is shown as fixed x groups.
                        cardNumberTV.setText("xxxx xxxx xxxx " + savedCard.getMaskedNumber());

                        Button savedCardPay = (Button) optionCard.findViewById(R.id.card_pay);
                        savedCardPay.setBackgroundColor(primaryColorInt);

                        ImageView logo = (ImageView) optionCard.findViewById(R.id.card_logo);
                        // Card type numbers match CARD_TYPE from getCardType. Types without a
                        // drawable here, such as 5 and 6, hide the logo.
                        switch (savedCard.getCardType()) {
                            case 1:
                                logo.setImageResource(R.drawable.ic_visa);
                                logo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                logo.setImageResource(R.drawable.ic_mastercard);
                                logo.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                logo.setImageResource(R.drawable.ic_amex);
                                logo.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                logo.setImageResource(R.drawable.ic_discover);
                                logo.setVisibility(View.VISIBLE);
                                break;
                            default:
                                logo.setVisibility(View.GONE);
                                break;
                        }
                        final View expanded = optionCard.findViewById(R.id.card_expanded);
                        final EditText savedCardCvv = (EditText) optionCard.findViewById(R.id.card_cvv);

                        cardNumberTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(expanded.getVisibility() == View.VISIBLE) {
                                    expanded.setVisibility(View.GONE);
                                }
                                else {
                                    expanded.setVisibility(View.VISIBLE);
                                    savedCardCvv.requestFocus();
                                }
                            }
                        });

                        cardNumberTV.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                new AlertDialog.Builder(PaymentActivity.this)
                                    .setTitle("Confirm")
                                    .setMessage("Are you sure you want to delete this Saved Card?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The card is removed from the local database and from
                                            // the screen first, then deleted on the backend in the
                                            // background. The outcome of the backend call does not
                                            // undo the local removal.
                                            database.deleteSavedCard(savedCard.getId());
                                            paymentOptionsLL.removeView(optionCard);
                                            new deleteSavedCard(savedCard.getId()).execute();
                                        }})
                                    .setNegativeButton(android.R.string.no, null).show();
                                return true;
                            }
                        });

                        savedCardPay.setOnClickListener(new View.OnClickListener() {

                            // The CVV is captured when pay is pressed, because the token callback
                            // runs later and the field may have changed by then.
                            String cvv;
                            @Override
                            public void onClick(View v) {

                                // Checks run in order and stop at the first failure: the amount
                                // only when it is typed, then the remarks, then a CVV of at least
                                // three characters.
                                if(!fromMessageAction && amountET.getText().length() == 0) {
                                    validationError("Please enter Amount", amountET);
                                }
                                else if(remarksET.getText().length() == 0) {
                                    validationError("Please enter additional information as Remarks", remarksET);
                                }
                                else if(savedCardCvv.getText().length() < 3) {
                                    validationError("Please enter valid CVV", savedCardCvv);
                                }
                                else {
                                    // The form stays hidden behind the progress bar for the whole
                                    // chain, and the failure paths along the way restore it.
                                    paymentDetailsLayout.setVisibility(View.GONE);
                                    progressbar.setVisibility(View.VISIBLE);
                                    cvv = savedCardCvv.getText().toString();

                                    // Chain for this row: create a record (typed amount only), log
                                    // action 1, fetch the card's token from the backend, then pay
                                    // with the token and the captured CVV.
                                    final finishTaskWithParam startPaymentBySavedCard = new finishTaskWithParam() {
                                        @Override
                                        public void onFinish(String token) {
                                            startPaymentUsingSavedCard(token, cvv);
                                        }
                                    };
                                    final finishTask fetchToken = new finishTask() {
                                        @Override
                                        public void onFinish() {
                                            try {
                                                // The card's local ID is sent as text, and
                                                // fetchToken parses it back to a long.
                                                new fetchToken(startPaymentBySavedCard, String.valueOf(savedCard.getId())).execute();
                                            }
                                            catch (Exception e) {

                                            }
                                        }
                                    };

                                    // A fixed amount already has a record from onCreate, so only
                                    // the step is logged.
                                    if(fromMessageAction) {
                                        new logPayment(paymentId, " Payment started from payment option: Saved Card", 1, fetchToken).execute();
                                    }
                                    else {
                                        // execute() runs CreatePayment.onPreExecute on this
                                        // thread. A typed amount that Float.parseFloat rejects
                                        // therefore throws here and lands in this catch, which
                                        // restores the form and reports an invalid amount.
                                        try {
                                            new CreatePayment(companyId, messageId, new PaymentIdResponse() {
                                                public void processFinish(Long result){
                                                    paymentId = result;
                                                    new logPayment(paymentId, " Manual payment of started from Payment option: Saved Card", 1, fetchToken).execute();
                                                }
                                            }).execute();
                                        }
                                        catch (Exception e) {
                                            progressbar.setVisibility(View.GONE);
                                            paymentDetailsLayout.setVisibility(View.VISIBLE);
                                            validationError("Please enter valid Amount", amountET);
                                        }
                                    }
                                }
                            }
                        });

                        paymentOptionsLL.addView(optionCard, 0);
                    }
                }
                else {
                    saveCardCB.setVisibility(View.GONE);
                }


            }
        }
    }

    private void initCitrusClient() {
        // Reads gateway 1 keys and account details from the database, initialises the shared
        // Citrus client, then signs the stored account up or in. A row missing from the database
        // makes getValue throw NullPointerException, which the catch below treats as settings
        // never downloaded.
        citrusClient = CitrusClient.getInstance(this);
        try {
            String signUpId = database.getGatewayInfo(1, "CITRUS_SIGNUP_KEY").getValue();
            String signUpSecret = database.getGatewayInfo(1, "CITRUS_SIGNUP_SECRET").getValue();
            String signInId = database.getGatewayInfo(1, "CITRUS_SIGNIN_KEY").getValue();
            String signInSecret = database.getGatewayInfo(1, "CITRUS_SIGNIN_SECRET").getValue();
            String vanity = database.getGatewayInfo(1, "CITRUS_VANITY").getValue();

            citrusClient.enableLog(false);
            citrusClient.init(signUpId, signUpSecret, signInId, signInSecret, vanity, Constants.CITRUS_ENVIRONMENT);

            final String citrusEmail                                                                                        = database.getGatewayInfo(1, "CITRUS_USER_EMAIL").getValue();
            final String citrusMobileNo                                                                                     = database.getGatewayInfo(1, "CITRUS_USER_MOBILE_NO").getValue();
            final String citrusPassword                                                                                     = database.getGatewayInfo(1, "CITRUS_USER_PASSWORD").getValue();

            // Membership is checked by email and mobile number. A new account is signed up with
            // the stored password, and an existing one is signed in. Both calls pass a null
            // callback, and an error from the check is ignored, so setup does not wait for either
            // call.
            citrusClient.isCitrusMember(citrusEmail, citrusMobileNo, new com.citrus.sdk.Callback<Boolean>() {
                @Override
                public void success(Boolean alreadyMember) {
                    if(!alreadyMember) {
                        citrusClient.signUp(citrusEmail, citrusMobileNo, citrusPassword, null);
                    }
                    else {
                        citrusClient.signIn(citrusEmail, citrusPassword, null);
                    }
                }

                @Override
                public void error(CitrusError error) {

                }
            });

        }
        catch (NullPointerException e) {
            Log.d(TAG, "Payment Gateway info does not exist. Fetching Now.");
            // Starts the download, and once settings arrive it calls this method and the bank list
            // setup again.
            new fetchPaymentGatewayInfo().execute();
        }
        catch (Exception e) {
            // Any other failure closes the screen after a toast.
            Log.d(TAG, "Unknown Error");
            Toast.makeText(this, "An Error Occured", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initCitrusNetbankingList() {
        // Fills the netbanking list from the banks stored for the current gateway, sizes the list
        // to show every row, and starts a bank payment when a row is tapped.
        final List<NetbankingOption> netbankingOptionList = database.getPaymentGatewayBanks(gateway);
        List<String> netbankingNames = new ArrayList<>();
        for(NetbankingOption netbankingOption : netbankingOptionList ) {
            netbankingNames.add(netbankingOption.getBankName());
        }
        ArrayAdapter<String> citrusNetbankingArrayAdapter =
                new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, netbankingNames);
        netbankingListView.setAdapter(citrusNetbankingArrayAdapter);

        // Called right after the adapter is set, so the list's height covers all its rows inside
        // the surrounding scroll layout.
        setListViewHeightBasedOnChildren(netbankingListView);

        Calendar calendar = Calendar.getInstance();
        timeOpened = calendar.getTimeInMillis();

        netbankingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!fromMessageAction && amountET.getText().length() == 0) {
                    validationError("Please enter the Amount", amountET);
                }
                else if(remarksET.getText().length() == 0) {
                    validationError("Please enter additional information as Remarks", remarksET);
                }
                else {
                    // position indexes netbankingOptionList directly, because the adapter holds
                    // the bank names in the same order.
                    final NetbankingOption netbankingOption = netbankingOptionList.get(position);
                    paymentDetailsLayout.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    // Order: create a record (typed amount only), log action 2 with the bank name,
                    // then start the netbanking payment with that bank's name and CID.
                    final finishTask startPaymentByNetbanking = new finishTask() {
                        @Override
                        public void onFinish() {
                            startPaymentUsingNetbanking(netbankingOption.getBankName(), netbankingOption.getBankCID());
                        }
                    };
                    if(fromMessageAction) {
                        new logPayment(paymentId, " Payment started from payment option: Netbanking (" + netbankingOption.getBankName() + ")", 2, startPaymentByNetbanking).execute();
                    }
                    else {
                        // As in the saved-card path, an unparsable typed amount throws from
                        // execute() through onPreExecute and is reported here.
                        try {
                            new CreatePayment(companyId, messageId, new PaymentIdResponse() {
                                public void processFinish(Long result){
                                    paymentId = result;
                                    new logPayment(paymentId, " Manual payment of started from Payment option: Netbanking (" + netbankingOption.getBankName() + ")", 2, startPaymentByNetbanking).execute();
                                }
                            }).execute();
                        }
                        catch (Exception e) {
                            progressbar.setVisibility(View.GONE);
                            paymentDetailsLayout.setVisibility(View.VISIBLE);
                            validationError("Please enter valid Amount", amountET);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rootItemResult = false;

        // The up arrow closes the screen, and other items get the default handling.
        if(item.getItemId() == android.R.id.home) {
            finish();
            rootItemResult = true;
        }
        else
            rootItemResult = super.onOptionsItemSelected(item);

        return rootItemResult;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.payment_creditCardOption) {
            // Tapping an option header expands it and collapses the other one, and tapping the
            // open one collapses it.
            if(expandedOption != CREDIT_CARD_EXPANDED) {
                creditCardExpanded.setVisibility(View.VISIBLE);
                netbankingExpanded.setVisibility(View.GONE);

                expandedOption = CREDIT_CARD_EXPANDED;
                // A stored subscriber name overwrites the name field on every expand and moves
                // focus to the number. Without one, the name field takes focus.
                if(subscriberName != null) {
                    nameOnCardET.setText(subscriberName);
                    cardNumberET.requestFocus();
                }
                else {
                    nameOnCardET.requestFocus();
                }
            }
            else {
                creditCardExpanded.setVisibility(View.GONE);

                expandedOption = EXPANDED_NONE;
            }
        }
        else if(v.getId() == R.id.payment_netbankingOption) {
            if(expandedOption != NETBANKING_EXPANDED) {
                creditCardExpanded.setVisibility(View.GONE);
                netbankingExpanded.setVisibility(View.VISIBLE);
                expandedOption = NETBANKING_EXPANDED;
            }
            else {
                netbankingExpanded.setVisibility(View.GONE);
                expandedOption = EXPANDED_NONE;
            }
        }
        else if(v.getId() == R.id.payment_card_pay_btn) {
            //Validate Input
            if(nameOnCardET.getText().length() == 0) {
                // Validation runs name, number, expiry, CVV, amount (only when typed), then
                // remarks, and the first failure stops the chain and shakes that field.
                validationError("Please enter the name on card", nameOnCardET);
            }
            else if(cardNumberET.getText().length() < 18 || !validateCardNumber(cardNumberET.getText().toString().replaceAll("\\s+",""))) {
                    // The number is re-checked from the field text here, because cardNumber keeps
                    // the last valid number even after the field is edited.
                    validationError("Please enter valid card number", cardNumberET);
            }
            else if(expET.getText().length() == 0) {
                validationError("Please enter card expiry date", expET);
            }
            else if(cvvET.getText().length() < 3){
                validationError("Please enter valid CVV number", cvvET);
            }
            else if(!fromMessageAction && amountET.getText().length() == 0) {
                validationError("Please enter valid Amount", amountET);
            }
            else if(remarksET.getText().length() == 0) {
                validationError("Please enter additional information as Remarks", remarksET);
            }
            else {
                paymentDetailsLayout.setVisibility(View.GONE);
                progressbar.setVisibility(View.VISIBLE);
                // Order: create a record (typed amount only), log action 1, then
                // startPaymentUsingCard.
                final finishTask startPaymentByCard = new finishTask() {
                    @Override
                    public void onFinish() {

                        startPaymentUsingCard();
                    }
                };
                if(fromMessageAction) {
                    new logPayment(paymentId, " Payment started from payment option: Card", 1, startPaymentByCard).execute();
                }
                else {
                    try {
                        new CreatePayment(companyId, messageId, new PaymentIdResponse() {
                            public void processFinish(Long result){
                                paymentId = result;
                                new logPayment(paymentId, " Manual payment of started from Payment option: Card", 1, startPaymentByCard).execute();
                            }
                        }).execute();
                    }
                    catch (Exception e) {
                        progressbar.setVisibility(View.GONE);
                        paymentDetailsLayout.setVisibility(View.VISIBLE);
                        validationError("Please enter valid Amount", amountET);
                    }
                }

            }
        }
    }

    //Error on Validating
    private void validationError(String message, View focus) {
        // Reports a failed check: shakes and focuses the field, shows a centered toast shifted 100
        // pixels on the y axis, and vibrates. The pattern lists off and on times in milliseconds,
        // starting with a 0 ms wait, which gives three 50 ms pulses with 100 ms gaps. The -1 means
        // no repeat.
        focus.startAnimation(shakeAnimation);
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
        focus.requestFocus();
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, 50, 100, 50, 100, 50};
        v.vibrate(pattern, -1);
    }

    // Sizes the list to show all of its rows inside the scrolling layout
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // Adds up each row's measured height plus the dividers between rows and sets the total as
        // the list height, so the list never needs to scroll itself. With no adapter the list is
        // left alone.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The row width comes from the list's current width, and UNSPECIFIED lets rows measure at
        // their natural size even before layout has given the list a width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A single view is reused for every row, because only its measured height is kept.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count minus 1 of them. Five rows of 48 px
        // with 1 px dividers give 240 + 4 = 244.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /* Validation of the card using Luhn Algorithm */
    private boolean validateCardNumber(String creditCard) {
        // Declare a Luhn Algorithm variable to store.
        //credit card sum.
        int sum = 0;

        //Get the length of the input Credit card string.
        int length = creditCard.length();

        // Run the Luhn Algorithm from the rightmost
        //digit to  the left most digit in a loop.
        for (int i = 0; i < creditCard.length(); i++) {

            //store the current digit.
            int digit;
            // Luhn check. i counts positions from the right: even i adds the digit as it is, and
            // odd i doubles it and adds the digits of the result. For "59", 9 adds 9, then 5
            // doubled is 10, whose digits add 1, giving 10, which passes. The number is valid when
            // the total is a multiple of 10, and an empty string totals 0 and passes.
            if ((i % 2 == 0)) {
                digit = creditCard.charAt(length - i - 1) - '0';
                sum += digit;
            }
            else {
                // sumDigits adds the two decimal digits of a doubled value, which is at most 18:
                // 14 gives 1 + 4 = 5, and 18 gives 9.
                digit = (creditCard.charAt(length - i - 1) - '0') * 2;
                sum += sumDigits(digit);
            }
        }

        //If sum is a multiple of 10 then the
        //entered credit card number is valid.
        if(sum%10 == 0) {
            return true;
        }else {
            return false;
        }
    }

    /* This is to sum the digits of a doubled digit */
    private int sumDigits(int digit) {

        //Return the sum of the two digits.
        return digit % 10 + digit / 10;
    }

    /* Sniff the card type */
    private String getCardType(String credCardNumber) {
        // Detects the brand from the length and leading digits, shows its logo and sets CARD_TYPE.
        // The checks run in sequence without else, so a later match overwrites an earlier one; a
        // 16-digit number starting with 3 ends as JCB. Returns null when nothing matches, and the
        // prefixes go through Integer.parseInt, so the input must be digits only.
        String creditCard = credCardNumber.trim();
        String cardName = null;

        if (creditCard.length() >= 13 && creditCard.length() <= 16 && creditCard.startsWith("4")) {
            cardName = "VISA";
            CARD_TYPE = 1;
            cardLogoIV.setImageResource(R.drawable.ic_visa);
            cardLogoIV.setVisibility(View.VISIBLE);
        }
        // MasterCard is 16 digits whose first two lie between 51 and 55, so a number starting 54
        // matches and one starting 56 does not.
        if (creditCard.length() == 16) {
            int prefix = Integer.parseInt(creditCard.substring(0, 2));
            if (prefix >= 51 && prefix <= 55) {
                cardName = "MASTERCARD";
                CARD_TYPE = 2;
                cardLogoIV.setImageResource(R.drawable.ic_mastercard);
                cardLogoIV.setVisibility(View.VISIBLE);
            }
        }
        if (creditCard.length() == 15 && (creditCard.startsWith("34") || creditCard.startsWith("37"))) {
            cardName = "AMEX";
            CARD_TYPE = 3;
            cardLogoIV.setImageResource(R.drawable.ic_amex);
            cardLogoIV.setVisibility(View.VISIBLE);
        }
        // Diners Club is 14 digits starting 300 to 305, 36 or 38. It has no drawable here, so the
        // logo is hidden.
        if (creditCard.length() == 14) {
            int prefix = Integer.parseInt(creditCard.substring(0, 3));
            if ((prefix >= 300 && prefix <= 305) || (creditCard.startsWith("36")) || creditCard.startsWith("38")) {
                cardName = "DINERSCLUB";
                CARD_TYPE = 5;
                cardLogoIV.setVisibility(View.GONE);
            }
        }
        if (creditCard.length() == 16 && creditCard.startsWith("6011")) {
            cardName = "DISCOVER";
            CARD_TYPE = 4;
            cardLogoIV.setImageResource(R.drawable.ic_discover);
            cardLogoIV.setVisibility(View.VISIBLE);
        }

        if (creditCard.length() == 16 && (creditCard.startsWith("2014") || creditCard.startsWith("2149"))) {
            cardName = "ENROUTE";
            CARD_TYPE = 6;
            cardLogoIV.setVisibility(View.GONE);
        }

        // JCB hides the logo and has no CARD_TYPE number of its own.
        if ((creditCard.length() == 16 && creditCard.startsWith("3")) || (creditCard.length() == 15 && (creditCard.startsWith("2131") || creditCard.startsWith("1800")))) {
            cardName = "JCB";
            cardLogoIV.setVisibility(View.GONE);
        }
        return cardName;
    }

    /* Start payment using Netbanking */
    private void startPaymentUsingNetbanking(String bankName, String bankCid) {
        // Pays by netbanking through the Citrus client for gateway 1. A gateway answer is logged
        // by status, then finishPayment runs, then PaymentResponseActivity opens with success true
        // only for SUCCESSFUL. A gateway error logs action 9 and opens the response screen with
        // success false.
        if(gateway == 1) {

            //gather required data
            final String citrusEmail                                                                                        = database.getGatewayInfo(1, "CITRUS_USER_EMAIL").getValue();
            final String citrusMobileNo                                                                                     = database.getGatewayInfo(1, "CITRUS_USER_MOBILE_NO").getValue();
            final String citrusBillUrl                                                                                      = database.getGatewayInfo(1, "CITRUS_BILL_URL").getValue();
            final NetbankingOption netbankingOption                                                                         = new NetbankingOption(bankName, bankCid);
            // A fixed amount is sent as String.valueOf(float), such as "1500.0", while a typed
            // amount is sent as the raw field text.
            final Amount citrusAmount                                                                                       = new Amount(fromMessageAction ? String.valueOf(amount) : amountET.getText().toString());

            // Freezing the amount field keeps the amount on screen in line with what was sent.
            // Only the catch below enables it again.
            amountET.setEnabled(false);

            try {
                final PaymentType.PGPayment pgPayment = new PaymentType.PGPayment(citrusAmount, citrusBillUrl, netbankingOption, new CitrusUser(citrusEmail, citrusMobileNo));
                citrusClient.pgPayment(pgPayment, new com.citrus.sdk.Callback<TransactionResponse>() {
                    @Override
                    public void success(final TransactionResponse transactionResponse) {
                        Log.e("Citrus Response", transactionResponse.toString());
                        if(transactionResponse != null) {
                            // Runs after the status log: closes the record with the gateway
                            // transaction ID, then opens the response screen.
                            finishTask onFinishLoggingResponse = new finishTask() {
                                @Override
                                public void onFinish() {
                                    finishTask gotoResponseActivity = new finishTask() {
                                        @Override
                                        public void onFinish() {

                                            Intent gotoResponse = new Intent(PaymentActivity.this, PaymentResponseActivity.class);
                                            gotoResponse.putExtra("COMPANY_ID", companyId);
                                            if(transactionResponse.getTransactionStatus() == TransactionResponse.TransactionStatus.SUCCESSFUL)
                                                gotoResponse.putExtra("success", true);
                                            else
                                                gotoResponse.putExtra("success", false);

                                            PaymentActivity.this.startActivity(gotoResponse);
                                        }
                                    };

                                    new finishPayment(paymentId, transactionResponse.getTransactionId(), gotoResponseActivity).execute();
                                }
                            };
                            // Logged codes are 4 for successful pending verification, 7 for
                            // cancelled, 6 for failed or rejected by the gateway, and 8 for
                            // unknown, with the transaction ID in the message. Only these statuses
                            // start the next task.
                            TransactionResponse.TransactionStatus status = transactionResponse.getTransactionStatus();
                            if(status == TransactionResponse.TransactionStatus.SUCCESSFUL) {

                                new logPayment(paymentId, "  Transaction successful pending verification", 4, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.CANCELLED) {
                                new logPayment(paymentId, " Transaction Canceled", 7, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.FAILED || status == TransactionResponse.TransactionStatus.PG_REJECTED) {
                                new logPayment(paymentId, " Transaction Failed", 6, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.UNKNOWN) {
                                new logPayment(paymentId, " Transaction Status UNKNOWN. Check with Citrus payment for transaction ID: " + transactionResponse.getTransactionId(), 8, onFinishLoggingResponse).execute();
                            }
                        }
                    }

                    @Override
                    public void error(CitrusError error) {
                        Log.e("Citrus Error Check", error.getMessage());
                        new logPayment(paymentId, " An error occured before the payment process could be completed.", 9, new finishTask() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        }).execute();
                        // The response screen opens without waiting for the log, and this screen
                        // finishes only after the log task returns.
                        Intent gotoResponse = new Intent(PaymentActivity.this, PaymentResponseActivity.class);
                        gotoResponse.putExtra("COMPANY_ID", companyId);
                        gotoResponse.putExtra("success", false);
                        PaymentActivity.this.startActivity(gotoResponse);
                    }
                });
            }
            catch (Exception e) {
                // A failure while building or sending the request restores the form and re-enables
                // the amount.
                amountET.setEnabled(true);
                progressbar.setVisibility(View.GONE);
                paymentDetailsLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "An Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* Start Payment using Credit Card */
    private void startPaymentUsingCard() {

        // Pays with the typed card for gateway 1, using cardNumber from the watcher, the picker's
        // expMonth and expYear strings, and the CVV field. Answers are handled as in the
        // netbanking path with one more step: when the save box is checked, finishPayment is
        // followed by storing the card with the gateway and the backend before the response screen
        // opens.
        if (gateway == 1) {
            //gather required data
            final String nameOnCard                                                                                         = nameOnCardET.getText().toString().trim();
            final String cvv                                                                                                = cvvET.getText().toString();
            final String citrusEmail                                                                                        = database.getGatewayInfo(1, "CITRUS_USER_EMAIL").getValue();
            final String citrusMobileNo                                                                                     = database.getGatewayInfo(1, "CITRUS_USER_MOBILE_NO").getValue();
            final String citrusBillUrl                                                                                      = database.getGatewayInfo(1, "CITRUS_BILL_URL").getValue();
            final DebitCardOption debitCardOption                                                                           = new DebitCardOption(nameOnCard, cardNumber, cvv, Month.getMonth(expMonth), Year.getYear(expYear));
            // The checkbox state also goes to the gateway with the card option.
            debitCardOption.setSavePaymentOption(saveCardCB.isChecked());
            final Amount citrusAmount                                                                                       = new Amount(fromMessageAction ? String.valueOf(amount) : String.valueOf(amountET.getText().toString()));

            amountET.setEnabled(false);

            try {
                final PaymentType.PGPayment pgPayment = new PaymentType.PGPayment(citrusAmount, citrusBillUrl , debitCardOption , new CitrusUser(citrusEmail, citrusMobileNo));
                citrusClient.pgPayment(pgPayment, new com.citrus.sdk.Callback<TransactionResponse>() {

                    @Override
                    public void success(final TransactionResponse transactionResponse) {

                        Log.e("Citrus Response", transactionResponse.toString());

                        if(transactionResponse != null) {
                            final finishTask gotoResponseActivity = new finishTask() {
                                @Override
                                public void onFinish() {
                                    Intent gotoResponse = new Intent(PaymentActivity.this, PaymentResponseActivity.class);
                                    gotoResponse.putExtra("COMPANY_ID", companyId);
                                    if(transactionResponse.getTransactionStatus() == TransactionResponse.TransactionStatus.SUCCESSFUL)
                                        gotoResponse.putExtra("success", true);
                                    else
                                        gotoResponse.putExtra("success", false);

                                    PaymentActivity.this.startActivity(gotoResponse);
                                }
                            };

                            // Asks the gateway to store the card. On success, a SavedCard with the
                            // last four digits, CARD_TYPE, expiry time and name is sent to the
                            // backend by SaveCard, which then opens the response screen. A gateway
                            // error skips saving and goes straight to the response screen.
                            final finishTask saveCard = new finishTask() {
                                @Override
                                public void onFinish() {
                                    citrusClient.savePaymentOption(debitCardOption, new com.citrus.sdk.Callback<CitrusResponse>() {

                                        @Override
                                        public void success(CitrusResponse citrusResponse) {
                                            Log.d(TAG, "Citrus Response Save Payment Option: \n" + citrusResponse.toString());
                                            Log.d(TAG, "Citrus Response Save Payment Option RAW Response: \n" + citrusResponse.getRawResponse());
                                            Log.d(TAG, "Citrus Response Save Payment Option STATUS: \n" + citrusResponse.getStatus());

                                            SavedCard savedCard = new SavedCard();
                                            savedCard.setPaymentGateway(gateway);
                                            String number = cardNumberET.getText().toString();
                                            savedCard.setMaskedNumber(debitCardOption.getLast4Digits());
                                            savedCard.setCardType(CARD_TYPE);
                                            savedCard.setValidUpto(expiry);
                                            savedCard.setNameOnCard(debitCardOption.getCardHolderName());
                                            // exp is the two-digit month followed directly by the
                                            // year text.
                                            savedCard.setExp(expMonth + expYear);

                                            new SaveCard(savedCard, gotoResponseActivity).execute();
                                        }

                                        @Override
                                        public void error(CitrusError error) {
                                            gotoResponseActivity.onFinish();
                                        }
                                    });
                                }
                            };

                            finishTask onFinishLoggingResponse = new finishTask() {
                                @Override
                                public void onFinish() {
                                    Log.d(TAG, "Finish Logging response. Save card = " + saveCardCB.isChecked());
                                    // The box is read when logging finishes rather than when pay
                                    // was pressed, so its state at that moment decides whether the
                                    // card is saved.
                                    if(saveCardCB.isChecked()) {
                                        new finishPayment(paymentId, transactionResponse.getTransactionId(), saveCard).execute();
                                    }
                                    else {
                                        new finishPayment(paymentId, transactionResponse.getTransactionId(), gotoResponseActivity).execute();
                                    }
                                }
                            };

                            TransactionResponse.TransactionStatus status = transactionResponse.getTransactionStatus();
                            if(status == TransactionResponse.TransactionStatus.SUCCESSFUL) {

                                new logPayment(paymentId, " Transaction successful pending verification", 4, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.CANCELLED) {
                                new logPayment(paymentId, " Transaction Canceled", 7, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.FAILED || status == TransactionResponse.TransactionStatus.PG_REJECTED) {
                                new logPayment(paymentId, " Transaction Failed", 6, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.UNKNOWN) {
                                new logPayment(paymentId, " Transaction Status UNKNOWN. Check with Citrus payment for transaction ID: " + transactionResponse.getTransactionId(), 8, onFinishLoggingResponse).execute();
                            }
                        }
                    }

                    @Override
                    public void error(CitrusError error) {
                        Log.e("Citrus Error Check", error.getMessage());
                        new logPayment(paymentId, " An error occured before the payment process could be completed.", 9, new finishTask() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        }).execute();
                        // Same split as the netbanking error path: the response screen opens now,
                        // and this screen finishes once the log returns.
                        Intent gotoResponse = new Intent(PaymentActivity.this, PaymentResponseActivity.class);
                        gotoResponse.putExtra("COMPANY_ID", companyId);
                        gotoResponse.putExtra("success", false);
                        PaymentActivity.this.startActivity(gotoResponse);
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
                amountET.setEnabled(true);
                progressbar.setVisibility(View.GONE);
                paymentDetailsLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "An Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* Start Payment using Saved Card */
    private void startPaymentUsingSavedCard(String token, String cvv) {

        // Pays with a stored card's token and a freshly typed CVV for gateway 1. Answers are
        // handled as in the netbanking path, with no card saving.
        if (gateway == 1) {
            //gather required data
            final String citrusEmail                                                                                        = database.getGatewayInfo(1, "CITRUS_USER_EMAIL").getValue();
            final String citrusMobileNo                                                                                     = database.getGatewayInfo(1, "CITRUS_USER_MOBILE_NO").getValue();
            final String citrusBillUrl                                                                                      = database.getGatewayInfo(1, "CITRUS_BILL_URL").getValue();

            // The token from fetchToken stands in for the card details, so only the token and the
            // CVV are given.
            final DebitCardOption debitCardOption                                                                           = new DebitCardOption(token, cvv);
            final Amount citrusAmount                                                                                       = new Amount(fromMessageAction ? String.valueOf(amount) : String.valueOf(amountET.getText().toString()));

            amountET.setEnabled(false);

            try {
                final PaymentType.PGPayment pgPayment = new PaymentType.PGPayment(citrusAmount, citrusBillUrl , debitCardOption , new CitrusUser(citrusEmail, citrusMobileNo));
                citrusClient.pgPayment(pgPayment, new com.citrus.sdk.Callback<TransactionResponse>() {

                    @Override
                    public void success(final TransactionResponse transactionResponse) {

                        Log.e("Citrus Response", transactionResponse.toString());

                        if(transactionResponse != null) {
                            final finishTask gotoResponseActivity = new finishTask() {
                                @Override
                                public void onFinish() {
                                    Intent gotoResponse = new Intent(PaymentActivity.this, PaymentResponseActivity.class);
                                    gotoResponse.putExtra("COMPANY_ID", companyId);
                                    if(transactionResponse.getTransactionStatus() == TransactionResponse.TransactionStatus.SUCCESSFUL)
                                        gotoResponse.putExtra("success", true);
                                    else
                                        gotoResponse.putExtra("success", false);

                                    PaymentActivity.this.startActivity(gotoResponse);
                                }
                            };

                            // Logging, then finishPayment, then the response screen; there is no
                            // save step because the card is already stored.
                            finishTask onFinishLoggingResponse = new finishTask() {
                                @Override
                                public void onFinish() {
                                    new finishPayment(paymentId, transactionResponse.getTransactionId(), gotoResponseActivity).execute();
                                }
                            };

                            TransactionResponse.TransactionStatus status = transactionResponse.getTransactionStatus();
                            if(status == TransactionResponse.TransactionStatus.SUCCESSFUL) {

                                new logPayment(paymentId, " Transaction successful pending verification", 4, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.CANCELLED) {
                                new logPayment(paymentId, " Transaction Canceled", 7, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.FAILED || status == TransactionResponse.TransactionStatus.PG_REJECTED) {
                                new logPayment(paymentId, " Transaction Failed", 6, onFinishLoggingResponse).execute();
                            }
                            else if(status == TransactionResponse.TransactionStatus.UNKNOWN) {
                                new logPayment(paymentId, " Transaction Status UNKNOWN. Check with Citrus payment for transaction ID: " + transactionResponse.getTransactionId(), 8, onFinishLoggingResponse).execute();
                            }
                        }
                    }

                    @Override
                    public void error(CitrusError error) {
                        Log.e("Citrus Error Check", error.getMessage());
                        new logPayment(paymentId, " An error occured before the payment process could be completed.", 9, new finishTask() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        }).execute();
                        Intent gotoResponse = new Intent(PaymentActivity.this, PaymentResponseActivity.class);
                        gotoResponse.putExtra("COMPANY_ID", companyId);
                        gotoResponse.putExtra("success", false);
                        PaymentActivity.this.startActivity(gotoResponse);
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
                amountET.setEnabled(true);
                progressbar.setVisibility(View.GONE);
                paymentDetailsLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "An Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /* Tasks */

    /* Delete saved card from datastore */
    public class deleteSavedCard extends AsyncTask<Void, Void, Void> {

        /**
         * Deletes a card record on the backend by ID while a non-cancelable progress dialog blocks
         * the screen. Any exception is caught and ignored, and the dialog is dismissed either way.
         */
        long datastoreId;
        ProgressDialog progressDialog;

        public deleteSavedCard(long datastoreId) {
            this.datastoreId = datastoreId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(PaymentActivity.this);
            progressDialog.setTitle("Deleting Card");
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // ApiHelper.getApiCompany supplies the backend client that each task uses.
            ApiCompany apiCompany = ApiHelper.getApiCompany(PaymentActivity.this);
            try {
                Log.d("Deleting saved Card ID ", String.valueOf(datastoreId));
                apiCompany.apiCompany().deleteSavedCard(datastoreId).execute();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a new SavedCard to the backend and stores the returned card, which carries the ID, in
     * the local database. It then runs the delegate on the main thread whether or not that worked.
     */
    private class SaveCard extends AsyncTask<Void, Void, Void> {

        finishTask delegate;

        SavedCard card;

        public SaveCard(SavedCard savedCard, finishTask delegate) {
            this.card = savedCard;
            this.delegate = delegate;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ApiCompany apiCompany = ApiHelper.getApiCompany(PaymentActivity.this);
            try {
                Log.d(TAG, "Saving Card");
                SavedCard savedCard = apiCompany.apiCompany().saveCard(card).execute();
                Log.d(TAG, "Saved Card ID = " + savedCard.getId());
                database.saveCard(savedCard);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            delegate.onFinish();
        }
    }

    /**
     * Closes the payment record on the backend with the remarks and the gateway transaction ID,
     * then runs the delegate whatever the outcome. Errors are only logged.
     */
    private class finishPayment extends AsyncTask<Void, Void, Void> {
        long paymentId;
        String remarks;
        String gatewayTransactionId;

        finishTask delegate = null;

        private finishPayment() {

        }

        public finishPayment(long paymentId, String transationId, finishTask delegate) {
            this.gatewayTransactionId = transationId;
            this.paymentId = paymentId;
            this.delegate = delegate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Remarks are read in onPreExecute because it runs on the main thread, where views may
            // be touched, and doInBackground uses this copy.
            remarks = remarksET.getText().toString();
            Log.d("Remarks", remarks);

        }

        @Override
        protected Void doInBackground(Void... params) {
            ApiCompany apiCompany = ApiHelper.getApiCompany(PaymentActivity.this);
            try {
                Log.d(TAG, "Finishing payment");
                apiCompany.apiCompany().finishPayment(this.paymentId, remarks, gatewayTransactionId).execute();
            } catch (Exception e) {
                Log.d("In catch finishpayment", String.valueOf(this.paymentId));
                Log.e("Exception is ", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            delegate.onFinish();
        }
    }

    /**
     * Records one payment step on the backend under paymentId with an action code and a message.
     * It then runs the delegate if one was given, so a failed log still continues the chain.
     */
    private class logPayment extends AsyncTask<Void, Void, Void> {
        long paymentId;
        String message;
        int action;

        finishTask delegate = null;

        private logPayment() {

        }
        public logPayment(long paymentId, String message, int action, finishTask delegate) {
            this.paymentId = paymentId;
            this.message = message;
            this.action = action;
            this.delegate = delegate;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("NotifiePay", "Logging \n" + action + ": " + message);
            // The message gets a prefix of "For Company" with the company name directly after it,
            // then the amount as String.valueOf(float), then the step text.
            message = "For Company" + company.getCompanyName() + ", For Amount " + String.valueOf(amount) + ", " + message;
            ApiCompany apiCompany = ApiHelper.getApiCompany(PaymentActivity.this);
            try {
                apiCompany.apiCompany().logPaymentStep(this.paymentId, action, message).execute();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The page-open log passes null because nothing follows it.
            if(delegate != null)
                delegate.onFinish();
        }

    }

    /**
     * Creates a backend payment record from the company, the optional message, the amount, the
     * gateway and the remarks, and hands its ID to the delegate on the main thread. On failure it
     * restores the form and shows a toast instead.
     */
    private class CreatePayment extends AsyncTask<Void, Void, Void> {
        public PaymentIdResponse delegate = null;
        Payment payment;
        Long companyId;
        Long messageId;
        String remarks;

        public CreatePayment(Long companyId, Long messageId, PaymentIdResponse delegate) {
            this.companyId = companyId;
            this.messageId = messageId;
            this.delegate = delegate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the caller's thread inside execute(). It reads the remarks and, for a typed
            // amount, parses it into the amount field; a parse failure throws out of execute() to
            // the caller's catch, and the background step never runs.
            remarks = remarksET.getText().toString();
            if(!fromMessageAction)
                amount = Float.parseFloat(amountET.getText().toString());

        }

        @Override
        protected Void doInBackground(Void... params) {
            ApiCompany apiCompany = ApiHelper.getApiCompany(PaymentActivity.this);

            Log.d("NotifiePay", "Creating Payment");
            try {
                Payment req = new Payment();
                req.setCompanyId(companyId);
                req.setAmount(amount);
                req.setGateway(gateway);
                req.setRemarks(remarks);
                if(messageId != null)
                    req.setMessageId(messageId);
                payment = apiCompany.apiCompany().startNewPayment(req).execute();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null payment means the request threw or returned nothing. The delegate is not
            // called, so no log or gateway step follows.
            if(payment == null) {
                progressbar.setVisibility(View.GONE);
                paymentDetailsLayout.setVisibility(View.VISIBLE);
                Toast.makeText(PaymentActivity.this, "An Error Occured", Toast.LENGTH_SHORT).show();
                // A fixed amount has no record to log or finish under, so the screen closes.
                if(fromMessageAction)
                    finish();
                return;
            }
            delegate.processFinish(payment.getPaymentId());
        }
    }

    /**
     * Fetches a saved card from the backend by its ID and passes its token to the delegate. A
     * failed request or a missing token restores the form and shows a toast instead.
     */
    private class fetchToken extends AsyncTask<Void, Void, String> {
        String datastoreId;
        finishTaskWithParam delegate;

        public fetchToken(finishTaskWithParam delegate, String datastoreId) {
            this.delegate = delegate;
            this.datastoreId = datastoreId;
        }

        @Override
        protected String doInBackground(Void... params) {
            String token = null;
            ApiCompany apiCompany = ApiHelper.getApiCompany(PaymentActivity.this);
            SavedCard savedCard;
            try {
                // The ID arrives as text and is parsed here, so an unparsable string fails the
                // same way a network error does.
                savedCard = apiCompany.apiCompany().getSavedCard(Long.parseLong(datastoreId)).execute();
                token = savedCard.getToken();
            } catch (Exception e) {
            }
            return token;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result == null) {
                progressbar.setVisibility(View.GONE);
                paymentDetailsLayout.setVisibility(View.VISIBLE);
                Toast.makeText(PaymentActivity.this, "An Error Occured", Toast.LENGTH_SHORT).show();
                return;
            }
            delegate.onFinish(result);
        }
    }

    /**
     * Downloads payment gateway settings, stores each row locally, and records the first row's
     * gateway as the default. For gateway 1 it also stores the gateway's netbanking banks, and a
     * progress dialog shows meanwhile.
     */
    private class fetchPaymentGatewayInfo extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        Context context = PaymentActivity.this;
        boolean fetched;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Just a moment...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ApiCompany apiCompany = ApiHelper.getApiCompany(context);

            try {
                // An empty list leaves fetched false, so onPostExecute closes the screen.
                List<PaymentGatewayInfo> paymentGatewayInfo = apiCompany.apiCompany().getPaymentGatewayInfo(0).execute().getItems();
                Log.d(TAG, "Payment Gateway info entries: " + paymentGatewayInfo.size());
                if(paymentGatewayInfo.size() > 0) {
                    for(PaymentGatewayInfo info : paymentGatewayInfo) {
                        database.saveGatewayInfo(info.getPaymentGateway(), info.getAttribute(), info.getValue());
                    }
                    fetched = true;
                    // This local gateway shadows the field, so the screen keeps the gateway read
                    // in onCreate. The saved preference is read on the next onCreate.
                    int gateway = paymentGatewayInfo.get(0).getPaymentGateway();
                    // updating the gateway used in case multiple payment gateways are allowed
                    SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("DEFAULT_PAYMENT_GATEWAY", gateway);
                    editor.apply();

                    // adding netbanking list if citrus
                    if(gateway == 1) {

                        // A separate client set up with the just-saved keys reads the merchant's
                        // netbanking options. They are stored as gateway 1 banks for
                        // initCitrusNetbankingList.
                        CitrusClient citrusClient;
                        citrusClient = CitrusClient.getInstance(context);
                        String signUpId = database.getGatewayInfo(1, "CITRUS_SIGNUP_KEY").getValue();
                        String signUpSecret = database.getGatewayInfo(1, "CITRUS_SIGNUP_SECRET").getValue();
                        String signInId = database.getGatewayInfo(1, "CITRUS_SIGNIN_KEY").getValue();
                        String signInSecret = database.getGatewayInfo(1, "CITRUS_SIGNIN_SECRET").getValue();
                        String vanity = database.getGatewayInfo(1, "CITRUS_VANITY").getValue();

                        citrusClient.enableLog(false);
                        citrusClient.init(signUpId, signUpSecret, signInId, signInSecret, vanity, Constants.CITRUS_ENVIRONMENT);
                        List<NetbankingOption> netbankingOptions        = citrusClient.getMerchantPaymentOption().getNetbankingOptionList();
                        Log.d(TAG, "Netbanking list: \n" + netbankingOptions.toString());
                        for(NetbankingOption option : netbankingOptions) {
                            database.savePaymentGatewayBank(1, option.getBankName(), option.getBankCID());
                        }
                    }
                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Retries setup with the downloaded rows. If nothing was downloaded, the screen
            // closes instead of fetching again.
            if(!fetched) {
                if(progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(context, "An Error Occured", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            initCitrusClient();
            initCitrusNetbankingList();

            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Receives the ID of a newly created payment record from CreatePayment.
     */
    interface PaymentIdResponse {
        void processFinish(Long paymentId);
    }

    /**
     * Next step that needs a string; it carries a saved card token from fetchToken.
     */
    interface finishTaskWithParam {
        void onFinish(String param);
    }

    /**
     * Next step in a chain of tasks, mostly run from onPostExecute on the main thread.
     */
    interface finishTask {
        void onFinish();
    }
}
