/*
 * Binds a list of Message objects to message cards in a RecyclerView and handles every tap on
 * those cards. onBindViewHolder sets the text, numbers, timestamp, attachment views and action
 * buttons from each message's fields and its stored user response. ViewHolder.onClick looks up the
 * tapped message by adapter position, runs the matching action, records the response in
 * DatabaseHelper and sends it to the server through sendResponse. Several AsyncTask subclasses
 * download attachments, thumbnails and translations on a worker thread and post view updates back
 * through a main-looper Handler. The host must supply the message list, company, database, font
 * and CardInterface through the setters before cards are bound or tapped, and must call
 * setFontAwesome before holders are created so the card star buttons get the icon font. The
 * constructor builds one MediaPlayer and one rating Dialog, and all cards share them.
 */
package in.valririx.notifielib;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.kevinsawicki.timeago.TimeAgo;
import com.allavel.libs.undobar.UndoBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.CustomViews.CircleButton;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCardAdapter extends RecyclerView.Adapter<MessageCardAdapter.ViewHolder> {
    private List<Message> messageList;
    private Context context;
    private Typeface fontAwesome;
    private ColorStateList buttonColors;
    /**
     * Shared by every card, so only one audio attachment plays at a time. currentlyPlayingButton
     * records the button that a tap started playback from and is cleared when that same button is
     * tapped again.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built once in the constructor and reused for every rating action. The star1 to star5,
     * starCancel and starSave fields are the buttons inside this dialog.
     */
    private Dialog starRatingDialog;
    private Button star1, star2, star3, star4, star5, starCancel, starSave;
    private CircleButton currentlyPlayingButton;
    /**
     * Text colour of an unstarred star button, used both when binding and when a tap clears the
     * star.
     */
    private int emptyStarColor = Color.parseColor("#AAAAAA");
    /**
     * Pixel text size of the action buttons as read from the first bound holder; 0 means it has
     * not been read yet. Each bind applies it to both buttons, which returns buttons left at 24 sp
     * by a yes/no or thumbs card to normal size when a recycled holder shows another action.
     */
    private float actionTextSize;
    private DatabaseHelper database;
    /**
     * Supplies brand colours for buttons, stars and file boxes, the company id for SMS import,
     * payments and shortcuts, and the icon and names for the shortcut. It is read on every bind,
     * so it must be set before the first bind.
     */
    private Company company;
    private RecyclerView recyclerView;
    /**
     * When true, cards show the sender id and reply-only items also show a reply button that calls
     * CardInterface.replyToMessage.
     */
    private boolean isAuthorizedUser;
    /**
     * Host callbacks. A star toggle calls setTags and deselectFilter, and the reply button calls
     * replyToMessage, so this must be set before those taps can happen.
     */
    public CardInterface cardInterface;
    ImageLoader imageLoader;


    /**
     * Callbacks into the host screen. The adapter calls setTags(false) and
     * deselectFilter("starred") after a star toggle, and replyToMessage from the reply button of a
     * reply-only item.
     */
    interface CardInterface {
        void setTags(boolean jumpToTop);
        void deselectFilter(String tag);
        void setSendingResponse(boolean sendingResponse);
        void replyToMessage(Message message);
    }
    /**
     * Holds the views of one inflated card and acts as the single click listener for the card and
     * its buttons. onClick chooses what to do from the clicked view's id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView messageText, messageTimestamp, messagePrimaryNumber, messageSecondaryNumber, attachment;
        public View column2, audioLayout, videoLayout, audioProgressBar, videoThumbnailLoadingIcon, queryMessageWrapper, messageCard, marginShrink, fileLayout,fileDownloadButton;
        ProgressBar fileDownloadProgressBar;
        public View messageActions;
        public TextView videoWarning;
        public ImageView messageAttachmentImage, videoThumbnailImage;
        public Button star, action1, action2, share, trash, info, queryReplyButton;
        public CircleButton audioButton;
        public TextView queryMessageTextView,fileName, fileSize, querySender;
        public View videoPlayIcon;

        /**
         * Looks up every child view once per inflated card. The star button takes the adapter's
         * fontAwesome at this moment, and onBindViewHolder never sets the star's typeface, so a
         * font set later only reaches cards created afterwards.
         */
        public ViewHolder(View v) {
            super(v);
            messageText = (TextView) v.findViewById(R.id.message_item_text);
            messageTimestamp = (TextView) v.findViewById(R.id.message_item_timestamp);
            messagePrimaryNumber = (TextView) v.findViewById(R.id.message_item_primary_num);
            messageSecondaryNumber = (TextView) v.findViewById(R.id.message_item_secondary_num);
            attachment= (TextView) v.findViewById(R.id.message_item_attachment);
            column2 = v.findViewById(R.id.message_item_col_2);
            messageAttachmentImage = (ImageView) v.findViewById(R.id.message_item_image);
            star = (Button) v.findViewById(R.id.message_item_star);
            star.setTypeface(fontAwesome);
            star.setOnClickListener(this);
            action1 = (Button) v.findViewById(R.id.message_item_action_1);
            action2 = (Button) v.findViewById(R.id.message_item_action_2);
            messageActions = v.findViewById(R.id.message_item_actions);
            share= (Button) v.findViewById(R.id.message_item_share);
            trash=(Button) v.findViewById(R.id.message_item_trash);
            info=(Button) v.findViewById(R.id.message_item_info);
            audioLayout=v.findViewById(R.id.message_item_audio_layout);
            audioButton=(CircleButton) v.findViewById(R.id.message_item_audio_button);
            videoLayout=v.findViewById(R.id.message_item_video_layout);
            videoThumbnailImage=(ImageView) v.findViewById(R.id.message_item_video_thumb);
            videoWarning=(TextView) v.findViewById(R.id.message_item_video_warning);
            videoPlayIcon=v.findViewById(R.id.message_item_video_play_icon);
            videoThumbnailLoadingIcon=v.findViewById(R.id.message_item_video_progress);
            audioButton.setOnClickListener(this);
            audioProgressBar=v.findViewById(R.id.message_item_audio_progressbar);
            queryMessageWrapper = v.findViewById(R.id.message_item_query);
            queryMessageTextView = (TextView) v.findViewById(R.id.message_item_query_text);
            querySender= (TextView) v.findViewById(R.id.query_sender);
            queryReplyButton= (Button) v.findViewById(R.id.query_reply_button);
            messageCard= v.findViewById(R.id.message_item_card);
            marginShrink = v.findViewById(R.id.margin_shrink);
            fileLayout=v.findViewById(R.id.message_item_file_layout);
            fileName = (TextView) v.findViewById(R.id.message_item_file_label);
            fileDownloadButton = v.findViewById(R.id.message_item_file_download_button);
            fileDownloadProgressBar=(ProgressBar) v.findViewById(R.id.message_item_file_progressbar);
            // An SRC_IN colour filter keeps the spinner drawable's shape but paints it white. The
            // file box the spinner sits in gets brand colour 1 during binding.
            fileDownloadProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            fileSize = (TextView) v.findViewById(R.id.message_item_file_size);
            action1.setOnClickListener(this);
            action2.setOnClickListener(this);
            share.setOnClickListener(this);
            trash.setOnClickListener(this);
            info.setOnClickListener(this);
            messageText.setOnClickListener(this);
            messageAttachmentImage.setOnClickListener(this);
            videoThumbnailImage.setOnClickListener(this);
            videoPlayIcon.setOnClickListener(this);
            fileLayout.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is read at click time because the list can shift after binding, for
            // example after a trash removal. NO_POSITION (-1), or an index past the end of the
            // list, ends the click here.
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= messageList.size()) {
                return;
            }
            final Message message = messageList.get(adapterPosition);


            // A tap on the message text opens a single-choice language dialog. The choice is kept
            // in the adapter field inputSelection, so the dialog reopens on the last choice made
            // on any card. OK starts TranslateText for this message at the adapter position read
            // when OK is pressed.
            if(v.getId() == R.id.message_item_text){

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

                builder.setTitle("Language Selection")
                        .setSingleChoiceItems(R.array.regional_language, inputSelection, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                inputSelection = which;
                            }
                        })
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                new TranslateText(message.getMessageTextString(), inputSelection, getAdapterPosition()).execute();
                                Log.i("lang 1", String.valueOf(inputSelection));
                            }
                        })
                        .setNegativeButton(android

                                .R.string.cancel, null)
                        .create()
                        .show();
            }



            // Copies one value: the attachment text if present, else the primary number, else the
            // message text. ClipboardService receives the value in the clipboard_text extra.
            if (v.getId() == R.id.message_action_text || v.getId() == R.id.message_action_indicator) {
                if (message.getAction() == 1) {
                    String text;
                    if (message.getAttachmentText() != null) {
                        text = message.getAttachmentText();
                    } else if (message.getPrimaryNumber() != null) {
                        text = message.getPrimaryNumber();
                    } else {
                        text = message.getMessageTextString();
                    }
                    Intent intent = new Intent(context, ClipboardService.class);
                    intent.putExtra("clipboard_text", text);
                    context.startService(intent);
                    Toast.makeText(context, "'" + text + "' copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            }

            // Both action buttons arrive here. message.getAction() decides what happens, and for
            // the yes/no and thumbs actions the pressed button decides the answer. The one-tap
            // actions write the response to the database first and then send it to the server
            // asynchronously, so the local record exists even if the upload fails.
            if (v.getId() == R.id.message_item_action_1 || v.getId() == R.id.message_item_action_2) {

                // The response text for one-tap actions uses this pattern in the device's current
                // time zone: "action performed on ", then year.month.day, the word at,
                // hours:minutes:seconds and the zone name.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z");
                sdf.setTimeZone(calendar.getTimeZone());
                switch (message.getAction()) {

                    case 1: //Copy to clipboard

                        // Copy source order is the action's own data, then the attachment text,
                        // then the primary number, then the message text. The first non-null value
                        // is used.
                        String text;
                        if (message.getActionData() != null) {
                            text = message.getActionData();
                        } else if (message.getAttachmentText() != null) {
                            text = message.getAttachmentText();
                        } else if (message.getPrimaryNumber() != null) {
                            text = message.getPrimaryNumber();
                        } else {
                            text = message.getMessageTextString();
                        }

                        Intent clipboardIntent = new Intent(context, ClipboardService.class);
                        clipboardIntent.putExtra("clipboard_text", text);
                        context.startService(clipboardIntent);
                        Toast.makeText(context, "'" + text + "' copied to clipboard", Toast.LENGTH_SHORT).show();

                        String copiedResponse = "action performed on " + sdf.format(calendar.getTime());
                        database.setActionResponse(message.getMessageId(), copiedResponse);
                        new sendResponse(message.getMessageId(), copiedResponse).execute();

                        break;
                    case 3: //Go To Website
                        openWebsite(message.getActionData());
                        String websiteResponse = "action performed on " + sdf.format(calendar.getTime());
                        database.setActionResponse(message.getMessageId(), websiteResponse);
                        new sendResponse(message.getMessageId(), websiteResponse).execute();
                        break;
                    case 4: //Yes or No
                        // Both buttons are disabled but stay visible while the undo bar counts
                        // down its 4000 ms, so a second answer cannot be tapped. The answer is
                        // stored and sent only in onHide, after the bar closes without an undo.
                        // onUndo re-enables both buttons and records nothing.
                        action1.setEnabled(false);
                        action2.setEnabled(false);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.VISIBLE);

                        new UndoBar.Builder((ActionBarActivity) context)
                                .setMessage("Sending Response")
                                .setStyle(UndoBar.Style.LOLLIPOP)
                                .setAlignParentBottom(true)
                                .setUseEnglishLocale(true)
                                .setDuration(4000)
                                .setListener(new UndoBar.Listener() {
                                    @Override
                                    public void onHide() {
                                        // action1 gives the negative answer and action2 the
                                        // positive one. Afterwards only the chosen button stays
                                        // visible, with the same glyphs that onBindViewHolder
                                        // draws for a stored "no" or for any other stored value.
                                        if (v.getId() == R.id.message_item_action_1) {
                                            database.setActionResponse(message.getMessageId(), "no");
                                            new sendResponse(message.getMessageId(), "no").execute();
                                            action1.setText("\uf057");
                                            action2.setText("\uf00c");
                                            action2.setVisibility(View.GONE);
                                            action1.setVisibility(View.VISIBLE);
                                            message.setActionUserResponse("no");
                                        } else {
                                            database.setActionResponse(message.getMessageId(), "yes");
                                            new sendResponse(message.getMessageId(), "yes").execute();
                                            action2.setText("\uf058");
                                            action1.setText("\uf00d");
                                            action1.setVisibility(View.GONE);
                                            action2.setVisibility(View.VISIBLE);
                                            message.setActionUserResponse("yes");
                                        }
                                    }

                                    @Override
                                    public void onUndo(Parcelable parcelable) {
                                        action1.setEnabled(true);
                                        action2.setEnabled(true);
                                        action1.setVisibility(View.VISIBLE);
                                        action2.setVisibility(View.VISIBLE);
                                    }
                                }).show();
                        break;
                    case 5: //Thumbs Up or Down
                        // Same undo flow as the yes/no case, with "down" recorded for action1 and
                        // "up" for action2.
                        action1.setEnabled(false);
                        action2.setEnabled(false);
                        action1.setVisibility(View.VISIBLE);
                        action2.setVisibility(View.VISIBLE);

                        new UndoBar.Builder((ActionBarActivity) context)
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
                                            action1.setVisibility(View.VISIBLE);
                                            action2.setVisibility(View.GONE);
                                            message.setActionUserResponse("down");
                                        } else {
                                            database.setActionResponse(message.getMessageId(), "up");
                                            new sendResponse(message.getMessageId(), "up").execute();
                                            action2.setText("\uf164");
                                            action1.setText("\uf088");
                                            action2.setVisibility(View.VISIBLE);
                                            action1.setVisibility(View.GONE);
                                            message.setActionUserResponse("up");
                                        }
                                    }

                                    @Override
                                    public void onUndo(Parcelable parcelable) {
                                        action1.setEnabled(true);
                                        action2.setEnabled(true);
                                        action1.setVisibility(View.VISIBLE);
                                        action2.setVisibility(View.VISIBLE);
                                    }
                                }).show();
                        break;
                    case 6: //Import SMS
                        Toast.makeText(context, "Starting SMS Import", Toast.LENGTH_SHORT).show();
                        // The import runs as its own task for the current company. Only action1 is
                        // disabled, and the response is recorded right away, not when the import
                        // ends.
                        new SmsImport(context, company.getCompanyId()).execute();
                        action1.setEnabled(false);
                        String smsImportResponse = "action performed on " + sdf.format(calendar.getTime());
                        database.setActionResponse(message.getMessageId(), smsImportResponse);
                        new sendResponse(message.getMessageId(), smsImportResponse).execute();
                        break;
                    case 7: //Install Application
                        openPlayStore(message.getActionData());
                        String installResponse = "action performed on " + sdf.format(calendar.getTime());
                        database.setActionResponse(message.getMessageId(), installResponse);
                        new sendResponse(message.getMessageId(), installResponse).execute();
                        break;
                    case 8: //Give Rating
                        // Shows the shared rating dialog with fresh star listeners, then replaces
                        // the dialog's dismiss listener for this message. When the dialog closes,
                        // the listener resets the stars and, if a rating was saved, draws it on
                        // action1, stores it and sends it.
                        getStarRating(message);
                        starRatingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                resetStars();
                                Log.d("RATING:", "" + message.getActionUserResponse());
                                if (message.getActionUserResponse() != null) {
                                    // Save stays disabled until a star is tapped, so a rating
                                    // saved in the dialog is 1 to 5; Cancel leaves the response
                                    // unchanged. Example: rating 3 gives three copies of the
                                    // filled-star glyph and two of the empty-star glyph, each
                                    // followed by a space.
                                    int rating = Integer.parseInt(message.getActionUserResponse());
                                    if (rating > 0) {
                                        String result = "";
                                        for (int i = 1; i <= rating; i++) {
                                            result += "\uf005 ";
                                        }
                                        for (int i = rating + 1; i <= 5; i++) {
                                            result += "\uf006 ";
                                        }
                                        action1.setTypeface(fontAwesome);
                                        action1.setText(result);
                                        action1.setEnabled(false);
                                        database.setActionResponse(message.getMessageId(), message.getActionUserResponse());
                                        new sendResponse(message.getMessageId(), message.getActionUserResponse()).execute();
                                    }
                                }
                            }
                        });
                        break;
                    case 9: //create shortcut
                        // Only builds the launcher shortcut. Unlike the other one-tap actions,
                        // nothing is stored or sent for this action.
                        createCompanyShortcut();
                        break;
                    case 10: //Payment
                    case 11: //Buy
                    case 12: //Donate
                        // All three payment kinds open the same screen with the company and
                        // message ids. The action data and amount extras are added only when
                        // present, and nothing is stored or sent from here.
                        Intent i = new Intent(context, PaymentActivity.class);
                        i.putExtra("COMPANY_ID", company.getCompanyId());
                        i.putExtra("MESSAGE_ID", message.getMessageId());
                        if (message.getActionData() != null) {
                            i.putExtra("ACTION_DATA", message.getActionData());
                        }
                        if (message.getPaymentAmount() != null) {
                            i.putExtra("PAYMENT_AMOUNT", message.getPaymentAmount());
                        }
                        context.startActivity(i);
                        break;
                    case 13: //Get Directions
                        // The destination is placed in the daddr parameter, and the intent is
                        // addressed to one specific maps activity class rather than to any viewer.
                        String address = message.getActionData();
                        String uri = "http://maps.google.com/maps?daddr=" + address;
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        context.startActivity(intent);
                        break;

                    default:
                        break;

                }
            }

            // Toggles the star on the message object and in the database, then redraws only this
            // button. The host is then told to rebuild its tags without jumping to the top and to
            // clear the starred filter.
            if (v.getId() == R.id.message_item_star) {
                Button button = (Button) v;
                if (message.getStar()) {
                    message.setStar(false);
                    database.setStar(message.getMessageId(), false);
                    button.setText("\uf006");
                    button.setTextColor(emptyStarColor);
                } else {
                    message.setStar(true);
                    database.setStar(message.getMessageId(), true);
                    button.setText("\uf005");
                    button.setTextColor(Color.parseColor(company.getBrandColor2()));
                }
                cardInterface.setTags(false);
                cardInterface.deselectFilter("starred");
            }

            // Sharing depends on the attachment type. Types 1 to 4 share the attachment text,
            // message text and any numbers as plain text. Type 5 shares the attachment URL as a
            // stream, together with the message text. A missing or zero type shares the message
            // text alone. Types above 5 match neither inner branch, so nothing is shared for them.
            if(v.getId() == R.id.message_item_share){
                if(message.getAttachmentType()!=null && message.getAttachmentType()>0) {
                    if(message.getAttachmentType()<5) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String primaryNum = "";
                        if (message.getPrimaryNumber() != null)
                            primaryNum = "\n" + message.getPrimaryNumber();
                        String secondaryNum = "";
                        if (message.getSecondaryNumber() != null)
                            secondaryNum = "\n" + message.getSecondaryNumber();
                        // Example: attachment text "CODE10", message "Sale" and primary number
                        // "1800" give "CODE10 \nSale\n1800".
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message.getAttachmentText() + " \n" + message.getMessageTextString() + primaryNum + secondaryNum);
                        sendIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(sendIntent, "Send to"));
                    }
                    else if(message.getAttachmentType() == 5){
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        if(message.getAttachmentUrl() != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse(message.getAttachmentUrl()));
                        }
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message.getMessageTextString());
                        shareIntent.setType("*/*");
                        context.startActivity(Intent.createChooser(shareIntent, "Send to"));
                    }
                }
                else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message.getMessageTextString());
                    sendIntent.setType("text/plain");
                    context.startActivity(Intent.createChooser(sendIntent, "Send to"));
                }
            }

            // The message id passed to the info screen is taken from getPosition(), not from the
            // adapterPosition checked at the top of onClick.
            if(v.getId() == R.id.message_item_info){
                Log.d("Getting info", ""+getPosition());
                Intent i = new Intent(context, MessageInfoActivity.class);
                i.putExtra("MESSAGE_ID", messageList.get(getPosition()).getMessageId());
                context.startActivity(i);
            }



            // Removes the card at once, but the database only moves the message to the trash when
            // the undo bar closes after 3000 ms. An undo puts the same message object back at the
            // index it was removed from, and the database is never touched. messageList is the
            // same list the host passed to setMessageList, so the host's list changes too.
            if(v.getId() == R.id.message_item_trash){
                Log.d("Deleting", ""+getPosition());
                final int position = getAdapterPosition();
                if (position >= 0 && position < messageList.size()) {
                    messageList.remove(position);
                    notifyItemRemoved(position);
                    new UndoBar.Builder((ActionBarActivity) context)
                            .setMessage("Sent to trash")
                            .setStyle(UndoBar.Style.LOLLIPOP)
                            .setAlignParentBottom(true)
                            .setUseEnglishLocale(true)
                            .setDuration(3000)
                            .setListener(new UndoBar.Listener() {
                                @Override
                                public void onHide() {
                                    database.trashMessage(message.getMessageId());
                                }

                                @Override
                                public void onUndo(Parcelable parcelable) {
                                    messageList.add(position, message);
                                    notifyItemInserted(position);
                                }
                            }).show();
                }
            }


            // Passes the attachment URL, remote or already local, to the full-screen image viewer.
            if(v.getId() == R.id.message_item_image){
                Intent intent = new Intent(context, ViewImageActivity.class);
                intent.putExtra("ATTACHMENT_URL", messageList.get(getPosition()).getAttachmentUrl());
                context.startActivity(intent);
            }

            // For video, the attachment URL field holds the value that DownloadYoutubeThumbnail
            // inserts as the video id path segment. The player screen receives the same value
            // unchanged.
            if(v.getId() == R.id.message_item_video_thumb || v.getId() == R.id.message_item_video_play_icon){
                Intent intent = new Intent(context, YouTubePlayerActivity.class);
                Log.d("VIDEO URL", messageList.get(getPosition()).getAttachmentUrl());
                intent.putExtra("ATTACHMENT_URL", messageList.get(getPosition()).getAttachmentUrl());
                context.startActivity(intent);
            }

            if(v.getId() == R.id.message_item_audio_button) {

                if(message.getAttachmentUrl()!=null){
                    if(message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://")){
                        new DownloadAudioAttachment().execute(message, v, audioProgressBar, true);
                    }

                    else {

                        // If the shared player is not playing, this attachment starts and its
                        // button is remembered. Otherwise the player is stopped and reset to idle
                        // first, because setDataSource in playAudio works only on an idle player.
                        // Tapping the playing button just stops it. Tapping another card's button
                        // restores the old button's play icon and starts the new attachment.
                        if (!mediaPlayer.isPlaying()) {
                            playAudio(Uri.parse(message.getAttachmentUrl()), (CircleButton) v);
                            currentlyPlayingButton = (CircleButton) v;
                        } else {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            if (currentlyPlayingButton != null) {
                                if (v.equals(currentlyPlayingButton)) {
                                    CircleButton button = (CircleButton) v;
                                    button.setImageResource(R.drawable.ic_action_play);
                                    currentlyPlayingButton = null;
                                } else {
                                    currentlyPlayingButton.setImageResource(R.drawable.ic_action_play);
                                    playAudio(Uri.parse(message.getAttachmentUrl()), (CircleButton) v);
                                    currentlyPlayingButton = (CircleButton) v;
                                }
                            }
                        }
                    }
                }
            }

            // The download task reads its inputs from fields, not from execute arguments, so every
            // field must be set before execute. autoOpen makes the task open the file once it is
            // saved. A local URL opens directly with its stored content type and extension.
            if(v.getId()==R.id.message_item_file_layout){
                if(message.getAttachmentUrl() != null){
                    if(message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://")){
                        DownloadFileAttachment downloadFileAttachment = new DownloadFileAttachment();
                        downloadFileAttachment.autoOpen = true;
                        downloadFileAttachment.downloadIcon=fileDownloadButton;
                        downloadFileAttachment.fileSizeView=fileSize;
                        downloadFileAttachment.message = message;
                        downloadFileAttachment.progressBar=fileDownloadProgressBar;
                        downloadFileAttachment.execute();
                    }

                    else {
                        openDocument(Uri.parse(message.getAttachmentUrl()),message.getAttachmentFileContentType(), message.getAttachmentFileExtension());
                    }
                }
            }

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when no installed package has this name; that
     * exception is the only path that returns false.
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

    private void openWebsite(String url){
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same package page opens as an https web page instead.
     */
    private void openPlayStore(String appPackageName){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sets all five dialog stars back to the glyph used for an empty star and disables Save, so a
     * rating can only be saved after a star has been tapped. Called from the constructor and from
     * each rating dismissal.
     */
    private void resetStars(){
        star1.setText("\uf006");
        star2.setText("\uf006");
        star3.setText("\uf006");
        star4.setText("\uf006");
        star5.setText("\uf006");
        starSave.setEnabled(false);
    }

    /**
     * Each call installs a new listener whose result starts at 0, so a choice from an earlier
     * rating session does not carry over. A star tap sets result to that star's number and enables
     * Save. Cancel closes the dialog without touching the message. Save writes result as text into
     * the message's action response, which the dismiss listener set in onClick then stores and
     * sends. setStars(result) runs after every tap, including Cancel and Save.
     */
    private void getStarRating(final Message message){
        View.OnClickListener onClickListener = new View.OnClickListener() {

            int result=0;

            @Override
            public void onClick(View v) {
                int checkId = v.getId();
                if (checkId == R.id.star_1) {
                    result = 1;
                    starSave.setEnabled(true);
                } else if (checkId == R.id.star_2) {
                    result = 2;
                    starSave.setEnabled(true);
                } else if (checkId == R.id.star_3) {
                    result = 3;
                    starSave.setEnabled(true);
                } else if (checkId == R.id.star_4) {
                    result = 4;
                    starSave.setEnabled(true);
                } else if (checkId == R.id.star_5) {
                    result = 5;
                    starSave.setEnabled(true);
                } else if (checkId == R.id.star_rating_cancel) {
                    starRatingDialog.dismiss();
                } else if (checkId == R.id.star_rating_save) {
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
     * Fills the first rating buttons and empties the rest. For example, rating 2 gives filled,
     * filled, empty, empty, empty, and 0 empties all five. rating must be between 0 and 5, or the
     * first loop indexes past the array; the listener in getStarRating only passes 0 to 5.
     */
    private void setStars(int rating) {

        Button[] starsArray = {star1, star2, star3, star4, star5};

        for (int i = 0; i < rating; i++) {
            starsArray[i].setText("\uf005");
        }

        for (int i = rating; i < 5; i++) {
            starsArray[i].setText("\uf006");
        }
    }

    /**
     * Index last picked in the language dialog. It starts at 0 and is shared by all cards.
     */
    int inputSelection=0;
    /**
     * Builds the pieces that every card shares: one MediaPlayer on the music stream, and the
     * rating dialog with its seven buttons looked up once. actionTextSize starts at 0 so that the
     * first bind captures the real button size. The dialog stars get the icon font only later,
     * through setFontAwesome.
     */
    public MessageCardAdapter(Context context){
        this.context=context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        starRatingDialog = new Dialog(context);
        starRatingDialog.setTitle("Rating");
        starRatingDialog.setContentView(R.layout.star_rating);
        star1 = (Button) starRatingDialog.findViewById(R.id.star_1);
        star2 = (Button) starRatingDialog.findViewById(R.id.star_2);
        star3 = (Button) starRatingDialog.findViewById(R.id.star_3);
        star4 = (Button) starRatingDialog.findViewById(R.id.star_4);
        star5 = (Button) starRatingDialog.findViewById(R.id.star_5);
        starSave=(Button) starRatingDialog.findViewById(R.id.star_rating_save);
        starCancel=(Button) starRatingDialog.findViewById(R.id.star_rating_cancel);

        actionTextSize = 0;
        imageLoader = ImageLoader.getInstance();
        resetStars();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setMessageList is
        // called.
        if (messageList != null) {
            return messageList.size();
        } else return 0;
    }

    public boolean isAuthorizedUser() {
        return isAuthorizedUser;
    }

    public void setAuthorizedUser(boolean authorizedUser) {
        isAuthorizedUser = authorizedUser;
    }

    public ColorStateList getButtonColors() {
        return buttonColors;
    }

    public void setButtonColors(ColorStateList buttonColors) {
        this.buttonColors = buttonColors;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        // Stores the caller's list itself; trash, undo and translation then change that list in
        // place. Nothing here notifies the RecyclerView that a new list has been set.
        this.messageList = messageList;
    }

    public Typeface getFontAwesome() {
        return fontAwesome;
    }

    public void setFontAwesome(Typeface fontAwesome) {
        // Also gives the five rating-dialog stars the icon font, because the constructor built
        // them before any font was known. Card star buttons take the font in the ViewHolder
        // constructor instead.
        this.fontAwesome = fontAwesome;
        star1.setTypeface(fontAwesome);
        star2.setTypeface(fontAwesome);
        star3.setTypeface(fontAwesome);
        star4.setTypeface(fontAwesome);
        star5.setTypeface(fontAwesome);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DatabaseHelper getDatabase() {
        return database;
    }

    public void setDatabase(DatabaseHelper database) {
        this.database = database;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public CardInterface getCardInterface() {
        return cardInterface;
    }

    public void setCardInterface(CardInterface cardInterface) {
        this.cardInterface = cardInterface;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public MessageCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates one card without attaching it to the parent, then replaces its layout params
        // with full width, wrapped height and 4 px top and bottom margins.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 4, 0, 4);
        v.setLayoutParams(lp);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    /** Hides the attachment text and every attachment layout a recycled holder may still show. */
    private void hideAttachmentViews(MessageCardAdapter.ViewHolder holder) {
        holder.attachment.setVisibility(View.GONE);
        holder.messageAttachmentImage.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        holder.audioLayout.setVisibility(View.GONE);
        holder.fileLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(MessageCardAdapter.ViewHolder holder, int position) {
        // One try block covers the whole bind and swallows any exception. A null company, an
        // unparsable colour or a non-numeric stored rating stops binding at that point. Views set
        // before that point keep their new values, and the rest keep whatever the holder showed
        // before.
        try {
            final Message message = messageList.get(position);
            // The image view is tagged with the message id so that DownloadImageAttachment can
            // check, when its download ends, that the view still belongs to this message.
            holder.messageAttachmentImage.setTag(message.getMessageId());

            // Captures the button's pixel text size from the first holder bound, before any yes/no
            // or thumbs case enlarges it. Later binds use this value to restore the normal size.
            if(actionTextSize==0){
                actionTextSize = holder.action1.getTextSize();
            }
            Log.d("REPLY_MESSAGE", "" + message.getSenderUserId());
            // A query whose message text is empty is a reply-only item: the card body is hidden
            // and only the query wrapper remains. Authorized users also see the sender id and a
            // reply button. The button's listener is replaced on each bind so that it targets this
            // message.
            if(message.getQueryMessageTextString()!=null && message.getMessageTextString().length()==0){
                holder.messageCard.setVisibility(View.GONE);
                holder.marginShrink.setVisibility(View.GONE);
                Log.d("REPLY_MESSAGE", "" + message.getQueryMessageTextString());
                if (isAuthorizedUser && message.getSenderUserId() != null) {
                    Log.d("REPLY_MESSAGE", "authorized User");
                    holder.querySender.setText(message.getSenderUserId());
                    holder.querySender.setVisibility(View.VISIBLE);
                    holder.queryReplyButton.setVisibility(View.VISIBLE);
                    holder.queryReplyButton.setTextColor(buttonColors);
                    holder.queryReplyButton.setTypeface(null);
                    holder.queryReplyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cardInterface.replyToMessage(message);
                        }
                    });
                } else {
                    Log.d("REPLY_MESSAGE", "Not authorized User");
                    holder.querySender.setVisibility(View.GONE);
                    holder.queryReplyButton.setVisibility(View.GONE);
                }
            }
            else{
                // Ordinary card: the body is visible, the reply button is hidden, and the sender
                // id is shown to authorized users only. marginShrink is shown only when the card
                // has both a query and its own text.
                try{
                    holder.messageCard.setVisibility(View.VISIBLE);
                    if (isAuthorizedUser && message.getSenderUserId() != null) {
                        holder.querySender.setText(message.getSenderUserId());
                        holder.querySender.setVisibility(View.VISIBLE);
                    } else {
                        holder.querySender.setVisibility(View.GONE);
                    }
                    holder.queryReplyButton.setVisibility(View.GONE);
                    if(message.getQueryMessageTextString()!=null && message.getMessageTextString().length()>0){
                        holder.marginShrink.setVisibility(View.VISIBLE);
                    }
                    else{
                        holder.marginShrink.setVisibility(View.GONE);
                    }

                }
                catch (Exception e){
                    //Do Nothing
                }
            }

            holder.messageText.setText(message.getMessageTextString());
            // Brand colours come from the company as colour strings. Color.parseColor throws on a
            // null or malformed string, which ends binding through the outer catch.
            holder.audioButton.setColor(Color.parseColor(company.getBrandColor1()));

            if (!message.getRead()) {
                holder.messageText.setTypeface(null, Typeface.BOLD);
            } else {
                holder.messageText.setTypeface(null, Typeface.NORMAL);
            }
            if(message.getQueryMessageTextString()!=null){
                holder.queryMessageTextView.setText(message.getQueryMessageTextString());
                holder.queryMessageWrapper.setVisibility(View.VISIBLE);
            }
            else{
                holder.queryMessageWrapper.setVisibility(View.GONE);
            }

            // Any timestamp within the last 120000 ms (two minutes), or in the future, shows "a
            // min ago"; older ones go through TimeAgo. For example, a message 90 s old shows "a
            // min ago", and one 3 min old gets TimeAgo's text.
            TimeAgo time = new TimeAgo();
            if (message.getTimestamp() > (System.currentTimeMillis() - 120000)) {
                holder.messageTimestamp.setText("a min ago");
            } else {
                holder.messageTimestamp.setText(time.timeAgo(message.getTimestamp()));
            }

            // column2 is shown if either number exists and is hidden only when both are null. Each
            // number's own view follows its own value.
            if (message.getPrimaryNumber() != null) {
                holder.messagePrimaryNumber.setText(message.getPrimaryNumber());
                holder.messagePrimaryNumber.setVisibility(View.VISIBLE);
                holder.column2.setVisibility(View.VISIBLE);
            } else {
                holder.messagePrimaryNumber.setVisibility(View.GONE);
            }

            if (message.getSecondaryNumber() != null) {
                holder.messageSecondaryNumber.setText(message.getSecondaryNumber());
                holder.column2.setVisibility(View.VISIBLE);
                holder.messageSecondaryNumber.setVisibility(View.VISIBLE);
            } else {
                holder.messageSecondaryNumber.setVisibility(View.GONE);
            }

            if (message.getPrimaryNumber() == null && message.getSecondaryNumber() == null) {
                holder.column2.setVisibility(View.GONE);
            }

            // Hides the image and attachment-text views when there is no attachment, and hides the
            // image for every type other than 5. The type-specific block below then shows what
            // each type needs.
            if (message.getAttachmentType() == null || message.getAttachmentType()==0) {
                holder.messageAttachmentImage.setVisibility(View.GONE);
                holder.attachment.setVisibility(View.GONE);
            }

            if(message.getAttachmentType()!=null && message.getAttachmentType()>0 && message.getAttachmentType()!=5) {
                holder.messageAttachmentImage.setVisibility(View.GONE);
            }


            // Trash and info always use the icon font. Share appears only for shareable messages.
            holder.trash.setTypeface(fontAwesome);
            holder.info.setTypeface(fontAwesome);
            if(message.getShareable()) {
                holder.share.setTypeface(fontAwesome);
                holder.share.setVisibility(View.VISIBLE);
            }
            else{
                holder.share.setVisibility(View.GONE);
            }

            //Attachment
            if(message.getAttachmentType()!=null && message.getAttachmentType()>0) {

                //Image
                if(message.getAttachmentType() == 5){
                    // Type 5 is an image. A remote URL starts DownloadImageAttachment, which shows
                    // the view once the file is saved. A local URL goes straight to ImageLoader,
                    // and the view is shown at once.
                    holder.attachment.setVisibility(View.GONE);
                    holder.audioLayout.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.fileLayout.setVisibility(View.GONE);
                    if(message.getAttachmentUrl() != null && (message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://"))){
                        new DownloadImageAttachment().execute(message, holder.messageAttachmentImage, null);
                    }

                    else {
                        try {
                            Log.d("Image URL", "" + message.getAttachmentUrl());
                            imageLoader.displayImage(message.getAttachmentUrl(), holder.messageAttachmentImage);
                            holder.messageAttachmentImage.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.d("In Catch", "" + message.getAttachmentUrl());
                        }
                    }
                }
                //Audio
                else if(message.getAttachmentType() == 7){
                    // Type 7 is audio. The button shows a download icon for a remote URL and a
                    // play icon for a local file. With no URL, the audio layout stays hidden.
                    holder.attachment.setVisibility(View.GONE);
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.fileLayout.setVisibility(View.GONE);
                    holder.audioButton.setColor(Color.parseColor(company.getBrandColor1()));
                    Log.d("Audio URL",""+message.getAttachmentUrl());
                    if(message.getAttachmentUrl()!=null) {
                        if(message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://")){
                            holder.audioButton.setImageResource(R.drawable.ic_action_download);
                        }else holder.audioButton.setImageResource(R.drawable.ic_action_play);
                        holder.audioLayout.setVisibility(View.VISIBLE);
                    }
                }
                //Video
                else if (message.getAttachmentType() == 8){
                    // Type 8 is video. The layout is shown at once, and setVideoThumbnail chooses
                    // between the cached thumbnail, a loading spinner with a download, or the
                    // warning.
                    Log.d("ATTACHMENT_VIDEO", "VIDEO DETECTED");
                    holder.attachment.setVisibility(View.GONE);
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                    holder.audioLayout.setVisibility(View.GONE);
                    holder.fileLayout.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);

                    setVideoThumbnail(message, holder.videoThumbnailImage, holder.videoPlayIcon,holder.videoWarning,holder.videoThumbnailLoadingIcon);
                }
                //File Attachment
                else if(message.getAttachmentType() == 9) {
                    // Type 9 is a file. A remote file shows the download button and a readable
                    // size such as "1.5 KB"; a downloaded file hides both. The label shows the
                    // file extension when it is known. With no URL, the file layout stays hidden.
                    holder.attachment.setVisibility(View.GONE);
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.audioLayout.setVisibility(View.GONE);
                    holder.fileLayout.setBackgroundColor(Color.parseColor(company.getBrandColor1()));
                    Log.d("File URL", "" + message.getAttachmentUrl());
                    if (message.getAttachmentUrl() != null) {
                        if(message.getAttachmentUrl().contains("http://") || message.getAttachmentUrl().contains("https://")){
                            holder.fileDownloadButton.setVisibility(View.VISIBLE);
                            holder.fileSize.setVisibility(View.VISIBLE);
                            holder.fileSize.setText(getReadableFileSize(message.getAttachmentFileSize()));
                        }
                        else {
                            holder.fileDownloadButton.setVisibility(View.GONE);
                            holder.fileSize.setVisibility(View.GONE);
                        }
                        if(message.getAttachmentFileExtension()!=null){
                           holder.fileName.setText(message.getAttachmentFileExtension());
                        }
                        holder.fileLayout.setVisibility(View.VISIBLE);
                    }
                }
                //coupons, alerts, etc.
                else if(message.getAttachmentText()!= null){
                    // Other types show their attachment text with a style per type. Types 3, 4 and
                    // 2 use white text on the alert, success and info colours. Type 1 uses gray
                    // text on the coupon drawable, and type 6 uses white text on the ticket
                    // drawable. For types 1 to 4, clearing the other background kind first removes
                    // a background that a recycled view may still carry.
                    holder.attachment.setText(message.getAttachmentText());
                    holder.attachment.setVisibility(View.VISIBLE);
                    holder.audioLayout.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.fileLayout.setVisibility(View.GONE);
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                    if(message.getAttachmentType()==3)
                    {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundResource(0);
                        holder.attachment.setBackgroundColor(context.getResources().getColor(R.color.alert));
                    }
                    else if(message.getAttachmentType()==4)
                    {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundResource(0);
                        holder.attachment.setBackgroundColor(context.getResources().getColor(R.color.success));
                    }
                    else if(message.getAttachmentType()==2)
                    {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundResource(0);
                        holder.attachment.setBackgroundColor(context.getResources().getColor(R.color.info));
                    }
                    else if(message.getAttachmentType()==1)
                    {
                        holder.attachment.setTextColor(Color.GRAY);
                        holder.attachment.setBackgroundColor(0);
                        holder.attachment.setBackgroundResource(R.drawable.coupon);
                    }
                    else if(message.getAttachmentType()==6)
                    {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundColor(context.getResources().getColor(R.color.lists_background));
                        holder.attachment.setBackgroundResource(R.drawable.ticket);
                    }
                }
                else {
                    // A type with neither a matching layout nor any attachment text shows no
                    // attachment views at all.
                    hideAttachmentViews(holder);
                }

            }
            else{
                hideAttachmentViews(holder);
            }

            //Star
            if (message.getStar()) {
                // A starred card shows the filled glyph in brand colour 2. Otherwise it shows the
                // empty glyph in the fixed gray.
                holder.star.setText("\uf005");
                holder.star.setTextColor(Color.parseColor(company.getBrandColor2()));
            } else {
                holder.star.setText("\uf006");
                holder.star.setTextColor(emptyStarColor);
            }


            //Action Buttons
            if (message.getAction() > 0) {

                // On every bind, both action buttons take brand colour 1 and the captured normal
                // size. This undoes any 24 sp enlargement left on a recycled holder.
                int defaultActionColor = Color.parseColor(company.getBrandColor1());

                holder.action1.setTextColor(defaultActionColor);
                holder.action2.setTextColor(defaultActionColor);

                Log.d("actionTextSize", "" + actionTextSize);
                if (actionTextSize > 0) {
                    holder.action1.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                    holder.action2.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
                }

                // No stored response, so the buttons offer the action. Both are enabled and their
                // typeface is cleared first, so text labels are not drawn in an icon font left
                // over from a previous card.
                if (message.getActionUserResponse() == null) {

                    holder.action1.setEnabled(true);
                    holder.action2.setEnabled(true);
                    holder.action1.setTypeface(null);
                    holder.action2.setTypeface(null);

                    // Set when the SMS import action is not available for this company. It keeps
                    // the whole action row hidden instead of letting the code after the switch
                    // show it.
                    boolean textNotSupported = false;
                    switch (message.getAction()) {

                        case 1:
                            holder.action1.setText("Copy to clipboard");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 2:
                            break;
                        case 3:
                            if (message.getActionData() != null) {
                                holder.action1.setText("Open Website");
                                holder.action1.setVisibility(View.VISIBLE);
                                holder.action2.setVisibility(View.GONE);
                            }
                            break;
                        case 4:
                            holder.action1.setText("\uf00d");
                            holder.action2.setText("\uf00c");
                            holder.action1.setTypeface(fontAwesome);
                            holder.action2.setTypeface(fontAwesome);
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.VISIBLE);
                            // Re-reads the size that was just set from actionTextSize, then
                            // enlarges both icon buttons to 24 sp.
                            actionTextSize = holder.action1.getTextSize();
                            holder.action1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            holder.action2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            break;
                        case 5:
                            holder.action2.setText("\uf087");
                            holder.action1.setText("\uf088");
                            holder.action1.setTypeface(fontAwesome);
                            holder.action2.setTypeface(fontAwesome);
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.VISIBLE);
                            actionTextSize = holder.action1.getTextSize();
                            holder.action1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            holder.action2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            break;
                        case 6:
                            // database.isSmsEnabled decides, per company, whether the import
                            // button is offered at all.
                            if (database.isSmsEnabled(company.getCompanyId())) {
                                holder.action1.setText("Import SMS");
                                holder.action1.setVisibility(View.VISIBLE);
                                holder.action2.setVisibility(View.GONE);
                            } else {
                                holder.action1.setVisibility(View.GONE);
                                holder.messageActions.setVisibility(View.GONE);
                                textNotSupported = true;
                            }
                            break;
                        case 7:
                            if (message.getActionData() != null) {
                                // The install label reflects the device at bind time: an installed
                                // package shows a disabled "Installed" button.
                                if(isPackageInstalled(message.getActionData(), context)){
                                    holder.action1.setText("Installed");
                                    holder.action1.setEnabled(false);
                                }
                                else{
                                    holder.action1.setText("Install App");
                                    holder.action1.setEnabled(true);
                                }
                                holder.action1.setVisibility(View.VISIBLE);
                                holder.action2.setVisibility(View.GONE);
                            }
                            break;
                        case 8:
                            holder.action1.setText("Rate");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 9:
                            holder.action1.setText("Create Shortcut");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 10:
                            holder.action1.setText("Pay Now");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 11:
                            holder.action1.setText("Buy Now");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 12:
                            holder.action1.setText("Donate");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 13:
                            holder.action1.setText("Get Directions");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        default:
                            holder.action1.setVisibility(View.GONE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                    }
                    if (!textNotSupported) {
                        holder.messageActions.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A response is stored, so most actions show their settled state. action1 is
                    // re-enabled first, and only the cases that must stay inactive disable it
                    // again.
                    holder.action1.setEnabled(true);
                    holder.action1.setTypeface(null);
                    holder.action2.setTypeface(null);

                    switch (message.getAction()) {
                        case 1:
                            holder.action1.setText("Copy to clipboard");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 2:
                            break;
                        case 3:
                            if (message.getActionData() != null) {
                                holder.action1.setText("Open Website");
                                holder.action1.setVisibility(View.VISIBLE);
                                holder.action2.setVisibility(View.GONE);
                            }
                            break;
                        case 4:
                            // Only a stored "no" shows the negative state; any other stored value
                            // is drawn as the positive one. Both buttons stay disabled.
                            if (message.getActionUserResponse().equals("no")) {
                                holder.action1.setText("\uf057");
                                holder.action2.setText("\uf00c");
                                holder.action2.setVisibility(View.GONE);
                                holder.action1.setVisibility(View.VISIBLE);
                            } else {
                                holder.action2.setText("\uf058");
                                holder.action1.setText("\uf00d");
                                holder.action1.setVisibility(View.GONE);
                                holder.action2.setVisibility(View.VISIBLE);
                            }
                            holder.action1.setEnabled(false);
                            holder.action2.setEnabled(false);
                            holder.action1.setTypeface(fontAwesome);
                            holder.action2.setTypeface(fontAwesome);
                            holder.action1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            holder.action2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            break;
                        case 5:
                            // Only "down" shows the negative state; any other stored value shows
                            // the positive one.
                            if (message.getActionUserResponse().equals("down")) {
                                holder.action1.setText("\uf165");
                                holder.action2.setText("\uf087");
                                holder.action2.setVisibility(View.GONE);
                                holder.action1.setVisibility(View.VISIBLE);
                            } else {
                                holder.action2.setText("\uf164");
                                holder.action1.setText("\uf088");
                                holder.action1.setVisibility(View.GONE);
                                holder.action2.setVisibility(View.VISIBLE);
                            }
                            holder.action1.setEnabled(false);
                            holder.action2.setEnabled(false);
                            holder.action1.setTypeface(fontAwesome);
                            holder.action2.setTypeface(fontAwesome);
                            holder.action1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            holder.action2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                            break;
                        case 6:
                            // Shows the server-provided success text when present, else "SMS
                            // IMPORTED", always disabled. The button is hidden when SMS is no
                            // longer enabled for the company.
                            if (message.getActionSuccessMessage() != null) {
                                holder.action1.setText(message.getActionSuccessMessage());
                            } else {
                                holder.action1.setText("SMS IMPORTED");
                            }
                            if (database.isSmsEnabled(company.getCompanyId())) {
                                holder.action1.setVisibility(View.VISIBLE);
                            } else {
                                holder.action1.setVisibility(View.GONE);
                            }
                            holder.action1.setEnabled(false);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 7:
                            if (message.getActionData() != null) {
                                if(isPackageInstalled(message.getActionData(), context)){
                                    holder.action1.setText("App is Installed");
                                    holder.action1.setEnabled(false);
                                }
                                else{
                                    holder.action1.setText("Install App");
                                    holder.action1.setEnabled(true);
                                }
                                holder.action1.setVisibility(View.VISIBLE);
                                holder.action2.setVisibility(View.GONE);
                            }
                            break;
                        case 8:
                            // The stored response must parse as an integer. Example: "4" gives
                            // four filled glyphs and one empty glyph, each followed by a space. A
                            // non-numeric value throws NumberFormatException and ends binding
                            // through the outer catch.
                            int rating = Integer.parseInt(message.getActionUserResponse());
                            String result = "";
                            for (int i = 1; i <= rating; i++) {
                                result += "\uf005 ";
                            }
                            for (int i = rating + 1; i <= 5; i++) {
                                result += "\uf006 ";
                            }
                            holder.action1.setText(result);
                            holder.action1.setEnabled(false);
                            holder.action1.setTypeface(fontAwesome);
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 9:
                            holder.action1.setText("Create Shortcut");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 10:
                            // Only the exact response "success" marks the payment as done and
                            // disables the button. Any other stored value leaves "Make Payment"
                            // enabled so that it can be tapped again.
                            if (message.getActionUserResponse().equals("success")) {
                                holder.action1.setEnabled(false);
                                holder.action1.setText("Payment Complete");
                            } else {
                                holder.action1.setText("Make Payment");
                            }
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 11:
                            if (message.getActionUserResponse().equals("success")) {
                                holder.action1.setEnabled(false);
                                holder.action1.setText("Payment Complete");
                            } else {
                                holder.action1.setText("Make Payment");
                            }
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 12:
                            if (message.getActionUserResponse().equals("success")) {
                                holder.action1.setEnabled(false);
                                holder.action1.setText("Payment Complete");
                            } else {
                                holder.action1.setText("Make Payment");
                            }
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        case 13:
                            holder.action1.setText("Get Directions");
                            holder.action1.setVisibility(View.VISIBLE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                        default:
                            holder.action1.setVisibility(View.GONE);
                            holder.action2.setVisibility(View.GONE);
                            break;
                    }
                    // Unlike the unanswered branch, this branch always shows the action row. That
                    // includes case 6 with SMS disabled, where only action1 is hidden.
                    holder.messageActions.setVisibility(View.VISIBLE);
                }

            } else {
                // An action code of 0 or below means the card has no action row.
                holder.messageActions.setVisibility(View.GONE);
                holder.action1.setVisibility(View.GONE);
                holder.action2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //Do nothing
        }
    }


    void createCompanyShortcut() {
        try {
            // The company icon is read through the content resolver, so getIconImgUrl must be a
            // URI the resolver can open. The icon is then decorated by overlayNotifieIcon with
            // brand colour 1.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(company.getIconImgUrl()));
            Bitmap newBitmap = overlayNotifieIcon(bitmap, Color.parseColor(company.getBrandColor1()));

            // The label is the short name when one is set, otherwise the full company name.
            String companyName;
            if(company.getShortName()!=null){
                companyName=company.getShortName();
            }
            else {
                companyName = company.getCompanyName();
            }
            Intent shortcutIntent = new Intent(context.getApplicationContext(),PinActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("OPEN_FROM_SHORTCUT",true);
            shortcutIntent.putExtra("COMPANY_ID", company.getCompanyId());
            Log.d("shortcutIntent",shortcutIntent.getExtras().toString());
            // The shortcut is launched from the launcher, so it needs a new task. CLEAR_TOP
            // removes the activities above an existing PinActivity in that task.
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, companyName);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, newBitmap);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra("duplicate", false);  //may already be there, so don't duplicate
            // After broadcasting the launcher's install action, the home screen is started. Any
            // failure, such as an unreadable icon or a bad colour string, is only logged.
            context.getApplicationContext().sendBroadcast(addIntent);
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startMain);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Shortcut", "Error");
        }
    }


    /**
     * Draws the company icon with a filled circle and the notification icon over its lower-right
     * corner. Worked example with a launcher icon size of 192: logoSize = 172 (192 × 0.9 = 172.8),
     * logoInset = 17 (17.28), circleDiameter = 34, iconSize = 40 (40.8),
     * iconTop = 172 − 17 − 20 = 135.
     */
    Bitmap overlayNotifieIcon(Bitmap bitmap, int color) {
        int largeIconSize = launcherLargeIconSize();
        int logoSize = (int) (largeIconSize * 0.9);
        int logoInset = (int) (largeIconSize * 0.09);
        int circleDiameter = logoInset * 2;
        int iconSize = (int) (circleDiameter * 1.20F);
        int iconTop = logoSize - logoInset - iconSize / 2;
        // The company icon fills only the top-left logoSize × logoSize square. The remaining strip
        // on the right and bottom (20 px in the 192 example) leaves room for the circle to reach
        // past the icon's edge.
        bitmap = Bitmap.createScaledBitmap(bitmap, logoSize, logoSize, true);
        Bitmap bmOverlay = Bitmap.createBitmap(largeIconSize, largeIconSize, bitmap.getConfig());
        // The notification icon is decoded from resources and scaled to an iconSize square, 40 ×
        // 40 in the 192 example.
        Bitmap notifieIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification);
        notifieIcon = Bitmap.createScaledBitmap(notifieIcon, iconSize, iconSize, true);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Paint circlePaint = new Paint();

        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);
        // A 2 px black shadow with no offset is drawn around the coloured circle, over the company
        // icon beneath it.
        circlePaint.setShadowLayer(2.0F, 0.0F, 0.0F, 0xff000000);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The circle is centred at (logoSize − logoInset, logoSize − logoInset), which is
        // (155, 155) in the 192 example.
        // drawCircle takes a radius, and circleDiameter is passed as that radius, so the circle
        // spans 121 to 189.
        canvas.drawCircle(logoSize - logoInset, logoSize - logoInset, circleDiameter, circlePaint);
        // iconTop equals the circle centre minus half the icon size and is used as both x and y,
        // so the icon is centred on the circle: it spans 135 to 175 around the centre 155 in the
        // example.
        canvas.drawBitmap(notifieIcon, iconTop, iconTop, paint);
        return bmOverlay;
    }

    private int launcherLargeIconSize() {
        ActivityManager activityManager = (ActivityManager)
                this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the pixel size this device's launcher uses for large app icons.
        return activityManager.getLauncherLargeIconSize();
    }

    protected void playAudio(Uri uri, final CircleButton button) {
        try {
            // The shared player must be idle here. Callers reset it after a stop, and the
            // completion listener resets it after playback ends. On success the button shows the
            // stop icon; when playback finishes, the button goes back to the play icon. Any
            // failure resets the player and shows a toast.
            mediaPlayer.setDataSource(context, uri);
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
            mediaPlayer.reset();
            Toast.makeText(context, "An error occured", Toast.LENGTH_SHORT).show();
        }
    }

    private Uri downloadThumbnail(String downloadUrl, String fileName) throws IOException {
        Log.d("ATTACHMENT_VIDEO","DOWNLOADING THUMBNAIL");
        // Reads the whole response into memory, in a buffer that starts at 5000 bytes and grows.
        // It then writes the bytes to the thumbnails folder under fileName, replacing any earlier
        // file, and returns a file URI. An IOException goes to the caller, which tries the
        // fallback address.
        File dir = new File(context.getExternalFilesDir(null), "notifie_message_video_thumbnails");
        if(!dir.exists()){
            dir.mkdirs();
        }
        URL url = new URL(downloadUrl);
        File file = new File(dir,fileName);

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

        return Uri.fromFile(file);
    }


    public boolean isToday(Calendar calendar) {
        // True when the date falls on the same year and day of the year as now, in the default
        // time zone.
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isThisYear(Calendar calendar) {
        // Compares only the year field with the current year.
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    boolean hasMultipleWords(String textString) {
        // True only when the trimmed text splits on whitespace into two or more words and is not
        // "SMS Alerts", ignoring case. Examples: "Big Store" gives true, " Store " gives false and
        // "sms alerts" gives false.
        boolean containsSpace = textString.trim().split("\\s+").length > 1;
        return !(!containsSpace || textString.equalsIgnoreCase("SMS Alerts"));
    }

    String getLastWord(String textString) {
        // Returns the text after the last plain space. With no space, lastIndexOf gives -1, so the
        // whole string is returned. "New City Bank" gives "Bank", and "Bank " gives an empty
        // string.
        int lastSpace = textString.lastIndexOf(" ") + 1;
        return textString.substring(lastSpace);
    }

    String getWordsExceptLast(String textString) {
        // Returns the text before the last plain space, so "New City Bank" gives "New City". It
        // needs at least one space: with none, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int lastSpace = textString.lastIndexOf(" ");
        return textString.substring(0, lastSpace);
    }

    /**
     * A thumbnail is cached as "<messageId>.jpg" in the thumbnails folder. The name must match the
     * fileName that DownloadYoutubeThumbnail builds, or the cache is never found and every bind
     * downloads again.
     */
    protected void setVideoThumbnail(Message message, ImageView videoThumbnailImage, View videoPlayIcon, View warningIcon, View videoThumbnailLoadingIcon) {
        Log.d("ATTACHMENT_VIDEO","SETTING THUMBNAIL");
        boolean thumbnailDownloaded = false;
        // With no URL, only the warning is shown and nothing is downloaded.
        if (message.getAttachmentUrl() == null) {
            videoPlayIcon.setVisibility(View.GONE);
            videoThumbnailImage.setVisibility(View.GONE);
            warningIcon.setVisibility(View.VISIBLE);
        } else {
            File dir = new File(context.getExternalFilesDir(null), "notifie_message_video_thumbnails");
            if (dir.exists()) {
                File imageFile = new File(dir, message.getMessageId() + ".jpg");
                if (imageFile.exists()) {
                    videoThumbnailImage.setImageURI(Uri.fromFile(imageFile));
                    thumbnailDownloaded = true;
                    videoPlayIcon.setVisibility(View.VISIBLE);
                    videoThumbnailImage.setVisibility(View.VISIBLE);
                    warningIcon.setVisibility(View.GONE);
                    videoThumbnailLoadingIcon.setVisibility(View.GONE);
                    Log.d("Thumbnail Exists", "" + message.getAttachmentUrl());
                    int color = ((BitmapDrawable) videoThumbnailImage.getDrawable()).getBitmap().getPixel(0, 0);
                }
            }
            // A missing folder or file shows the spinner and starts a download for this message
            // into the same views.
            if (!thumbnailDownloaded) {
                Log.d("ATTACHMENT_VIDEO","THUMBNAIL DOES NOT EXIST");
                videoPlayIcon.setVisibility(View.GONE);
                videoThumbnailImage.setVisibility(View.GONE);
                warningIcon.setVisibility(View.GONE);
                videoThumbnailLoadingIcon.setVisibility(View.VISIBLE);
                new DownloadYoutubeThumbnail().execute(message, videoThumbnailImage, videoPlayIcon,warningIcon,videoThumbnailLoadingIcon);
            }
        }
    }

    void openDocument(Uri uri, String mimeType, final String extension){
        // Any failure to start a viewer, such as no app for the type, leads to a dialog that
        // offers a store search. Yes searches for "." plus the extension, for example ".pdf".
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            context.startActivity(intent);
        }
        catch (Exception e){
            new AlertDialog.Builder(context)
                    .setTitle("Cannot Open File")
                    .setMessage("No app found to open "+ extension +" file. \nDo you want to search for an app on Play Store?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://search?q=."+extension));
                            context.startActivity(goToMarket);
                        }
                    }).show();
        }
    }

    /**
     * Sends one action response to the server, together with the location string saved under
     * USER_LOCATION_LATLONG in the PREFS preferences, or "Not Available" when none is saved. Any
     * error is printed and dropped with no retry, so the server can miss a response that the
     * database already holds.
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
            ApiMessage service = ApiHelper.getApiMessage(context);
            SharedPreferences sp = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            try {
                service.apiMessage().saveActionResponseWithLocation(messageId, response, sp.getString("USER_LOCATION_LATLONG", "Not Available")).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private String getReadableFileSize(long size) {
        // Below 1 MiB the size is shown in KB, otherwise in MB, with 1024-based units and at most
        // one decimal place. Examples: 1536 gives "1.5 KB", 1572864 gives "1.5 MB", 0 gives "0
        // KB", and 1048575 rounds to "1024 KB".
        DecimalFormat decimalFormat = new DecimalFormat("##.#");
        if (size < 1024 * 1024) {
            double kbSize = size / 1024.0;
            return decimalFormat.format(kbSize) + " KB";
        } else {
            double mbSize = size / (1024.0 * 1024);
            return decimalFormat.format(mbSize) + " MB";
        }
    }

    /**
     * execute takes the message, its audio button, the progress view and a Boolean autoPlay, in
     * that order. The file is saved in the audio folder under the message id, with no extension.
     * On success, the local URI replaces the remote one both in the database and on the message
     * object, so later binds show the play icon.
     */
    class DownloadAudioAttachment extends AsyncTask<Object, Void, Void> {

        boolean autoPlay;
        Handler mainHandler;
        Message message;
        Uri uri;
        CircleButton button;
        View progressBar;

        @Override
        protected Void doInBackground(Object... params) {
            message = (Message) params[0];
            button = (CircleButton) params[1];
            progressBar = (View) params[2];
            autoPlay = (boolean) params[3];
            String fileName = String.valueOf(message.getMessageId());
            String downloadUrl = message.getAttachmentUrl();
            // doInBackground runs on a worker thread, so the progress and error UI are posted to
            // the main looper through this handler.
            mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                }
            };
            mainHandler.post(myRunnable);

            try {

                File dir = new File(context.getExternalFilesDir(null), "notifie_message_audio");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The whole body is read into memory before the file is opened, so a download that
                // fails while reading writes nothing.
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

                database.saveAttachmentUrl(message.getMessageId(), uri.toString());
                message.setAttachmentUrl(uri.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Runnable myRunnable1 = new Runnable() {
                    @Override
                    public void run() {
                        button.setImageResource(R.drawable.ic_action_download);
                        progressBar.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "An error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(myRunnable1);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // uri is still null after a failure, and the catch block has already posted the UI
            // reset for it.
            if (uri == null) {
                return;
            }
            Runnable myRunnable2 = new Runnable() {
                @Override
                public void run() {
                    button.setImageResource(R.drawable.ic_action_play);
                    progressBar.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    if(autoPlay){
                        playAudio(uri, button);
                    }
                }
            };
            mainHandler.post(myRunnable2);
        }
    }

    class DownloadImageAttachment extends AsyncTask<Object, Void, Void> {


        @Override
        protected Void doInBackground(Object... params) {
            // execute takes the message and its ImageView. The URL gets the quality suffix from
            // Constants, and the file is saved as "<messageId>.jpg" in the images folder and
            // recorded in the database. The message object itself keeps its remote URL. Failures
            // are only printed, and the image view stays hidden.
            final Message message = (Message) params[0];
            final ImageView imageView = (ImageView) params[1];
            String fileName = message.getMessageId() + ".jpg";
            String downloadUrl = message.getAttachmentUrl();

            try {
                downloadUrl += Constants.getImageQualityPostfix(context);
                File dir = new File(context.getExternalFilesDir(null), "notifie_message_images");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URL url = new URL(downloadUrl);
                final File file = new File(dir, fileName);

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

                final Uri uri = Uri.fromFile(file);
                Log.d("Image Downloaded: ", uri.toString());

                database.saveAttachmentUrl(message.getMessageId(), uri.toString());

                Handler mainHandler = new Handler(context.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been recycled for another message during the download.
                        // The tag set in onBindViewHolder must still equal this message's id, or
                        // the image is not shown.
                        if (!message.getMessageId().equals(imageView.getTag())) {
                            return;
                        }
                        imageView.setImageURI(uri);
                        imageView.setVisibility(View.VISIBLE);
                        ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(0, 0);
                    }
                };
                mainHandler.post(myRunnable);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    class DownloadYoutubeThumbnail extends AsyncTask<Object, Void, Void> {

        Handler mainHandler;

        @Override
        protected Void doInBackground(Object... params) {
            // execute takes the message, the thumbnail view, the play icon, the warning view and
            // the spinner. The attachment URL is used as the video id in the thumbnail address,
            // and the file name "<messageId>.jpg" matches the cache lookup in setVideoThumbnail.
            // The larger image is tried first; if that attempt throws, the "1.jpg" image is tried
            // next.
            mainHandler = new Handler(context.getMainLooper());
            final Message message = (Message) params[0];
            final ImageView videoThumbnailImage = (ImageView) params[1];
            final View playIcon= (View) params[2];
            final View warningIcon= (View) params[3];
            final View thumbnailLoadingIcon= (View) params[4];
            String fileName = message.getMessageId() + ".jpg";
            String downloadUrl;
            Log.d("Downloading Thumbnail ", "" + message.getAttachmentUrl());

            try {
                downloadUrl = "http://img.youtube.com/vi/" + message.getAttachmentUrl() + "/maxresdefault.jpg";
                final Uri uri = downloadThumbnail(downloadUrl, fileName);
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        videoThumbnailImage.setImageURI(uri);
                        playIcon.setVisibility(View.VISIBLE);
                        videoThumbnailImage.setVisibility(View.VISIBLE);
                        thumbnailLoadingIcon.setVisibility(View.GONE);
                        warningIcon.setVisibility(View.GONE);
                        int color = ((BitmapDrawable) videoThumbnailImage.getDrawable()).getBitmap().getPixel(0, 0);
                    }
                };
                mainHandler.post(myRunnable);
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    // Fall back to the smaller thumbnail
                    downloadUrl = "http://img.youtube.com/vi/" + message.getAttachmentUrl() + "/1.jpg";
                    final Uri uri = downloadThumbnail(downloadUrl, fileName);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            videoThumbnailImage.setImageURI(uri);
                            playIcon.setVisibility(View.VISIBLE);
                            videoThumbnailImage.setVisibility(View.VISIBLE);
                            thumbnailLoadingIcon.setVisibility(View.GONE);
                            warningIcon.setVisibility(View.GONE);
                            int color = ((BitmapDrawable) videoThumbnailImage.getDrawable()).getBitmap().getPixel(0, 0);
                        }
                    };
                    mainHandler.post(myRunnable);
                } catch (Exception e3) {
                    // Both downloads failed, so the URL is cleared on the in-memory message. The
                    // next bind then shows the warning at once instead of trying again. The
                    // database entry is not changed here.
                    message.setAttachmentUrl(null);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playIcon.setVisibility(View.GONE);
                            videoThumbnailImage.setVisibility(View.GONE);
                            thumbnailLoadingIcon.setVisibility(View.GONE);
                            warningIcon.setVisibility(View.VISIBLE);
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            }
            return null;
        }
    }

    class DownloadFileAttachment extends AsyncTask<Void, Void, Void> {

        /**
         * The caller sets message, progressBar, downloadIcon, fileSizeView and autoOpen before
         * execute. During the download only the spinner is visible. On success, the download icon
         * and the size stay hidden, and the local URI and the MIME type guessed from the extension
         * are saved to both the database and the message.
         */
        boolean autoOpen;
        String mimeType;
        Message message;
        Uri uri;
        Handler mainHandler;
        View downloadIcon,fileSizeView;
        View progressBar;

        @Override
        protected Void doInBackground(Void... params) {

            // The file is named after the message id, with ".extension" added when an extension is
            // known. For example, message 12 with extension "pdf" is saved as "12.pdf".
            String filename = String.valueOf(message.getMessageId());
            //Append the extension if known
            if(message.getAttachmentFileExtension()!=null){
                filename += "."+ message.getAttachmentFileExtension();
            }

            String fileUrl = message.getAttachmentUrl();
            mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.GONE);
                    fileSizeView.setVisibility(View.GONE);
                }
            };
            mainHandler.post(myRunnable);

            try {

                File dir = new File(context.getExternalFilesDir(null), "notifie_message_file_attachments");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URL url = new URL(fileUrl);
                File file = new File(dir, filename);
                // Rejects any name that resolves outside the attachments folder. For example,
                // message id 12 with extension "x/../../y" resolves to a sibling of the folder and
                // throws here, and the catch block turns that into the error toast.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid attachment file name: " + filename);
                }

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

                // MimeTypeMap returns null for an unknown or null extension; in that case
                // openDocument starts the viewer with a null type.
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(message.getAttachmentFileExtension());
                message.setAttachmentFileContentType(mimeType);
                uri = Uri.fromFile(file);
                Log.d("File Downloaded: ", uri.toString());
                database.saveAttachmentUrl(message.getMessageId(), uri.toString(),mimeType);
                message.setAttachmentUrl(uri.toString());

            } catch (Exception e) {
                e.printStackTrace();
                Runnable myRunnable1 = new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        fileSizeView.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "An error occured", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(myRunnable1);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Runnable myRunnable2 = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // uri is null after a failed download, so the spinner is hidden and nothing is
                    // opened.
                    if(autoOpen && uri != null){
                        openDocument(uri,message.getAttachmentFileContentType(),message.getAttachmentFileExtension());
                    }

                }
            };
            mainHandler.post(myRunnable2);
        }
    }



    /**
     * Translates one message into the language picked in the dialog. On success it replaces that
     * message's text in messageList and rebinds the card at the given position. Only the in-memory
     * Message changes; the database is not written here.
     */
    public class TranslateText extends AsyncTask<String, Integer, Void> {


        String targetLang = "en";
        String messageText;
        int lang;
        int position;
        String translatedText=null;

        public TranslateText(String messageTextString, int lang, int position) {
            messageText=messageTextString;
            this.lang=lang;
            this.position = position;
        }


        @Override
        protected Void doInBackground(String... params) {

            Log.i("messageText", messageText);
            Log.i("lang", String.valueOf(lang));
            try {
                // Maps dialog indexes 0 to 7 onto target language codes. Any other index falls
                // back to "en".
                switch (lang) {
                    case 0:
                        targetLang = "bn";
                        break;
                    case 1:
                        targetLang = "en";
                        break;
                    case 2:
                        targetLang = "hi";
                        break;
                    case 3:
                        targetLang = "kn";
                        break;
                    case 4:
                        targetLang = "ml";
                        break;
                    case 5:
                        targetLang = "mr";
                        break;
                    case 6:
                        targetLang = "ta";
                        break;
                    case 7:
                        targetLang = "te";
                        break;
                    default:
                        targetLang = "en";
                        break;
                }
                // The base address can be overridden with the notifie.translate.url system
                // property. The message text is URL-encoded as UTF-8, and the target code is
                // passed as the target parameter.
                String url = System.getProperty("notifie.translate.url", "https://www.googleapis.com/language/translate/v2") + "?key=YOUR_API_KEY&q=" + URLEncoder.encode(messageText, "UTF-8") + "&target=" + targetLang;
                URL obj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                con.setRequestMethod("GET");

                //add request header
                con.setRequestProperty("content-type", "application/json; charset=UTF-8");

                int responseCode = con.getResponseCode();

                // Only a 200 response is read, and its body is parsed as
                // data.translations[0].translatedText. Any other response code, an IOException or
                // a JSON error leaves translatedText null, so onPostExecute changes nothing.
                if(responseCode==200){
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(con.getInputStream(), "UTF-8"));
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    Log.i("Response is ", response.toString());
                    try {
                        JSONObject org = new JSONObject(response.toString());
                        JSONObject ne = new JSONObject(org.getJSONObject("data").getJSONArray("translations").get(0).toString());

                        translatedText = ne.getString("translatedText");
                        Log.i("TranslatedText", translatedText);
                    } catch (JSONException je) {
                        Log.w("In catch","JSON Exception" + je.toString());
                    }
                }
            }
            catch (IOException io){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the list and the adapter can be changed
            // directly here.
            if(translatedText!=null) {
                messageList.get(position).setMessageTextString(translatedText);
                notifyItemChanged(position);
            }
        }
    }
}
