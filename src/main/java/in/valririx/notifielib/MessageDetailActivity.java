/*
 * Shows one stored notification message in full and lets the user act on it. onCreate reads the
 * MESSAGE_ID extra, loads the message and its sender company from DatabaseHelper, and then fills
 * the card and tints the bars. It also picks an attachment view from the attachment type and a
 * button layout from the action code and any stored response. onClick dispatches by view id to
 * starring, sharing, trashing or restoring, opening attachments, audio playback and the action
 * buttons; an action records a response in the database and sends it to the backend through
 * sendResponse. Remote attachments are fetched by AsyncTask subclasses into the app's external
 * files directory, and the results reach the views through Handlers on the main looper. The
 * message, mediaPlayer, currentlyPlayingButton and actionTextSize fields are shared state that
 * these paths read and change.
 */
package in.valririx.notifielib;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.allavel.libs.undobar.UndoBar;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.CustomViews.CircleButton;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

/**
 * The activity is the click listener for nearly every view it binds, so onClick has to tell the
 * views apart by id.
 */
public class MessageDetailActivity extends ActionBarActivity implements View.OnClickListener {
    TextView messageText;
    TextView messageTimestamp;

    TextView messagePrimaryNumber;
    TextView messageSecondaryNumber;
    View column2;

    DatabaseHelper database;
    /**
     * onCreate sets both fields. Later handlers update message in memory as well as in the
     * database, so what is on screen stays in step with what is stored.
     */
    Message message;
    Company company;
    Button star;
    /**
     * These buttons belong to starRatingDialog's layout, not the activity's. They are looked up
     * once in onCreate, and getStarRating rebinds their listeners each time the dialog opens.
     */
    Button star1, star2, star3, star4, star5, starSave, starCancel;
    Dialog starRatingDialog;
    Typeface fontAwesome;
    /**
     * These glyph strings only draw as icons on a view whose typeface is fontAwesome. That is why
     * every button that shows them gets setTypeface(fontAwesome).
     */
    String emptyStar = "\uf006";
    String fullStar = "\uf005";

    CardView messageCard;

    TextView attachment;
    Button action1;
    Button action2;
    Button deleteBtn;
    Button shareBtn;
    /**
     * Holds the action buttons' pixel text size, saved just before the icon layouts switch to
     * 24sp, so the size can be restored later. A value of 0 means nothing has been saved, and
     * every restore is guarded by a check for a positive value.
     */
    float actionTextSize = 0;

    View messageActions;

    ImageView messageAttachmentImage;

    View audioLayout;
    CircleButton audioButton;
    /**
     * One player is shared by all audio playback. It is created in onCreate, reused through reset,
     * and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Holds the audio button whose playback is running, or null when none is. onClick uses it to
     * decide whether a tap stops playback or moves it to another button.
     */
    CircleButton currentlyPlayingButton;
    View audioProgressBar;

    View videoLayout;
    ImageView videoThumbnailImage;
    TextView videoWarning;
    View videoPlayIcon;

    // Google account credentials
    private GoogleAccountCredential credential;
    // Backed for the google account credentials
    String accountName;
    // Shared preferences
    SharedPreferences sharedPreferences;

