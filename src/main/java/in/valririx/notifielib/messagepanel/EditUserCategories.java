/*
 * Lets the signed-in account choose which of a company's categories one or more users are
 * subscribed to. onCreate reads the account from preferences and the company and users from the
 * intent, then starts loadCategoryList. That task fetches the company's categories and the first
 * user's current subscriptions, and then fills the list on the main thread. Checkbox clicks edit
 * the shared subscribedCategories list and reveal the accept button. The button runs
 * syncSubscribers, which sends the checked ids to the backend and closes the activity on success.
 * Both tasks make UI changes only through Runnables posted to the main looper.
 */
package in.valririx.notifielib.messagepanel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.Category;
import in.valririx.notifie.backend.apiCompany.model.LongListContainer;
import in.valririx.notifie.backend.apiCompany.model.StringListContainer;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.R;

import java.util.ArrayList;
import java.util.List;

public class EditUserCategories extends ActionBarActivity {

    String userAccount;
    SharedPreferences sharedPreferences;
    Long companyId;
    /**
     * Filled by loadCategoryList from the backend and handed to the adapter; replaced with an
     * empty list when the backend returns no items.
     */
    List<Category> categoryList;
    /**
     * Ids of the checked categories. It starts as the first user's stored set, is changed in place
     * by checkbox clicks and is what syncSubscribers sends.
     */
    List<Long> subscribedCategories;
    MyCustomAdapter dataAdapter = null;
    /**
     * Users whose subscriptions are being edited: USER_LIST from the intent plus USER_ID if one is
     * given.
     */
    List<String> userList;
    ListView listView;
    View progressBar;
    ActionButton floatingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_listview);

        sharedPreferences = getSharedPreferences("PREFS", 0);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        // A missing COMPANY_ID extra yields 0.
        companyId = getIntent().getLongExtra("COMPANY_ID", 0);
        String userId = getIntent().getStringExtra("USER_ID");
        userList = getIntent().getStringArrayListExtra("USER_LIST");

        // With no USER_LIST extra and no USER_ID the list stays empty, so no subscriptions are
        // fetched and nothing starts checked.
        if (userList == null) {
            userList = new ArrayList<>();
        }


        listView = (ListView) findViewById(R.id.listview);
        progressBar = findViewById(R.id.list_progressbar);
        floatingButton = (ActionButton) findViewById(R.id.list_action_button);
        // Kept hidden until the first checkbox click, so the save action only appears after an
        // edit.
        floatingButton.setVisibility(View.GONE);

        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_accept);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new syncSubscribers().execute();
            }
        });

        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);

        // For example, with no USER_LIST and USER_ID "a", userList becomes ["a"] and saving takes
        // the single-user path.
        if (userId != null) {
            userList.add(userId);
            setTitle(userId);
        }
        else {
            setTitle("Categories");
        }

        new loadCategoryList().execute();
    }

    class syncSubscribers extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                public void run() {
                    floatingButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            // The 100 ms post runs these view changes on the main thread, because views may only
            // be touched there.
            mainHandler.postDelayed(myRunnable, 100L);
        }

        @Override
        protected Void doInBackground(Void... params) {
            GoogleAccountCredential credential = GoogleAccountCredential
                    .usingAudience(EditUserCategories.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            ApiCompany.Builder builder = new ApiCompany.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                    credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");

            builder.setRootUrl(ApiHelper.rootUrl("https://backend.example/_ah/api"));

            ApiCompany service = builder.build();
            try {
                LongListContainer longListContainer = new LongListContainer();
                // The container holds the live subscribedCategories list, so it carries whatever
                // is checked at the moment the save runs.
                longListContainer.setLongList(subscribedCategories);

                Log.d("Subscribed: ", subscribedCategories.toString());

                StringListContainer stringListContainer = new StringListContainer();
                stringListContainer.setStringList(userList);

                // One user: that user's whole set is sent in a single call. Several users: one
                // subscribeUsersToCategory call is made per checked id for all users, e.g. 3 users
                // and 2 checked ids give 2 calls. An empty userList sends nothing and still
                // finishes.
                if (userList.size() == 1) {
                    service.apiCompany().setSubscriberCategories(userList.get(0),
                            companyId, longListContainer).execute();
                }
                else if (userList.size() > 1) {
                    for (Long categoryId : subscribedCategories) {
                        service.apiCompany().subscribeUsersToCategory(companyId,
                                categoryId, stringListContainer).execute();
                    }
                }

                // Reached only when every call returned without an exception, so the activity
                // closes only after a full save.
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        finish();
                    }
                };
                mainHandler.postDelayed(myRunnable, 100L);

            } catch (Exception e) {
                e.printStackTrace();
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        floatingButton.setVisibility(View.VISIBLE);
                        Toast.makeText(EditUserCategories.this, "Could not save categories",
                                Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.postDelayed(myRunnable, 100L);
            }
            return null;
        }
    }

    class loadCategoryList extends AsyncTask<Void, Void, Void> {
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
            mainHandler.postDelayed(myRunnable, 100L);
        }

        @Override
        protected Void doInBackground(Void... params) {
            GoogleAccountCredential credential = GoogleAccountCredential
                    .usingAudience(EditUserCategories.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            ApiCompany.Builder builder = new ApiCompany.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                    credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");

            builder.setRootUrl(ApiHelper.rootUrl("https://backend.example/_ah/api"));

            ApiCompany service = builder.build();
            try {
                // getItems() can be null when the company has no categories, hence the empty-list
                // fallback below.
                categoryList = service.apiCompany().getCompanyCategories(companyId).execute().getItems();

                // Avoid NullPointerExceptions
                if (categoryList == null) {
                    categoryList = new ArrayList<>();
                }

                // Get subscribed category ids
                LongListContainer subscriberCategories = userList.isEmpty() ? null
                        : service.apiCompany()
                        .getSubscriberCategories(userList.get(0), companyId).execute();

                // Avoid NullPointerExceptions
                if (subscriberCategories != null && subscriberCategories.getLongList() != null) {
                    subscribedCategories = subscriberCategories.getLongList();
                }
                else {
                    subscribedCategories = new ArrayList<>();
                }

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        //display it
                        dataAdapter = new MyCustomAdapter(EditUserCategories.this,
                                R.layout.checkable_list_item, categoryList);
                        listView.setAdapter(dataAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100L);
            } catch (Exception e) {
                e.printStackTrace();
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // The list stays hidden on failure, leaving only the toast; the accept
                        // button is never shown, so nothing can be saved.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(EditUserCategories.this, "Could not load categories",
                                Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.postDelayed(myRunnable, 100L);
            }
            return null;
        }
    }

    private class MyCustomAdapter extends ArrayAdapter<Category> {

        /**
         * The adapter's own copy of the categories, read by position in getView.
         */
        private ArrayList<Category> categoryList = new ArrayList<Category>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               List<Category> userList) {
            super(context, textViewResourceId, userList);
            this.categoryList.addAll(userList);
        }

        private class ViewHolder {
            CheckBox userCheckbox;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Only a newly inflated row gets a holder and listener. Recycled rows reuse them, and
            // the listener reads the category id from the checkbox tag, so it follows whatever row
            // the view now shows.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.checkable_list_item, null);

                holder = new ViewHolder();
                holder.userCheckbox = (CheckBox) convertView
                        .findViewById(R.id.checkBox1);
                convertView.setTag(holder);


                holder.userCheckbox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        floatingButton.setVisibility(View.VISIBLE);
                        CheckBox cb = (CheckBox) v;
                        if (cb.isChecked()) {
                            // Long.parseLong returns a primitive long. add boxes it to Long, and
                            // remove resolves to remove(Object) because long cannot narrow to int,
                            // so the id is removed by value and not treated as an index.
                            subscribedCategories.add(
                                    Long.parseLong(cb.getTag().toString()));
                        }
                        else {
                            subscribedCategories.remove(
                                    Long.parseLong(cb.getTag().toString()));
                        }
                        Log.d("Subscribed Users: ", subscribedCategories.toString());
                    }
                });
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String categoryName = categoryList.get(position).getCategoryName();
            final Long categoryId = categoryList.get(position).getCategoryId();
            holder.userCheckbox.setText(categoryName);
            // setChecked does not fire the OnClickListener, so restoring the state of a recycled
            // row leaves subscribedCategories unchanged.
            holder.userCheckbox.setChecked(subscribedCategories.contains(categoryId));
            // The tag must match this row's category, because the click listener parses it to
            // decide which id to add or remove.
            holder.userCheckbox.setTag(categoryId);

            return convertView;
        }
    }
}
