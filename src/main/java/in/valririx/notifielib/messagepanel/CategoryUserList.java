/*
 * Shows the ids of the users subscribed to one category of a company, fetched from the backend
 * each time the screen resumes, and lets a user be removed with a long press. onCreate reads the
 * account name from preferences and the company and category ids from the launching intent. It
 * also sets up the long-press dialog and a floating button that opens EditCategoryUsers with the
 * same extras. loadUserList and deleteUser each build their own ApiCompany client on a background
 * thread, store the returned Credentials in credentialsList and post a runnable that swaps in a
 * fresh adapter of user ids. Row positions in the list map straight to indexes in credentialsList.
 */
package in.valririx.notifielib.messagepanel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.Credentials;
import in.valririx.notifie.backend.apiCompany.model.CredentialsCollection;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryUserList extends ActionBarActivity {
    ListView listView;
    View progressBar;
    DatabaseHelper database;
    Company company;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Both ids come from getLongExtra, so they are never null; they are 0 when the intent lacks
     * the extra.
     */
    Long companyId;
    Long categoryId;
    SharedPreferences sharedPreferences;
    String userAccount;
    ActionButton floatingButton;
    /**
     * Holds the result of whichever task finished last. The long-press handler indexes it by row
     * position, which works because userIds is built from it in the same order.
     */
    List<Credentials> credentialsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_listview);

        listView = (ListView) findViewById(R.id.listview);
        progressBar = findViewById(R.id.list_progressbar);
        floatingButton = (ActionButton) findViewById(R.id.list_action_button);

        // Mode 0 is MODE_PRIVATE. userAccount stays null if the key was never stored, and that
        // null is then passed to setSelectedAccountName.
        sharedPreferences = this.getSharedPreferences("PREFS", 0);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);

        companyId = this.getIntent().getLongExtra("COMPANY_ID", 0);
        categoryId  = this.getIntent().getLongExtra("CATEGORY_ID", 0);
        // Declared final so the floating button's listener can forward it to the edit screen.
        final String categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        if(categoryName != null) {
            setTitle(categoryName);
        }

        database = DatabaseHelper.getInstance(this);
        company = database.getCompany(companyId);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final String userId = credentialsList.get(position).getUserId();
                new AlertDialog.Builder(CategoryUserList.this)
                        .setTitle("Remove User")
                        .setMessage("Do you want to remove this user from the group?")
                        .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The id was read on the long press, from the row that was
                                // pressed.
                                new deleteUser().execute(userId);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();

                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });


        //Editing the category's users on floating button press.
        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_edit);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryUserList.this, EditCategoryUsers.class);
                // The same three extras are forwarded so the edit screen loads the same company
                // and category and shows the same title.
                intent.putExtra("COMPANY_ID", companyId);
                intent.putExtra("CATEGORY_ID", categoryId);
                intent.putExtra("CATEGORY_NAME", categoryName);
                CategoryUserList.this.startActivity(intent);
            }
        });
        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that returning from EditCategoryUsers fetches
        // the list again and shows the saved edits.
        new loadUserList().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the list while paused keeps the stale rows off screen until the reload started in
        // onResume posts its result.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Called from doInBackground, so the work is handed to the main looper, where views and Toasts
     * must be touched. The list is shown again with its previous adapter, so the old rows stay
     * usable after a failure.
     */
    private void showLoadError(final String message) {
        // Posted with the same 100 ms delay as the loading state, so it runs after it.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }, 100);
    }

    /**
     * Fetches the category's subscribers and shows their ids. On any exception the stack trace is
     * printed, the list is shown again and the user is told that loading failed.
     */
    class loadUserList extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the background thread and read by the runnable posted to the main thread. It
         * has one entry per element of credentialsList, in the same order.
         */
        String[] userIds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the main thread, but the change is still posted with
            // the 100 ms delay. The result runnable is posted later with the same delay, so the
            // spinner can never replace the finished list.
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new credential and client are built for every run. The account name from
            // preferences selects which Google account signs the request.
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingAudience(CategoryUserList.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder = new ApiCompany.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("example-app");
            // The root URL is whatever ApiHelper.rootUrl returns when given the backend address.
            builder.setRootUrl(ApiHelper.rootUrl("https://backend.example/_ah/api"));
            ApiCompany service = builder.build();
            try {
                // This endpoint takes the category id first and the company id second.
                CredentialsCollection credentialsCollection = service.apiCompany()
                        .getCompanyCategorySubscribers(categoryId, companyId)
                        .execute();
                credentialsList = credentialsCollection.getItems();
                // A null item list is treated as empty. For example, a category with 0 subscribers
                // gives a userIds array of length 0 and an empty list instead of the error path.
                if(credentialsList == null) {
                    credentialsList = new ArrayList<>();
                }

                userIds = new String[credentialsList.size()];
                for (int i = 0; i < credentialsList.size(); i++) {
                    userIds[i] = credentialsList.get(i).getUserId();
                }

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // A new adapter is built on each load, so the rows match userIds exactly
                        // and nothing from an earlier load is kept.
                        arrayAdapter = new ArrayAdapter<>(CategoryUserList.this, android.R.layout.simple_list_item_1, android.R.id.text1, userIds);
                        listView.setAdapter(arrayAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e) {
                // Any exception, whether from the network, auth or parsing, is caught here. No
                // adapter is replaced, and the list shows again with the error Toast.
                e.printStackTrace();
                showLoadError("Could not load the users. Please try again.");
            }
            return null;
        }

    }

    /**
     * Unsubscribes one user and then fetches the list again, so the screen shows the backend's
     * state after the removal. If the unsubscribe call throws, the fetch is skipped and the error
     * path runs.
     */
    class deleteUser extends AsyncTask<String, Void, Void> {
        String[] userIds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(String... params) {
            // execute is called with the single id read at long-press time, so params holds
            // exactly one element.
            String userId = params[0];
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingAudience(CategoryUserList.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder = new ApiCompany.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("example-app");
            builder.setRootUrl(ApiHelper.rootUrl("https://backend.example/_ah/api"));
            ApiCompany service = builder.build();
            try {
                // This call takes the user, company and category ids in that order, which differs
                // from the order of the fetch call below.
                service.apiCompany().unsubscribeUserFromCategory(userId, companyId, categoryId).execute();
                CredentialsCollection credentialsCollection = service.apiCompany()
                        .getCompanyCategorySubscribers(categoryId, companyId)
                        .execute();
                credentialsList = credentialsCollection.getItems();
                if(credentialsList == null) {
                    credentialsList = new ArrayList<>();
                }

                userIds = new String[credentialsList.size()];
                for (int i = 0; i < credentialsList.size(); i++) {
                    userIds[i] = credentialsList.get(i).getUserId();
                }

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        arrayAdapter = new ArrayAdapter<>(CategoryUserList.this, android.R.layout.simple_list_item_1, android.R.id.text1, userIds);
                        listView.setAdapter(arrayAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e) {
                e.printStackTrace();
                // The same message covers a failed unsubscribe and a failed refetch after a
                // successful unsubscribe.
                showLoadError("Could not update the user list. Please try again.");
            }
            return null;
        }

    }

}
