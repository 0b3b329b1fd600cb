/*
 * Shows the categories of one company and lets the user subscribe or unsubscribe by tapping a row.
 * The company is loaded from the local database using the COMPANY_ID extra. onCreate themes the
 * action bar and status bar from the company's brand color and attaches CustomAdapter. onResume
 * reloads the category list from the database and closes the screen when the list is empty. A tap
 * on an unsubscribed row starts SubscribeTask directly, and a tap on a subscribed row asks for
 * confirmation first; the task calls the subscriber API in the background, records the outcome in
 * the database, then reloads the list.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Category;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to display category names and subscribed status. List is scrollable.
 * On tap on a category:
 *              a. when not subscribed: subscribes to the category.
 *              b. when already subscribed: display Unsubscribe alert dialog.
 */
public class CategoryActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    ListView categoryListView;
    Company company;
    SharedPreferences sharedPreferences;
    Long companyId;
    Typeface fontAwesome;
    String userAccount;
    DatabaseHelper database;
    CustomAdapter customAdapter;
    /**
     * Shared by onResume, onItemClick and SubscribeTask; row positions from the list view index
     * into this list, so it must be the same list the adapter is showing.
     */
    List<Category> categoryList;

    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether an instance of this
     * screen currently exists.
     */
    public static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent retrieveIntent = getIntent();
        // The id falls back to 0 when the extra is absent.
        companyId = retrieveIntent.getLongExtra("COMPANY_ID", 0);
        setContentView(R.layout.activity_category);
        database = DatabaseHelper.getInstance(this);
        company = database.getCompany(companyId);
        setTitle(company.getShortName() + " Groups");
        // Color.parseColor expects a string such as '#RRGGBB' and throws if the brand color cannot
        // be parsed.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(company.getBrandColor1())));
        sharedPreferences = getSharedPreferences("PREFS", 0);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        categoryListView = (ListView) findViewById(R.id.category_list);
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

        customAdapter = new CustomAdapter();
        categoryListView.setAdapter(customAdapter);

        categoryListView.setOnItemClickListener(this);


        // darken the brand color for the status bar
        String color = company.getBrandColor1();
        // Drops the leading '#' and parses the rest as hex. Going through long keeps an 8-digit
        // ARGB value from overflowing, and only the low 24 bits are used below. Example: '#3366CC'
        // gives red 51, green 102, blue 204.
        int colorInt = (int) Long.parseLong(color.substring(1), 16);
        int red = (colorInt >> 16) & 0xff;
        int green = (colorInt >> 8) & 0xff;
        int blue = (colorInt >> 0) & 0xff;

        // Each channel is lowered by 20 and clamped at 0. So (51,102,204) becomes (31,82,184), and
        // a channel of 15 becomes 0 instead of going negative.
        int darkenBy = 20;

        if (red < darkenBy) {
            red = 0;
        }
        else {
            red = red - darkenBy;
        }

        if (green < darkenBy) {
            green = 0;
        }
        else {
            green = green - darkenBy;
        }

        if (blue < darkenBy) {
            blue = 0;
        }
        else {
            blue = blue - darkenBy;
        }

        int darkerColor = Color.rgb(red, green, blue);

        // Setting the status bar color needs API 21. The flags let the window draw the bar
        // background itself with an opaque color instead of a translucent one.
        if (company.getBrandColor1() != null && Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(darkerColor);

        }

        active = true;

        // Marks this company's categories as selected in the database each time the screen is
        // created.
        database.setCategoriesSelected(companyId, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that changes stored by SubscribeTask or elsewhere show up.
        categoryList = database.getCategories(companyId);

        if (categoryList.isEmpty())
            finish();

        customAdapter.setCategories(categoryList);
        customAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The current subscribed flag decides the action: subscribe at once, or confirm before
        // unsubscribing. SubscribeTask handles both directions and reads the flag again in the
        // background.
        if (!categoryList.get(position).getSubscribed()) {

            SubscribeTask subscribeTask = new SubscribeTask();
            subscribeTask.execute(position);
        } else {
            confirmUnsubscribe(position);
        }
    }

    /**
     * The negative button carries the UNSUBSCRIBE action and the positive one only dismisses.
     * position is final so the listener can hand it to the task.
     */
    private void confirmUnsubscribe(final int position) {
            final Category category = categoryList.get(position);
            new AlertDialog.Builder(this)
                    .setTitle("Confirm Unsubscribe")
                    .setMessage("You will stop receiving messages for \"" + category.getCategoryName() + "\"")
                    .setNegativeButton("UNSUBSCRIBE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SubscribeTask subscribeTask = new SubscribeTask();
                            subscribeTask.execute(position);
                        }
                    })
                    .setPositiveButton("CANCEL", null).show();
    }

    /**
     * Public with a single View argument, the signature a layout onClick attribute needs.
     */
    public void gotoClose(View v) {
        finish();
    }

    /**
     * Toggles the subscription of the category at the given list position against the backend
     * while a progress dialog is shown. The local database changes only after the server call
     * returns.
     */
    private class SubscribeTask extends AsyncTask<Integer, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CategoryActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setTitle("Loading");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // The index was taken at tap time, so it refers to categoryList as it was when the row
            // was tapped.
            final Category category = categoryList.get(params[0]);

            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(CategoryActivity.this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);
            ApiSubscriber service = ApiHelper.getApiSubscriber(CategoryActivity.this);
            Credentials myCredentials = null;

            try {
                // A successful unsubscribe is written to the database inside the try, so a failed
                // call leaves the local flag unchanged.
                if (!category.getSubscribed()) {
                    myCredentials = service.apiSubscriber().subscribeCategory(category.getCategoryId()).execute();
                } else {
                    service.apiSubscriber().unsubscribeCategory(category.getCategoryId()).execute();
                    database.subscribeCategory(category.getCategoryId(), false);
                }
            } catch (Exception e) {
                // doInBackground cannot touch the UI, so the error toast is posted to the main
                // looper. An unsubscribed category gets the 'Not Authorized' message naming the
                // company, and a subscribed one gets a generic error.
                Log.e("ERROR ", e.getMessage() + "");
                Handler mainHandler = new Handler(CategoryActivity.this.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        if (!category.getSubscribed()) {
                                Toast.makeText(CategoryActivity.this, "Not Authorized. Please Contact " + company.getShortName() + " to subscribe. ", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(CategoryActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                        }


                    }
                };
                mainHandler.post(myRunnable);
            }
            // The subscribe outcome is stored only when the API returned credentials.
            // myCredentials stays null after an exception, so a failed subscribe leaves the
            // category unsubscribed locally.
            if (!category.getSubscribed() && myCredentials != null) {
                database.subscribeCategory(category.getCategoryId(), true);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismisses the dialog, then posts a reload from the database so the check marks
            // reflect what doInBackground stored.
            progressDialog.dismiss();

            Handler mainHandler = new Handler(CategoryActivity.this.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    categoryList = database.getCategories(companyId);
                    customAdapter.setCategories(categoryList);
                    customAdapter.notifyDataSetChanged();
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    /**
     * Backs the list view with whatever list setCategories last received. It starts empty, so
     * getCount is 0 until onResume supplies data.
     */
    public class CustomAdapter extends BaseAdapter {

        List<Category> categories = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy; callers follow this with
         * notifyDataSetChanged.
         */
        public void setCategories(List<Category> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for each position. The check icon uses the icon font and is
            // shown only for subscribed categories; GONE removes it from the layout entirely.
            View v = getLayoutInflater().inflate(R.layout.category_list_item, null);
            TextView categoryName = (TextView) v.findViewById(R.id.category_item_name);
            TextView check = (TextView) v.findViewById(R.id.category_item_check);
            categoryName.setText(categories.get(position).getCategoryName());
            if(categories.get(position).getSubscribed()){
                check.setTypeface(fontAwesome);
                check.setVisibility(View.VISIBLE);
            }
            else{
                check.setVisibility(View.GONE);
            }
            return v;
        }
    }

}
