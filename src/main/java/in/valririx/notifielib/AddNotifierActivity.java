/*
 * Lets the user pick a company to subscribe to, either from the companies the local database lists
 * as unsubscribed or by scanning a QR code. The list sits in a RecyclerView. When barcode scanning
 * is enabled, its adapter puts a camera preview row at position 0 and moves every company row down
 * by one, so each position lookup subtracts one. The list reloads from the database on resume, on
 * search submit or close, and whenever the company content URI changes. Those changes come through
 * an observer that onStart registers and onStop removes. Tapping a company card, or any scan
 * result, starts another screen and finishes this one.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifielib.CustomViews.CameraSourcePreview;
import in.valririx.notifielib.CustomViews.GraphicOverlay;
import in.valririx.notifielib.data.DataContract;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.IOException;
import java.util.List;

public class AddNotifierActivity extends ActionBarActivity {
    DatabaseHelper database;
    List<Company> companies;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    MyAdapter adapter;
    CompanyObserver companyObserver;
    Context context;
    /**
     * Spinner shown in place of the list while no usable company list is loaded; the view
     * visibilities are toggled together with syncing and the refresh icon's animation.
     */
    View syncProgressIndicator;
    TextView refreshIcon;
    Animation rotateAnimation;
    Typeface fontAwesome;
    /**
     * True while the spinner shows because onCreate found too few companies; the observer uses it
     * to swap the spinner for the list on the first change after that.
     */
    boolean syncing;
    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    String TAG = "BARCODE_DEBUG";
    SharedPreferences sharedPreferences;
    private CameraSource mCameraSource;
    /**
     * Assigned only when the camera row's view holder is built, so it stays null whenever that row
     * was never created; onPause and onDestroy check for that.
     */
    private CameraSourcePreview mPreview;
    private GraphicOverlay mGraphicOverlay;
    BarcodeDetector barcodeDetector;
    /**
     * Decides whether the adapter shows the camera row. It can turn false at runtime when the
     * camera fails to start, which changes the item count and the position offset at once.
     */
    boolean barcodeEnabled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notifier);
        sharedPreferences = getSharedPreferences("PREFS", 0);

        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        // Scanning needs an operational detector, API level 16 or higher, and the user preference,
        // which defaults to on.
        boolean barcodePreference = sharedPreferences.getBoolean("BARCODE_ENABLED", true);
        barcodeEnabled = barcodeDetector.isOperational() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && barcodePreference;

        // Check Barcode Enabled
        try {
            // Probes the camera by opening and releasing it once. A passed probe is stored in
            // BARCODE_CAMERA_CHECK so later launches skip it. Any exception turns scanning off for
            // this instance and stores false, so the probe runs again on the next create.
            if (barcodeEnabled && !sharedPreferences.getBoolean("BARCODE_CAMERA_CHECK", false)) {
                Camera mCamera = Camera.open();
                mCamera.release();
                Log.e(TAG, "Camera check complete.");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("BARCODE_CAMERA_CHECK", true);
                editor.commit();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to start camera source.", e);
            barcodeEnabled = false;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("BARCODE_CAMERA_CHECK", false);
            editor.commit();
        }

        Log.d(TAG, "Enabled = " + barcodeEnabled);

        try {
            // Reads the installed Play Services version only to log it; any failure, such as the
            // package being absent, is printed and ignored.
            int googlePlayServicesVersion = getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            Log.d("GMS_VERSION", googlePlayServicesVersion + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        context = this;

        // Sends one analytics screen-view hit named after this activity's simple class name.
        Tracker mTracker = ((NotifieApp) getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);

        // [START screen_view_hit]
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // [END screen_view_hit]

        database = DatabaseHelper.getInstance(this);
        recyclerView = (RecyclerView) findViewById(R.id.companies_layout);
        recyclerView.setHasFixedSize(true);
        syncProgressIndicator = findViewById(R.id.syncProgressIndicator);
        refreshIcon = (TextView) findViewById(R.id.refreshIcon);
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        refreshIcon.setTypeface(fontAwesome);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateAnimation.setFillAfter(true);

        // Shows the list only when more than one company was loaded. With zero or one company, the
        // spinner shows instead, the refresh icon spins and syncing is set, so the observer
        // reveals the list on the next content change.
        companies = database.getUnsubscribedCompanies();
        adapter = new MyAdapter(companies);
        recyclerView.setAdapter(adapter);
        if (companies.size() > 1) {
            adapter.notifyDataSetChanged();
            syncProgressIndicator.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshIcon.clearAnimation();
            syncing = false;
        } else {
            syncProgressIndicator.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            refreshIcon.startAnimation(rotateAnimation);
            syncing = true;
        }

    }

    /**
     * Returns true only when Play Services reports SUCCESS. Any other status returns false, and
     * statuses the user can fix also show the resolution dialog first.
     */
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        Log.d("GoogleAuth", "Google Play Services Status = " + status);
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.getErrorDialog(status, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume so companies subscribed in the meantime drop out. Here one
        // company is enough to show the list, and syncing is left unchanged.
        companies = database.getUnsubscribedCompanies();
        if (companies.size() > 0) {
            adapter.setCompanies(companies);
            adapter.notifyDataSetChanged();
            syncProgressIndicator.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshIcon.clearAnimation();
        } else {
            syncProgressIndicator.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            refreshIcon.startAnimation(rotateAnimation);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        // color the search icon
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) searchViewMenuItem.getActionView();
        // Finds the SearchView's search button by its resource name and swaps its icon for the
        // app's own drawable.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) mSearchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_action_search);


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the running preview while the activity is hidden; it is started again only when
        // the camera row is bound.
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview's camera resources when the activity ends.
        if (mPreview != null) {
            mPreview.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_notifier, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the full unsubscribed list. Returning false lets the
                // SearchView carry out its default close behaviour.
                companies = database.getUnsubscribedCompanies();
                adapter.setCompanies(companies);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filtering happens only on submit, not while typing. Returning false also lets
                // the SearchView run its default submit action.
                companies = database.searchCompanies(s, false);
                adapter.setCompanies(companies);
                adapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone changes nothing in the list.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Change callbacks are delivered through the decor view's handler. Registration also
        // covers descendant URIs, and it must stay paired with the unregister in onStop, or a
        // stopped activity would keep reloading.
        Handler handler = getWindow().getDecorView().getHandler();
        companyObserver = new CompanyObserver(handler);
        getContentResolver().registerContentObserver(DataContract.CompanyTable.getContentUri(getResources().getString(R.string.package_name)), true, companyObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        getContentResolver().unregisterContentObserver(companyObserver);
    }


    /**
     * Reloads the unsubscribed companies whenever the company table's content URI reports a
     * change.
     */
    public class CompanyObserver extends ContentObserver {

        public CompanyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The database query runs on the thread that delivers the change; only the adapter and
            // view updates are posted to the UI thread.
            companies = database.getUnsubscribedCompanies();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setCompanies(companies);
                    // The first change after onCreate started with too few companies also hides
                    // the spinner, shows the list and stops the icon animation.
                    if (syncing) {
                        adapter.notifyDataSetChanged();
                        syncProgressIndicator.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        refreshIcon.clearAnimation();
                        syncing = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }


    /**
     * Shows the companies, plus the camera row while barcodeEnabled holds. It keeps its own list
     * reference, which setCompanies replaces; callers must follow that with notifyDataSetChanged.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Company> companies;

        public class ViewHolderCompanyItem extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title, tagline;
            public ImageView icon;
            public TextView aboutUs;

            public ViewHolderCompanyItem(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.add_notifier_title);
                tagline = (TextView) itemView.findViewById(R.id.add_notifier_tag_line);
                icon = (ImageView) itemView.findViewById(R.id.add_notifier_logo);
                aboutUs = (TextView) itemView.findViewById(R.id.add_notifier_info);
                aboutUs.setTypeface(fontAwesome);
                aboutUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the adapter position back to a list index: with the camera row
                        // present, position 3 reads companies.get(2). The info icon opens the
                        // about page and keeps this screen open.
                        int _pos = barcodeEnabled ? getPosition() - 1 : getPosition();
                        Intent intentCompanyAboutUs = new Intent(AddNotifierActivity.this, CompanyAboutUsActivity.class);
                        intentCompanyAboutUs.putExtra("COMPANY_ID", companies.get(_pos).getCompanyId());
                        startActivity(intentCompanyAboutUs);
                    }
                });
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Tapping the card elsewhere starts the authorisation screen for that company and
                // finishes this activity.
                int _pos = barcodeEnabled ? getPosition() - 1 : getPosition();
                Intent intent = new Intent(AddNotifierActivity.this, NotifierAuth.class);
                intent.putExtra("NOTIFIER_ID", companies.get(_pos).getCompanyId());
                startActivity(intent);
                finish();
            }
        }

        public class ViewHolderBarcodeCamera extends RecyclerView.ViewHolder {

            public ViewHolderBarcodeCamera(View itemView) {
                super(itemView);
                // Building this holder sets up the whole scanning pipeline. It stores the preview
                // view, attaches a processor to the shared detector and creates the camera source
                // that onBindViewHolder starts.
                mPreview = (CameraSourcePreview) itemView.findViewById(R.id.camera_preview);

                GraphicTracker.Callback callback = new GraphicTracker.Callback() {
                    @Override
                    public void onFound(String barcode) {
                        Log.d(TAG, "Barcode in Multitracker = " + barcode);
                        Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        mVibrator.vibrate(200);

                        String url = "http://app.sample-host.example/";

                        if (barcode.contains(url)) {
                            String shortName = barcode.substring(url.length());

                            Log.d("BARCODE", shortName);
                            // A null id means no stored company has that short name.
                            Long companyId = database.getCompanyIdByShortName(shortName);
                            if (companyId != null) {
                                Log.d("BARCODE", companyId + "");
                                // Companies already subscribed to go to the PIN screen with a
                                // toast; the rest go to the authorisation screen.
                                if (database.isSubscribed(companyId)) {
                                    Company company = database.getCompany(companyId);
                                    toastFromWorkerThread("You are already subscribed to " + company.getCompanyName(), Toast.LENGTH_LONG);
                                    Intent intent = new Intent(AddNotifierActivity.this, PinActivity.class);
                                    intent.putExtra("COMPANY_ID", companyId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(AddNotifierActivity.this, NotifierAuth.class);
                                    intent.putExtra("NOTIFIER_ID", companyId);
                                    startActivity(intent);
                                }
                            } else {
                                toastFromWorkerThread("Company Not Found", Toast.LENGTH_SHORT);
                            }
                        } else {
                            toastFromWorkerThread("Invalid QR Code", Toast.LENGTH_SHORT);
                        }

                        // The activity finishes after every outcome, including unknown companies
                        // and codes without the URL.
                        finish();
                    }
                };
                BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, callback);
                Log.d(TAG, "Set Multi Processor");
                // The multi-processor asks the factory for a tracker for each detected barcode,
                // and each tracker reports back through the callback.
                MultiProcessor<Barcode> barcodeMultiProcessor = new MultiProcessor.Builder<>(barcodeFactory).build();
                barcodeDetector.setProcessor(barcodeMultiProcessor);

                Log.d(TAG, "Set Camera Source");
                // Uses the back camera with a requested 1600 by 1600 preview at 15 frames per
                // second.
                mCameraSource = new CameraSource.Builder(AddNotifierActivity.this, barcodeDetector)
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setRequestedPreviewSize(1600, 1600)
                        .setRequestedFps(15.0f)
                        .build();
            }
        }

        public MyAdapter(List<Company> companies) {
            this.companies = companies;
        }

        public void setCompanies(List<Company> companies) {
            this.companies = companies;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


            // create a new view
            RecyclerView.ViewHolder holder;
            // Type 0 builds the camera row, but only while scanning is enabled; type 1 builds a
            // company card. Anything else throws, and getItemViewType returns 0 only while
            // barcodeEnabled is true.
            if (barcodeEnabled && viewType == 0) {
                Log.d(TAG, "Create Barcode View Holder");
                View cameraView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.barcode_camera, viewGroup, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Adds 5 pixels above and below each row.
                layoutParams.setMargins(0, 5, 0, 5);
                cameraView.setLayoutParams(layoutParams);
                holder = new ViewHolderBarcodeCamera(cameraView);
            } else if (viewType == 1) {
                View card = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.add_notifier_card, viewGroup, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 5, 0, 5);
                card.setLayoutParams(layoutParams);
                holder = new ViewHolderCompanyItem(card);
            } else {
                throw new RuntimeException("Incorrect View Type");
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first row can be the camera row, and only while scanning is enabled.
            if (barcodeEnabled && position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolderBarcodeCamera) {
                Log.d(TAG, "Bind Barcode View Holder");
                try {
                    if (barcodeEnabled) {
                        // Stops, then starts, so each bind restarts the preview with the current
                        // camera source.
                        mPreview.stop();
                        mPreview.start(mCameraSource);
                        Log.d(TAG, "Start camera preview");
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable to start camera source.", e);
                    // Releases and drops the camera source, so nothing holds the camera after the
                    // failure.
                    mCameraSource.release();
                    mCameraSource = null;
                    // The camera row is dropped after this layout pass, so the item count and the
                    // one-row offset stay the same while the pass is still binding rows.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            barcodeEnabled = false;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                if(barcodeEnabled) {
                    // Skips past the camera row, so position 1 binds companies.get(0).
                    position--;
                }
                ViewHolderCompanyItem holderItem = (ViewHolderCompanyItem) holder;
                holderItem.title.setText(companies.get(position).getCompanyName());
                holderItem.tagline.setText(companies.get(position).getTagLine());
                // Sets the icon only when the company has an icon URL, parsed into a Uri.
                if (companies.get(position).getIconImgUrl() != null)
                    holderItem.icon.setImageURI(Uri.parse(companies.get(position).getIconImgUrl()));
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for the camera while scanning is on: 4 companies give 5 items.
            return barcodeEnabled ? companies.size() + 1 : companies.size();
        }

    }

    /**
     * Shows a toast with the given text and duration from any thread by posting it to the
     * activity's UI thread.
     */
    void toastFromWorkerThread(final String toastString, final int length) {
        final Activity activity = this;
        // Toasts must be shown on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, toastString, length).show();
            }
        });
    }
}
