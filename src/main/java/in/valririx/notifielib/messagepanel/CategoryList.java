/*
 * Shows a company's groups fetched from the server and lets the user open, add or delete them.
 * onCreate reads the account and company id, prepares a reusable add-group dialog and starts
 * loadCategoryList. It also wires list clicks to CategoryUserList and long presses to a delete
 * confirmation. Each of the three tasks builds its own authenticated client, works on the groups
 * in the background, then shows the result as a names array in the same order as categoryList, so
 * list positions index that list. View changes are posted to the main thread 100 ms late, and
 * failures go through showListError.
 */
package in.valririx.notifielib.messagepanel;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.software.shell.fab.ActionButton;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.Category;
import in.valririx.notifie.backend.apiCompany.model.CategoryCollection;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryList extends ActionBarActivity{

    SharedPreferences sharedPreferences;
    String userAccount;
    ListView listView;
    View progressBar;
    ArrayAdapter<String> arrayAdapter;
    DatabaseHelper database;

    /**
     * Id from the COMPANY_ID extra, or 0 if absent; every server call and the group screen use it.
     */
    Long companyId;

    Company company;
    /**
     * Groups in the order the server returned them; row positions in listView index into this
     * list. It stays null until a load succeeds.
     */
    List<Category> categoryList;

    /**
     * Created once and reused for every add, which is why the name field is cleared after each
     * use.
     */
    Dialog addCategoryDialog;
    Button addCategoryButton, cancel;
    EditText categoryName;
    TextView categoryNameLabel;
    ActionButton floatingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_listview);

        listView = (ListView)findViewById(R.id.listview);
        progressBar = findViewById(R.id.list_progressbar);
        floatingButton = (ActionButton)findViewById(R.id.list_action_button);

        sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        userAccount = sharedPreferences.getString("USER_ACCOUNT_KEY", null);

        companyId = getIntent().getLongExtra("COMPANY_ID", 0);
        database = DatabaseHelper.getInstance(this);
        company = database.getCompany(companyId);

        addCategoryDialog = new Dialog(CategoryList.this);
        // The add_user layout is reused for groups, with its label renamed below.
        addCategoryDialog.setContentView(R.layout.add_user);
        addCategoryDialog.setTitle("Add Group");
        categoryName = (EditText)addCategoryDialog.findViewById(R.id.user_id);
        addCategoryButton = (Button)addCategoryDialog.findViewById(R.id.user_id_add);
        cancel = (Button)addCategoryDialog.findViewById(R.id.user_id_cancel);
        categoryNameLabel = (TextView)addCategoryDialog.findViewById(R.id.user_id_label);

        categoryNameLabel.setText("Group Name");

        addCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only names are refused and the dialog stays open so the name
                // can be corrected.
                if (categoryName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(CategoryList.this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The duplicate check uses the trimmed name, and the dialog closes on either
                // branch.
                if (categoryExists(categoryName.getText().toString().trim())) {
                    Toast.makeText(CategoryList.this, "Group already exists", Toast.LENGTH_SHORT).show();
                    addCategoryDialog.dismiss();
                } else{
                    // The trimmed name is what gets sent, so "  Sales " is added as "Sales".
                    new addCategory().execute(categoryName.getText().toString().trim());
                    addCategoryDialog.dismiss();
                }
                // Runs on both branches past the blank check, leaving the reused dialog empty for
                // its next use.
                categoryName.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCategoryDialog.dismiss();
                categoryName.setText("");
            }
        });

        // The first fetch starts before the list listeners are set; they only matter once rows
        // exist.
        new loadCategoryList().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were built from categoryList in the same order, so position picks the
                // matching Category.
                Intent intent = new Intent(CategoryList.this, CategoryUserList.class);
                intent.putExtra("COMPANY_ID", companyId);
                intent.putExtra("CATEGORY_ID", categoryList.get(position).getCategoryId());
                intent.putExtra("CATEGORY_NAME", categoryList.get(position).getCategoryName());
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Captured in a final local so the dialog's button handler can still use it after
                // this method returns.
                final Long categoryId = categoryList.get(position).getCategoryId();
                new AlertDialog.Builder(CategoryList.this)
                        .setTitle("Delete Group")
                        .setMessage("Do you want to remove this group?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id was read on the long press, from the row that was
                                // pressed.
                                new deleteCategory().execute(categoryId);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the group.
                return true;
            }
        });

        floatingButton.setButtonColor(getResources().getColor(R.color.primary));
        floatingButton.setButtonColorPressed(getResources().getColor(R.color.primary_dark));
        floatingButton.setImageResource(R.drawable.ic_action_new);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCategoryDialog.show();
            }
        });
        floatingButton.setShowAnimation(ActionButton.Animations.JUMP_FROM_DOWN);
        floatingButton.setHideAnimation(ActionButton.Animations.JUMP_TO_DOWN);
    }

    /**
     * Case-insensitive match against the groups loaded so far, so "sales" matches an existing
     * "Sales". Before any successful load the list is null or empty, and every name passes.
     */
    boolean categoryExists(String categoryName){
        if(categoryList == null || categoryList.size() == 0){
            return false;
        }
        else{
            for(Category c:categoryList){
                if(categoryName.equalsIgnoreCase(c.getCategoryName())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared failure path for the three tasks. After 100 ms it hides the progress bar, shows the
     * list as it was and toasts the message. It is called from background threads but touches
     * views only inside the posted runnable.
     */
    private void showListError(final String message) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                Toast.makeText(CategoryList.this, message, Toast.LENGTH_SHORT).show();
            }
        }, 100);
    }

    /**
     * Adds one group by name, then fetches the whole list again rather than inserting locally, so
     * the screen shows the server's contents and order.
     */
    class addCategory extends AsyncTask<String, Void, Void>{

        String[] categoryNames;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            };
            // The show-progress runnable is queued before the background work starts, so the
            // result runnable, also delayed 100 ms, always runs after it and the list is not
            // hidden again once shown.
            mainHandler.postDelayed(myRunnable, 100);
        }

        @Override
        protected Void doInBackground(String... params) {

            // Only the first argument is used; the dialog passes exactly one trimmed name.
            String categoryName = params[0];

            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(CategoryList.this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            // construct the transport for the Google Cloud endpoint.
            ApiCompany.Builder builder = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");
            builder.setRootUrl(ApiHelper.rootUrl("https://api-backend.example/_ah/api"));
            ApiCompany apiCompany = builder.build();

            try{
                // The add and the refetch share one try, so a failure in either ends in the same
                // error toast and leaves the old list on screen.
                apiCompany.apiCompany().addCategory(companyId, categoryName, false).execute();
                CategoryCollection categoryCollection = apiCompany.apiCompany().getCompanyCategories(companyId).execute();
                // categoryList is replaced on the main thread together with the adapter, and the
                // click handlers read from it afterwards.
                List<Category> items = categoryCollection.getItems();
                // A collection with no groups has null items; swapping in an empty list keeps the
                // names array and the adapter valid.
                if(items == null){
                    items = new ArrayList<>();
                }
                final List<Category> newList = items;
                // Names are copied in list order, so adapter row i shows newList entry i. For
                // example, items [Sales, Staff] give rows 0 and 1 in that order.
                categoryNames = new String[newList.size()];
                for(int i=0; i < newList.size(); i++){
                    categoryNames[i] = newList.get(i).getCategoryName();
                }
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        categoryList = newList;
                        // A fresh adapter over the new array replaces the old one, since the names
                        // array has a new size.
                        arrayAdapter = new ArrayAdapter<String>(CategoryList.this, android.R.layout.simple_list_item_1, android.R.id.text1, categoryNames);
                        listView.setAdapter(arrayAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e){
                e.printStackTrace();
                showListError("Could not add the group");
            }


            return null;
        }
    }

    /**
     * Removes one group by id, then fetches the list again and swaps it in the same way
     * addCategory does.
     */
    class deleteCategory extends AsyncTask<Long, Void, Void>{

        String[] categoryNames;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(getMainLooper());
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
        protected Void doInBackground(Long... params) {

            // The id comes from the long-pressed row, captured before the confirmation dialog was
            // shown.
            Long categoryId = params[0];

            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(CategoryList.this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            // construct the transport for the Google Cloud endpoint.
            ApiCompany.Builder builder = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");
            builder.setRootUrl(ApiHelper.rootUrl("https://api-backend.example/_ah/api"));
            ApiCompany apiCompany = builder.build();

            try{
                // If the removal throws, the fetch is skipped and only the error toast follows,
                // with the old rows still listed.
                apiCompany.apiCompany().removeCategory(companyId, categoryId).execute();
                CategoryCollection categoryCollection = apiCompany.apiCompany().getCompanyCategories(companyId).execute();
                // an empty collection comes back without items
                final List<Category> newList;
                // Besides null items, a null collection is also accepted here and gives an empty
                // list.
                if(categoryCollection == null || categoryCollection.getItems() == null){
                    newList = new ArrayList<>();
                }
                else{
                    newList = categoryCollection.getItems();
                }
                categoryNames = new String[newList.size()];
                for(int i=0; i < newList.size(); i++){
                    categoryNames[i] = newList.get(i).getCategoryName();
                }
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        categoryList = newList;
                        arrayAdapter = new ArrayAdapter<String>(CategoryList.this, android.R.layout.simple_list_item_1, android.R.id.text1, categoryNames);
                        listView.setAdapter(arrayAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e){
                e.printStackTrace();
                showListError("Could not remove the group");
            }


            return null;
        }
    }

    /**
     * Initial load; it fills categoryList and the adapter without changing anything on the server.
     */
    class loadCategoryList extends  AsyncTask<Void, Void, Void>{

        String[] categoryNames;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Handler mainHandler = new Handler(getMainLooper());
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
        protected Void doInBackground(Void... params) {

            GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(CategoryList.this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            // construct the transport for the Google Cloud endpoint.
            ApiCompany.Builder builder = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");
            builder.setRootUrl(ApiHelper.rootUrl("https://api-backend.example/_ah/api"));
            ApiCompany apiCompany = builder.build();

            try {
                CategoryCollection categoryCollection = apiCompany.apiCompany().getCompanyCategories(companyId).execute();
                // A missing collection or missing items both give an empty list, so a company with
                // no groups shows an empty list instead of the error path.
                if(categoryCollection == null || categoryCollection.getItems() == null){
                    categoryList = new ArrayList<>();
                }
                else{
                    categoryList = categoryCollection.getItems();
                }
                // The array size follows the list just assigned, so an empty list gives a
                // zero-length array and no rows.
                categoryNames = new String[categoryList.size()];
                for(int i=0; i < categoryList.size(); i++){
                    categoryNames[i] = categoryList.get(i).getCategoryName();
                }
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The names array was already filled in doInBackground, so the runnable
                        // only attaches it and swaps progress bar for list.
                        arrayAdapter = new ArrayAdapter<String>(CategoryList.this, android.R.layout.simple_list_item_1, android.R.id.text1, categoryNames);
                        listView.setAdapter(arrayAdapter);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                };
                mainHandler.postDelayed(myRunnable, 100);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, categoryList keeps whatever it held before, null on a first load,
                // and the list is shown without rows.
                showListError("Could not load groups");
            }
            
            
            return null;
        }
    }

}
