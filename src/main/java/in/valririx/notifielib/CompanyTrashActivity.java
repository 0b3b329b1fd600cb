/*
 * Shows one company's trashed messages in a list and lets the user restore them or empty the
 * trash. onCreate reads the company id from the launching intent, colors the action bar and status
 * bar from the company's first brand color, loads the trash from DatabaseHelper and hands that
 * same list object to MyAdapter. Swipes in either direction, each row's restore button and the
 * Empty Trash menu action change the database first, then the in-memory list, then notify the
 * adapter. Image attachments at http or https URLs are downloaded in the background, saved under
 * the app's external files directory, and their local file URI is written back to the database.
 */
package in.valririx.notifielib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

@SuppressLint("ResourceAsColor")
public class CompanyTrashActivity extends ActionBarActivity {

    DatabaseHelper database;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout filterItems;
    TextView noMessage;

    /**
     * Built over the same list instance as messageList, so removals made through either reference
     * are seen by both until a notify call redraws the rows.
     */
    MyAdapter adapter;
    Long companyId;
    /**
     * Shared with the adapter: the swipe handlers remove from this field, and the empty-trash
     * handler replaces it and the adapter's list together so both keep pointing at one instance.
     */
    List<Message> messageList;

    /**
     * Icon-font characters drawn with the fontAwesome typeface on the star button: emptyStar for
     * an unstarred message, fullStar for a starred one.
     */
    String emptyStar = "\uf006";
    String fullStar = "\uf005";

    Typeface fontAwesome;
    Company company;
    ActionBar actionBar;
    String accountName;


