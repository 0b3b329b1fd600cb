/*
 * Collects ten-digit phone numbers into an on-screen list, then sends them with the chosen
 * country's dialling code to the company's subscriber endpoint and hands them on to
 * EditUserCategories. onCreate wires the input, the add button and the floating button around the
 * shared phoneList, which backs the adapter directly, so addNumber only has to append and notify.
 * The floating button starts addSubscribers once a country is chosen. That task freezes the
 * controls, prefixes each number through getCountryCode and calls subscribeNewUsers on a
 * background thread. On failure it re-enables the controls; on success it opens the next screen
 * with the prefixed list and the company id.
 */
package in.valririx.notifielib.messagepanel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.StringListContainer;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.R;

import java.util.ArrayList;
import java.util.List;

public class AddUserList extends Activity{

    EditText numberInput;
    Button addBtn;
    ActionButton floatingButton;

    /**
     * Read from the COMPANY_ID extra and 0 when the extra is missing; it is passed unchanged to
     * the server call and to the next screen.
     */
    Long companyId;
    /**
     * Account name stored under USER_ACCOUNT_KEY, or null if none was saved; it becomes the
     * selected account of the credential.
     */
    String userAccount;
    SharedPreferences sharedPreferences;
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter, holding numbers as typed and without a country code; the list
     * view sees additions only after notifyDataSetChanged.
     */
    List<String> phoneList;
    Spinner countrySpinner;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user_list);

        sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        companyId = getIntent().getLongExtra("COMPANY_ID", 0);

        numberInput = (EditText) findViewById(R.id.user_list_input);
        addBtn = (Button) findViewById(R.id.user_list_add_btn);
        countrySpinner = (Spinner)findViewById(R.id.country_spinner);
        listView = (ListView) findViewById(R.id.user_list);
        phoneList = new ArrayList<>();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, phoneList);
        listView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Adding Users");

        floatingButton = (ActionButton) findViewById(R.id.floating_action_button);
        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_accept);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SPINNER", countrySpinner.getSelectedItemPosition() + "");
                // Position 0 of the spinner counts as no country chosen, so the upload is refused
                // until a real country is picked.
                if(countrySpinner.getSelectedItemPosition() == 0){
                    Toast.makeText(AddUserList.this, "Please select country", Toast.LENGTH_SHORT).show();
                }
                else{
                    // A new task instance is made per click, since an AsyncTask can be executed
                    // only once.
                    new addSubscribers().execute();
                }
            }
        });
        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);

        final View activityRootView = findViewById(R.id.add_user_list_layout);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The root view spans the whole window, while activityRootView shrinks
                        // when the on-screen keyboard takes space, so the gap grows while typing.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        // A gap above 100 pixels is treated as the keyboard being open, and the
                        // add button replaces the floating button. For example, a gap of 600 takes
                        // this branch and a gap of 40 takes the other.
                        if (heightDiff > 100) {
                            floatingButton.hide();
                            addBtn.setVisibility(View.VISIBLE);
                        } else {
                            // The floating button returns only when there is at least one number,
                            // so an empty list can't be uploaded from here.
                            if(phoneList.size() > 0){
                                floatingButton.show();
                            }
                            addBtn.setVisibility(View.GONE);
                        }
                    }
                });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumber();
            }
        });
        numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action adds the number; returning false leaves the editor's own
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    addNumber();
                }
                return false;
            }
        });
    }

    /**
     * Validates the current input and appends it to phoneList, or shows a toast instead when the
     * input is a duplicate or malformed.
     */
    public void addNumber(){
        String number = numberInput.getText().toString();
        // Duplicates are checked first by exact string match, so typing 9876543210 a second time
        // is reported as existing before any format check.
        if (phoneList.contains(numberInput.getText().toString())) {
            Toast.makeText(AddUserList.this, "Number exists", Toast.LENGTH_SHORT).show();
        } else if(number.length() != 10 || ! number.matches("^[0-9]{1,10}$")){
            Toast.makeText(AddUserList.this, "Please enter a valid number", Toast.LENGTH_SHORT).show();
        } else {
            phoneList.add(numberInput.getText().toString());
            // Clearing the field lets the next number be typed straight away.
            numberInput.setText("");
            adapter.notifyDataSetChanged();
            // Scrolls to the new last row so the added number is visible.
            listView.setSelection(phoneList.size()-1);
        }
    }

    /**
     * Maps the spinner's selected label to a dialling code without a plus sign, for example INDIA
     * gives 91. A label not in the chain gives an empty string, and the numbers are then sent
     * without a prefix.
     */
    String getCountryCode() {
        String diallingCode = "";
        String country = countrySpinner.getSelectedItem().toString();

        if (country.equals("AUSTRALIA")) {
            diallingCode = "61";
        }
        if (country.equals("CANADA")) {
            diallingCode = "1";
        }
        if (country.equals("CHINA")) {
            diallingCode = "86";
        }
        if (country.equals("FRANCE")) {
            diallingCode = "33";
        }
        if (country.equals("GERMANY")) {
            diallingCode = "49";
        }
        if (country.equals("HONGKONG")) {
            diallingCode = "852";
        }
        if (country.equals("INDIA")) {
            diallingCode = "91";
        }
        if (country.equals("JAPAN")) {
            diallingCode = "81";
        }
        if (country.equals("MALAYSIA")) {
            diallingCode = "60";
        }
        if (country.equals("NEW ZEALAND")) {
            diallingCode = "64";
        }
        if (country.equals("RUSSIA")) {
            diallingCode = "7";
        }
        if (country.equals("SINGAPORE")) {
            diallingCode = "65";
        }
        if (country.equals("SWITZERLAND")) {
            diallingCode = "41";
        }
        if (country.equals("THAILAND")) {
            diallingCode = "66";
        }
        if (country.equals("UK")) {
            diallingCode = "44";
        }
        // CANADA and USA both yield 1.
        if (country.equals("USA")) {
            diallingCode = "1";
        }
        return diallingCode;
    }

    /**
     * Sends the prefixed numbers to the server off the main thread and moves on to
     * EditUserCategories on success. subscribed stays false unless the server call returns without
     * throwing.
     */
    class addSubscribers extends AsyncTask<Void, Void, Void> {

        /**
         * Prefixed numbers built in doInBackground and passed on as the USER_LIST extra.
         */
        List<String> userList;
        boolean subscribed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The controls are disabled and the floating button hidden right away on the main
            // thread, leaving the number list fixed during the upload.
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    numberInput.setEnabled(false);
                    addBtn.setEnabled(false);
                    floatingButton.setEnabled(false);
                    floatingButton.hide();
                }
            };
            myRunnable.run();
        }

        @Override
        protected Void doInBackground(Void... params) {

            userList = new ArrayList<>();

            // Every number gets the same prefix; with INDIA selected, 9876543210 becomes
            // 919876543210.
            String countryCode = getCountryCode();
            for(String phoneNo:phoneList){
                userList.add(countryCode+phoneNo);
            }

            StringListContainer stringListContainer = new StringListContainer();
            stringListContainer.setStringList(userList);

            // A credential and client are built for each run, using the account read from
            // preferences in onCreate.
            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(AddUserList.this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            ApiCompany.Builder builder = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");
            builder.setRootUrl(ApiHelper.rootUrl("https://api-backend.example/_ah/api"));
            ApiCompany apiCompany = builder.build();

            try{
                // Any exception, whether network or server, is caught and leaves subscribed false,
                // which onPostExecute turns into a retry message.
                apiCompany.apiCompany().subscribeNewUsers(companyId, stringListContainer).execute();
                subscribed = true;
            } catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure the controls are re-enabled and the floating button is shown again, so
            // the same list can be resent.
            if (!subscribed) {
                Toast.makeText(AddUserList.this, "Could not add users, please try again", Toast.LENGTH_SHORT).show();
                numberInput.setEnabled(true);
                addBtn.setEnabled(true);
                floatingButton.setEnabled(true);
                floatingButton.show();
                return;
            }
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AddUserList.this, EditUserCategories.class);
                    // The cast holds because userList is always created as an ArrayList in
                    // doInBackground, and this putExtra overload needs an ArrayList.
                    intent.putExtra("USER_LIST", (ArrayList<String>) userList);
                    intent.putExtra("COMPANY_ID", companyId);
                    startActivity(intent);
                    // finish closes this screen, so going back from the next screen does not
                    // return to the submitted list.
                    finish();
                }
            };
            // The switch to the next screen runs 100 ms after the task completes.
            mainHandler.postDelayed(myRunnable, 100);
        }
    }

}
