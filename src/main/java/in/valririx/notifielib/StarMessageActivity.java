/*
 * Shows the user's starred messages in a scrolling list that is loaded from the local database in
 * onCreate, with a placeholder text when that list starts out empty. The activity creates
 * MyAdapter over its own messageList, so the swipe handlers, the star button and the adapter all
 * read and change the same list, and each change is followed by an adapter notification. Swiping a
 * row either way trashes the message in the database. Tapping the star unstars and removes the
 * row, and tapping elsewhere opens either a PIN screen or the detail screen, depending on the
 * message's company. Binding a row draws the company name and colour, the text, the numbers, any
 * attachment (remote images are fetched by a background task), a star and a timestamp whose format
 * depends on how recent it is.
 */
package in.valririx.notifielib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class StarMessageActivity extends ActionBarActivity {

    DatabaseHelper database;
    MyAdapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    Typeface fontAwesome;
    SharedPreferences sharedPreferences;
    ActionBar actionBar;
    TextView noMessage;

    /**
     * The same list object is handed to MyAdapter in onCreate, so index i here is adapter position
     * i, and removing an entry here removes that row once the adapter is notified.
     */
    List<Message> messageList;

    /**
     * These characters are drawn with the fontawesome typeface that every ViewHolder sets on its
     * star button; under any other typeface they would not render as the intended glyphs.
     */
    String emptyStar = "\uf006";
    String fullStar = "\uf005";

    private GoogleAccountCredential credential;

    String accountName;

    LinearLayout filterItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the trash_list_layout and no_message_text views that are looked
        // up below.
        setContentView(R.layout.activity_company_trash);

        // The cast requires that the application object is a NotifieApp.
        Tracker tracker = ((NotifieApp) getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(this.getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());

        sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        database = DatabaseHelper.getInstance(this);

        recyclerView = (RecyclerView) findViewById(R.id.trash_list_layout);
        noMessage = (TextView) findViewById(R.id.no_message_text);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Reads the account name stored under "USER_ACCOUNT_KEY" and passes null on to the
        // credential if nothing has been stored.
        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        credential = GoogleAccountCredential.usingAudience(StarMessageActivity.this,
                "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(accountName);

        // Loaded once here and shared by every star button, so it must exist before the
        // RecyclerView first lays out and creates ViewHolders.
        fontAwesome = Typeface.createFromAsset(this.getAssets(), "fontawesome.ttf");

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle("Starred Messages");

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The starred list is read only here, in onCreate.
        messageList = database.getStarredMessages();

        // This only turns the placeholder on; nothing in this class hides it again or shows it
        // after swipes or unstarring empty the list.
        if (messageList.size() == 0)
            noMessage.setVisibility(View.VISIBLE);
        adapter = new MyAdapter(messageList);
        recyclerView.setAdapter(adapter);

        // canSwipe returns true for every position, so any row can be dismissed in either
        // direction, and both directions do the same thing.
        SwipeableRecyclerViewTouchListener swipeTouchListener =
                new SwipeableRecyclerViewTouchListener(recyclerView,
                        new SwipeableRecyclerViewTouchListener.SwipeListener() {
                            @Override
                            public boolean canSwipe(int position) {
                                return true;
                            }

                            @Override
                            public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                // The listener's parameter name says positions come in descending
                                // order, which matters because removing a higher index first
                                // leaves lower indices valid: for [5, 2], removing 5 then 2 hits
                                // the right rows, while removing 2 first would shift the old row 5
                                // to index 4. The id is read before removal because the entry is
                                // gone afterwards. Each dismissed row shows its own toast.
                                for (int position : reverseSortedPositions) {
                                    database.trashMessage(messageList.get(position).getMessageId());
                                    messageList.remove(position);
                                    Toast.makeText(StarMessageActivity.this, "Sent to Trash", Toast.LENGTH_SHORT).show();
                                }
                                // A full refresh is used here, whereas unstarring uses
                                // notifyItemRemoved.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                // Same steps as the left swipe: trash in the database, remove from
                                // the shared list, and show a toast for each dismissed row.
                                for (int position : reverseSortedPositions) {
                                    database.trashMessage(messageList.get(position).getMessageId());
                                    messageList.remove(position);
                                    Toast.makeText(StarMessageActivity.this, "Sent to Trash", Toast.LENGTH_SHORT).show();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
        recyclerView.addOnItemTouchListener(swipeTouchListener);

    }

    /**
     * Both the year and the day of year must match in the default time zone, so the same calendar
     * day in an earlier year is not "today".
     */
    public boolean isToday(Calendar cal) {
        Calendar now = Calendar.getInstance();
        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Only the year is compared. onBindViewHolder tests isToday first, so this decides between the
     * short and the long date format.
     */
    public boolean isThisYear(Calendar cal) {
        Calendar now = Calendar.getInstance();
        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports activity start and stop as a pair with onStop, for Google Analytics activity
        // tracking.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Takes two parameters in a fixed order, the Message and then the ImageView to fill, matching
     * the execute call in onBindViewHolder. It saves the image as <messageId>.jpg in the app's
     * external files directory and then shows it on the main thread.
     */
    class DownloadImageAttachment extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            Message message = (Message) params[0];
            ImageView imageView = (ImageView) params[1];
            String fileName = message.getMessageId() + ".jpg";
            String downloadUrl = message.getAttachmentUrl();

            try {
                File dir = new File(getExternalFilesDir(null),
                        "notifie_message_images");

                // mkdirs also creates any missing parent directories. Its result is not checked,
                // so a failure shows up as an exception when the file is opened.
                if (!dir.exists()) {
                    dir.mkdirs();
                }


                URL url = new URL(downloadUrl);
                File file = new File(dir, fileName);
                // Opening the connection or reading can throw, and every exception in this method
                // falls through to the catch below, leaving the image view empty.
                InputStream is = url.openConnection().getInputStream();

                // use bufferedinputstream
                BufferedInputStream bufferinstream = new BufferedInputStream(is);

                /* do the download */
                int current = 0;
                // The buffer starts at 5000 bytes and grows as bytes are appended, so the whole
                // image sits in memory before anything is written to disk.
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                try {
                    // read() returns one byte as 0 to 255, or -1 at end of stream, which ends the
                    // loop. The BufferedInputStream keeps these per-byte reads from each reaching
                    // the network stream.
                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    // Closing the buffered stream also closes the connection stream it wraps, even
                    // when a read fails.
                    bufferinstream.close();
                }

                /* Write the downloaded bytes to the file. */
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());

                    // flushing output
                    fos.flush();
                } finally {
                    // closing streams
                    fos.close();
                }

                Uri uri = Uri.fromFile(file);
                Log.d("Image Downloaded: ", uri.toString());

                // Views may only be touched on the main thread. The tag check compares by
                // reference against the Message that onBindViewHolder stored on this view. If the
                // row was recycled for another message during the download, the image is not
                // applied to it.
                runOnUiThread(new Runnable() { public void run() { if (imageView.getTag() == message) imageView.setImageURI(uri); } });

            } catch (Exception e) {
                // Failures are only logged. There is no retry, and the image view stays cleared.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Binds the activity's Message list to rows. It calls the activity's database and its isToday
     * and isThisYear methods, and the star glyph fields.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<Message> messageList;

        public MyAdapter(List<Message> messageList) {
            this.messageList = messageList;
        }

        /**
         * This replaces the reference without notifying the RecyclerView, so a notify call must
         * follow for the rows to change.
         */
        public void setMessageList(List<Message> messageList) {
            this.messageList = messageList;
        }

        /**
         * A single onClick serves both the star button and the whole row. The two are told apart
         * by view id.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView messageText;
            public TextView messageTimestamp;
            public TextView messagePrimaryNumber;
            public TextView messageSecondaryNumber;
            public TextView attachment;
            public TextView companyTextView;
            public ImageView messageAttachmentImage;
            public View column2;
            public Button star;

            public ViewHolder(View v) {
                super(v);

                messageText = (TextView) v.findViewById(R.id.message_item_text);
                messageTimestamp = (TextView) v.findViewById(R.id.message_item_timestamp);
                messagePrimaryNumber = (TextView) v.findViewById(R.id.message_item_primary_num);
                messageSecondaryNumber = (TextView) v.findViewById(R.id.message_item_secondary_num);
                attachment = (TextView) v.findViewById(R.id.message_item_attachment);
                companyTextView = (TextView) v.findViewById(R.id.message_list_company_name);
                messageAttachmentImage = (ImageView) v.findViewById(R.id.message_item_image);
                column2 = v.findViewById(R.id.message_item_col_2);
                star = (Button) v.findViewById(R.id.message_item_star);

                star.setTypeface(fontAwesome);

                star.setOnClickListener(this);
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 while the adapter has pending changes, for example
                // just after a removal, and the bounds check drops such clicks instead of indexing
                // out of range.
                final int position = getAdapterPosition();
                if (position < 0 || position >= messageList.size()) {
                    return;
                }
                if (v.getId() == R.id.message_item_star) {
                    Message msg = messageList.get(position);
                    Button button = (Button) v;
                    // Unstarring saves the change, removes the row because this screen lists
                    // starred messages, and animates the removal. The else branch re-stars a
                    // message whose star is false and saves that.
                    if (messageList.get(position).getStar()) {
                        msg.setStar(false);
                        database.setStar(msg.getMessageId(), false);
                        button.setText(emptyStar);
                        messageList.remove(position);
                        adapter.notifyItemRemoved(position);

                    } else {
                        msg.setStar(true);
                        database.setStar(msg.getMessageId(), true);
                        button.setText(fullStar);
                    }
                } else {
                    // The user clicked on an item other than the star, show the message details

                    Company company = database.getCompany(messageList.get(position).getCompanyId());
                    // Messages from PIN-enabled companies go through PinActivity, and all others
                    // open MessageDetailActivity directly, both with the message id as an extra.
                    // The read flag is set only on the in-memory Message, which clears the bold
                    // text on the next bind, and is not written to the database here.
                    if (company.getPinEnabled()) {
                        Intent intent = new Intent(StarMessageActivity.this, PinActivity.class);
                        intent.putExtra("MESSAGE_ID", messageList.get(position).getMessageId());
                        startActivity(intent);
                        messageList.get(position).setRead(true); // mark it as read.
                        adapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(StarMessageActivity.this, MessageDetailActivity.class);
                        intent.putExtra("MESSAGE_ID", messageList.get(position).getMessageId());
                        startActivity(intent);
                        messageList.get(position).setRead(true); // mark it as read.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_list_item_alt, parent, false);

            // This replaces the inflated layout params: full width, height wrapping the content,
            // and a top and bottom margin of 4, which setMargins takes in pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 4, 0, 4);
            v.setLayoutParams(lp);
            // set the view's size, margins, paddings and layout parameters

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {

            Message message = messageList.get(position);
            // The tag is set on every bind so that a running DownloadImageAttachment can tell
            // whether this view still shows its message.
            holder.messageAttachmentImage.setTag(message);
            // The company is loaded from the database on each bind. Its name, brand colour and PIN
            // setting drive what follows.
            Company company = database.getCompany(message.getCompanyId());

            holder.companyTextView.setText(company.getCompanyName());
            if (company.getBrandColor1() != null) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for text it cannot parse.
                holder.companyTextView.setBackgroundColor(Color.parseColor(company.getBrandColor1()));
            } else {
                holder.companyTextView.setBackgroundResource(R.color.primary);
            }

            // Content of PIN-protected messages is hidden behind "Tap to view", with the numbers
            // and the attachment label hidden.
            if (company.getPinEnabled()) {
                holder.messageText.setText("Tap to view");
                holder.messagePrimaryNumber.setVisibility(View.GONE);
                holder.messageSecondaryNumber.setVisibility(View.GONE);
                holder.attachment.setVisibility(View.GONE);
            } else {
                holder.messageText.setText(message.getMessageTextString());

                // Unread messages are shown in bold. Both branches set the style, so a recycled
                // view does not keep the previous row's weight.
                if (!message.getRead()) {
                    holder.messageText.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.messageText.setTypeface(null, Typeface.NORMAL);
                }

                // column2 is shown when either number is present and hidden below only when both
                // are null.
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

                // Attachment type codes as handled here: null or 0 means none, 5 is an image, and
                // 2, 3 and 4 are text labels styled as info, alert and confirm.
                if ((message.getAttachmentType() == null) || (message.getAttachmentType() == 0)) {
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                    holder.attachment.setVisibility(View.GONE);
                }

                if ((message.getAttachmentType() != null) && (message.getAttachmentType() > 0) && (message.getAttachmentType() != 5)) {
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                }

                // Both the image and the text branches are entered only when the attachment text
                // is non-null, so a type 5 message with null attachment text shows no image.
                if ((message.getAttachmentType() != null) && (message.getAttachmentType() > 0) && (message.getAttachmentText() != null)) {
                    if (message.getAttachmentType() == 5) {
                        // this is an image
                        holder.attachment.setVisibility(View.GONE);
                        // A URL containing an http or https scheme anywhere is downloaded in the
                        // background. Any other value is treated as a URI the image view can open
                        // directly.
                        if (message.getAttachmentUrl() != null && (message.getAttachmentUrl().contains("http://") || (message.getAttachmentUrl().contains("https://")))) {
                            // download and display
                            holder.messageAttachmentImage.setImageDrawable(null);
                            // Clearing the drawable first stops a recycled view from showing the
                            // previous row's image while the download runs.
                            holder.messageAttachmentImage.setVisibility(View.VISIBLE);
                            // Each bind of an http or https image starts a new download. Nothing
                            // here checks for an already saved file.
                            new DownloadImageAttachment().execute(message, holder.messageAttachmentImage);
                        } else {
                            try {
                                // Values without an http or https scheme are given to the
                                // ImageView as a URI. A failure is logged and leaves the
                                // visibility set above.
                                Uri uri = Uri.parse(message.getAttachmentUrl());
                                holder.messageAttachmentImage.setImageURI(uri);
                                holder.messageAttachmentImage.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        holder.attachment.setText(message.getAttachmentText());
                        holder.attachment.setVisibility(View.VISIBLE);
                        holder.messageAttachmentImage.setVisibility(View.GONE);
                        // Types 3 and 4 get white text on the alert or confirm background, and
                        // type 2 gets gray text on the info background.
                        if (message.getAttachmentType() == 3) {
                            holder.attachment.setTextColor(Color.WHITE);
                            holder.attachment.setBackgroundResource(R.drawable.alert);
                        } else if (message.getAttachmentType() == 4) {
                            holder.attachment.setTextColor(Color.WHITE);
                            holder.attachment.setBackgroundResource(R.drawable.confirm);
                        } else if (message.getAttachmentType() == 2) {
                            holder.attachment.setTextColor(Color.GRAY);
                            holder.attachment.setBackgroundResource(R.drawable.info);
                        }
                    }
                } else {
                    holder.attachment.setVisibility(View.GONE);
                    holder.messageAttachmentImage.setVisibility(View.GONE);
                }

            }
            // The star glyph is set for every row, PIN-protected or not, from the message's star
            // flag.
            if (message.getStar()) {
                holder.star.setText(fullStar);
            } else {
                holder.star.setText(emptyStar);
            }

            Calendar cal = Calendar.getInstance();
            // The timestamp is treated as epoch milliseconds and shown in the device's default
            // time zone.
            cal.setTimeInMillis(message.getTimestamp());

            if (isToday(cal)) {
                // Today shows a 24-hour time with the hour and minute zero-padded to two digits: 9
                // h 5 min gives "09:05", and 14 h 30 min gives "14:30".
                holder.messageTimestamp.setText((cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR_OF_DAY)) + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : cal.get(Calendar.MINUTE)));
            } else if (isThisYear(cal)) {
                // Earlier this year shows the locale's short month name and the day of month.
                // Older messages add a comma and the four-digit year.
                holder.messageTimestamp.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.DAY_OF_MONTH));
            } else {
                holder.messageTimestamp.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR));
            }
        }

        @Override
        public int getItemCount() {
            // This reads the adapter's own list reference, which is the activity's list unless
            // setMessageList has replaced it.
            return messageList.size();
        }
    }
}
