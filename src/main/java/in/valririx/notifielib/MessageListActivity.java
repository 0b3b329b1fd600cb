/*
 * Shows one company's message feed and lets the user act on it. onCreate loads the company named
 * by the COMPANY_ID extra, ends the activity if none is found, brands the toolbar and buttons,
 * builds the drawer, tag bar, floating buttons and list, and starts a server sync. The AsyncTask
 * inner classes call the ApiMessage service off the main thread, save through the shared
 * DatabaseHelper and post UI work back to the main looper. Filters, searches, group switches and
 * syncs replace messageList in the adapter, with selectedGroupPosition picking a group or, at -1,
 * the starred view.
 */
package in.valririx.notifielib;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import in.valririx.notifie.backend.apiCompany.model.ActionButton;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.CompanyAuthorizedUser;
import in.valririx.notifie.backend.apiCompany.model.Enquiry;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.LongList;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiMessage.model.MessageCollection;
import in.valririx.notifie.backend.apiMessage.model.Text;
import in.valririx.notifielib.CustomViews.CircleButton;
import in.valririx.notifielib.data.DataContract;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * The activity is itself the click listener for most drawer rows, the undo bar's listener and the
 * location client's connection callbacks.
 */
public class MessageListActivity extends ActionBarActivity implements View.OnClickListener, UndoBarController.UndoListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    RecyclerView recyclerView;
    MessageCardAdapter adapter;
    TextView noMessage;
    TextView faStarred;
    Toolbar toolbar;
    RecyclerView.LayoutManager layoutManager;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * The private "PREFS" file: read for the account name, user id and stored PIN, and written
     * with the last known location.
     */
    SharedPreferences sharedPreferences;
    DatabaseHelper database;
    ColorStateList buttonColors;
    /**
     * The list currently handed to the adapter; each filter, search, group switch and refresh
     * replaces it, and onResume and onDestroy change its entries in place.
     */
    List<Message> messageList;
    /**
     * Built once in onCreate from the star_rating layout and reused by every getStarRating call,
     * which attaches new listeners to its buttons each time.
     */
    Dialog starRatingDialog;
    Button star1;
    Button star2;
    Button star3;
    Button star4;
    Button star5;
    Button starCancel;
    Button starSave;
    /**
     * True when the launch intent, or a later one, carried OPEN_FROM_SHORTCUT set to true; Back
     * then opens the launcher home screen and the drawer's home row starts MainActivity before the
     * activity finishes.
     */
    boolean fromShortcut;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("New Intent", intent.getExtras().toString());
        // Overwrites the value read in onCreate when the running activity receives a new intent,
        // so Back and the home row follow the latest launch; a missing key reads as false.
        fromShortcut = intent.getExtras().getBoolean("OPEN_FROM_SHORTCUT");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        // The image loader singleton is set up with its default configuration.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        // Defaults to false when the extra is absent.
        fromShortcut = getIntent().getBooleanExtra("OPEN_FROM_SHORTCUT", false);

        // Obtain the shared Tracker instance.
        NotifieApp application = (NotifieApp) getApplication();
        Tracker tracker = application.getTracker(NotifieApp.TrackerName.APP_TRACKER);
        // The screen name is the class's simple name, and one screen-view hit is sent on each
        // onCreate.
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Clear Notifications
        UnreadNotification unreadNotification = new UnreadNotification(this);
        // Clears the unread-notification state on entry; onDestroy calls notifyUnread on a fresh
        // UnreadNotification.
        unreadNotification.clearUnread();

        sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        database = DatabaseHelper.getInstance(this);

        // The sync runs only with a connection. Its onPostExecute reloads the list only when
        // groups has been set, so a sync still running after an early finish changes nothing on
        // screen.
        if (CheckConnection.isConnected(this)) {
            syncMessages syncMessages = new syncMessages();
            syncMessages.execute();
        }

        database = DatabaseHelper.getInstance(this);
        recyclerView = (RecyclerView) findViewById(R.id.message_list_layout);
        noMessage = (TextView) findViewById(R.id.no_message_text);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The credential is bound to the account name saved in preferences under USER_ACCOUNT_KEY.
        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        credential = GoogleAccountCredential.usingAudience(this, "server:client_id:YOUR_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(accountName);
        // The icon TextViews and star buttons set private-use characters as text; this typeface
        // turns them into glyphs.
        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mUndoBarController = new UndoBarController(findViewById(R.id.undobar), this);
        floatingActionsMenu = (FloatingActionsMenu) findViewById(R.id.floating_action_menu);
        locationActionButton = (FloatingActionButton) findViewById(R.id.floating_action_location);
        enquiryActionButton = (FloatingActionButton) findViewById(R.id.floating_action_enquiry);
        paymentActionButton = (FloatingActionButton) findViewById(R.id.floating_action_payment);
        sendMessageButton = (CircleButton) findViewById(R.id.send_button);
        // Starts disabled; the text watcher below enables it once the field holds at least one
        // character.
        sendMessageButton.setEnabled(false);
        sendMessageET = (EditText) findViewById(R.id.message_edit_text);
        botchatButton = (CircleButton) findViewById(R.id.botchat_button);
        bottomMessageBar = findViewById(R.id.bottom_message_bar);

        // The default 0 is used when the intent has no COMPANY_ID. A company that cannot be found
        // then ends the activity.
        companyId = getIntent().getLongExtra("COMPANY_ID", 0L);
        company = database.getCompany(companyId);
        if (company == null) {
            finish();
            return;
        }

        // Color.parseColor throws IllegalArgumentException unless the brand color is #RRGGBB or
        // #AARRGGBB, so every color parse in this class depends on the company record holding such
        // a value.
        sendMessageButton.setColor(Color.parseColor(company.getBrandColor1()));
        botchatButton.setColor(Color.parseColor(company.getBrandColor1()));
        brandColor1 = Color.parseColor(company.getBrandColor1());

        // All three states map to brandColor1, so the edit text's underline keeps the brand color
        // whether enabled, pressed or disabled.
        buttonColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{android.R.attr.state_pressed},  // pressed
                        new int[]{-android.R.attr.state_enabled} // disabled
                },
                new int[] {
                        brandColor1,
                        brandColor1,
                        brandColor1
                }
        );

        // setBackgroundTintList exists only from API 21; older devices keep the default tint.
        if (Build.VERSION.SDK_INT >= 21){
            sendMessageET.setBackgroundTintList(buttonColors);
        }

        // Puts the default hint back when focus leaves, replacing the "Reply to ..." hint; the
        // stored replyToMessage itself is not cleared.
        sendMessageET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus){
                    sendMessageET.setHint("Type your message");
                }
            }
        });

        sendMessageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // An empty field disables Send, so a click never sends an empty string;
                // whitespace-only text still counts as content here.
                if (charSequence.length() > 0){
                    sendMessageButton.setEnabled(true);
                } else {
                    sendMessageButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read and the field cleared before any request starts;
                // SendQueryMessage and SendQueryReply put the text back when sending fails.
                String messageText = sendMessageET.getText().toString();
                sendMessageET.setText("");
                // An authorized user who picked a message through the adapter's reply callback
                // answers its sender directly; everyone else goes through showQueryRecipients to
                // choose a recipient first.
                if (isAuthorizedUser && replyToMessage != null) {
                    sendMessage(replyToMessage.getSenderUserId(), messageText);
                } else {
                    sendMessage(messageText);
                }
            }
        });

        // Loaded once: the botchat sheet and the enquiry floating button both capture this list,
        // so enquiries added later appear only when the activity is created again.
        final List<Enquiry> enquiryList = database.getEnquiryList(companyId);
        Log.d("EnquiryList", enquiryList.toString());
        for (Enquiry e : enquiryList){
            Log.d("Enquiry " + e.getEnquiryCode(), e.getEnquiryText());
        }


        // Without enquiries the botchat button is hidden; its listener below is still attached.
        if (enquiryList.isEmpty()) {
            botchatButton.setVisibility(View.GONE);
        }

        botchatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sheet item uses the enquiry code as its id, so the listener's which is the
                // code itself: picking the enquiry with code 7 runs sendEnquiry with 7, which
                // looks it up through database.getEnquiry.
                final BottomSheet.Builder builder = new BottomSheet.Builder(MessageListActivity.this, R.style.BottomSheet_StyleDialog);
                builder.title("Auto Response Messages");
                for (Enquiry e : enquiryList) {
                    Drawable icon = getResources().getDrawable(R.drawable.ic_action_next_item);
                    int index = e.getEnquiryCode().intValue();
                    builder.sheet(index, icon, e.getEnquiryText());
                }
                builder.listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new sendEnquiry().execute(which);
                    }
                });
                final BottomSheet bottomSheet = builder.show();

                // The free-text query area inside the sheet appears only when the company has
                // query recipients; with none, only the listed enquiries are offered.
                if (queryRecipients.size() == 0) {
                    bottomSheet.findViewById(R.id.bs_query_wrapper).setVisibility(View.GONE);
                } else {
                    bottomSheet.findViewById(R.id.bs_query_wrapper).setVisibility(View.VISIBLE);
                    ImageView sendButton = (ImageView) bottomSheet.findViewById(R.id.bs_enquiry_send_button);
                    sendButton.setColorFilter(brandColor1);

                    final TextView queryTextView = (TextView) bottomSheet.findViewById(R.id.bs_query_message);
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String queryMessage = queryTextView.getText().toString();
                            // Whitespace-only input counts as empty and keeps the sheet open;
                            // otherwise the sheet is hidden and the recipient picker opens with
                            // the untrimmed text.
                            if (queryMessage.trim().length() == 0) {
                                Toast.makeText(MessageListActivity.this, "Please enter a query", Toast.LENGTH_SHORT).show();
                            } else {
                                bottomSheet.hide();
                                showQueryRecipients(queryTextView.getText().toString());
                            }
                        }
                    });
                }
            }
        });

        // -1 means no opened message index is recorded, so onResume skips its star and read
        // refresh; no tag filter is active at start.
        lastOpenedMessageIndex = -1;
        selectedTag = null;

        if (companyId == null) {
            finish();
        } else {

            if (!database.companyExists(companyId)){
                finish();
            } else {
                toolbar = (Toolbar) findViewById(R.id.message_list_toolbar);
                setSupportActionBar(toolbar);

                // Kept in a field because both enquiry sheets and showQueryRecipients read it when
                // they open; this class does not reload it.
                queryRecipients = database.getQueryRecipients(companyId);

                emptyStarColor = Color.parseColor("#AAAAAA");
                brandColor1 = Color.parseColor(company.getBrandColor1());
                brandColor2 = Color.parseColor(company.getBrandColor2());

                // The mute and PIN fields only seed the drawer switches; the drawer click handler
                // asks the database again instead of trusting them.
                isMute = database.isMute(company.getCompanyId());
                isPinE = database.isPinEnabled(company.getCompanyId());

                // Convert brandColor1 to darker color
                String brandHex = company.getBrandColor1().substring(1); // pass the 7 hex digit color code here
                // Parsing as a long lets eight hex digits fit; the masks below keep only the red,
                // green and blue bytes, so the alpha byte of an #AARRGGBB value is dropped. For
                // "#3366CC" this gives r=51, g=102, b=204.
                int brandRgb = (int) Long.parseLong(brandHex, 16);
                int r = (brandRgb >> 16) & 0xFF;
                int g = (brandRgb >> 8) & 0xFF;
                int b = (brandRgb >> 0) & 0xFF;

                // Each channel drops by 20 and is clamped at 0: 51, 102, 204 become 31, 82, 184,
                // while a channel of 10 becomes 0 instead of going negative. The result colors the
                // status bar and pressed floating buttons.
                int darkenBy = 20;

                if (r < darkenBy)
                    r = 0;
                else
                    r -= darkenBy;
                if (g < darkenBy)
                    g = 0;
                else
                    g -= darkenBy;
                if (b < darkenBy)
                    b = 0;
                else
                    b -= darkenBy;

                int statusBarColor = Color.rgb(r, g, b);

                if (company.getBrandColor1() != null) {
                    toolbar.setBackgroundDrawable(new ColorDrawable(brandColor1));

                    // The status bar color takes effect only with system bar backgrounds drawn and
                    // translucency cleared, and setStatusBarColor exists only from API 21.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(statusBarColor);
                    }
                }

                drawerLayout = (DrawerLayout) findViewById(R.id.message_list_drawer_layout);
                // The toggle ties the drawer to the toolbar's home button; syncState draws the
                // indicator for the drawer's current open or closed state.
                actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.main_drawer_open, R.string.main_drawer_close);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                actionBarDrawerToggle.syncState();

                drawerCompanyIcon = (ImageView) findViewById(R.id.message_list_drawer_company_icon);
                drawerCompanyName = (TextView) findViewById(R.id.message_list_drawer_company_name);
                drawerTagLine = (TextView) findViewById(R.id.message_list_drawer_tag_line);

                // The icon is loaded from whatever URI the company record stores; a null URL
                // leaves the layout's default image.
                if (company.getIconImgUrl() != null) {
                    drawerCompanyIcon.setImageURI(Uri.parse(company.getIconImgUrl()));
                }

                drawerCompanyName.setText(company.getCompanyName());
                drawerTagLine.setText(company.getTagLine());

                drawerGroups = (LinearLayout) findViewById(R.id.message_list_drawer_groups);

                faStarred = (TextView) findViewById(R.id.drawer_starred_icon);
                faStarred.setTypeface(fontAwesome);
                faTrash = (TextView) findViewById(R.id.drawer_trash_icon);
                faTrash.setTypeface(fontAwesome);
                faSettings = (TextView) findViewById(R.id.drawer_settings_icon);
                faSettings.setTypeface(fontAwesome);
                faHome = (TextView) findViewById(R.id.drawer_home_icon);
                faHome.setTypeface(fontAwesome);

                faMute = (TextView) findViewById(R.id.drawer_mute_icon);
                faMute.setText("\uf0f3");
                faMute.setTypeface(fontAwesome);

                faCategories = (TextView) findViewById(R.id.drawer_categories_icon);
                faCategories.setTypeface(fontAwesome);

                faaboutUs = (TextView) findViewById(R.id.drawer_aboutUs_icon);
                faaboutUs.setTypeface(fontAwesome);

                faLocations = (TextView) findViewById(R.id.drawer_locations_icon);
                faLocations.setTypeface(fontAwesome);

                faPayment = (TextView) findViewById(R.id.drawer_payment_icon);
                faPayment.setTypeface(fontAwesome);

                switchMute = (SwitchCompat) findViewById(R.id.drawer_switch_mute);
                switchPin = (SwitchCompat) findViewById(R.id.drawer_switch_pin);

                txtMute = (TextView) findViewById(R.id.drawer_mute_text);

                // Drawer mute
                if (isMute) {
                    switchMute.setChecked(true);
                    faMute.setText("\uf1f6");
                } else {
                    switchMute.setChecked(false);
                    faMute.setText("\uf0f3");
                }

                //PIN Switch
                fapinE = (TextView) findViewById(R.id.drawer_pinE_icon);
                fapinE.setText("\uf023");
                fapinE.setTypeface(fontAwesome);
                txtpinE = (TextView) findViewById(R.id.drawer_pinE_text);

                // The PIN row follows the same pattern; onResume repeats this check so the switch
                // matches the database after PinActivity or SetPinActivity returns.
                if (database.isPinEnabled(companyId)) {
                    fapinE.setText("\uf023");
                    switchPin.setChecked(true);
                } else {
                    fapinE.setText("\uf09c");
                    switchPin.setChecked(false);
                }

                drStarred = findViewById(R.id.message_list_drawer_starred);
                drTrash = findViewById(R.id.message_list_drawer_trash);
                drPreferences = findViewById(R.id.message_list_drawer_settings);
                drHome = findViewById(R.id.message_list_drawer_home);
                drMute = findViewById(R.id.message_list_drawer_mute);
                drPinE = findViewById(R.id.message_list_drawer_pinE);
                drCategories = findViewById(R.id.message_list_drawer_categories);
                drAboutUs = findViewById(R.id.message_list_drawer_aboutUs);
                drLocations = findViewById(R.id.message_list_drawer_locations);
                drPayment = findViewById(R.id.message_list_drawer_payment);

                // Locations and payment start hidden; the company checks further down reveal each
                // only when a locations URL or the payment flag is present.
                drLocations.setVisibility(View.GONE);
                drPayment.setVisibility(View.GONE);

                // These rows go to the activity's onClick, which dispatches on the view id;
                // locations and payment get their own listeners later.
                drStarred.setOnClickListener(this);
                drTrash.setOnClickListener(this);
                drPreferences.setOnClickListener(this);
                drHome.setOnClickListener(this);
                drMute.setOnClickListener(this);
                drPinE.setOnClickListener(this);
                drCategories.setOnClickListener(this);
                drAboutUs.setOnClickListener(this);

                // The categories row is hidden when the company defines no categories.
                if (database.getCategories(companyId).size() == 0) {
                    drCategories.setVisibility(View.GONE);
                }

                groups = database.getGroups(companyId);

                // With more than one group, the list opens on the group database.getLatestGroup
                // names, which also becomes the subtitle; indexOf gives -1 when that name is not
                // in groups. With one group or none, all company messages are shown and
                // selectedGroupPosition keeps its default 0.
                if (groups.size() > 1) {
                    String latestGroup = database.getLatestGroup(companyId);
                    selectedGroupPosition = groups.indexOf(latestGroup);
                    messageList = database.getMessageList(companyId, latestGroup);
                } else {
                    messageList = database.getMessageList(companyId);
                }

                // The empty-state text is only shown here; later list swaps decide for themselves
                // whether to hide or show it.
                if (messageList.size() == 0) {
                    noMessage.setVisibility(View.VISIBLE);
                }

                setTitle(company.getCompanyName());
                if (groups.size() > 1) {
                    toolbar.setSubtitle(groups.get(selectedGroupPosition));
                }
                setDrawerGroups();


                // Cancels the notification whose id is the company id cut to an int, the same id
                // MessageObserver cancels; an id beyond the int range keeps only its low 32 bits.
                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotifyMgr.cancel(companyId.intValue());

                // This manager is replaced near the end of onCreate by a reversed one, so it
                // serves only until then.
                layoutManager = new LinearLayoutManager(this); //to prepare for horizontal layout, change here
                recyclerView.setLayoutManager(layoutManager);
                // Read once and kept for the activity's lifetime; both the adapter and the send
                // button rely on it.
                isAuthorizedUser = database.isAuthorizedUser(companyId);
                adapter = new MessageCardAdapter(this);
                // The adapter calls back through this interface to rebuild tags, clear a filter,
                // flag a sent response so onResume reloads, and choose a message to reply to.
                adapter.setCardInterface(new MessageCardAdapter.CardInterface() {
                    @Override
                    public void setTags(boolean jumpToTop) {
                        MessageListActivity.this.setTags(jumpToTop);
                    }

                    @Override
                    public void deselectFilter(String tag) {
                        MessageListActivity.this.deselectFilter(tag);
                    }

                    @Override
                    public void setSendingResponse(boolean isSending) {
                        MessageListActivity.this.sendingResponse = isSending;
                    }

                    @Override
                    public void replyToMessage(Message message) {

                        // Focus, a hint naming the sender and a forced soft keyboard prepare the
                        // bottom field; the stored message then routes the next send to
                        // SendQueryReply.
                        sendMessageET.requestFocus();
                        sendMessageET.setHint("Reply to " + message.getSenderUserId());

                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInputFromWindow(sendMessageET.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

                        MessageListActivity.this.replyToMessage = message;
                    }
                });
                adapter.setAuthorizedUser(isAuthorizedUser);
                adapter.setCompany(company);
                adapter.setButtonColors(buttonColors);
                adapter.setDatabase(database);
                adapter.setFontAwesome(fontAwesome);
                adapter.setRecyclerView(recyclerView);
                adapter.setMessageList(messageList);
                recyclerView.setAdapter(adapter);

                // Marked shown before addTagBar so a first setTags call with no tags runs its hide
                // branch and moves the bar out of view.
                tagBarShown = true;
                addTagBar();

                // Each built-in floating button uses the brand color normally, grey when disabled
                // and the darkened status-bar color when pressed.
                enquiryActionButton.setColorNormal(Color.parseColor(company.getBrandColor1()));
                enquiryActionButton.setColorDisabled(Color.GRAY);
                enquiryActionButton.setColorPressed(statusBarColor);

                locationActionButton.setColorNormal(Color.parseColor(company.getBrandColor1()));
                locationActionButton.setColorDisabled(Color.GRAY);
                locationActionButton.setColorPressed(statusBarColor);

                paymentActionButton.setColorNormal(Color.parseColor(company.getBrandColor1()));
                paymentActionButton.setColorDisabled(Color.GRAY);
                paymentActionButton.setColorPressed(statusBarColor);

                // fillAfter keeps each animation's end state on screen; without it the view would
                // jump back when the animation ends.
                flyIn = AnimationUtils.loadAnimation(this, R.anim.fly_in);
                flyOut = AnimationUtils.loadAnimation(this, R.anim.fly_out);
                flyIn.setFillAfter(true);
                flyOut.setFillAfter(true);
                fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                fadeOut = AnimationUtils.loadAnimation(this, R.anim.fab_fade_out);
                fadeIn.setFillAfter(true);
                fadeOut.setFillAfter(true);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                floatingActionsMenu.startAnimation(flyIn);
                floatingButtonVisible = true;

                addFloatingActionButton = (AddFloatingActionButton) findViewById(R.id.fab_expand_menu_button);

                List<ActionButton> actionButtonList = database.getActionButtons(companyId);
                // The enquiry button plus one per custom action button. For example, two custom
                // buttons and no enquiries give 1 + 2 - 1 = 2.
                int buttonCount = 1 + actionButtonList.size();

                // Each custom action button becomes a floating button in the menu; icon codes 1 to
                // 4 pick a drawable and any other code keeps ic_action_other.
                for (final ActionButton actionButton : actionButtonList) {
                    FloatingActionButton floatingActionButton = new FloatingActionButton(MessageListActivity.this);

                    Integer icon = R.drawable.ic_action_other;
                    switch (actionButton.getIcon()) {
                        case 1:
                            icon = R.drawable.ic_action_web;
                            break;
                        case 2:
                            icon = R.drawable.ic_action_fb;
                            break;
                        case 3:
                            icon = R.drawable.ic_action_twitter;
                            break;
                        case 4:
                            icon = R.drawable.ic_action_register;
                            break;
                    }

                    floatingActionButton.setIcon(icon);
                    floatingActionButton.setTitle(actionButton.getLabel());
                    // Any failure opening the URL, such as a bad URL or no app to handle it, is
                    // caught and ignored, so the tap then does nothing.
                    floatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                Intent buttonIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionButton.getUrl()));
                                startActivity(buttonIntent);
                            } catch(Exception e){

                            }
                        }
                    });
                    floatingActionsMenu.addButton(floatingActionButton);
                }

                // With enquiries this button opens the same sheet as the botchat button after
                // collapsing the menu; without them it is removed from the menu and the count
                // drops by one.
                if (enquiryList.size() > 0) {
                    enquiryActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            floatingActionsMenu.collapse();

                            final BottomSheet.Builder builder = new BottomSheet.Builder(MessageListActivity.this, R.style.BottomSheet_StyleDialog);
                            builder.title("Choose a question");
                            for (Enquiry e : enquiryList) {
                                Drawable icon = getResources().getDrawable(R.drawable.ic_action_next_item);
                                int index = e.getEnquiryCode().intValue();
                                builder.sheet(index, icon, e.getEnquiryText());
                            }
                            builder.listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new sendEnquiry().execute(which);
                                }
                            });
                            final BottomSheet bottomSheet = builder.show();

                            if (queryRecipients.size() == 0) {
                                bottomSheet.findViewById(R.id.bs_query_wrapper).setVisibility(View.GONE);
                            } else {
                                bottomSheet.findViewById(R.id.bs_query_wrapper).setVisibility(View.VISIBLE);
                                ImageView sendButton = (ImageView) bottomSheet.findViewById(R.id.bs_enquiry_send_button);
                                sendButton.setColorFilter(brandColor1);

                                final TextView queryTextView = (TextView) bottomSheet.findViewById(R.id.bs_query_message);
                                sendButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String queryMessage = queryTextView.getText().toString();
                                        if (queryMessage.trim().length() == 0) {
                                            Toast.makeText(MessageListActivity.this, "Please enter a query", Toast.LENGTH_SHORT).show();
                                        } else {
                                            bottomSheet.hide();
                                            showQueryRecipients(queryTextView.getText().toString());
                                        }
                                    }
                                });
                            }

                        }
                    });
                } else {
                    buttonCount--;
                    floatingActionsMenu.removeButton(enquiryActionButton);
                }

                // The row appears only for a non-empty locations URL, which is passed on to
                // CompanyLocationsActivity.
                if (company.getCompanyLocationsUrl() != null && company.getCompanyLocationsUrl().length() > 0){
                    drLocations.setVisibility(View.VISIBLE);
                    drLocations.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MessageListActivity.this, CompanyLocationsActivity.class);
                            intent.putExtra("COMPANY_LOCATIONS_URL", company.getCompanyLocationsUrl());
                            startActivity(intent);

                        }
                    });
                } else {
                    drLocations.setVisibility(View.GONE);
                }

                // getPaymentEnabled returns a Boolean that may be null; null counts as disabled.
                if (company.getPaymentEnabled()!=null && company.getPaymentEnabled()){
                    drPayment.setVisibility(View.VISIBLE);
                    drPayment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            floatingActionsMenu.collapse();
                            Intent paymentIntent = new Intent(MessageListActivity.this, PaymentActivity.class);
                            paymentIntent.putExtra("COMPANY_ID",companyId);
                            startActivity(paymentIntent);
                        }
                    });
                } else {
                    drPayment.setVisibility(View.GONE);
                }

                // With neither enquiries nor custom buttons there is nothing to expand, so the
                // menu's main button is hidden.
                if (buttonCount == 0) {
                    addFloatingActionButton.setVisibility(View.GONE);
                }

                // Each pull starts a new sync, whose onPostExecute stops the spinner; the starred
                // view disables this gesture.
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        syncMessages syncMessages = new syncMessages();
                        syncMessages.execute();
                    }
                });

                starRatingDialog = new Dialog(this);
                starRatingDialog.setTitle("Rating");
                starRatingDialog.setContentView(R.layout.star_rating);

                star1 = (Button) starRatingDialog.findViewById(R.id.star_1);
                star2 = (Button) starRatingDialog.findViewById(R.id.star_2);
                star3 = (Button) starRatingDialog.findViewById(R.id.star_3);
                star4 = (Button) starRatingDialog.findViewById(R.id.star_4);
                star5 = (Button) starRatingDialog.findViewById(R.id.star_5);
                star1.setTypeface(fontAwesome);
                star2.setTypeface(fontAwesome);
                star3.setTypeface(fontAwesome);
                star4.setTypeface(fontAwesome);
                star5.setTypeface(fontAwesome);

                starSave = (Button) starRatingDialog.findViewById(R.id.star_rating_save);
                starCancel = (Button) starRatingDialog.findViewById(R.id.star_rating_cancel);

                // Shows five empty stars and disables Save until a star is picked.
                resetStars();

                // One player serves every audio attachment; onPause stops and resets it and
                // onDestroy releases it.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Messages read here but not yet reported are sent to the server in one call;
                // Arrays.copyOf turns toArray's Object[] into the Long[] that execute's varargs
                // need.
                List<Long> unreadMessageIds = database.getMessagesNotMarkedAsReadOnCloud(companyId);
                Log.d("UNREAD_IDS", unreadMessageIds.toString());
                if (unreadMessageIds.size() > 0 && CheckConnection.isConnected(this)) {
                    Long[] x = Arrays.copyOf(unreadMessageIds.toArray(), unreadMessageIds.size(), Long[].class);
                    markAsRead markAsRead = new markAsRead(companyId);
                    markAsRead.execute(x);
                }


                // Fades from full to no opacity in 200 ms, then the single reversed repeat brings
                // it back by 400 ms; setFilter swaps the list at the 200 ms midpoint, while it is
                // invisible.
                fadeOutAndIn = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAndIn.setDuration(200);
                fadeOutAndIn.setRepeatCount(1);
                fadeOutAndIn.setRepeatMode(Animation.REVERSE);

                // Built here, connected in onResume and disconnected in onPause; onConnected
                // stores the last known position.
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

                // Replaces the earlier manager with one using reverse layout and stack-from-end,
                // so the adapter's order is laid out from the end edge toward the start.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(layoutManager);

                // A company whose categories were never chosen sends the user to CategoryActivity
                // on top of this screen.
                if (!database.isCategoriesSelected(companyId)){
                    Intent categoryIntent = new Intent(this, CategoryActivity.class);
                    categoryIntent.putExtra("COMPANY_ID", companyId);
                    startActivity(categoryIntent);
                }
            }
        }
    }

    /**
     * Offers the company's query recipients by nickname. Each item id is its list index, so the
     * listener's i indexes queryRecipients and SendQueryMessage goes to that recipient's id. The
     * sheet layout is shared with the enquiry sheets, so the query area is hidden and the title
     * shown.
     */
    void showQueryRecipients(final String queryMessage) {

        final BottomSheet.Builder builder = new BottomSheet.Builder(MessageListActivity.this, R.style.BottomSheet_StyleDialog);
        builder.title("Send To");
        for (int i=0; i<queryRecipients.size(); i++) {
            CompanyAuthorizedUser companyAuthorizedUser = queryRecipients.get(i);
            Drawable icon = getResources().getDrawable(R.drawable.ic_action_next_item);
            builder.sheet(i, icon, companyAuthorizedUser.getNickname());
        }
        builder.listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SendQueryMessage sendQueryMessage = new SendQueryMessage(queryMessage, queryRecipients.get(i).getId());
                sendQueryMessage.execute();
            }
        });
        BottomSheet bottomSheet = builder.show();
        bottomSheet.findViewById(R.id.bs_query_wrapper).setVisibility(View.GONE);
        bottomSheet.findViewById(R.id.bs_title_wrapper).setVisibility(View.VISIBLE);
    }

    /**
     * Sends a free-text query to one authorized recipient and adds the server's copy of it to the
     * list; the current group, or "Inbox" in the starred view, is stamped on the message.
     */
    class SendQueryMessage extends AsyncTask<Void, Void, Void> {

        Message messageWithId;
        Message queryMessage;
        String messageQueryString;
        Long recipientId;

        public SendQueryMessage(String messageQueryString, Long recipientId){
            this.messageQueryString = messageQueryString;
            this.recipientId = recipientId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(MessageListActivity.this, "Sending your query...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The query is set both as a plain string and as a Text value, and the message body is
            // left empty.
            queryMessage = new Message();
            queryMessage.setQueryMessageTextString(messageQueryString);
            queryMessage.setQueryMessageText(new Text().setValue(messageQueryString));
            queryMessage.setMessageTextString("");
            queryMessage.setShareable(false);
            queryMessage.setCompanyId(companyId);
            // -1 marks the starred view, which has no group, so the query is filed under "Inbox".
            queryMessage.setGroup(selectedGroupPosition >= 0 ? groups.get(selectedGroupPosition) : "Inbox");

            ApiMessage service = ApiHelper.getApiMessage(MessageListActivity.this);

            try{
                // Any failure leaves messageWithId null, which onPostExecute treats as a failed
                // send.
                messageWithId = service.apiMessage().sendQueryMessage(recipientId, queryMessage).execute();
            } catch (Exception e){
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // toPrettyString may throw, and a null result throws here too; both are swallowed
                // so logging never stops the update.
                Log.d("Query Message:",messageWithId.toPrettyString());
            } catch (Exception e){
            }

            // The request failed, nothing to save
            if (messageWithId == null) {
                // Puts the query back into the bottom field so it can be sent again without
                // retyping.
                sendMessageET.setText(messageQueryString);
                Toast.makeText(MessageListActivity.this, "An error occured while sending your query", Toast.LENGTH_SHORT).show();
                return;
            }

            // The body is cleared again before saving, matching the empty body that was sent, and
            // the list is reloaded from the database so the saved query appears.
            messageWithId.setMessageTextString("");
            database.checkSaveMessage(messageWithId);
            messageList = getGroupMessageList();
            adapter.setMessageList(messageList);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);

        }
    }


    ImageView drawerCompanyIcon;
    TextView drawerCompanyName;
    TextView drawerTagLine;
    LinearLayout drawerGroups;
    TextView faSettings;
    TextView faTrash;
    TextView faHome;
    View drStarred;
    View drTrash;
    View drPreferences;
    View drHome;
    View drAboutUs;
    Company company;
    TextView faMute;
    Boolean isMute;
    SwitchCompat switchMute;
    TextView txtMute;
    Boolean isPinE;
    View drMute;
    TextView fapinE;
    TextView txtpinE;
    SwitchCompat switchPin;
    View drPinE;
    View tagBar;
    TextView faCategories;
    View drCategories;
    View drLocations;
    View drPayment;
    TextView faaboutUs;
    TextView faLocations;
    TextView faPayment;
    /**
     * Whether the tag bar sits in its shown position; it keeps each slide animation from starting
     * twice.
     */
    boolean tagBarShown;
    boolean bottomBarShown;
    /**
     * Its queue is emptied in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Set through the adapter's callback; onResume reloads the list once when it is true.
     */
    boolean sendingResponse;
    boolean tagsInit;

    /**
     * Fetches a video thumbnail on a worker thread, trying the larger maxresdefault image first
     * and a smaller one when that throws, and posts every view change to the main looper. params
     * must be, in order, the Message, the thumbnail ImageView, the play icon, the warning view,
     * the loading view and the pointer ImageView, as setVideoThumbnail passes them.
     */
    class DownloadYoutubeThumbnail extends AsyncTask<Object, Void, Void> {

        Handler mainHandler;

        @Override
        protected Void doInBackground(Object... params) {

            mainHandler = new Handler(getMainLooper());
            final Message message = (Message) params[0];
            final ImageView imageView = (ImageView) params[1];
            final View playIcon = (View) params[2];
            final View warning = (View) params[3];
            final View loadingIcon = (View) params[4];
            final ImageView pointer = (ImageView) params[5];

            // The file name matches the one setVideoThumbnail checks, so a later bind finds the
            // saved image and skips the download.
            String fileName = message.getMessageId() + ".jpg";
            Log.d("Downloading Thumbnail ", "" + message.getAttachmentUrl());
            try{
                // The attachment URL field holds the video id, which goes into the thumbnail
                // address.
                String downloadUrl = "http://img.youtube.com/vi/" + message.getAttachmentUrl() + "/maxresdefault.jpg";
                final Uri uri = downloadThumbnail(downloadUrl, fileName);
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageURI(uri);
                        playIcon.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        loadingIcon.setVisibility(View.GONE);
                        warning.setVisibility(View.GONE);
                        // The pointer is tinted with the thumbnail's top-left pixel, so its color
                        // matches that corner of the image.
                        int pixel = ((BitmapDrawable)imageView.getDrawable()).getBitmap().getPixel(0,0);
                        setPointerColor(pointer, pixel);
                    }
                };
                mainHandler.post(myRunnable);
            } catch(Exception e){
                e.printStackTrace();
                try{
                    String downloadUrl = "http://img.youtube.com/vi/" + message.getAttachmentUrl() + "/1.jpg";
                    final Uri uri = downloadThumbnail(downloadUrl, fileName);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageURI(uri);
                            playIcon.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            loadingIcon.setVisibility(View.GONE);
                            warning.setVisibility(View.GONE);
                            int pixel = ((BitmapDrawable)imageView.getDrawable()).getBitmap().getPixel(0,0);
                            setPointerColor(pointer, pixel);
                        }
                    };
                    mainHandler.post(myRunnable);
                } catch (Exception e1){
                    // Clearing the URL on the in-memory message makes setVideoThumbnail take its
                    // no-attachment branch on the next bind, showing the warning without another
                    // download attempt.
                    message.setAttachmentUrl(null);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playIcon.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            loadingIcon.setVisibility(View.GONE);
                            warning.setVisibility(View.VISIBLE);
                            setPointerColor(pointer, Color.BLACK);
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }

            return null;
        }
    }

    /**
     * Downloads an image attachment into the app's external files folder, saves the local URI in
     * the database and shows it. params are the Message, the target ImageView and the pointer
     * ImageView, in that order; failures are only logged, leaving the view as it was.
     */
    class DownloadImageAttachment extends AsyncTask <Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {

            final Message message = (Message) params[0];
            final ImageView imageView = (ImageView) params[1];
            final ImageView pointer = (ImageView) params[2];

            String fileName = message.getMessageId() + ".jpg";
            String downloadUrl = message.getAttachmentUrl();

            try{

                // The URL gets whatever postfix Constants.getImageQualityPostfix returns for this
                // context; a null attachment URL becomes the text "null" plus that postfix, and
                // new URL then throws into the catch.
                downloadUrl += Constants.getImageQualityPostfix(MessageListActivity.this);

                File dir = new File(MessageListActivity.this.getExternalFilesDir(null), "notifie_message_images");

                // mkdirs creates the folder on first use; its result is not checked, so a failure
                // surfaces when the file is opened below and lands in the catch.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                URL url = new URL(downloadUrl);
                File file = new File(dir, fileName);

                URLConnection ucon = url.openConnection();
                InputStream is = ucon.getInputStream();
                // The whole body is read byte by byte into memory, in a buffer starting at 5000
                // bytes that grows as needed, and written to the file in one go after the input
                // stream is closed.
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                try {
                    BufferedInputStream bufferinstream = new BufferedInputStream(is);

                    int current = 0;
                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    is.close();
                }

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }
                final Uri uri = Uri.fromFile(file);
                Log.d("Image Downloaded: ", uri.toString());
                // Saves the file URI against the message id in the database.
                database.saveAttachmentUrl(message.getMessageId(), uri.toString());

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageURI(uri);
                        int pixel = ((BitmapDrawable)imageView.getDrawable()).getBitmap().getPixel(0,0);
                        setPointerColor(pointer, pixel);
                    }
                };
                mainHandler.post(myRunnable);

            } catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Downloads an audio attachment, saves its local URI in the database and on the message, and
     * restores the play button, starting playback when autoPlay is true. params are the Message,
     * the button, the progress view and a Boolean autoPlay, in order; uri stays null on failure,
     * which onPostExecute uses to skip its update.
     */
    class DownloadAudioAttachment extends AsyncTask <Object, Void, Void> {

        Message message;
        CircleButton button;
        View progressBar;
        boolean autoPlay;
        Handler mainHandler;
        Uri uri;

        @Override
        protected Void doInBackground(Object... params) {

            message = (Message) params[0];
            button = (CircleButton) params[1];
            progressBar = (View) params[2];
            autoPlay = (Boolean) params[3];

            // The audio file is named by the bare message id, with no extension.
            final String fileName = String.valueOf(message.getMessageId());
            String downloadUrl = message.getAttachmentUrl();

            mainHandler = new Handler(getMainLooper());
            // The progress view replaces the button before the download starts.
            Runnable runnable1 = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                }
            };
            mainHandler.post(runnable1);

            try {
                File dir = new File(MessageListActivity.this.getExternalFilesDir(null), "notifie_message_audio");

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                URL url = new URL(downloadUrl);
                File file = new File(dir, fileName);

                URLConnection ucon = url.openConnection();
                InputStream is = ucon.getInputStream();
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                try {
                    BufferedInputStream bufferinstream = new BufferedInputStream(is);

                    int current = 0;
                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    is.close();
                }

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }
                uri = Uri.fromFile(file);
                Log.d("Audio Downloaded: ", uri.toString());
                database.saveAttachmentUrl(message.getMessageId(), uri.toString());
                // The in-memory message is updated as well, so it matches the database.
                message.setAttachmentUrl(uri.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        button.setImageResource(R.drawable.ic_action_download);
                        progressBar.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        Toast.makeText(MessageListActivity.this, "An error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(runnable3);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A failed download left uri null and already restored the button from doInBackground.
            if (uri == null) {
                return;
            }

            // onPostExecute already runs on the main thread; posting only defers the update to a
            // later turn of the main loop.
            Runnable runnable2 = new Runnable() {
                @Override
                public void run() {
                    button.setImageResource(R.drawable.ic_action_play);

                    progressBar.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    if (autoPlay) {
                        playAudio(uri, button);
                    }
                }
            };
            mainHandler.post(runnable2);


        }
    }

    FloatingActionsMenu floatingActionsMenu;
    FloatingActionButton locationActionButton;
    FloatingActionButton enquiryActionButton;
    FloatingActionButton paymentActionButton;
    AddFloatingActionButton addFloatingActionButton;
    CircleButton sendMessageButton;
    EditText sendMessageET;
    CircleButton botchatButton;
    View bottomMessageBar;
    View translucentLayer;
    Animation flyIn;
    Animation flyOut;
    Animation fadeIn;
    Animation fadeOut;
    AlphaAnimation fadeOutAndIn;
    boolean floatingButtonVisible;
    boolean floatingButtonExpanded;

    /**
     * Tag of the active filter, or null; compared case-insensitively.
     */
    String selectedTag;
    List<String> tags;
    /**
     * Buttons for the current tags, rebuilt by setTags; setFilter and deselectFilter dim all of
     * them.
     */
    List<Button> tagButtons;

    Typeface fontAwesome;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index into groups of the shown group; -1 means the starred view, and indexOf also gives -1
     * for a group name it cannot find.
     */
    int selectedGroupPosition;
    LinearLayout filterItems;
    TextView filterIcon;
    private UndoBarController mUndoBarController;
    boolean undoPressed = false;
    Boolean actionBlock = false;
    float actionTextSize = 0;
    /**
     * From the COMPANY_ID extra; 0 when the extra is absent.
     */
    Long companyId;
    String accountName;
    private GoogleAccountCredential credential;
    MessageObserver messageObserver;
    List<String> groups;
    /**
     * Measured tag bar height in pixels; 0 until addTagBar's posted runnable runs.
     */
    int tagBarHeight;
    int bottomBarHeight;
    /**
     * Set when the trash screen is opened so onResume reloads the list on return.
     */
    boolean trashClicked;
    int emptyStarColor;
    int disabledButtonColor;
    int brandColor1;
    int brandColor2;
    /**
     * Index into messageList of an opened message, or -1; onResume refreshes that entry when it is
     * 0 or more.
     */
    int lastOpenedMessageIndex;
    int actType = 0;
    /**
     * Set by the adapter's reply callback and not cleared in this class, so later sends from an
     * authorized user keep going to the same sender.
     */
    Message replyToMessage;
    boolean isAuthorizedUser;
    List<CompanyAuthorizedUser> queryRecipients;

    MediaPlayer mediaPlayer;
    CircleButton currentlyPlayingButton;
    final int background_color = Color.parseColor("#D3D3D3");
    final int card_color = Color.parseColor("#FAFAFA");

    private GoogleApiClient mGoogleApiClient;

    Typeface DroidSansFallback;

    /**
     * Stores the fused provider's last known position as "latitude,longitude", for example
     * "12.9,77.6"; when no location is known, getLastLocation gives null and the stored value is
     * left unchanged.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (location != null) {
            editor.putString("USER_LOCATION_LATLONG", location.getLatitude()+ "," + location.getLongitude());
            editor.commit();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Sends an authorized user's reply to one message sender; on failure the text returns to the
     * bottom field with an error toast. Nothing is saved locally or reloaded here.
     */
    class SendQueryReply extends AsyncTask<Void, Void, Void> {

        Message message;

        public SendQueryReply(Message message){
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            ApiMessage apiMessage = ApiHelper.getApiMessage(MessageListActivity.this);
            try {
                apiMessage.apiMessage().sendIndividualMessageFromAuthorizedUser(companyId, message.getSenderUserId(), message).execute();
            } catch (Exception e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessageET.setText(message.getMessageTextString());
                        Toast.makeText(MessageListActivity.this, "An error occured while sending your reply", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                Log.d("Query Reply Message:", message.toPrettyString());
            } catch (Exception e){
            }
        }
    }

    /**
     * Reports a batch of message ids to the server as read, then marks the company's messages as
     * read on cloud in the local database. When the server call throws, the local step is skipped
     * and the flags stay unchanged.
     */
    public class markAsRead extends AsyncTask<Long, Void, Void> {

        /**
         * Shadows the activity's companyId; the value passed to the constructor is what the local
         * update uses.
         */
        Long companyId;

        public markAsRead(Long companyId) {
            this.companyId = companyId;
        }

        @Override
        protected Void doInBackground(Long[] params) {

            ApiMessage service = ApiHelper.getApiMessage(MessageListActivity.this);
            if (params.length > 0) {
                try {
                    LongList messageIds = new LongList();
                    messageIds.setObjectsList(Arrays.asList(params));
                    service.apiMessage().markAsRead(messageIds).execute();

                    // Mark as read on local database
                    database.markAsReadOnCloud(companyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * Handles one enquiry picked from a sheet; params[0] is its enquiry code. A local enquiry is
     * answered from the database and its answer then saved to the server; any other enquiry is
     * sent to the server together with the current group.
     */
    public class sendEnquiry extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer[] params) {
            // -1, the starred view, falls back to "Inbox".
            final String group = selectedGroupPosition >= 0 ? groups.get(selectedGroupPosition) : "Inbox";

            final ApiMessage service = ApiHelper.getApiMessage(MessageListActivity.this);
            final Enquiry enquiry = database.getEnquiry(companyId, params[0]);
            Log.d("Sending Enquiry:", enquiry.getEnquiryText());
            Log.d("Local Enquiry", enquiry.getLocalEnquiry().toString());
            if (enquiry.getLocalEnquiry()){
                // A null answer skips the local save but still runs the UI refresh below, and null
                // is then passed to saveLocalEnquiryResponse.
                final Message message = database.getLocalEnquiryResponse(companyId, enquiry.getEnquiryCode());
                if (message != null) {
                    message.setQueryMessageTextString(enquiry.getEnquiryText());
                    database.checkSaveMessage(message);
                    // The recipient is set after checkSaveMessage has run.
                    message.setRecipient(sharedPreferences.getString("USER_ID", null));
                }
                // The UI update waits 500 ms; meanwhile the server save below runs on this worker
                // thread.
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        noMessage.setVisibility(View.GONE);
                        // An answer filed under another group, or sent from the starred view,
                        // opens its group.
                        if (message != null && !message.getGroup().equals(selectedGroupPosition >= 0 ? groups.get(selectedGroupPosition) : null)) {
                            openGroup(message.getGroup());
                        } else {
                            messageList = getGroupMessageList();
                            adapter.setMessageList(messageList);
                            adapter.notifyDataSetChanged();
                        }
                        recyclerView.scrollToPosition(0);
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // No initial delay, then 100 ms on, 100 ms off and 100 ms on; -1 means the
                        // pattern does not repeat.
                        long[] pattern = {0,100,100,100};
                        v.vibrate(pattern, -1);
                    }
                };
                mainHandler.postDelayed(myRunnable, 500);

                try{
                    service.apiMessage().saveLocalEnquiryResponse(message).execute();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MessageListActivity.this, "Your Enquiry is being processed", Toast.LENGTH_LONG).show();
                    }
                };
                // The toast is posted with the same 500 ms delay while the request goes out.
                mainHandler.postDelayed(myRunnable, 500);

                try {
                    service.apiMessage().sendEnquiry(companyId, enquiry.getEnquiryCode(), group).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MessageListActivity.this, "An error occured while processing your enquiry", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;
        }


    }

    /**
     * Pulls undelivered messages from the server and saves each one, then reloads the shown list,
     * stops the refresh spinner and rebuilds the tags. It runs from onCreate when connected and on
     * every pull-to-refresh.
     */
    public class syncMessages extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void[] params) {

            ApiMessage service = ApiHelper.getApiMessage(MessageListActivity.this);
            MessageCollection messageCollection = null;
            try {
                // A failed call leaves messageCollection null and skips the saving, but
                // onPostExecute still reloads from the database.
                messageCollection = service.apiMessage().getUndeliveredMessages().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (messageCollection != null && messageCollection.getItems() != null) {
                List<Message> messageList = messageCollection.getItems();
                try {
                    // The try wraps the whole loop, so an exception from one message ends the loop
                    // at that message without any log.
                    for (Message m : messageList) {
                        // Messages without a group are filed under "Inbox", the same fallback the
                        // send paths use.
                        if (m.getGroup() == null) {
                            m.setGroup("Inbox");
                        }
                        Log.d("Synced message", m.toString());
                        database.checkSaveMessage(m);
                    }
                } catch (Exception e) {

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // groups is assigned only on onCreate's company branch; it stays null when the
            // activity finished early, and then the adapter and views used below were never set
            // up.
            if (groups == null) {
                return;
            }

            Log.d("SELECTED_GROUP_POSITION", "" + selectedGroupPosition);

            Log.d("SELECTED_GROUP_POSITION", groups.toString());

            messageList = getGroupMessageList();
            adapter.setMessageList(messageList);
            adapter.notifyDataSetChanged();
            // Stops the pull-to-refresh spinner whether or not the sync succeeded.
            swipeRefreshLayout.setRefreshing(false);
            setTags(true);

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Adapter for a group spinner: the closed view shows the company name over the group's last
     * word, and each drop-down row, on the brand color, splits a multi-word group into its leading
     * words and its last word. A new row is inflated on every call, ignoring the recycled view,
     * and every item id is 0.
     */
    public class GroupSpinnerAdapter extends BaseAdapter{

        List<String> groups;
        public GroupSpinnerAdapter(List<String> groups){
            this.groups = groups;
        }

        public void setGroups(List<String> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.group_spinner_item, viewGroup, false);

            TextView row1 = (TextView) row.findViewById(R.id.group_spinner_item_row_1);
            TextView row2 = (TextView) row.findViewById(R.id.group_spinner_item_row_2);

            row1.setText(company.getCompanyName());

            String groupName = groups.get(i);
            // For "Bank Offers" the second line shows "Offers"; single words and "SMS Alerts" are
            // shown whole.
            if (hasMultipleWords(groupName)) {
                row2.setText(getLastWord(groupName));
            } else {
                row2.setText(groupName);
            }
            return row;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.group_spinner_item, viewGroup, false);

            TextView row1 = (TextView) row.findViewById(R.id.group_spinner_item_row_1);
            TextView row2 = (TextView) row.findViewById(R.id.group_spinner_item_row_2);

            row.setBackgroundColor(brandColor1);

            String groupName = groups.get(i);
            if (hasMultipleWords(groupName)) {
                row1.setText(getWordsExceptLast(groupName));
                row2.setText(getLastWord(groupName));
            } else {
                row2.setText(groupName);
                row2.setAlpha(1.0f);
                // A one-word name hides the first line and shows the name at full opacity.
                row1.setVisibility(View.GONE);
            }

            return row;
        }
    }

    /**
     * Without a chosen reply target, typed text becomes a query and goes through the recipient
     * picker.
     */
    void sendMessage(String messageText) {
        showQueryRecipients(messageText);
    }

    /**
     * Builds a plain reply: senderUserId carries the destination user, action and attachment type
     * are 0, and the message is not shareable.
     */
    void sendMessage(String destinationEmail, String messageText) {
        Message message = new Message();
        message.setCompanyId(companyId);
        message.setSenderUserId(destinationEmail);
        message.setAction(0);
        message.setMessageTextString(messageText);
        message.setShareable(false);
        message.setAttachmentType(0);
        SendQueryReply sendQueryReply = new SendQueryReply(message);
        sendQueryReply.execute();
    }

    /**
     * Sets every star to the empty glyph and disables Save, so the dialog cannot save before a
     * star is picked.
     */
    void resetStars () {
        star1.setText("\uf006");
        star2.setText("\uf006");
        star3.setText("\uf006");
        star4.setText("\uf006");
        star5.setText("\uf006");
        starSave.setEnabled(false);
    }

    /**
     * Opens the shared rating dialog for one message. Each call attaches a new listener to all
     * seven buttons, with its own result starting at 0; a star sets result and enables Save, Save
     * writes result as the message's action response, Cancel dismisses without writing, and every
     * click redraws the stars for result.
     */
    void getStarRating(final Message message) {

        View.OnClickListener onClickListener = new View.OnClickListener() {

            int result = 0;

            @Override
            public void onClick(View view) {

                int checkId = view.getId();
                if (checkId == R.id.star_1) {
                    result = 1;
                    starSave.setEnabled(true);
                }
                else if (checkId == R.id.star_2) {
                    result = 2;
                    starSave.setEnabled(true);
                }
                else if (checkId == R.id.star_3) {
                    result = 3;
                    starSave.setEnabled(true);
                }
                else if (checkId == R.id.star_4) {
                    result = 4;
                    starSave.setEnabled(true);
                }
                else if (checkId == R.id.star_5) {
                    result = 5;
                    starSave.setEnabled(true);
                } else if (checkId == R.id.star_rating_cancel) {
                    starRatingDialog.dismiss();
                } else if (checkId == R.id.star_rating_save) {
                    // The rating is stored on the message object only, as a string such as "4"; no
                    // database or server call happens here.
                    message.setActionUserResponse(String.valueOf(result));
                    starRatingDialog.dismiss();
                }

                setStars(result);
            }
        };

        star1.setOnClickListener(onClickListener);
        star2.setOnClickListener(onClickListener);
        star3.setOnClickListener(onClickListener);
        star4.setOnClickListener(onClickListener);
        star5.setOnClickListener(onClickListener);
        starCancel.setOnClickListener(onClickListener);
        starSave.setOnClickListener(onClickListener);

        starRatingDialog.show();
    }

    /**
     * Fills the first result stars and empties the rest: for 3, stars one to three get the filled
     * glyph and four and five the empty one. result must stay between 0 and 5, since 6 would index
     * past the array.
     */
    void setStars(int result) {
        Button stars[] = {star1, star2, star3, star4, star5};
        int i;
        for (i = 0; i < result; i++){
            stars[i].setText("\uf005");
        }
        for (i = result; i < 5; i++){
            stars[i].setText("\uf006");
        }
    }

    /**
     * Replaces the icon of the search view in the action bar.
     * */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) searchViewMenuItem.getActionView();
        // The search view's own icon has no public id, so the framework id
        // "android:id/search_button" is looked up by name.
        int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) mSearchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_action_search); // change the drawable here

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Adds the filter bar, colored brandColor2, to the list container and measures it. A blank
     * button gives the bar a height before any tags exist, and the posted runnable, which runs
     * after layout, stores that height and calls setTags(true), which needs it for the slide
     * animations and the list padding.
     */
    public void addTagBar() {
        RelativeLayout messageListContainer = (RelativeLayout) findViewById(R.id.message_list_container);

        tagBar = getLayoutInflater().inflate(R.layout.filter_bar, null);
        tagBar.setBackgroundColor(brandColor2);
        filterItems = (LinearLayout) tagBar.findViewById(R.id.message_filter_items);
        filterIcon = (TextView) tagBar.findViewById(R.id.message_filter_icon);
        filterIcon.setTypeface(fontAwesome);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tagBar.setLayoutParams(params);
        messageListContainer.addView(tagBar);

        Button dummyButton = (Button) getLayoutInflater().inflate(R.layout.filter_button, null);
        dummyButton.setText(" ");
        filterItems.addView(dummyButton);
        // Stays 0 until measured; a setTags call before then builds zero-distance slides and skips
        // the top padding update.
        tagBarHeight = 0;

        tagBar.post(new Runnable() {
            @Override
            public void run() {
                tagBarHeight = tagBar.getHeight();
                setTags(true);
            }
        });
    }

    boolean tagsExist () {
        if (tags != null && tags.size() > 0) {
            return true;
        } else return false;
    }

    /**
     * Rebuilds the tag bar for the selected group and rewires scrolling. With tags, one button per
     * tag is created and, when jumpToTop is true, the bar is shown, the list scrolled to position
     * 0 and padded around both bars; without tags, the bar is hidden and only the bottom bar is
     * padded for.
     */
    public void setTags(boolean jumpToTop){

        if (selectedGroupPosition>=0) {
            tags = database.getTags(companyId, groups.get(selectedGroupPosition));
        } else {
            // The starred view has no tags, so its tag bar is always hidden.
            tags = new ArrayList<>();
        }

        if (selectedGroupPosition >=0 && database.getUnreadMessages(companyId, groups.get(selectedGroupPosition)).size() > 0){
            // "NEW" is put first when the group has unread messages; setFilter matches it
            // case-insensitively and then lists that group's unread messages.
            tags.add(0, "NEW");
        }

        // Slides span the measured bar height: at 120 px, showing moves the bar from -120 to 0 and
        // hiding from 0 to -120.
        final TranslateAnimation showTagBar = new TranslateAnimation(0, 0, -tagBarHeight, 0);
        final TranslateAnimation hideTagBar = new TranslateAnimation(0, 0, 0, -tagBarHeight);
        showTagBar.setFillAfter(true);
        hideTagBar.setFillAfter(true);
        showTagBar.setDuration(100);
        hideTagBar.setDuration(100);

        // The height is read after the next layout pass, so the bottom-bar slides built just below
        // use the value stored by an earlier call, 0 on the first one.
        bottomMessageBar.post(new Runnable() {
            @Override
            public void run() {
                bottomBarHeight = bottomMessageBar.getHeight();
            }
        });

        final TranslateAnimation hideBottomBar = new TranslateAnimation(0, 0, 0, bottomBarHeight);
        final TranslateAnimation showBottomBar = new TranslateAnimation(0, 0, bottomBarHeight, 0);
        hideBottomBar.setFillAfter(true);
        showBottomBar.setFillAfter(true);
        hideBottomBar.setDuration(100);
        showBottomBar.setDuration(100);

        bottomBarShown = true;

        // setOnScrollListener replaces the listener from any earlier call, so each rebuild rebinds
        // the animations made here. Positive dy shows both bars, negative dy hides them, and the
        // shown flags stop the same slide from restarting while a bar is already in that state.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0 && !bottomBarShown) {
                    // Scroll Down
                    bottomMessageBar.startAnimation(showBottomBar);
                    bottomBarShown = true;

                } else if (dy < 0 && bottomBarShown) {
                    // Scroll Up
                    bottomMessageBar.startAnimation(hideBottomBar);
                    bottomBarShown = false;

                }

                if (tags!= null && tags.size()>0) {
                    if (dy > 0 && tagBarShown == false && tagsExist()) {
                        // Scroll Down
                        tagBar.startAnimation(showTagBar);
                        tagBarShown = true;
                    } else if (dy < 0 && tagBarShown == true && tagsExist()) {
                        // Scroll Up
                        tagBar.startAnimation(hideTagBar);
                        tagBarShown = false;
                    }
                }
            }
        });


        if (tags != null && tags.size() > 0) {
            tagButtons = new ArrayList<Button>();
            // Emptying the bar also removes the blank measuring button; the filter icon is put
            // back first, ahead of the tag buttons.
            filterItems.removeAllViews();
            filterItems.addView(filterIcon);
            Log.d("MessageTags", tags.toString());
            for (final String tag : tags) {
                Button button = (Button) getLayoutInflater().inflate(R.layout.filter_button, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                // Tags are shown upper-case, but the click passes the tag as stored.
                button.setText(tag.toUpperCase());
                filterItems.addView(button, params);
                tagButtons.add(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setFilter(view, tag);
                    }
                });
            }

            if (jumpToTop){
                if (!tagBarShown){
                    tagBar.startAnimation(showTagBar);
                    tagBarShown = true;
                }
                // Show below action bar
                forceShowTagBar(tagBar);
                recyclerView.scrollToPosition(0);

                if (tagBarHeight > 0){
                    // With a 120 px tag bar and a 140 px bottom bar, the list gets 130 px top and
                    // 150 px bottom padding, and the refresh spinner stops 270 px down.
                    recyclerView.setPadding(10, tagBarHeight + 10, 10, bottomBarHeight + 10);
                    swipeRefreshLayout.setProgressViewEndTarget(false, tagBarHeight + 150);
                }

            }

        } else {

            if (tagBarShown){
                tagBar.startAnimation(hideTagBar);
                tagBarShown = false;
                Log.d("MessageTags", "HIDING TAG BAR");
                forceHideTagBar(tagBar);
            }

            // Without tags only the bottom bar is padded for, and the refresh spinner stops 100 px
            // down.
            recyclerView.setPadding(10, 10, 10, bottomBarHeight + 10);
            swipeRefreshLayout.setProgressViewEndTarget(false, 100);
        }
    }

    /**
     * Applies or clears a tag filter behind a fade: the list fades out, and 200 ms later, while it
     * is invisible, all tag buttons are dimmed and the list is swapped. Tapping the active tag
     * again restores the group list; otherwise "starred", "new" and any other tag load the
     * starred, unread or tagged messages, and the tapped button is made fully opaque.
     */
    public void setFilter (final View button, final String tag) {

        recyclerView.startAnimation(fadeOutAndIn);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Button button: tagButtons) {
                    button.setAlpha(0.5f);
                }
                if (selectedTag!=null && selectedTag.equalsIgnoreCase(tag)) {

                    messageList = getGroupMessageList();
                    adapter.setMessageList(messageList);
                    adapter.notifyDataSetChanged();
                    selectedTag = null;

                } else {
                    if (tag.equalsIgnoreCase("starred")) {
                        // Starred messages span the whole company, not only the selected group.
                        messageList = database.getStarredMessages(companyId);
                    } else if (tag.equalsIgnoreCase("new")) {
                        messageList = database.getUnreadMessages(companyId, groups.get(selectedGroupPosition));
                    }
                    else {
                        messageList = database.getMessageList(companyId, groups.get(selectedGroupPosition), tag);
                    }

                    adapter.setMessageList(messageList);
                    adapter.notifyDataSetChanged();
                    selectedTag = tag;
                    if (button!=null){
                        button.setAlpha(1.0f);
                    }
                }
                if (messageList.size() == 0) {
                    noMessage.setVisibility(View.VISIBLE);
                } else {
                    noMessage.setVisibility(View.GONE);
                }
            }
        }, 200);

    }

    /**
     * Clears the filter only when tag names the active one; a null or different tag changes
     * nothing. Unlike setFilter it acts at once, without the fade.
     */
    public void deselectFilter (String tag) {
        if (selectedTag != null && selectedTag.equalsIgnoreCase(tag)) {
            for (Button button: tagButtons) {
                button.setAlpha(0.5f);
            }
            messageList = getGroupMessageList();
            adapter.setMessageList(messageList);
            adapter.notifyDataSetChanged();
            selectedTag = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume so the switch shows what PinActivity or SetPinActivity
        // stored; when the drawer showed the switch off but PinActivity left the PIN enabled, this
        // turns it back on.
        isPinE = database.isPinEnabled(companyId);
        mGoogleApiClient.connect();
        if (isPinE) {
            fapinE.setText("\uf023");
            switchPin.setChecked(true);
        } else {
            fapinE.setText("\uf09c");
            switchPin.setChecked(false);
        }


        // An unsubscribed company ends the activity; the rest of this method still runs before it
        // closes.
        if (!database.isSubscribed(companyId)) {
            finish();
        }

        // When an opened message's index is recorded, its star is copied from the database and it
        // is marked read in the list.
        if (lastOpenedMessageIndex >= 0){
            Message message = database.getMessage(messageList.get(lastOpenedMessageIndex).getMessageId());
            messageList.get(lastOpenedMessageIndex).setStar(message.getStar());
            messageList.get(lastOpenedMessageIndex).setRead(true);
        }

        // Returning from the trash screen, or after the adapter reported a sent response, reloads
        // the list and clears any tag filter; both flags are reset first so this runs once.
        if (trashClicked || sendingResponse) {
            trashClicked = false;
            sendingResponse = false;
            // In the starred view (-1) the current list is kept instead of reloading the group's
            // list.
            if (selectedGroupPosition >= 0) {
                messageList = getGroupMessageList();
            }
            adapter.setMessageList(messageList);
            adapter.notifyDataSetChanged();
            deselectFilter(selectedTag);
        }

        // false leaves the scroll position and padding alone and only rebuilds the tag buttons and
        // scroll listener.
        setTags(false);

        NotifieApp app = (NotifieApp) getApplicationContext();
        // The foreground flag is set here and cleared in onStop.
        app.setmIsAppInForeground(true);

        // Update User Info
        Intent updateUserIntent = new Intent(getApplicationContext(), UpdateUserInfoService.class);
        // Starts UpdateUserInfoService on every resume.
        startService(updateUserIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Handler handler = new Handler(getMainLooper());
        messageObserver = new MessageObserver(handler);
        // Registered with notifyForDescendants true, so changes under any URI below the message
        // table reach onChange; onStop unregisters it, limiting updates to the time the activity
        // is started.
        getContentResolver().registerContentObserver(DataContract.MessageTable.getContentUri(getResources().getString(R.string.package_name)), true, messageObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        getContentResolver().unregisterContentObserver(messageObserver);
        NotifieApp app = (NotifieApp) getApplicationContext();
        app.setmIsAppInForeground(false);
    }

    /**
     * Reacts to message table changes by looking at the newest message overall. If it belongs to
     * this company and the shown group, the list is reloaded after 500 ms; if it belongs to this
     * company but another group, or the starred view is open, openGroup switches to its group.
     * Other companies' messages are ignored.
     */
    public class MessageObserver extends ContentObserver {

        public MessageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Message latestMessage = database.getLatestMessage();

            // Compared as long values because two Long objects with the same value need not be the
            // same instance.
            if (latestMessage.getCompanyId().longValue() == companyId.longValue()) {
                if (selectedGroupPosition >= 0 && latestMessage.getGroup().equals(groups.get(selectedGroupPosition))) {
                    Handler mainHandler = new Handler(getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            noMessage.setVisibility(View.GONE);
                            int msgCount = messageList.size();
                            messageList = getGroupMessageList();
                            adapter.setMessageList(messageList);
                            // A grown list gets notifyItemInserted(0) so only the new card
                            // animates; otherwise the whole list is redrawn.
                            if (msgCount < messageList.size()) {
                                adapter.notifyItemInserted(0);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            recyclerView.scrollToPosition(0);
                            setTags(true);
                            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            mNotifyMgr.cancel(companyId.intValue());
                            Log.d("Canceled Notification", companyId.intValue() + "");
                        }
                    };
                    mainHandler.postDelayed(myRunnable, 500);
                } else {
                    openGroup(latestMessage.getGroup());
                }
            }

        }
    }


    /**
     * Sets up the search view of the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message_list, menu);

        final SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the group list, or with one group all messages; in
                // the starred view with several groups, getGroupMessageList returns the starred
                // list.
                if (groups.size() > 1) {
                    messageList = getGroupMessageList();
                } else {
                    messageList = database.getMessageList(companyId);
                }
                adapter.setMessageList(messageList);
                adapter.notifyDataSetChanged();

                return false;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {


                // Searches only the selected group when there are several groups. Otherwise, and
                // in the starred view, it searches all of the company's messages.
                if (groups.size() > 1 && selectedGroupPosition >= 0) {
                    messageList = database.searchMessage(companyId, groups.get(selectedGroupPosition), query);
                } else {
                    messageList = database.searchMessage(companyId, query);
                }
                adapter.setMessageList(messageList);
                adapter.notifyDataSetChanged();

                return false;
            }


        });
        return true;
    }

    /**
     * Dispatches drawer row clicks by view id; rows not handled here, such as locations and
     * payment, have their own listeners.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.message_list_drawer_settings) {
            Intent intent = new Intent(this, NotifierSettingsActivity.class);
            intent.putExtra("COMPANY_ID", companyId.longValue());
            drawerLayout.closeDrawers();
            startActivity(intent);
        }
        else if (id == R.id.message_list_drawer_trash){
            Intent trashIntent = new Intent(this, CompanyTrashActivity.class);
            trashIntent.putExtra("COMPANY_ID", companyId.longValue());
            // Set before leaving so onResume reloads the list and clears the filter on return.
            trashClicked = true;
            drawerLayout.closeDrawers();
            startActivity(trashIntent);
        }
        else if (id == R.id.message_list_drawer_starred) {

            messageList = database.getStarredMessages(companyId);
            adapter.setMessageList(messageList);
            adapter.notifyDataSetChanged();
            // -1 marks the starred view: setTags finds no tags, setDrawerGroups keeps the starred
            // row highlighted, and swipe refresh stays off until a group is opened again.
            selectedGroupPosition = -1;
            setTags(true);
            setDrawerGroups();
            drStarred.setBackgroundColor(Color.parseColor("#EEEEEE"));
            drawerLayout.closeDrawers();
            swipeRefreshLayout.setEnabled(false);

        }
        else if (id == R.id.message_list_drawer_aboutUs) {

            Intent aboutIntent = new Intent(this, CompanyAboutUsActivity.class);
            aboutIntent.putExtra("COMPANY_ID", company.getCompanyId());
            startActivity(aboutIntent);
            drawerLayout.closeDrawers();
        }
        else if (id == R.id.message_list_drawer_home) {
            // After a shortcut launch MainActivity is started first; otherwise finishing returns
            // to whatever started this activity.
            if (fromShortcut) {
                Log.d("Shortcut", "Starting MainActivity");
                Intent homeIntent = new Intent(this, MainActivity.class);
                startActivity(homeIntent);
            }
            finish();
        }
        else if (id == R.id.message_list_drawer_mute) {
            // The database, not the isMute field, decides the current state; the field, switch,
            // glyph and stored value are then flipped together.
            if (database.isMute(company.getCompanyId())) {
                isMute = false;
                switchMute.setChecked(false);
                faMute.setText("\uf0f3");
                // The toast uses the short name when there is one, else the full company name.
                Toast.makeText(MessageListActivity.this,"Notifications ON for "+ (company.getShortName() != null ? company.getShortName() : company.getCompanyName()), Toast.LENGTH_SHORT).show();
                database.setMute(company.getCompanyId(), false);
            } else {
                isMute = true;
                switchMute.setChecked(true);
                faMute.setText("\uf1f6");
                Toast.makeText(MessageListActivity.this,"Notifications OFF for "+ (company.getShortName() != null ? company.getShortName() : company.getCompanyName()), Toast.LENGTH_SHORT).show();
                database.setMute(company.getCompanyId(), true);
            }
            view.invalidate();
        }
        else if (id == R.id.message_list_drawer_pinE) {
            // Turning the PIN off only updates the row and opens PinActivity with PIN_DISABLE; the
            // stored flag is not changed here, and onResume sets the switch from the database on
            // return.
            if (database.isPinEnabled(company.getCompanyId())) {
                isPinE = false;
                switchPin.setChecked(false);
                fapinE.setText("\uf09c");
                Intent pinIntent = new Intent(this, PinActivity.class);
                pinIntent.putExtra("COMPANY_ID" , company.getCompanyId());
                pinIntent.putExtra("PIN_DISABLE", true);
                startActivity(pinIntent);
            } else {
                String pinText = sharedPreferences.getString("PIN", null);
                // With no PIN stored yet, SetPinActivity is opened instead; with one stored, the
                // PIN is enabled for the company right away.
                if (pinText == null){
                    Intent setPinIntent = new Intent(MessageListActivity.this, SetPinActivity.class);
                    setPinIntent.putExtra("COMPANY_ID", companyId);
                    startActivity(setPinIntent);
                } else {
                    isPinE = true;
                    switchPin.setChecked(true);
                    fapinE.setText("\uf023");
                    database.setPinEnabled(company.getCompanyId(), true);
                    Toast.makeText(MessageListActivity.this,"PIN Enabled for "+ (company.getShortName() != null ? company.getShortName() : company.getCompanyName()), Toast.LENGTH_SHORT).show();
                }
            }
            view.invalidate();
        }
        else if (id == R.id.message_list_drawer_categories) {
            Intent intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("COMPANY_ID", companyId);
            startActivity(intent);
            drawerLayout.closeDrawers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the Message objects in memory are marked read; nothing is written to the database
        // here.
        if (messageList != null) {
            for (Message m : messageList) {
                m.setRead(true);
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Only callbacks queued on mHandler are removed; runnables posted through the other
        // Handler objects created in this class are not.
        mHandler.removeCallbacksAndMessages(null);

        UnreadNotification unreadNotification = new UnreadNotification(this);
        unreadNotification.notifyUnread();

    }

    /**
     * Same calendar year and day of year as now, in the default time zone; comparing the day of
     * year alone would also match that day in another year.
     */
    public boolean isToday(Calendar calendar){
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isThisYear(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * True when the trimmed name splits on whitespace into two or more words, except "SMS Alerts",
     * which is kept whole: "Bank Offers" gives true, while "Inbox" and " Inbox " give false.
     */
    boolean hasMultipleWords (String s) {
        boolean hasMultipleWords = s.trim().split("\\s+").length > 1;
        boolean isTitleSMS = s.equalsIgnoreCase("SMS Alerts");
        return hasMultipleWords && !isTitleSMS;
    }

    String getLastWord (String s) {
        // Text after the last space: "Bank Offers" gives "Offers"; with no space, lastIndexOf
        // gives -1 and the whole string comes back.
        return s.substring(s.lastIndexOf(" ") + 1);
    }

    String getWordsExceptLast (String s) {
        // Text before the last space: "Bank Offers" gives "Bank". Callers use it only after
        // hasMultipleWords, because with no space substring(0, -1) throws.
        return s.substring(0, s.lastIndexOf(" "));
    }

    /**
     * A TranslateAnimation only moves where the view is drawn; 110 ms later, just after the 100 ms
     * slide, this moves the view itself to -tagBarHeight so its layout position and touch area
     * match what is shown.
     */
    public void forceHideTagBar(final View v) {

        Runnable r1 = new Runnable() {
            public void run() {
                Log.d("MessageTags", "Force hiding tag bar");
                v.setY(-tagBarHeight);
            }
        };
        new Handler().postDelayed(r1, 110);
    }

    /**
     * Counterpart for showing: 110 ms after the slide starts, the view itself is set back to y 0.
     */
    public void forceShowTagBar(final View v) {
        Runnable r1 = new Runnable() {
            public void run() {
                Log.d("MessageTags", "Force showing tag bar");
                v.setY(0);
            }
        };
        new Handler().postDelayed(r1, 110);
    }

    /**
     * The messages of the group the subtitle names, or the starred messages in the starred view.
     */
    List<Message> getGroupMessageList() {
        return selectedGroupPosition >= 0 ? database.getMessageList(companyId, groups.get(selectedGroupPosition)) : database.getStarredMessages(companyId);
    }

    /**
     * Opens a group that may be new or not the one shown: the groups are read again, with the
     * drawer rows, subtitle, tags and list.
     */
    void openGroup(String group) {
        groups = database.getGroups(companyId);
        selectedGroupPosition = groups.indexOf(group);
        setDrawerGroups();
        toolbar.setSubtitle(group);
        swipeRefreshLayout.setEnabled(true);
        tagsInit = false;
        setTags(true);
        messageList = getGroupMessageList();
        adapter.setMessageList(messageList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the drawer's group rows from groups, highlighting the selected one; with one group
     * or none no rows are added. Each row's click loads that group's messages, selects it,
     * re-enables refresh, rebuilds tags, closes the drawer, updates the subtitle and empty text,
     * and rebuilds these rows.
     */
    void setDrawerGroups() {
        drawerGroups.removeAllViews();
        if (groups.size() > 1) {

            // The starred highlight is cleared only when a group is selected, so in the starred
            // view it stays.
            if (selectedGroupPosition >= 0) {
                drStarred.setBackgroundColor(Color.TRANSPARENT);
            }

            for (final String group : groups) {
                LayoutInflater inflater = getLayoutInflater();
                // Uses the group spinner row layout with the same word split as its drop-down
                // rows.
                View row = inflater.inflate(R.layout.group_spinner_item, null, false);

                TextView row1 = (TextView) row.findViewById(R.id.group_spinner_item_row_1);
                TextView row2 = (TextView) row.findViewById(R.id.group_spinner_item_row_2);

                if (selectedGroupPosition >= 0 && group.equals(groups.get(selectedGroupPosition))) {
                    row.setBackgroundColor(Color.parseColor("#EEEEEE"));
                }

                if (hasMultipleWords(group)) {
                    row1.setText(getWordsExceptLast(group));
                    row2.setText(getLastWord(group));
                } else {
                    row2.setText(group);
                    row2.setAlpha(1.0f);
                    row1.setVisibility(View.GONE);
                }

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageList = database.getMessageList(companyId, group);
                        adapter.setMessageList(messageList);
                        adapter.notifyDataSetChanged();
                        selectedGroupPosition = groups.indexOf(group);
                        swipeRefreshLayout.setEnabled(true);
                        tagsInit = false;
                        setTags(true);
                        drawerLayout.closeDrawers();
                        toolbar.setSubtitle(group);
                        if (messageList.size() > 0) {
                            noMessage.setVisibility(View.GONE);
                        } else {
                            noMessage.setVisibility(View.VISIBLE);
                        }
                        setDrawerGroups();
                    }
                });

                drawerGroups.addView(row);
            }
        }
    }

    @Override
    public void onUndo(Parcelable token) {
        undoPressed = true;
    }

    /**
     * After a shortcut launch the launcher home screen is opened before finishing, so Back leaves
     * for the home screen; otherwise it only finishes.
     */
    @Override
    public void onBackPressed() {
        if (fromShortcut) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
        finish();
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false.
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openWebsite(String url) {
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    private void openPlayStore(String appPackageName) {
        // Tries the store app's market scheme first and falls back to the store's web page when no
        // activity handles that scheme.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and resetting returns the shared player to the idle state the next
        // setDataSource needs; the location client connected in onResume is then disconnected and
        // the company's messages marked read in the database.
        mediaPlayer.stop();
        mediaPlayer.reset();
        if (currentlyPlayingButton != null) {
            currentlyPlayingButton.setImageResource(R.drawable.ic_action_play);
        }
        mGoogleApiClient.disconnect();
        database.markAsRead(companyId);
    }

    /**
     * Plays a local audio file on the shared player and switches the button to stop. setDataSource
     * only succeeds from the idle state, which the reset in the completion listener and in onPause
     * restores; if another clip is still playing, the call throws and the catch shows an error
     * toast. prepare runs synchronously on the calling thread.
     */
    protected void playAudio(Uri uri, final CircleButton button) {
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            button.setImageResource(R.drawable.ic_action_stop);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    button.setImageResource(R.drawable.ic_action_play);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MessageListActivity.this, "An error occured", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a video card's thumbnail. With no attachment URL the warning and a black pointer are
     * shown; a saved messageId.jpg in the thumbnail folder is shown at once; otherwise the loading
     * view appears and DownloadYoutubeThumbnail fetches and saves the image.
     */
    protected void setVideoThumbnail(Message message, ImageView thumbnailView, View playIcon, View warning, View loadingIcon, ImageView pointer) {
        Log.d("ATTACHMENT_VIDEO", "SETTING THUMBNAIL");
        boolean exists = false;

        if (message.getAttachmentUrl() == null){
            playIcon.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.GONE);
            warning.setVisibility(View.VISIBLE);
            setPointerColor(pointer, Color.BLACK);
        } else {

            File dir = new File(this.getExternalFilesDir(null), "notifie_message_video_thumbnails");
            if (dir.exists()) {
                File imageFile = new File(dir, message.getMessageId() + ".jpg");
                if (imageFile.exists()) {
                    thumbnailView.setImageURI(Uri.fromFile(imageFile));
                    exists = true;
                    playIcon.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    warning.setVisibility(View.GONE);
                    loadingIcon.setVisibility(View.GONE);
                    Log.d("Thumbnail Exists", "" + message.getAttachmentUrl());
                    // The top-left pixel of the shown bitmap colors the pointer, as the download
                    // path does.
                    int pixel = ((BitmapDrawable)thumbnailView.getDrawable()).getBitmap().getPixel(0,0);
                    setPointerColor(pointer, pixel);
                }
            }

            if (!exists) {
                Log.d("ATTACHMENT_VIDEO", "THUMBNAIL DOES NOT EXIST");
                playIcon.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.VISIBLE);
                new DownloadYoutubeThumbnail().execute(message, thumbnailView, playIcon, warning, loadingIcon, pointer);
            }
        }


    }

    /**
     * Downloads a URL into the thumbnail folder under fileName and returns its file URI. Network
     * and file errors are thrown to the caller, which DownloadYoutubeThumbnail uses to move on to
     * its smaller fallback image.
     */
    private Uri downloadThumbnail(String downloadUrl, String fileName) throws IOException {

        Log.d("ATTACHMENT_VIDEO", "DOWNLOADING THUMBNAIL");

        File dir = new File(this.getExternalFilesDir(null), "notifie_message_video_thumbnails");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        URL url = new URL(downloadUrl);
        File file = new File(dir, fileName);

        URLConnection ucon = url.openConnection();
        InputStream is = ucon.getInputStream();
        ByteArrayBuffer baf = new ByteArrayBuffer(5000);
        try {
            BufferedInputStream bufferinstream = new BufferedInputStream(is);

            int current = 0;
            while ((current = bufferinstream.read()) != -1) {
                baf.append((byte) current);
            }
        } finally {
            is.close();
        }

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(baf.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        return Uri.fromFile(file);
    }

    /**
     * Asks the launcher to add a home-screen shortcut for this company, then opens the home
     * screen. The icon is the company image with the badge from overlayNotifieIcon, the label is
     * the short or full name, and the shortcut starts PinActivity with OPEN_FROM_SHORTCUT and
     * COMPANY_ID. "duplicate" false asks the launcher not to add a second copy; any failure, such
     * as a missing icon URL, is only logged.
     */
    void createCompanyShortcut() {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(company.getIconImgUrl()));
            Bitmap newBitmap = overlayNotifieIcon(bitmap, Color.parseColor(company.getBrandColor1()));
            String strAppName = (company.getShortName()!=null)? company.getShortName(): company.getCompanyName();
            Intent shortcutIntent = new Intent(getApplicationContext(), PinActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("OPEN_FROM_SHORTCUT", true);
            shortcutIntent.putExtra("COMPANY_ID", company.getCompanyId());
            Log.d("shortcutIntent", shortcutIntent.getExtras().toString());

            // NEW_TASK lets the shortcut start from the launcher, and CLEAR_TOP drops activities
            // above an existing PinActivity in that task.
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, strAppName);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, newBitmap);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra("duplicate", false);
            getApplicationContext().sendBroadcast(addIntent);

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Shortcut", "Error");
        }
    }

    /**
     * Scales the logo to 90% of the launcher icon size at the top-left, draws a brand-colored
     * circle with a shadow near its bottom-right corner, and centres the notification icon on that
     * circle. For a 192 px icon: logo 172, offset 17, circle radius 34 centred at 155, and a 40 px
     * badge drawn from 135 to 175.
     */
    Bitmap overlayNotifieIcon(Bitmap bitmap, int circleColor) {
        int iconSize = launcherLargeIconSize();
        int logoSize = (int) (iconSize*0.9);
        int logoExtraSize = (int) (iconSize*0.09);
        int iconSideSize = logoExtraSize*2;
        int overlayIconSize = (int) (iconSideSize*1.2f);
        int overlayIconPosition = logoSize - logoExtraSize - (overlayIconSize/2);

        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, logoSize, logoSize, true);
        Bitmap overlay = Bitmap.createBitmap(iconSize, iconSize, bmp.getConfig());
        Bitmap notification = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification);
        notification = Bitmap.createScaledBitmap(notification, overlayIconSize, overlayIconSize, true);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setShadowLayer(2, 0, 0, Color.BLACK);
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(bmp, 0, 0, paint);
        canvas.drawCircle(logoSize - logoExtraSize, logoSize - logoExtraSize, iconSideSize, circlePaint);
        canvas.drawBitmap(notification, overlayIconPosition, overlayIconPosition, paint);
        return overlay;
    }

    private int launcherLargeIconSize() {
        // The launcher's large icon size in pixels, which sets every measure in
        // overlayNotifieIcon.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getLauncherLargeIconSize();
    }

    private void setPointerColor(ImageView pointer, int color) {
        pointer.setColorFilter(color);
    }
}