    /**
     * The order matters. The message lookup must finish before any view is filled, and a missing
     * id ends the activity before the message is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        Tracker t = ((NotifieApp) getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName(this.getClass().getSimpleName());

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        sharedPreferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        database = DatabaseHelper.getInstance(this);

        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");

        // getLongExtra returns the given default 0 when the extra is absent, so an id of 0 is
        // treated below as having no message to show.
        Long messageId = getIntent().getLongExtra("MESSAGE_ID", 0);

        Log.d("Message ID", messageId + "");

        if (messageId == 0) {
            finish();
            return;
        }

        messageText = (TextView) findViewById(R.id.message_item_text);
        messageTimestamp = (TextView) findViewById(R.id.message_item_timestamp);

        messagePrimaryNumber = (TextView) findViewById(R.id.message_item_primary_num);
        messageSecondaryNumber = (TextView) findViewById(R.id.message_item_secondary_num);

        attachment = (TextView) findViewById(R.id.message_item_attachment);
        column2 = findViewById(R.id.message_item_col_2);
        star = (Button) findViewById(R.id.message_item_star);
        messageAttachmentImage = (ImageView) findViewById(R.id.message_item_image);

        action1 = (Button) findViewById(R.id.message_item_action_1);
        action2 = (Button) findViewById(R.id.message_item_action_2);

        messageActions = findViewById(R.id.message_item_actions);

        audioLayout = findViewById(R.id.message_item_audio_layout);
        audioButton = (CircleButton) findViewById(R.id.message_item_audio_button);

        videoLayout = findViewById(R.id.message_item_video_layout);
        videoThumbnailImage = (ImageView) findViewById(R.id.message_item_video_thumb);
        videoWarning = (TextView) findViewById(R.id.message_item_video_warning);
        videoPlayIcon = findViewById(R.id.message_item_video_play_icon);

        audioButton.setOnClickListener(this);
        audioProgressBar = findViewById(R.id.message_item_audio_progressbar);

        action1.setOnClickListener(this);
        action2.setOnClickListener(this);

        messageAttachmentImage.setOnClickListener(this);
        videoThumbnailImage.setOnClickListener(this);
        videoPlayIcon.setOnClickListener(this);

        deleteBtn = (Button) findViewById(R.id.message_detail_delete);
        shareBtn = (Button) findViewById(R.id.message_detail_share);

        shareBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        messageCard = (CardView) findViewById(R.id.message_item_card);

        // The lines below dereference the returned message and company with no null check, so both
        // lookups must find a row.
        message = database.getMessage(messageId);

        company = database.getCompany(message.getCompanyId());

        // The stream type is set once, before any data source. playAudio only sets a source on
        // this same instance.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Retrieve the Google account name saved in the preferences
        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);

        // initialize Google credentials
        credential = GoogleAccountCredential.usingAudience(this,
                "server:client_id:YOUR_WEB_CLIENT_ID");

        // Use the google account name for authenticating the user
        credential.setSelectedAccountName(accountName);

        // The calendar holds the message time in the device's default zone; the timestamp
        // formatting further down reads it.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(message.getTimestamp());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(company.getCompanyName());

        NotificationManager mNotifyMgr =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under this id. intValue keeps only the low 32 bits of
        // the Long, so that truncated value is the id matched.
        mNotifyMgr.cancel(messageId.intValue());

        // The pressed state is listed first because a ColorStateList returns the color of the
        // first state spec that matches. A pressed button is also enabled, so listing enabled
        // first would hide the pressed color.
        int[] colors = new int[]{getResources().getColor(R.color.primary_dark), getResources().getColor(R.color.primary)};
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled}  // enabled
        };
        ColorStateList buttonTextColors = new ColorStateList(states, colors);

        messageCard.setForeground(null);
        deleteBtn.setTextColor(buttonTextColors);
        shareBtn.setTextColor(buttonTextColors);

        messageText.setText(message.getMessageTextString());

        star.setTypeface(fontAwesome);

        // The rating dialog is built once here and reused. Each tap of Rate only rebinds its
        // listeners and shows it again.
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

        // Starts the dialog with all five stars empty and the save button disabled.
        resetStars();

        // The brand color string goes to Color.parseColor, which throws IllegalArgumentException
        // if it cannot read the format.
        if (company.getBrandColor1() != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(company.getBrandColor1())));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar gets the brand color darkened by 20 on each channel. Parsing
                // skips the first character, taken as the hash sign, and reads the rest as hex.
                // For "#3366CC" that gives red 51, green 102 and blue 204, which become 31, 82 and
                // 184.
                int originalColor = (int) Long.parseLong(company.getBrandColor1().substring(1), 16);

                // Masking with 0xFF keeps one byte per channel, so the alpha byte of an
                // eight-digit color is dropped here.
                int red = (originalColor >> 16) & 0xFF;
                int green = (originalColor >> 8) & 0xFF;
                int blue = (originalColor >> 0) & 0xFF;

                // A channel below 20 is clamped to 0 rather than going negative. For example, red
                // 15 becomes 0 while red 20 also becomes 0.
                if (red < 20) {
                    red = 0;
                } else {
                    red = red - 20;
                }

                if (green < 20) {
                    green = 0;
                } else {
                    green = green - 20;
                }

                if (blue < 20) {
                    blue = 0;
                } else {
                    blue = blue - 20;
                }

                // Color.rgb builds an opaque color from the three darkened channels.
                int tintColor = Color.rgb(red, green, blue);
                Window window = getWindow();
                // The window must draw system bar backgrounds and must not have translucent status
                // set, or the color has no effect. That is why both flag changes come before
                // setStatusBarColor.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(tintColor);
            }
        }

        // There are three formats by age. A message from today shows hour and minute, each
        // zero-padded to two digits, so 9:05 becomes "09:05". One from this year shows the short
        // month name and the day, and an older one adds a comma and the year.
        if (isToday(cal)) {
            messageTimestamp.setText((cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR_OF_DAY)) + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : cal.get(Calendar.MINUTE)));
        } else if (isThisYear(cal)) {
            messageTimestamp.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.DAY_OF_MONTH));
        } else {
            messageTimestamp.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR));
        }

        // The second column becomes visible when either number exists. When both are null it keeps
        // the visibility the layout gives it.
        if (message.getPrimaryNumber() != null) {
            messagePrimaryNumber.setText(message.getPrimaryNumber());
            column2.setVisibility(View.VISIBLE);
        }
        if (message.getSecondaryNumber() != null) {
            messageSecondaryNumber.setText(message.getSecondaryNumber());
            column2.setVisibility(View.VISIBLE);
        }

        // The attachment type picks the view: 5 is an image, 7 audio, 8 video, and any other
        // positive type is a text badge. A positive type without attachment text falls to the else
        // branch and hides every attachment view.
        if (message.getAttachmentType() > 0 && message.getAttachmentText() != null) {
            // 5: image attachment
            if (message.getAttachmentType() == 5) {
                attachment.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                if (message.getAttachmentUrl() != null && (message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://"))) {
                    new DownloadImageAttachment().execute(message, messageAttachmentImage);
                } else {
                    try {
                        // A failure while parsing or loading the local URI is only printed; the
                        // image view keeps the visibility it had.
                        Uri uri = Uri.parse(message.getAttachmentUrl());
                        messageAttachmentImage.setImageURI(uri);
                        messageAttachmentImage.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            // 7: audio attachment
            } else if (message.getAttachmentType() == 7) {
                attachment.setVisibility(View.GONE);
                messageAttachmentImage.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                // The play button takes the brand color when the company has one; otherwise it
                // keeps its own color.
                if (company.getBrandColor1() != null) {
                    audioButton.setColor(Color.parseColor(company.getBrandColor1()));
                }

                Log.d("Audio URL", "" + message.getAttachmentUrl());

                // A remote URL shows a download icon, so the first tap fetches the file. A local
                // URI shows play, and a null URL leaves the audio layout hidden.
                if (message.getAttachmentUrl() != null) {
                    if (message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://"))
                        audioButton.setImageResource(R.drawable.ic_action_download);
                    else
                        audioButton.setImageResource(R.drawable.ic_action_play);
                    audioLayout.setVisibility(View.VISIBLE);
                }
            // 8: video attachment
            } else if (message.getAttachmentType() == 8) {
                attachment.setVisibility(View.GONE);
                messageAttachmentImage.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                // setVideoThumbnail shows a cached thumbnail if one exists, and otherwise starts a
                // background download.
                setVideoThumbnail(message, videoThumbnailImage, videoPlayIcon, videoWarning);
            } else {
                // The badge shows the attachment text. Each style sets either a background color
                // or a drawable and clears the other with 0, so the two never stack. A type not
                // listed keeps whatever colors the view already had.
                attachment.setText(message.getAttachmentText());
                attachment.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                messageAttachmentImage.setVisibility(View.GONE);
                // 3: alert, 4: success, 2: info, 1: coupon, 6: ticket
                if (message.getAttachmentType() == 3) {
                    attachment.setTextColor(Color.WHITE);
                    attachment.setBackgroundResource(0);
                    attachment.setBackgroundColor(getResources().getColor(R.color.alert));
                } else if (message.getAttachmentType() == 4) {
                    attachment.setTextColor(Color.WHITE);
                    attachment.setBackgroundResource(0);
                    attachment.setBackgroundColor(getResources().getColor(R.color.success));
                } else if (message.getAttachmentType() == 2) {
                    attachment.setTextColor(Color.WHITE);
                    attachment.setBackgroundResource(0);
                    attachment.setBackgroundColor(getResources().getColor(R.color.info));
                } else if (message.getAttachmentType() == 1) {
                    attachment.setTextColor(Color.GRAY);
                    attachment.setBackgroundColor(0);
                    attachment.setBackgroundResource(R.drawable.coupon);
                } else if (message.getAttachmentType() == 6) {
                    attachment.setTextColor(Color.WHITE);
                    attachment.setBackgroundColor(0);
                    attachment.setBackgroundResource(R.drawable.ticket);
                }
            }
        } else {
            attachment.setVisibility(View.GONE);
            messageAttachmentImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
        }

        // A positive action code shows the action row. The layout depends on whether a user
        // response is already stored.
        if (message.getAction() > 0) {
            if (message.getActionUserResponse() == null) {
                action1.setEnabled(true);
                action2.setEnabled(true);
                action1.setTypeface(null);
                action2.setTypeface(null);
                // Puts back the plain text size if an earlier icon layout saved one.
                if (actionTextSize > 0) {
                    action1.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                    action2.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                }
                // The codes are 1 copy, 4 yes/no, 5 thumbs, 3 website, 7 install, 6 SMS import and
                // 8 rating. For a code not listed, the row is shown with both buttons left as the
                // layout sets them.
                switch (message.getAction()) {
                    case 1: // copy to clipboard
                        action1.setText("Copy to clipboard");
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.GONE);
                        break;
                    case 4: // yes / no icons
                        action1.setText("\uf00d");
                        action2.setText("\uf00c");
                        action1.setTypeface(fontAwesome);
                        action2.setTypeface(fontAwesome);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.VISIBLE);
                        // The current pixel size is saved before switching to 24sp, so the onHide
                        // handlers in onClick can put it back.
                        actionTextSize = action1.getTextSize();
                        action1.setTextSize(24);
                        action2.setTextSize(24);
                        break;
                    case 5: // thumbs up / down icons
                        action2.setText("\uf087");
                        action1.setText("\uf088");
                        action1.setTypeface(fontAwesome);
                        action2.setTypeface(fontAwesome);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.VISIBLE);
                        actionTextSize = action1.getTextSize();
                        action1.setTextSize(24);
                        action2.setTextSize(24);
                        break;
                    case 3: // open website
                        // The website and install buttons need action data, a URL or a package
                        // name. Without it, the buttons keep the layout's visibility.
                        if (message.getActionData() != null) {
                            action1.setText("Open Website");
                            action1.setVisibility(View.VISIBLE);
                            action2.setVisibility(View.GONE);
                        }
                        break;
                    case 7: // install app
                        if (message.getActionData() != null) {
                            // The install label reflects whether the named package is on the
                            // device. It is checked each time the screen opens.
                            if (isPackageInstalled(message.getActionData(), this)) {
                                action1.setText("Installed");
                                action1.setEnabled(false);
                            } else {
                                action1.setText("Install App");
                                action1.setEnabled(true);
                            }
                            action1.setVisibility(View.VISIBLE);
                            action2.setVisibility(View.GONE);
                        }
                        break;
                    case 6: // SMS import
                        action1.setText("Import SMS");
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.GONE);
                        break;
                    case 8: // star rating
                        action1.setText("Rate");
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.GONE);
                        break;
                }
                messageActions.setVisibility(View.VISIBLE);
            } else {
                // Action performed by the user
                action1.setEnabled(true);
                // A response is already stored here. Yes/no, thumbs, SMS and rating show the
                // result with the buttons disabled, while website, install and copy stay usable.
                action1.setTypeface(null);
                action2.setTypeface(null);
                switch (message.getAction()) {

                    case 4:
                        // The chosen side gets a different glyph from its unchosen form. A stored
                        // "no" marks action1, and any other response marks action2.
                        if (message.getActionUserResponse().equals("no")) {
                            action1.setText("\uf057");
                            action2.setText("\uf00c");
                        } else {
                            action2.setText("\uf058");
                            action1.setText("\uf00d");
                        }
                        action1.setEnabled(false);
                        action2.setEnabled(false);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.VISIBLE);
                        action1.setTypeface(fontAwesome);
                        action2.setTypeface(fontAwesome);
                        break;
                    case 5:
                        if (message.getActionUserResponse().equals("down")) {
                            action1.setText("\uf165");
                            action2.setText("\uf087");
                        } else {
                            action2.setText("\uf164");
                            action1.setText("\uf088");
                        }
                        action1.setEnabled(false);
                        action2.setEnabled(false);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.VISIBLE);
                        action1.setTypeface(fontAwesome);
                        action2.setTypeface(fontAwesome);
                        break;
                    case 3:
                        if (message.getActionData() != null) {
                            action1.setText("Open Website");
                            action1.setVisibility(View.VISIBLE);
                            action2.setVisibility(View.GONE);
                        }
                        break;
                    case 7:
                        if (message.getActionData() != null) {
                            if (isPackageInstalled(message.getActionData(), this)) {
                                action1.setText("App is Installed");
                                action1.setEnabled(false);
                            } else {
                                action1.setText("Install App");
                                action1.setEnabled(true);
                            }
                            action1.setVisibility(View.VISIBLE);
                            action2.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        // Shows the message's own success text when there is one, and a fixed
                        // label otherwise.
                        if (message.getActionSuccessMessage() != null) {
                            action1.setText(message.getActionSuccessMessage());
                        } else {
                            action1.setText("SMS IMPORTED");
                        }
                        action1.setVisibility(View.VISIBLE);
                        action1.setEnabled(false);
                        action2.setVisibility(View.GONE);
                        break;
                    case 8:
                        // For a rating, the stored response is the star count as text, as written
                        // by getStarRating. A response of "3" builds three fullStar glyphs and
                        // then two emptyStar glyphs, each followed by a space.
                        int rating = Integer.parseInt(message.getActionUserResponse());
                        String stars = "";
                        for (int i = 1; i <= rating; i++) {
                            stars = stars + "\uf005 ";
                        }
                        for (int i = rating + 1; i <= 5; i++) {
                            stars = stars + "\uf006 ";
                        }
                        action1.setText(stars);
                        action1.setEnabled(false);
                        action1.setTypeface(fontAwesome);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.GONE);
                        break;
                    case 1:
                        action1.setText("Copy to clipboard");
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.GONE);
                        break;
                }
                messageActions.setVisibility(View.VISIBLE);
            }
        } else {
            // With no action, the row and both buttons are hidden.
            messageActions.setVisibility(View.GONE);
            action1.setVisibility(View.GONE);
            action2.setVisibility(View.GONE);
        }

        if (message.getStar()) {
            star.setText(fullStar);
        } else {
            star.setText(emptyStar);
        }
        star.setOnClickListener(this);

        // A message marked as not shareable hides the share button entirely.
        if (!message.getShareable()) {
            shareBtn.setVisibility(View.GONE);
        }

        // For a trashed message the delete button becomes RESTORE. onClick checks the trash flag
        // to decide which one happens.
        if (message.getTrash()) {
            deleteBtn.setText("RESTORE");
        }
    }

    /**
     * Returns true only when both the year and the day of year match the current time in the
     * default zone. The same calendar date a year earlier therefore does not count as today.
     */
    public boolean isToday(Calendar calendar){
        Calendar currTime = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == currTime.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == currTime.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares only the year field, so it also holds for today's messages. That is why onCreate
     * tests isToday first.
     */
    public boolean isThisYear(Calendar cal){
        Calendar c = Calendar.getInstance();
        return cal.get(Calendar.YEAR) == (c.get(Calendar.YEAR));
    }

    /**
     * Back only finishes this activity, and the Up button is routed through the same method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * After reporting the stop to analytics, the activity finishes itself. Leaving the screen by
     * any route ends it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        finish();
    }

    /**
     * Releasing the player frees its native resources. Nulling the field marks it as released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The view-id checks below are separate if blocks, not one chain. A single tap can therefore
     * run more than one block, as a star tap does.
     */
    @Override
    public void onClick(final View v) {
        int viewId = v.getId();
        // This branch writes back the star state the message already has, to both the database and
        // the button. The star block further down, which runs for the same tap, does the actual
        // toggle.
        if (viewId == R.id.message_item_star) {
            if (!message.getStar()) {
                database.setStar(message.getMessageId(), false);
                message.setStar(false);
                star.setText(emptyStar);
            } else {
                database.setStar(message.getMessageId(), true);
                message.setStar(true);
                star.setText(fullStar);
            }
        } else if (viewId == R.id.message_detail_share) {
            // Shared content depends on the attachment type. Types 1 to 4 send the attachment text
            // and the message text joined by " - " as plain text. Type 5 sends the attachment URL
            // as a stream with the message as text. Types above 5 start no share, and a message
            // with no attachment sends its text alone.
            if (message.getAttachmentType() > 0) {
                if (message.getAttachmentType() < 5) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message.getAttachmentText() + " - " + message.getMessageTextString());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Send to"));
                } else if (message.getAttachmentType() == 5) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(message.getAttachmentUrl()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message.getMessageTextString());
                    shareIntent.setType("*/*");
                    startActivity(Intent.createChooser(shareIntent, "Send to"));
                }
            } else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message.getMessageTextString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Send to"));
            }
        } else if (viewId == R.id.message_detail_delete) {
            // Trashing updates the database and the message, then closes the screen. Restoring
            // keeps the screen open and sets the button text back to DELETE.
            if (!message.getTrash()) {
                database.trashMessage(message.getMessageId());
                message.setTrash(true);
                Toast.makeText(this, "Moved to Trash", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                database.restoreMessage(message.getMessageId());
                deleteBtn.setText("DELETE");
                Toast.makeText(this, "Message Restored", Toast.LENGTH_SHORT).show();
            }
        }
        // A tap on an action text or indicator view copies only for action 1. The text is chosen
        // in order: attachment text, then primary number, then message text. ClipboardService
        // receives it in the clipboard_text extra.
        if (v.getId() == R.id.message_action_text || v.getId() == R.id.message_action_indicator) {
            if (message.getAction() == 1) {
                String clipText;
                if (message.getAttachmentText() != null) {
                    clipText = message.getAttachmentText();
                } else if (message.getPrimaryNumber() != null) {
                    clipText = message.getPrimaryNumber();
                } else {
                    clipText = message.getMessageTextString();
                }
                Intent clip = new Intent(this, ClipboardService.class);
                clip.putExtra("clipboard_text", clipText);
                startService(clip);
                Toast.makeText(MessageDetailActivity.this, "'" + clipText + "' copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        }
        // Immediate actions (1, 3, 6 and 7) record a timestamped note as the response, store it,
        // and send it. Yes/no, thumbs and rating record the user's choice instead, once it is
        // confirmed.
        if (v.getId() == R.id.message_item_action_1 || v.getId() == R.id.message_item_action_2) {

            Calendar c = Calendar.getInstance();
            // Formats the time as year.month.day 'at' hours:minutes:seconds with the zone name, in
            // the device's current zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z");
            formatter.setTimeZone(c.getTimeZone());

            String response = "";

            switch (message.getAction()) {

                case 1: // copy to clipboard
                    String clipText;
                    // Here the text is chosen starting from action data, then attachment text,
                    // then primary number, then message text.
                    if (message.getActionData() != null) {
                        clipText = message.getActionData();
                    } else if (message.getAttachmentText() != null) {
                        clipText = message.getAttachmentText();
                    } else if (message.getPrimaryNumber() != null) {
                        clipText = message.getPrimaryNumber();
                    } else {
                        clipText = message.getMessageTextString();
                    }
                    Intent clip = new Intent(this, ClipboardService.class);
                    clip.putExtra("clipboard_text", clipText);
                    startService(clip);
                    Toast.makeText(MessageDetailActivity.this, "'" + clipText + "' copied to clipboard", Toast.LENGTH_SHORT).show();
                    response = "action performed on " + formatter.format(c.getTime());
                    database.setActionResponse(message.getMessageId(), response);

                    new sendResponse(message.getMessageId(), response).execute();

                    break;

                // Both buttons are disabled and an UndoBar is shown for 4000 ms. The response is
                // stored and sent only in onHide, while onUndo just enables the buttons again.
                case 4: // yes / no icons
                    action1.setEnabled(false);
                    action2.setEnabled(false);
                    action1.setVisibility(View.VISIBLE);
                    action2.setVisibility(View.VISIBLE);

                    new UndoBar.Builder(MessageDetailActivity.this)
                            .setMessage("Sending Response")
                            .setStyle(UndoBar.Style.LOLLIPOP)
                            .setAlignParentBottom(true)
                            .setUseEnglishLocale(true)
                            .setDuration(4000)
                            .setListener(new UndoBar.Listener() {
                                @Override
                                public void onHide() {
                                    // v is the final parameter, captured so onHide knows which
                                    // button was tapped. action_1 means "no" and action_2 means
                                    // "yes", and each is stored, sent, drawn and set on the
                                    // message.
                                    if (v.getId() == R.id.message_item_action_1) {
                                        database.setActionResponse(message.getMessageId(), "no");
                                        new sendResponse(message.getMessageId(), "no").execute();
                                        action1.setText("\uf057");
                                        action2.setText("\uf00c");
                                        message.setActionUserResponse("no");
                                    } else {
                                        database.setActionResponse(message.getMessageId(), "yes");
                                        new sendResponse(message.getMessageId(), "yes").execute();
                                        action2.setText("\uf058");
                                        action1.setText("\uf00d");
                                        message.setActionUserResponse("yes");

                                    }
                                    // Restores the pixel size that onCreate saved before switching
                                    // the icons to 24sp.
                                    if (actionTextSize > 0) {
                                        action1.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                                        action2.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                                    }
                                }

                                @Override
                                public void onUndo(Parcelable token) {
                                    action1.setEnabled(true);
                                    action2.setEnabled(true);
                                }
                            })
                            .show();
                    break;

                // Same undo flow as yes/no, except action_1 means "down" and action_2 means "up".
                case 5: // thumbs up / down icons
                    action1.setEnabled(false);
                    action2.setEnabled(false);
                    action1.setVisibility(View.VISIBLE);
                    action2.setVisibility(View.VISIBLE);

                    new UndoBar.Builder(MessageDetailActivity.this)
                            .setMessage("Sending Response")
                            .setStyle(UndoBar.Style.LOLLIPOP)
                            .setAlignParentBottom(true)
                            .setUseEnglishLocale(true)
                            .setDuration(4000)
                            .setListener(new UndoBar.Listener() {
                                @Override
                                public void onHide() {
                                    if (v.getId() == R.id.message_item_action_1) {
                                        database.setActionResponse(message.getMessageId(), "down");
                                        new sendResponse(message.getMessageId(), "down").execute();
                                        action1.setText("\uf165");
                                        action2.setText("\uf087");
                                        message.setActionUserResponse("down");
                                    } else {
                                        database.setActionResponse(message.getMessageId(), "up");
                                        new sendResponse(message.getMessageId(), "up").execute();
                                        action2.setText("\uf164");
                                        action1.setText("\uf088");
                                        message.setActionUserResponse("up");
                                    }
                                    if (actionTextSize > 0) {
                                        action1.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                                        action2.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                                    }
                                }

                                @Override
                                public void onUndo(Parcelable token) {
                                    action1.setEnabled(true);
                                    action2.setEnabled(true);
                                }
                            })
                            .show();
                    break;
                // The browser is started before the response is recorded. If startActivity throws,
                // the lines after it do not run.
                case 3: // open website
                    openWebsite(message.getActionData());
                    response = "action performed on " + formatter.format(c.getTime());
                    database.setActionResponse(message.getMessageId(), response);

                    new sendResponse(message.getMessageId(), response).execute();
                    break;
                // The store page opens first, then the response is recorded. The label stays as it
                // is until the screen is next opened, when onCreate checks the package again.
                case 7: // install app
                    openPlayStore(message.getActionData());
                    response = "action performed on " + formatter.format(c.getTime());
                    database.setActionResponse(message.getMessageId(), response);

                    new sendResponse(message.getMessageId(), response).execute();
                    break;
                // SmsImport runs with the company id. The button is disabled so this screen cannot
                // start the import again, and the response is recorded when the import starts.
                case 6: // SMS import
                    Toast.makeText(this, "Starting SMS Import", Toast.LENGTH_SHORT).show();
                    new SmsImport(MessageDetailActivity.this, message.getCompanyId()).execute();
                    action1.setEnabled(false);
                    response = "action performed on " + formatter.format(c.getTime());
                    database.setActionResponse(message.getMessageId(), response);

                    new sendResponse(message.getMessageId(), response).execute();
                    break;

                // getStarRating shows the dialog, and this dismiss listener runs after both save
                // and cancel. It clears the dialog's stars, and only a parsed rating above 0 is
                // drawn, stored and sent.
                case 8: // star rating
                    getStarRating(message);
                    starRatingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            resetStars();
                            Log.d("RATING:", "" + message.getActionUserResponse());
                            // A cancel without a save leaves the response as it was. Rate is
                            // offered only when no response is stored, so in that case it is null
                            // and nothing is recorded.
                            if (message.getActionUserResponse() != null) {
                                int rating = Integer.parseInt(message.getActionUserResponse());
                                if (rating > 0) {
                                    String stars = "";
                                    for (int i = 1; i <= rating; i++) {
                                        stars = stars + "\uf005 ";
                                    }
                                    for (int i = rating + 1; i <= 5; i++) {
                                        stars = stars + "\uf006 ";
                                    }
                                    action1.setTypeface(fontAwesome);
                                    action1.setText(stars);
                                    action1.setEnabled(false);

                                    database.setActionResponse(message.getMessageId(), message.getActionUserResponse());

                                    new sendResponse(message.getMessageId(), message.getActionUserResponse()).execute();


                                }
                            }
                        }
                    });
                    break;
            }
        }

        // Flips the star flag in memory and in the database, and swaps the glyph on the tapped
        // button.
        if (v.getId() == R.id.message_item_star) {
            Button btn = (Button) v;
            if (message.getStar()) {
                message.setStar(false);
                database.setStar(message.getMessageId(), false);
                btn.setText("\uf006");
            } else {
                message.setStar(true);
                database.setStar(message.getMessageId(), true);
                btn.setText("\uf005");
            }
        }

        // Opens the full image with whatever attachment URL the loaded message holds.
        if (v.getId() == R.id.message_item_image) {
            Intent intent = new Intent(this, ViewImageActivity.class);
            intent.putExtra("ATTACHMENT_URL", message.getAttachmentUrl());
            startActivity(intent);
        }

        // Passes the same attachment value that DownloadYoutubeThumbnail places into the thumbnail
        // path as the video id.
        if (v.getId() == R.id.message_item_video_thumb || v.getId() == R.id.message_item_video_play_icon) {
            Intent intent = new Intent(this, YouTubePlayerActivity.class);
            Log.d("VIDEO URL", message.getAttachmentUrl());
            intent.putExtra("ATTACHMENT_URL", message.getAttachmentUrl());
            startActivity(intent);
        }

        // A remote URL is downloaded and then played (the last argument is true). A successful
        // download stores the local URI on the message, so the next tap plays the file directly.
        if (v.getId() == R.id.message_item_audio_button) {
            if (message.getAttachmentUrl() != null) {
                if (message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://")) {
                    new DownloadAudioAttachment().execute(message, v, audioProgressBar, true);
                } else {
                    // stop followed by reset returns the player to its idle state. MediaPlayer
                    // needs that state before playAudio can call setDataSource again.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();

                        if (currentlyPlayingButton != null) {
                            // Tapping the playing button leaves playback stopped and shows play
                            // again. Tapping another button resets the old icon and starts the new
                            // one.
                            if (v == currentlyPlayingButton) {
                                CircleButton button = (CircleButton) v;
                                button.setImageResource(R.drawable.ic_action_play);
                                currentlyPlayingButton = null;
                            } else {
                                currentlyPlayingButton.setImageResource(R.drawable.ic_action_play);
                                playAudio(Uri.parse(message.getAttachmentUrl()), (CircleButton) v);
                                currentlyPlayingButton = (CircleButton) v;
                            }
                        }
                    } else {
                        // Nothing is playing, so playback starts and this button is marked as the
                        // current one.
                        playAudio(Uri.parse(message.getAttachmentUrl()), (CircleButton) v);
                        currentlyPlayingButton = (CircleButton) v;
                    }
                }
            }
        }
    }

    /**
     * Fetches downloadUrl into fileName inside the thumbnails folder, overwriting any existing
     * file, and returns the file's URI. Connection and read errors reach the caller as
     * IOException, which DownloadYoutubeThumbnail relies on to try its fallback. The whole body is
     * held in memory before it is written.
     */
    private Uri downloadThumbnail(String downloadUrl, String fileName) throws IOException {
        File dir = new File(getExternalFilesDir(null), "notifie_message_video_thumbnails");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        URL url = new URL(downloadUrl);
        File file = new File(dir, fileName);
        URLConnection uconn = url.openConnection();
        InputStream is = uconn.getInputStream();
        BufferedInputStream bufferinstream = new BufferedInputStream(is);
        // ByteArrayBuffer grows past its initial 5000 bytes as bytes are appended one at a time.
        // The buffered stream keeps those single-byte reads from hitting the connection each time.
        ByteArrayBuffer baf = new ByteArrayBuffer(5000);
        int current = 0;
        try {
            while ((current = bufferinstream.read()) != -1) {
                baf.append((byte) current);
            }
        } finally {
            bufferinstream.close();
        }

        FileOutputStream fos = new FileOutputStream(file);
        fos.write(baf.toByteArray());
        fos.flush();
        fos.close();

        return Uri.fromFile(file);
    }

    /**
     * Runs on the main thread, and prepare blocks until the source is ready. setDataSource needs
     * the player idle, which the reset calls in onClick and in the completion listener provide.
     */
    protected void playAudio(Uri uri, final CircleButton button) {
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            button.setImageResource(R.drawable.ic_action_stop);
            // When playback finishes, reset returns the player to idle for the next source, and
            // the icon goes back to play.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    button.setImageResource(R.drawable.ic_action_play);
                }
            });
        } catch (Exception e) {
            // The stop icon is set only after start succeeds, so on any failure the button keeps
            // its icon and a toast is shown.
            e.printStackTrace();
            Toast.makeText(this, "An error occured", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a Message and then an ImageView, in that order. The image is saved as the message id
     * plus ".jpg", and its local URI is stored in the database, so later opens take the local
     * branch in onCreate.
     */
    class DownloadImageAttachment extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            Message message = (Message) params[0];
            final ImageView imageView = (ImageView) params[1];

            String fileName = message.getMessageId() + ".jpg";
            String downloadUrl = message.getAttachmentUrl();
            try {
                File dir = new File(getExternalFilesDir(null), "notifie_message_images");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URL url = new URL(downloadUrl);
                File file = new File(dir, fileName);
                URLConnection uconn = url.openConnection();
                InputStream is = uconn.getInputStream();
                BufferedInputStream bufferinstream = new BufferedInputStream(is);
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                int current = 0;
                try {
                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    bufferinstream.close();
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

                database.saveAttachmentUrl(message.getMessageId(), uri.toString());

                // Views may only be changed on the UI thread, so the image update is posted to a
                // Handler on the main looper rather than run here.
                Handler mainHandler = new Handler(getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageURI(uri);
                    }
                };
                mainHandler.post(myRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Takes a Message, the thumbnail ImageView, the play icon and the warning view, in that order.
     * The attachment URL is used as the video id in the YouTube thumbnail path. The large image is
     * tried first and a smaller one if it fails; if both fail, the warning is shown.
     */
    class DownloadYoutubeThumbnail extends AsyncTask<Object, Void, Void> {
        Handler mainHandler;

        @Override
        protected Void doInBackground(Object... params) {
            // The Handler is created off the UI thread but bound to the main looper, so every
            // runnable posted below runs on the UI thread.
            mainHandler = new Handler(getMainLooper());

            final Message message = (Message) params[0];
            final ImageView imageView = (ImageView) params[1];
            final View playIcon = (View) params[2];
            final View warning = (View) params[3];

            // Saves under the same name, message id plus ".jpg", that setVideoThumbnail looks for
            // in its cache check.
            String fileName = message.getMessageId() + ".jpg";

            Log.d("Downloading Thumbnail ", "" + message.getAttachmentUrl());

            try {
                String downloadUrl = "http://img.youtube.com/vi/" + message.getAttachmentUrl() + "/maxresdefault.jpg";
                final Uri uri = downloadThumbnail(downloadUrl, fileName);

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageURI(uri);
                        playIcon.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        warning.setVisibility(View.GONE);
                    }
                };
                mainHandler.post(myRunnable);
            } catch (Exception e) {
                e.printStackTrace();

                // Runs only when the first download threw, and tries the second image into the
                // same file.
                try {
                    String downloadUrl = "http://img.youtube.com/vi/" + message.getAttachmentUrl() + "/1.jpg";
                    final Uri uri = downloadThumbnail(downloadUrl, fileName);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageURI(uri);
                            playIcon.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            warning.setVisibility(View.GONE);
                        }
                    };
                    mainHandler.post(myRunnable);
                } catch (Exception ex) {
                    // Only the in-memory message loses its URL; the database is not touched here.
                    message.setAttachmentUrl(null);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playIcon.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            warning.setVisibility(View.VISIBLE);
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }

            return null;
        }
    }

    /**
     * Takes a Message, the CircleButton, the progress view and a Boolean autoPlay, in that order.
     * The fields carry them from doInBackground to onPostExecute.
     */
    class DownloadAudioAttachment extends AsyncTask<Object, Void, Void> {
        Message message;
        Uri uri;
        CircleButton button;
        View progressBar;
        Handler mainHandler;
        boolean autoPlay;

        @Override
        protected Void doInBackground(Object... params) {
            message = (Message) params[0];
            button = (CircleButton) params[1];
            progressBar = (View) params[2];
            // The fourth parameter is unboxed, so it must be a non-null Boolean.
            autoPlay = (Boolean) params[3];

            // The audio file is named by the message id alone, with no extension.
            String fileName = String.valueOf(message.getMessageId());
            String downloadUrl = message.getAttachmentUrl();
            mainHandler = new Handler(getMainLooper());

            // Shows the spinner in place of the button while the download runs.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                }
            };
            mainHandler.post(runnable);

            try {
                File dir = new File(getExternalFilesDir(null), "notifie_message_audio");
                if (!dir.exists()) dir.mkdirs();
                URL url = new URL(downloadUrl);
                File file = new File(dir, fileName);
                URLConnection uconn = url.openConnection();
                InputStream is = uconn.getInputStream();
                BufferedInputStream bufferinstream = new BufferedInputStream(is);
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                int current = 0;
                try {
                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    bufferinstream.close();
                }

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baf.toByteArray());
                fos.flush();
                fos.close();

                uri = Uri.fromFile(file);

                Log.d("Audio Downloaded: ", uri.toString());

                // Updating both the database and the in-memory message means onClick's next audio
                // tap finds a local URI and plays it directly.
                database.saveAttachmentUrl(message.getMessageId(), uri.toString());
                message.setAttachmentUrl(uri.toString());


            } catch (Exception e) {
                e.printStackTrace();

                // On failure the button comes back with the download icon so the user can retry.
                // uri stays null, which onPostExecute checks.
                Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        button.setImageResource(R.drawable.ic_action_download);
                        progressBar.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        Toast.makeText(MessageDetailActivity.this, "An error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(runnable1);
            }

            return null;
        }

        /**
         * Runs on the main thread after doInBackground; posting to mainHandler defers the update
         * to a later pass of the message loop.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null uri means the download failed and the error UI has already been posted.
            if (uri == null) {
                return;
            }

            Runnable runnable2 = new Runnable() {
                @Override
                public void run() {
                    button.setImageResource(R.drawable.ic_action_play);
                    progressBar.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);

                    // autoPlay is true from the audio tap, so one tap both downloads and plays.
                    if (autoPlay) {
                        playAudio(uri, button);
                    }
                }
            };
            mainHandler.post(runnable2);
        }
    }

    /**
     * A null URL shows only the warning. Otherwise a cached file named after the message id with
     * ".jpg" is shown if it exists. If not, all three views are hidden while
     * DownloadYoutubeThumbnail fetches the image, and that task then shows either the thumbnail or
     * the warning.
     */
    protected void setVideoThumbnail(Message message, final ImageView thumbnailView, final View playIcon, View warning) {
        if (message.getAttachmentUrl() == null) {
            playIcon.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.GONE);
            warning.setVisibility(View.VISIBLE);
        } else {
            boolean exists = false;
            File dir = new File(getExternalFilesDir(null), "notifie_message_video_thumbnails");
            if (dir.exists()) {
                File imageFile = new File(dir, message.getMessageId() + ".jpg");
                if (imageFile.exists()) {
                    thumbnailView.setImageURI(Uri.fromFile(imageFile));
                    exists = true;

                    playIcon.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    warning.setVisibility(View.GONE);

                    Log.d("Thumbnail Exists", "" + message.getAttachmentUrl());
                }
            }

            if (!exists) {
                playIcon.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);
                new DownloadYoutubeThumbnail().execute(message, thumbnailView, playIcon, warning);
            }
        }
    }

    /**
     * GET_ACTIVITIES only affects what the lookup fills in. The method uses nothing but whether
     * getPackageInfo throws NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openWebsite(String uri) {
        if (!uri.startsWith("http://") && !uri.startsWith("https://"))
            uri = "http://" + uri;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(browserIntent);
    }

    /**
     * The market scheme is handled by an installed store app. When no activity handles it,
     * ActivityNotFoundException triggers the web store page instead.
     */
    private void openPlayStore(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Also disables save, so a rating cannot be saved before a star is picked.
     */
    void resetStars() {
        star1.setText("\uf006");
        star2.setText("\uf006");
        star3.setText("\uf006");
        star4.setText("\uf006");
        star5.setText("\uf006");

        starSave.setEnabled(false);
    }

    /**
     * Each call installs a new listener, so result starts at 0 every time Rate opens the dialog.
     * Tapping star n sets result to n and enables save. Save writes the result as text onto the
     * message and dismisses, and cancel only dismisses; onClick's dismiss listener does the
     * storing.
     */
    void getStarRating(final Message message) {
        View.OnClickListener clickListener;

        clickListener = new View.OnClickListener() {
            int result = 0;

            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.star_1) {
                    result = 1;
                    starSave.setEnabled(true);
                } else if (viewId == R.id.star_2) {
                    result = 2;
                    starSave.setEnabled(true);
                } else if (viewId == R.id.star_3) {
                    result = 3;
                    starSave.setEnabled(true);
                } else if (viewId == R.id.star_4) {
                    result = 4;
                    starSave.setEnabled(true);
                } else if (viewId == R.id.star_5) {
                    result = 5;
                    starSave.setEnabled(true);
                } else if (viewId == R.id.star_rating_cancel) {
                    starRatingDialog.dismiss();
                } else if (viewId == R.id.star_rating_save) {
                    message.setActionUserResponse(String.valueOf(result));
                    starRatingDialog.dismiss();
                }
                // Runs after every tap, including save and cancel. Tapping star 3 and then star 2
                // leaves two full stars and a result of 2.
                setStars(result);
            }
        };

        star1.setOnClickListener(clickListener);
        star2.setOnClickListener(clickListener);
        star3.setOnClickListener(clickListener);
        star4.setOnClickListener(clickListener);
        star5.setOnClickListener(clickListener);

        starCancel.setOnClickListener(clickListener);
        starSave.setOnClickListener(clickListener);

        starRatingDialog.show();
    }

    /**
     * The first setValue buttons get fullStar glyphs and the rest get emptyStar glyphs. A value of
     * 0 empties all five; the callers pass only 0 to 5.
     */
    void setStars(int setValue) {
        Button[] stars = new Button[]{star1, star2, star3, star4, star5};
        for (int i = 0; i < setValue; i++) {
            stars[i].setText("\uf005");
        }
        for (int i = setValue; i < 5; i++) {
            stars[i].setText("\uf006");
        }
    }

    /**
     * Sends one message's response to the backend. It builds a new API client on each run and uses
     * the activity's credential, which is set to the account name saved in preferences.
     */
    public class sendResponse extends AsyncTask<Void, Void, Void> {
        Long messageId;
        String response;

        public sendResponse(Long messageId, String response) {
            this.messageId = messageId;
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ApiMessage.Builder builder = new ApiMessage.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                    credential);
            builder.setApplicationName("YOUR_APPLICATION_NAME");
            builder.setRootUrl(ApiHelper.rootUrl("https://api-backend.example/_ah/api"));

            ApiMessage apiService = builder.build();

            try {
                // The location comes from preferences, or "Not Available" when it was never
                // stored. A failure is only printed, and the database keeps the response either
                // way.
                apiService.apiMessage().saveActionResponseWithLocation(messageId, response,
                        sharedPreferences.getString("USER_LOCATION_LATLONG", "Not Available")).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