    private GoogleAccountCredential credential;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_trash);

        // Mode 0 is private; the same PREFS file supplies the signed-in account name read below.
        sharedPreferences = getSharedPreferences("PREFS", 0);

        database = DatabaseHelper.getInstance(this);
        recyclerView = (RecyclerView) findViewById(R.id.trash_list_layout);
        noMessage = (TextView) findViewById(R.id.no_message_text);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        accountName = sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        credential = GoogleAccountCredential.usingAudience(this, "server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        credential.setSelectedAccountName(accountName);

        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        // An intent without COMPANY_ID yields the default 0, which then goes through the same
        // companyExists check; an unknown company closes the activity before any list or adapter
        // setup.
        companyId = getIntent().getLongExtra("COMPANY_ID", 0);
        if (companyId == null) {
            finish();
        } else if (!database.companyExists(companyId)) {
            finish();
        } else {
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            company = database.getCompany(companyId);
            setTitle(company.getShortName() + " Trash Messages");

            // Only a non-null brand color themes the bars; Color.parseColor throws
            // IllegalArgumentException on a color string it cannot read.
            if (company.getBrandColor1() != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(company.getBrandColor1())));
                if (Build.VERSION.SDK_INT >= 21) {
                    // Status bar gets a slightly darker shade of the brand color
                    String hex = company.getBrandColor1();
                    // Drops the leading # and reads the rest as hex: #3366CC gives 0x3366CC, so
                    // red 51, green 102, blue 204. An 8-digit #AARRGGBB value gives the same
                    // channels because the shifts and masks read only the low 24 bits.
                    int colorValue = (int) Long.parseLong(hex.substring(1), 16);
                    int red = (colorValue >> 16) & 0xFF;
                    int green = (colorValue >> 8) & 0xFF;
                    int blue = (colorValue >> 0) & 0xFF;
                    // Each channel is lowered by 20 and floored at 0, so 51, 102, 204 becomes 31,
                    // 82, 184, and a channel of 10 becomes 0 instead of going negative.
                    red = red < 20 ? 0 : red - 20;
                    blue = blue < 20 ? 0 : blue - 20;
                    green = green < 20 ? 0 : green - 20;
                    int statusBarColor = Color.rgb(red, green, blue);
                    Window window = getWindow();
                    // setStatusBarColor only takes effect when the window draws system bar
                    // backgrounds and the status bar is not translucent, hence the two flag
                    // changes before it.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(statusBarColor);
                }
            }

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            messageList = database.getTrashList(companyId);
            // An empty trash shows the no-message text; otherwise the text keeps the visibility
            // given by the layout.
            if (messageList.size() == 0) {
                noMessage.setVisibility(View.VISIBLE);
            }
            adapter = new MyAdapter(messageList);

            recyclerView.setAdapter(adapter);
            // The touch listener reports finished swipes; both directions run the same restore
            // code.
            SwipeableRecyclerViewTouchListener swipeTouchListener =
                    new SwipeableRecyclerViewTouchListener(recyclerView,
                            new SwipeableRecyclerViewTouchListener.SwipeListener() {
                                @Override
                                public boolean canSwipe(int position) {
                                    // Every row can be swiped.
                                    return true;
                                }

                                @Override
                                public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                    // The message id is read before the entry is removed. Removing
                                    // an entry shifts later indices, so this loop relies on the
                                    // positions arriving highest first; one toast is shown per
                                    // restored message.
                                    for (int position : reverseSortedPositions) {
                                        database.restoreMessage(messageList.get(position).getMessageId());
                                        messageList.remove(position);
                                        Toast.makeText(CompanyTrashActivity.this, "Message Restored", Toast.LENGTH_SHORT).show();
                                    }
                                    // A full refresh follows the whole batch instead of per-row
                                    // removal notifications.
                                    adapter.notifyDataSetChanged();
                                }


                                @Override
                                public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                    // Same restore as a left swipe.
                                    for (int position : reverseSortedPositions) {
                                        database.restoreMessage(messageList.get(position).getMessageId());
                                        messageList.remove(position);
                                        Toast.makeText(CompanyTrashActivity.this, "Message Restored", Toast.LENGTH_SHORT).show();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
            recyclerView.addOnItemTouchListener(swipeTouchListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_company_trash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Asks for confirmation first, because emptying deletes every trashed message of this
        // company for good.
        if (id == R.id.action_empty_trash) {
            new AlertDialog.Builder(this)
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to permanently delete the items in trash?")

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The database is cleared first; the activity field and the adapter
                            // then receive one fresh list so they keep sharing the same instance.
                            database.emptyTrash(companyId);
                            messageList = new ArrayList<Message>();
                            adapter.setMessageList(messageList);
                            adapter.notifyDataSetChanged();
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate simply closes this screen.
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares calendar year and day-of-year with the current time in the default time zone; the
     * year check is needed because day-of-year numbers repeat every year.
     */
    public boolean isToday(Calendar cal) {

        Calendar now = Calendar.getInstance();

        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isThisYear(Calendar cal) {
        Calendar now = Calendar.getInstance();

        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    /**
     * Renders messages from a list it does not copy, so changes made elsewhere appear once notify
     * is called.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<Message> messageList;

        public MyAdapter(List<Message> list) {
            messageList = list;
        }

        /**
         * Only swaps the reference; the caller must notify afterwards, as the empty-trash handler
         * does.
         */
        public void setMessageList(List<Message> list) {
            messageList = list;
        }

        /**
         * Caches one row's views and handles taps on the star, the restore button and the row
         * itself; a tap on the row matches neither id and has no effect.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView messageText, messageTimestamp, messageSecondaryNumber, messagePrimaryNumber, attachment;
            public View column2;
            public Button star;
            public ImageView messageAttachmentImage;
            public View attachmentLayout;
            public View audioLayout, videoLayout, queryLayout;
            public Button restore;

            public ViewHolder(View v) {

                super(v);

                messageText = (TextView) v.findViewById(R.id.message_item_text);
                messageTimestamp = (TextView) v.findViewById(R.id.message_item_timestamp);
                messagePrimaryNumber = (TextView) v.findViewById(R.id.message_item_primary_num);
                messageSecondaryNumber = (TextView) v.findViewById(R.id.message_item_secondary_num);
                attachment = (TextView) v.findViewById(R.id.message_item_attachment);
                column2 = v.findViewById(R.id.message_item_col_2);
                star = (Button) v.findViewById(R.id.message_item_star);
                messageAttachmentImage = (ImageView) v.findViewById(R.id.message_item_image);
                attachmentLayout = v.findViewById(R.id.message_attachment_layout);
                audioLayout = v.findViewById(R.id.message_item_audio_layout);
                videoLayout = v.findViewById(R.id.message_item_video_layout);
                restore = (Button) v.findViewById(R.id.message_item_trash);
                queryLayout = v.findViewById(R.id.message_item_query);

                // The star text is an icon-font glyph, so the typeface must be set before
                // onBindViewHolder writes emptyStar or fullStar.
                star.setTypeface(fontAwesome);
                star.setOnClickListener(this);
                restore.setOnClickListener(this);
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A row whose removal is still animating has no position, and a tap on it does
                // nothing.
                int position = getAdapterPosition();
                if (position < 0 || position >= messageList.size()) {
                    return;
                }
                // Toggles the flag on the Message object and in the database, then updates only
                // this button's text, so no rebind is needed.
                if (v.getId() == R.id.message_item_star) {
                    Message msg = messageList.get(position);
                    Button button = (Button) v;
                    if (messageList.get(position).getStar()) {
                        msg.setStar(false);
                        database.setStar(msg.getMessageId(), false);
                        button.setText(emptyStar);
                    } else {
                        msg.setStar(true);
                        database.setStar(msg.getMessageId(), true);
                        button.setText(fullStar);
                    }
                }

                // The id is read from the list before the entry is removed, so the right message
                // is restored; notifyItemRemoved then animates just this row.
                if (v.getId()==R.id.message_item_trash){
                    database.restoreMessage(messageList.get(position).getMessageId());
                    messageList.remove(position);
                    adapter.notifyItemRemoved(position);
                    Toast.makeText(CompanyTrashActivity.this, "Message Restored", Toast.LENGTH_SHORT).show();
                }
            }
        }


        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.message_list_item, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 4 above and below each row.
            lp.setMargins(0, 4, 0, 4);
            v.setLayoutParams(lp);
            ViewHolder vh = new ViewHolder(v);

            return vh;
        }


        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Rows are recycled, so every view whose visibility or style depends on the message is
            // set in both directions below; otherwise a reused row would keep the previous
            // message's state.
            holder.queryLayout.setVisibility(View.GONE);
            Message message = messageList.get(position);
            // The tag records which message this row currently shows; DownloadImageAttachment
            // compares it by identity before setting its image, so a row already rebound to
            // another message is left alone.
            holder.messageAttachmentImage.setTag(message);
            holder.messageText.setText(message.getMessageTextString());
            // Unread messages are bold, read ones normal.
            if (!message.getRead()) {
                holder.messageText.setTypeface(null, Typeface.BOLD);
            } else {
                holder.messageText.setTypeface(null, Typeface.NORMAL);
            }

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(message.getTimestamp());


            // The restore button's icon-font glyph and typeface are set again on every bind.
            holder.restore.setText("\uf0e2");
            holder.restore.setTypeface(fontAwesome);

            holder.audioLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);

            // Today: zero-padded 24-hour time, so hour 9 and minute 5 give 09:05. Earlier this
            // year: short month name in the default locale and day of month. Older: the same
            // followed by a comma and the year.
            if (isToday(cal)) {
                holder.messageTimestamp.setText(((cal.get(Calendar.HOUR_OF_DAY) < 10) ? "0" + cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR_OF_DAY)) +
                        ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : cal.get(Calendar.MINUTE)));
            } else if (isThisYear(cal)) {
                holder.messageTimestamp.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) +
                        " " + cal.get(Calendar.DAY_OF_MONTH));
            } else {
                holder.messageTimestamp.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) +
                        " " + cal.get(Calendar.DAY_OF_MONTH) + ", " +
                        cal.get(Calendar.YEAR));
            }

            // column2 is shown when either number is present and hidden only when both are null,
            // which the check after these two blocks handles.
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
            // Needs a positive type and non-null text. Type 5 is shown as an image with the text
            // hidden; types 1, 2, 3, 4 and 6 show the text with a type-specific style; any other
            // positive type hides the whole attachment area.
            if (message.getAttachmentType() > 0 && message.getAttachmentText() != null) {
                holder.attachmentLayout.setVisibility(View.VISIBLE);
                if (message.getAttachmentType() == 5) {
                    holder.attachment.setVisibility(View.GONE);

                    if (message.getAttachmentUrl() != null &&
                            (message.getAttachmentUrl().contains("http://") ||
                                    message.getAttachmentUrl().contains("https://"))) {
                        holder.messageAttachmentImage.setImageDrawable(null);
                        holder.messageAttachmentImage.setVisibility(View.VISIBLE);
                        new DownloadImageAttachment().execute(message, holder.messageAttachmentImage);
                    } else {
                        try {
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

                    // Types 2, 3 and 4 use a solid color; setBackgroundResource(0) first removes a
                    // coupon or ticket drawable left by a recycled row. Types 1 and 6 do the
                    // reverse, clearing any color before applying their drawable.
                    if (message.getAttachmentType() == 3) {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundResource(0);
                        holder.attachment.setBackgroundColor(getResources().getColor(R.color.alert));
                    } else if (message.getAttachmentType() == 4) {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundResource(0);
                        holder.attachment.setBackgroundColor(getResources().getColor(R.color.success));
                    } else if (message.getAttachmentType() == 2) {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundResource(0);
                        holder.attachment.setBackgroundColor(getResources().getColor(R.color.info));
                    } else if (message.getAttachmentType() == 1) {
                        holder.attachment.setTextColor(Color.GRAY);
                        holder.attachment.setBackgroundColor(0);
                        holder.attachment.setBackgroundResource(R.drawable.coupon);
                    } else if (message.getAttachmentType() == 6) {
                        holder.attachment.setTextColor(Color.WHITE);
                        holder.attachment.setBackgroundColor(0);
                        holder.attachment.setBackgroundResource(R.drawable.ticket);
                    } else {
                        holder.attachment.setVisibility(View.GONE);
                        holder.attachmentLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.attachment.setVisibility(View.GONE);
                holder.attachmentLayout.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled row never shows the previous message's star state.
            if (message.getStar()) {
                holder.star.setText(fullStar);
            } else {
                holder.star.setText(emptyStar);
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        /**
         * Downloads one message's image attachment off the UI thread. execute must be given the
         * Message first and its ImageView second, matching the casts below.
         */
        class DownloadImageAttachment extends AsyncTask<Object, Void, Void> {

            @Override
            protected Void doInBackground(Object... params) {

                final Message message = (Message) params[0];
                final ImageView imageView = (ImageView) params[1];
                // The file is named by message id, so downloading the same message again
                // overwrites the earlier file.
                String fileName = message.getMessageId() + ".jpg";
                String downloadUrl = message.getAttachmentUrl();

                try {
                    // Stored under the app-specific external files directory; mkdirs creates the
                    // folder on first use.
                    File directory = new File(getExternalFilesDir(null), "notifie_message_images");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    URL url = new URL(downloadUrl);
                    File file = new File(directory, fileName);

                    URLConnection ucon = url.openConnection();
                    InputStream is = ucon.getInputStream();
                    BufferedInputStream bufferinstream = new BufferedInputStream(is);

                    // The buffer starts at 5000 bytes and grows as the stream is read one byte at
                    // a time, so the whole image is held in memory before the file is written.
                    ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                    int current;

                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(baf.toByteArray());

                    fos.flush();
                    fos.close();

                    // A file URI for the saved image, used both to show it in the row and to store
                    // it in the database.
                    final Uri uri = Uri.fromFile(file);
                    Log.d("Image Downloaded: ", uri.toString());
                    // The view is set on the UI thread, and only while its row still shows this
                    // message.
                    runOnUiThread(new Runnable() { public void run() { if (imageView.getTag() == message) imageView.setImageURI(uri); } });
                    // Replaces the saved attachment URL with the local file URI, a value the bind
                    // step's non-http branch loads directly without downloading.
                    database.saveAttachmentUrl(message.getMessageId(), uri.toString());
                    return null;

                } catch (Exception e) {
                    // Any network or file failure is only printed; the row's image stays empty, as
                    // it was cleared before this task started.
                    e.printStackTrace();
                }
                return null;
            }
        }
    }
}
