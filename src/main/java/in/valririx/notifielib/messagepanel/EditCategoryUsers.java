/*
 * Lets the user tick which of a company's subscribers belong to one category and sends those
 * choices to the backend. loadUserList fetches every subscriber credential of the company, lists
 * all of their ids and pre-ticks those whose subscribed categories contain categoryId. Ticking or
 * unticking a checkbox moves that id between subscribedUsers and unsubscribedUsers and reveals the
 * floating button. Pressing the button runs syncSubscribers, which sends both lists and closes the
 * screen. The two lists are shared by the adapter's click listeners and the sync task. Checkboxes
 * only appear after a successful load, and the button only after a click, so both lists are always
 * filled before either one is used.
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
import in.valririx.notifie.backend.apiCompany.model.Credentials;
import in.valririx.notifie.backend.apiCompany.model.CredentialsCollection;
import in.valririx.notifie.backend.apiCompany.model.StringListContainer;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.R;

import java.util.ArrayList;
import java.util.List;

public class EditCategoryUsers extends ActionBarActivity {
    ActionButton floatingButton;

    ListView listView;
    View progressBar;

    SharedPreferences sharedPreferences;
    String userAccount;
    Long companyId;
    Long categoryId;

    /**
     * userList holds every id in backend order. subscribedUsers starts as the current members and
     * is what gets sent to subscribe. unsubscribedUsers starts empty and only gains ids that are
     * unticked on this screen.
     */
    List<String> userList;
    List<String> subscribedUsers;
    List<String> unsubscribedUsers;

    /**
     * Stays null until a load succeeds.
     */
    MyCustomAdapter dataAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_listview);

        sharedPreferences = this.getSharedPreferences("PREFS", 0);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);

        companyId = this.getIntent().getLongExtra("COMPANY_ID", 0);
        categoryId = this.getIntent().getLongExtra("CATEGORY_ID", 0);

        String categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        if(categoryName != null) {
            setTitle(categoryName);
        }

        listView = (ListView) findViewById(R.id.listview);
        progressBar = findViewById(R.id.list_progressbar);
        floatingButton = (ActionButton) findViewById(R.id.list_action_button);
        floatingButton.setVisibility(View.GONE); //hidden at first, shown once a user checkbox is clicked.

        //Pressing the tick mark button to update the subscription list in backend.
        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_accept);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new task, which sends the two lists as they stand at that
                // moment.
                new syncSubscribers().execute();
            }
        });
        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);

        // The list is loaded only once, here and not in onResume, so ticks survive a pause and
        // resume and are not overwritten by a reload.
        new loadUserList().execute();

    }

    /**
     * Sends the collected changes and closes the screen only if both calls succeed. On failure the
     * button and list are shown again so the changes can be sent again.
     */
    class syncSubscribers extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The button is hidden along with the list while the requests run, and the failure
            // path shows it again.
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                public void run() {
                    floatingButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(Void... params) {
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingAudience(EditCategoryUsers.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder = new ApiCompany.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("example-app");
            builder.setRootUrl(ApiHelper.rootUrl("https://backend.example/_ah/api"));
            ApiCompany service = builder.build();
            try {
                // subscribedUsers still contains the users who were members at load, so the
                // subscribe call sends the whole ticked set, not just the newly ticked ids.
                StringListContainer userList = new StringListContainer();
                userList.setStringList(subscribedUsers);
                StringListContainer unsubscribedUserList = new StringListContainer();
                unsubscribedUserList.setStringList(unsubscribedUsers);
                Log.d("Subscribed: ", subscribedUsers.toString());
                Log.d("Unsubscribed: ", unsubscribedUsers.toString());
                // Subscribe runs before unsubscribe. If subscribe throws, unsubscribe is never
                // sent and the screen stays open. A retry after a later failure sends both lists
                // again.
                service.apiCompany().subscribeUsersToCategory(companyId, categoryId, userList).execute();
                service.apiCompany().unsubscribeUsersFromCategory(companyId, categoryId, unsubscribedUserList).execute();

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // Finishing returns to the screen that started this one. For
                        // CategoryUserList, its onResume then reloads and shows the result.
                        EditCategoryUsers.this.finish();
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e) {
                e.printStackTrace();
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // Restoring the list and the button while keeping both lists unchanged
                        // lets the user press send again without redoing the ticks.
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        floatingButton.setVisibility(View.VISIBLE);
                        Toast.makeText(EditCategoryUsers.this, "Could not save changes", Toast.LENGTH_LONG).show();
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            }

            return null;
        }
    }


        class loadUserList extends AsyncTask<Void, Void, Void> {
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
        protected Void doInBackground(Void... params) {
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingAudience(EditCategoryUsers.this,
                            "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);
            ApiCompany.Builder builder = new ApiCompany.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("example-app");
            builder.setRootUrl(ApiHelper.rootUrl("https://backend.example/_ah/api"));
            ApiCompany service = builder.build();
            try {
                // This fetches the subscribers of the whole company, not just those of the
                // category, so users outside the category can be ticked in.
                CredentialsCollection credentialsCollection = service.apiCompany()
                        .getSubscriberCredentials(companyId)
                        .execute();
                List<Credentials> credentialsList = credentialsCollection.getItems();
                if (credentialsList == null) {
                    credentialsList = new ArrayList<>();
                }

                // All three lists are recreated on each load, which discards any ticks made before
                // it.
                userList = new ArrayList<>();
                subscribedUsers = new ArrayList<>();
                unsubscribedUsers = new ArrayList<>();
                for(Credentials c : credentialsList){
                    userList.add(c.getUserId());
                    // A credential with no category list counts as not subscribed. For example,
                    // with categoryId 7, a user whose categories are [3, 7] is pre-ticked and one
                    // with [3] is not.
                    if(c.getSubscribedCategories()!=null && c.getSubscribedCategories().contains(categoryId)) {
                        subscribedUsers.add(c.getUserId());
                    }
                }

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // The adapter receives userList, while subscribedUsers is read directly by
                        // each row as it is bound.
                        dataAdapter = new MyCustomAdapter(EditCategoryUsers.this,  R.layout.checkable_list_item, userList);
                        listView.setAdapter(dataAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e) {
                e.printStackTrace();
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // On failure the list stays hidden and only the Toast explains why. The
                        // button is still hidden because no checkbox exists to click.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(EditCategoryUsers.this, "Could not load subscribers", Toast.LENGTH_LONG).show();
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            }
            return null;
        }

    }


    /**
     * Shows one checkbox per user id. A row's checked state is recomputed from subscribedUsers
     * every time it is bound, instead of being stored per row, so recycled rows always show the
     * right state.
     */
    private class MyCustomAdapter extends ArrayAdapter<String> {

        /**
         * getView reads ids from this private copy, while the count the list reports comes from
         * the list passed to super. setUserList replaces only this copy.
         */
        private ArrayList<String> userList = new ArrayList<>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               List<String> userList) {
            super(context, textViewResourceId, userList);
            this.userList.addAll(userList);
        }

        public void setUserList(List<String> userList) {
            this.userList = new ArrayList<>();
            this.userList.addAll(userList);
        }

        private class ViewHolder {
            CheckBox userCheckbox;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row view is inflated and given its listener only when no recycled view is passed
            // in. Otherwise the ViewHolder stored in the view's tag is reused.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.checkable_list_item, null);

                holder = new ViewHolder();
                holder.userCheckbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);

                // The listener reads the id from the checkbox text at click time, so a recycled
                // row acts on whichever id it currently shows.
                holder.userCheckbox.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        floatingButton.setVisibility(View.VISIBLE);
                        CheckBox cb = (CheckBox) v ;
                        // By the time onClick runs, isChecked already reflects the new state. For
                        // example, unticking user "a" who was subscribed at load gives subscribed
                        // [] and unsubscribed [a], and ticking it again restores subscribed [a]
                        // and unsubscribed [].
                        if(cb.isChecked()){
                            subscribedUsers.add(cb.getText().toString());
                            unsubscribedUsers.remove(cb.getText().toString());
                        }else{
                            subscribedUsers.remove(cb.getText().toString());
                            unsubscribedUsers.add(cb.getText().toString());
                        }
                        Log.d("Subscribed Users: ", subscribedUsers.toString());
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String userId = userList.get(position);
            holder.userCheckbox.setText(userId);
            // setChecked does not fire the OnClickListener, so binding a row never changes the two
            // lists.
            holder.userCheckbox.setChecked(subscribedUsers.contains(userId));
            // The id is also stored as the checkbox's tag, but the listener reads the text
            // instead.
            holder.userCheckbox.setTag(userId);

            return convertView;
        }
    }


}
