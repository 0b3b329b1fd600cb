/*
 * Lists the subscribers of one company, picked by the COMPANY_ID extra, and lets the user add,
 * remove, search and open them. Each server call runs in an AsyncTask: addUser, deleteUser or
 * loadUserList. The task builds an ApiCompany client for the stored account, and after its own
 * call it goes through fetchItems to reload credentialsList. Views are changed only from runnables
 * posted to the main looper, which switch between the progress bar and the list and rebuild the
 * rows through displayItems. Searching narrows the rows into searchResults, and isSearching tells
 * the click handlers which of the two lists the visible rows come from.
 */
package in.valririx.notifielib.messagepanel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.Credentials;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserList extends ActionBarActivity {
    SharedPreferences sharedPreferences;
    String userAccount;
    Long companyId;
    Company company;

    DatabaseHelper database;

    View progressBar;
    ListView listView;
    ActionButton floatingButton, floatingButton2;
    /**
     * credentialsList holds the last list fetched from the server; searchResults holds the matches
     * for the current query and is replaced with a new list on each search.
     */
    List<Credentials> credentialsList, searchResults;

    Dialog addUserDialog;
    Button cancel, addUserButton;
    EditText userId;
    TextView userIdLabel;
    Spinner countrySpinner;
    /**
     * Set only for user id type 3; when true, the chosen country's dialling code is put in front
     * of the typed number.
     */
    boolean prefixCountryCode;

    SearchManager manager;
    SearchView search;
    MenuItem searchMenu;
    /**
     * True while the visible rows come from searchResults; the click and long-click handlers read
     * it so a row position indexes the right list.
     */
    boolean isSearching;
    ArrayAdapter<String> arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_listview);

        listView = (ListView) findViewById(R.id.listview);
        progressBar = findViewById(R.id.list_progressbar);
        floatingButton = (ActionButton) findViewById(R.id.list_action_button);
        floatingButton2 = (ActionButton) findViewById(R.id.list_action_button_2);

        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        // Falls back to 0 when the extra is absent.
        companyId = getIntent().getLongExtra("COMPANY_ID", 0);

        database = DatabaseHelper.getInstance(this);
        // The company record from the local database decides the input type, the label and whether
        // the second button shows.
        company = database.getCompany(companyId);

        addUserDialog = new Dialog(this);
        addUserDialog.setContentView(R.layout.add_user);
        addUserDialog.setTitle("Add User");
        userId = (EditText) addUserDialog.findViewById(R.id.user_id);
        addUserButton = (Button) addUserDialog.findViewById(R.id.user_id_add);
        cancel = (Button) addUserDialog.findViewById(R.id.user_id_cancel);
        userIdLabel = (TextView) addUserDialog.findViewById(R.id.user_id_label);
        countrySpinner=(Spinner)addUserDialog.findViewById(R.id.user_id_country_spinner);

        // The company's user id type picks the input. Type 3 is a phone number of at most 10
        // characters with a country spinner. Type 1 is a plain number. Types 2 and 0 are an
        // email-style text field. Any other value keeps the layout's default input.
        if (company.getUserIdType() == 3) {
            prefixCountryCode = true;

            userId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            userId.setRawInputType(InputType.TYPE_CLASS_PHONE);
            countrySpinner.setVisibility(View.VISIBLE);
        } else if (company.getUserIdType() == 1) {
            userId.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (company.getUserIdType() == 2 || company.getUserIdType() == 0) {
            userId.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        userIdLabel.setText(company.getUserIdLabel());

        addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected before anything else, and the dialog
                // stays open.
                if (userId.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UserList.this, "Please Enter User Id", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays null when a country is required but not chosen, which skips the add and
                // leaves the dialog open with its text.
                String finalUserId = null;

                if (prefixCountryCode) {
                    // Spinner position 0 counts as no choice, so only the entries after it are
                    // accepted as a country.
                    if (countrySpinner.getSelectedItemPosition()>0) {
                        // The code is joined with no plus sign or separator; for example INDIA and
                        // 9876543210 give 919876543210.
                        finalUserId = getCountryCode() + userId.getText().toString().trim();
                    } else {
                        Toast.makeText(UserList.this, "Please Select Country", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    finalUserId = userId.getText().toString().trim();
                }

                if (finalUserId != null) {
                    // The duplicate check is case-insensitive and runs only against the last
                    // fetched list; the dialog closes in both branches.
                    if (userExists(finalUserId)) {
                        Toast.makeText(UserList.this, "User already exists", Toast.LENGTH_SHORT).show();
                        addUserDialog.dismiss();
                    } else {
                        new addUser().execute(finalUserId);
                        addUserDialog.dismiss();
                    }
                    // Clearing the field here means the dialog opens empty next time.
                    userId.setText("");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUserDialog.dismiss();
                userId.setText("");
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // While searching, the list view shows searchResults, so the position must index
                // that list and not the full one. The id is read now, from the row pressed.
                final String deleteId = (isSearching ? searchResults : credentialsList).get(position).getUserId();
                new AlertDialog.Builder(UserList.this)
                        .setTitle("Delete User")
                        .setMessage("Do you want to remove this user?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete task starts only on confirmation; Cancel just closes
                                // the alert.
                                new deleteUser().execute(deleteId);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserList.this, EditUserCategories.class);
                // As with the long click, while searching the position indexes searchResults
                // rather than the full list.
                if (isSearching) {
                    intent.putExtra("USER_ID", searchResults.get(position).getUserId());
                } else {
                    intent.putExtra("USER_ID", credentialsList.get(position).getUserId());
                }
                intent.putExtra("COMPANY_ID", companyId);
                startActivity(intent);
            }
        });

        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_new);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-user dialog that onCreate built once and reuses.
                addUserDialog.show();
            }
        });
        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);

        if (company.getUserIdType() == 3) {
            // The button leading to AddUserList is made visible only for type 3 companies; for
            // other types its visibility is left as the layout sets it.
            floatingButton2.setVisibility(View.VISIBLE);
        }

        floatingButton2.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton2.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton2.setImageResource(R.drawable.ic_action_notifier_add);
        floatingButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserList.this, AddUserList.class);
                intent.putExtra("COMPANY_ID", companyId);
                startActivity(intent);
            }
        });
        floatingButton2.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton2.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);
    }

    /**
     * Maps the spinner's selected label to a dialling code by exact, case-sensitive match. At most
     * one check matches, and a label not listed returns an empty string, so the id is then sent
     * with no prefix. CANADA and USA both give 1.
     */
    String getCountryCode(){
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
        if (country.equals("USA")) {
            diallingCode = "1";
        }
        return diallingCode;
    }
    /**
     * Compares the user id case-insensitively against credentialsList; it returns false when
     * nothing has been loaded yet and the list is still null.
     */
    boolean userExists(String userId) {
        boolean exists;

        if (credentialsList != null) {
            for (Credentials c : credentialsList) {
                if (c.getUserId().equalsIgnoreCase(userId)) {
                    exists = true;
                    return exists;
                }
            }
        }
        exists = false;
        return exists;
    }

    /**
     * Runs on a background thread. Only the network call happens here; the list and progress views
     * are changed on the main looper. On an exception an error is shown, the progress bar is hidden,
     * and the list shown stays as it was.
     */
    void fetchItems(ApiCompany service) {
        try {
            credentialsList = service.apiCompany()
                    .getSubscriberCredentials(companyId)
                    .execute()
                    .getItems();

            // A null item list from the server means there are no subscribers; replacing it with
            // an empty list keeps displayItems and searchItem from reading null.
            if (credentialsList == null) {
                credentialsList = new ArrayList<>();
            }

            // Views may only be changed on the main thread, so the list update is posted to the
            // main looper from this background thread.
            Handler mainHandler = new Handler(UserList.this.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // A fresh list ends any search: the search view collapses and the full list is
                    // shown instead of stale results.
                    if (isSearching) {
                        search.setIconified(true);
                        isSearching = false;
                    }
                    displayItems(credentialsList);

                    progressBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            };
            // The progress runnable from onPreExecute was posted earlier with the same 100 ms
            // delay, so on the main looper it runs before this one and the list is revealed last.
            mainHandler.postDelayed(myRunnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
            showListAfterError();
        }
    }

    /**
     * Posts to the main looper because its callers run on a background thread. It shows a toast
     * and reveals the list again without touching credentialsList, so the last good rows stay
     * visible.
     */
    private void showListAfterError() {
        new Handler(UserList.this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UserList.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Subscribes one user id to the company, opens EditUserCategories for that user, then
     * refreshes the list with the same client.
     */
    class addUser extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(UserList.this.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            // onPreExecute already runs on the main thread, yet the change is still posted with
            // the 100 ms delay so it stays in order with the runnables fetchItems posts.
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(String... params) {
            String userId = params[0];
            // Each task builds its own client: the credential uses the account saved under
            // USER_ACCOUNT_KEY and this audience string, and requests go to whatever
            // ApiHelper.rootUrl returns.
            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(UserList.this,
                    "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");

            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder
                    = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);

            builder.setApplicationName("notifie-prod");
            builder.setRootUrl(ApiHelper.rootUrl("https://api.example/_ah/api"));

            ApiCompany service = builder.build();
            try {
                // If subscribing throws, the editor does not open and the list is not reloaded;
                // showListAfterError brings the list back instead.
                service.apiCompany().subscribeNewUser(userId, companyId).execute();

                Intent intent = new Intent(UserList.this, EditUserCategories.class);
                intent.putExtra("USER_ID", userId);
                intent.putExtra("COMPANY_ID", companyId);
                // The editor opens before the list refresh below finishes; when the user comes
                // back, onResume reloads the list again.
                startActivity(intent);

                fetchItems(service);
            } catch (Exception e) {
                e.printStackTrace();
                showListAfterError();
            }
            return null;
        }
    }

    class deleteUser extends AsyncTask<String, Void, Void> {
        String[] userIds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(UserList.this.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(String... params) {
            String userId = params[0];
            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(UserList.this,
                    "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");

            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder
                    = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);

            builder.setApplicationName("notifie-prod");
            builder.setRootUrl(ApiHelper.rootUrl("https://api.example/_ah/api"));

            ApiCompany service = builder.build();

            try {
                // Removes the user from the company on the server, then reloads the list with the
                // same client.
                service.apiCompany().unsubscribeUserFromCompany(userId, companyId).execute();
                fetchItems(service);
            } catch (Exception e) {
                e.printStackTrace();
                showListAfterError();
            }
            return null;
        }
    }

    /**
     * Started from onResume; unlike the other two tasks, its pre-step also closes an open search
     * before loading.
     */
    class loadUserList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Handler mainHandler = new Handler(UserList.this.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    if (isSearching) {
                        search.setIconified(true);
                        isSearching = false;
                    }
                }
            };
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(Void... params) {
            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(UserList.this,
                    "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");

            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder
                    = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);

            builder.setApplicationName("notifie-prod");
            builder.setRootUrl(ApiHelper.rootUrl("https://api.example/_ah/api"));

            ApiCompany service = builder.build();

            // Failures of the request are caught inside fetchItems, which restores the list
            // through showListAfterError.
            fetchItems(service);

            return null;
        }
    }

    /**
     * Keeps each credential whose user id, or non-null subscriber name, contains the trimmed,
     * lower-cased term. For example, " BC1" becomes "bc1" and matches id "abc123". An empty term
     * matches every entry. The result is stored in searchResults as well as returned.
     */
    private List<Credentials> searchItem(String searchTerm) {
        searchResults = new ArrayList<>();

        String s = searchTerm.trim().toLowerCase();

        if (credentialsList != null) {
            for (Credentials c : credentialsList) {
                if (c.getUserId().toLowerCase().contains(s)) {
                    searchResults.add(c);
                } else if (c.getSubscriberName() != null && c.getSubscriberName().toLowerCase().contains(s)) {
                    searchResults.add(c);
                }
            }
        }

        return searchResults;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_list, menu);

        manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenu = menu.findItem(R.id.action_search);
        search = (SearchView) searchMenu.getActionView();
        // Connects the search view to this activity's searchable configuration through
        // SearchManager.
        search.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the full list and switches the click handlers back
                // to credentialsList.
                displayItems(credentialsList);
                isSearching = false;
                return false;
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchItem(query);
                displayItems(searchResults);

                // Returning false leaves the submit to the SearchView's default handling after the
                // list is filtered.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                searchItem(newText);
                displayItems(searchResults);
                // From here on, the click handlers index searchResults, which now backs the
                // visible rows.
                isSearching = true;

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume: the first one after onCreate, and each return from
        // EditUserCategories or AddUserList.
        new loadUserList().execute();
    }

    /**
     * Builds a new SimpleAdapter on each call. line1 is the user id and line2 is the subscriber
     * name or an empty string, shown in the platform's two-line row. The parameter shadows the
     * field, so either the full list or searchResults can be shown.
     */
    void displayItems(List<Credentials> credentialsList) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < credentialsList.size(); i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put("line1", credentialsList.get(i).getUserId());
            if (credentialsList.get(i).getSubscriberName() != null) {
                item.put("line2", credentialsList.get(i).getSubscriberName());
            } else {
                item.put("line2", "");
            }
            list.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, list,
                android.R.layout.simple_list_item_2, new String[]{"line1", "line2"}, new int[]{android.R.id.text1, android.R.id.text2});

        listView.setAdapter(adapter);
    }
}
