/*
 * Reads every trashed message from the database once, at creation, into one list that the swipe
 * handlers and the recycler adapter both index. A swipe restores the message in the database,
 * drops it from that list and redraws the rows. Emptying from the menu clears the database trash
 * after a confirm dialog, then points the activity and the adapter at one fresh empty list. Each
 * bound row looks up its company for name and brand color, formats its time, and lets its star
 * button flip the star in both the message object and the database. The empty notice is only ever
 * made visible here, never hidden again.
 */
package in.valririx.notifielib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The trash of every company, as CompanyTrashActivity is the trash of one. Each row names its
 * company. Swiping a row restores its message; the menu empties the whole trash.
 */
public class TrashActivity extends ActionBarActivity {

    /**
     * Shared instance from DatabaseHelper.getInstance; every read and write on this screen goes
     * through it.
     */
    DatabaseHelper database;
    RecyclerView recyclerView;
    TextView noMessage;
    MyAdapter adapter;
    /**
     * The list restore removes from; the adapter holds the same list object, and emptying the
     * trash reassigns both fields together so they never point at different lists.
     */
    List<Message> messageList;
    /**
     * Loaded once from the app's assets in onCreate; the star buttons need it to draw the glyphs.
     */
    Typeface fontAwesome;

    /**
     * Star glyphs; they draw as stars only with the fontAwesome typeface.
     */
    String emptyStar = "\uf006";
    String fullStar = "\uf005";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_trash);

        database = DatabaseHelper.getInstance(this);
        recyclerView = (RecyclerView) findViewById(R.id.trash_list_layout);
        noMessage = (TextView) findViewById(R.id.no_message_text);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Trash Messages");

        // The trash is read only here; later changes come only from restore and emptying, which
        // edit the list directly rather than reloading it.
        messageList = database.getTrashList();
        if (messageList.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        }
        // An empty trash still gets an adapter, with zero rows.
        adapter = new MyAdapter(messageList);
        recyclerView.setAdapter(adapter);

        // Both swipe directions restore, and every row may be swiped, so on this screen a single
        // row can only be restored; deleting for good is only possible for the whole trash.
        SwipeableRecyclerViewTouchListener swipeTouchListener =
                new SwipeableRecyclerViewTouchListener(recyclerView,
                        new SwipeableRecyclerViewTouchListener.SwipeListener() {
                            @Override
                            public boolean canSwipe(int position) {
                                return true;
                            }

                            @Override
                            public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                restore(reverseSortedPositions);
                            }

                            @Override
                            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                restore(reverseSortedPositions);
                            }
                        });
        recyclerView.addOnItemTouchListener(swipeTouchListener);
    }

    /**
     * Positions arrive highest first, so each removal leaves the others' indices unchanged.
     */
    void restore(int[] reverseSortedPositions) {
        // Example: positions {4, 1} restore and remove index 4 first, then index 1, which the
        // first removal did not move.
        for (int position : reverseSortedPositions) {
            // The database restore comes before the removal because the message id is read from
            // the list entry.
            database.restoreMessage(messageList.get(position).getMessageId());
            messageList.remove(position);
            // One toast per restored message, so a swipe that dismisses several rows queues
            // several toasts.
            Toast.makeText(this, "Message Restored", Toast.LENGTH_SHORT).show();
        }
        // One full refresh after the loop; every row rebinds from the shortened list.
        adapter.notifyDataSetChanged();
        if (messageList.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the single-company trash menu, whose empty-trash item is handled below.
        getMenuInflater().inflate(R.menu.menu_company_trash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nothing is deleted unless the positive button is pressed; the negative button has no
        // listener and only closes the dialog.
        if (item.getItemId() == R.id.action_empty_trash) {
            new AlertDialog.Builder(this)
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to permanently delete the items in trash?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The database trash is cleared first; the rows are then reset by hand
                            // instead of being read again.
                            database.emptyTrash();
                            // The swipe handlers and the adapter share one list, so both get the
                            // new one.
                            messageList = new ArrayList<Message>();
                            adapter.messageList = messageList;
                            adapter.notifyDataSetChanged();
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Up in the action bar just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Today's messages show "HH:mm", older ones of this year "MMM d", earlier ones "MMM d, yyyy".
     */
    String formatTimestamp(long timestamp) {
        // Both calendars use the default time zone, so "today" means the device's local day.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        // Year and day of year must both match; day of year alone would count the same day of
        // another year as today. Example: hour 9, minute 5 today gives "09:05".
        if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return String.format(Locale.getDefault(), "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        }
        // The locale's short month name, a space, then the day of month without padding.
        String date = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.DAY_OF_MONTH);
        // Only a year different from the current one appends a comma, a space and the year number.
        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? date : date + ", " + cal.get(Calendar.YEAR);
    }

    /**
     * Inner class, so binds and star clicks read the activity's database, typeface and star glyphs
     * directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Same object as the activity's messageList; the holder's onClick indexes it, so the two
         * must stay in step.
         */
        List<Message> messageList;

        public MyAdapter(List<Message> messageList) {
            this.messageList = messageList;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView messageText, messageTimestamp, messagePrimaryNumber, messageSecondaryNumber, attachment, companyTextView;
            public ImageView messageAttachmentImage;
            public Drawable.ConstantState companyBackground;
            public View column2;
            public Button star;

            /**
             * Finds every row view once per holder, so each bind only sets values.
             */
            public ViewHolder(View v) {
                super(v);
                messageText = (TextView) v.findViewById(R.id.message_item_text);
                messageTimestamp = (TextView) v.findViewById(R.id.message_item_timestamp);
                messagePrimaryNumber = (TextView) v.findViewById(R.id.message_item_primary_num);
                messageSecondaryNumber = (TextView) v.findViewById(R.id.message_item_secondary_num);
                attachment = (TextView) v.findViewById(R.id.message_item_attachment);
                companyTextView = (TextView) v.findViewById(R.id.message_list_company_name);
                // The company label's layout background is saved before any bind can replace it
                // with a brand color; binds for companies without a color restore it from here.
                Drawable background = companyTextView.getBackground();
                companyBackground = background != null ? background.getConstantState() : null;
                messageAttachmentImage = (ImageView) v.findViewById(R.id.message_item_image);
                column2 = v.findViewById(R.id.message_item_col_2);
                star = (Button) v.findViewById(R.id.message_item_star);

                // The glyph typeface does not vary by message, so it is set once per holder
                // instead of on each bind.
                star.setTypeface(fontAwesome);
                star.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The in-memory flag and the database change together.
                int position = getAdapterPosition();
                // getAdapterPosition is negative while the holder has no current position, such as
                // right after a data change before layout; the upper bound covers a list shortened
                // since the bind.
                if (position < 0 || position >= messageList.size()) {
                    return;
                }
                Message msg = messageList.get(position);
                // Flips the flag on the shared message object, so a later rebind of this row shows
                // the new state without a database read.
                msg.setStar(!msg.getStar());
                database.setStar(msg.getMessageId(), msg.getStar());
                ((Button) v).setText(msg.getStar() ? fullStar : emptyStar);
            }
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the view parent-aware layout
            // parameters, which the next lines replace.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_list_item_alt, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 4 above and below are not scaled for screen density.
            lp.setMargins(0, 4, 0, 4);
            v.setLayoutParams(lp);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // Every view a message may change is set on every bind, since holders are recycled.
            Message message = messageList.get(position);
            // One company lookup per bind, for the label text and brand color.
            Company company = database.getCompany(message.getCompanyId());
            holder.companyTextView.setText(company.getCompanyName());
            // The brand color string goes to Color.parseColor, which takes forms such as
            // "#RRGGBB".
            if (company.getBrandColor1() != null) {
                holder.companyTextView.setBackgroundColor(Color.parseColor(company.getBrandColor1()));
            } else {
                // A fresh drawable from the saved constant state, or no background if the layout
                // had none.
                holder.companyTextView.setBackgroundDrawable(holder.companyBackground != null ? holder.companyBackground.newDrawable() : null);
            }

            holder.messageText.setText(message.getMessageTextString());
            // Unread messages are bold, read ones normal; a null typeface keeps the default
            // family.
            holder.messageText.setTypeface(null, message.getRead() ? Typeface.NORMAL : Typeface.BOLD);
            holder.messageTimestamp.setText(formatTimestamp(message.getTimestamp()));

            holder.messagePrimaryNumber.setText(message.getPrimaryNumber());
            // Each number is hidden only when null; an empty string still leaves its view visible.
            holder.messagePrimaryNumber.setVisibility(message.getPrimaryNumber() != null ? View.VISIBLE : View.GONE);
            holder.messageSecondaryNumber.setText(message.getSecondaryNumber());
            holder.messageSecondaryNumber.setVisibility(message.getSecondaryNumber() != null ? View.VISIBLE : View.GONE);
            // The second column hides only when both numbers are null.
            holder.column2.setVisibility(message.getPrimaryNumber() != null || message.getSecondaryNumber() != null ? View.VISIBLE : View.GONE);

            // A downloaded image (type 5) is shown from its local file; remote ones are not
            // fetched here. Other types with text show the text.
            holder.attachment.setVisibility(View.GONE);
            holder.messageAttachmentImage.setVisibility(View.GONE);
            // Type 5 never shows attachment text, even when some is set; types of 0 or less show
            // neither attachment view.
            if (message.getAttachmentType() == 5) {
                if (message.getAttachmentUrl() != null && !message.getAttachmentUrl().startsWith("http")) {
                    holder.messageAttachmentImage.setImageURI(Uri.parse(message.getAttachmentUrl()));
                    holder.messageAttachmentImage.setVisibility(View.VISIBLE);
                }
            } else if (message.getAttachmentType() > 0 && message.getAttachmentText() != null) {
                holder.attachment.setText(message.getAttachmentText());
                holder.attachment.setVisibility(View.VISIBLE);
            }

            // The glyph follows the current flag and draws as a star only with the typeface set in
            // the holder.
            holder.star.setText(message.getStar() ? fullStar : emptyStar);
        }

        @Override
        public int getItemCount() {
            // Size of whichever list the adapter holds now, which after emptying is the new empty
            // one.
            return messageList.size();
        }
    }
}
