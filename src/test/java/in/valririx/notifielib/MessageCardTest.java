/*
 * Tests the message cards on the list screen for an account that subscribe() sets up before each
 * test: answering cards by yes, by stars and by copying data, trashing with and without Undo, and
 * opening image and file attachments. It also tests turning SMS into messages of the "SMS Alerts"
 * group. Most answers are checked twice, in the app's stored message and through serverResponse,
 * which reads the backend's JSON for ACCOUNT. SMS reach the app by two routes: the Inbox
 * provider's static rows, and an SMS_RECEIVED broadcast whose PDU deliverPdu and pack build byte
 * by byte.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.valririx.notifie.backend.apiMessage.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acting on a message card in the message list. */
public class MessageCardTest extends SubscribedTest {

    @Before
    public void subscribed() throws Exception {
        subscribe();
    }

    /**
     * Matches the backend's copy by messageId and returns its actionUserResponse. Null means
     * either that no message matched or that no answer was recorded, and
     * ratingNeedsAStarBeforeSave relies on that.
     */
    private String serverResponse(long messageId) {
        for (JsonObject m : backend.messagesFor(ACCOUNT))
            if (m.get("messageId").getAsLong() == messageId) return m.has("actionUserResponse") ? m.get("actionUserResponse").getAsString() : null;
        return null;
    }

    /**
     * Moves the main looper's clock forward, so work posted with a delay up to then runs, and then
     * lets settle() finish what that work started.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /**
     * Counts the adapter's items, not the laid-out views, so the count changes as soon as the
     * adapter drops or restores a card.
     */
    private static int shown(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.message_list_layout)).getAdapter().getItemCount();
    }

    private List<Message> smsAlerts() {
        List<Message> sms = new ArrayList<Message>();
        for (Message m : db.getMessageList(SCHOOL)) if ("SMS Alerts".equals(m.getGroup())) sms.add(m);
        return sms;
    }

    private static String notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification with this id is posted; otherwise its content text as a
        // String.
        return shadowOf(nm).getNotification(id) == null ? null : String.valueOf(shadowOf(shadowOf(nm).getNotification(id)).getContentText());
    }

    @Test
    public void answersYesNoRatingAndCopyCards() {
        long yesNo = send("Will your child join the trip?", "action", 4);
        long copy = send("Your ward's roll number", "action", 1, "actionData", "GVS-5-0142");
        long rating = send("Rate the annual day", "action", 8);
        MessageListActivity list = openList();

        tap(card(list, "Will your child join the trip?"), R.id.message_item_action_2);
        // The answer is checked only after four seconds of looper time, and by then it must be
        // stored both in the app and on the backend.
        wait(4);
        assertEquals("yes", db.getMessage(yesNo).getActionUserResponse());
        assertEquals("yes", serverResponse(yesNo));

        tap(card(list, "Rate the annual day"), R.id.message_item_action_1);
        // The latest dialog is the one the rating card's tap just opened. Picking star_4 before
        // saving is what makes the stored answer "4".
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.star_4).performClick();
        dialog.findViewById(R.id.star_rating_save).performClick();
        settle();
        assertEquals("4", db.getMessage(rating).getActionUserResponse());
        assertEquals("4", serverResponse(rating));
        // Once rated, the card's action button is disabled, so the card cannot be answered again.
        assertFalse(card(list, "Rate the annual day").findViewById(R.id.message_item_action_1).isEnabled());

        tap(card(list, "Your ward's roll number"), R.id.message_item_action_1);
        // The clipboard and the server response are checked only after runStartedServices() has
        // run what the tap started and settle() has finished.
        runStartedServices();
        settle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GVS-5-0142", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(serverResponse(copy).startsWith("action performed on "));
    }

    @Test
    public void ratingNeedsAStarBeforeSave() {
        long rating = send("Rate the annual day", "action", 8);
        MessageListActivity list = openList();
        tap(card(list, "Rate the annual day"), R.id.message_item_action_1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Save stays disabled until a star is picked. Cancelling must then leave the answer null
        // both locally and on the backend.
        assertFalse(dialog.findViewById(R.id.star_rating_save).isEnabled());
        dialog.findViewById(R.id.star_rating_cancel).performClick();
        settle();
        assertNull(db.getMessage(rating).getActionUserResponse());
        assertNull(serverResponse(rating));
    }

    /**
     * Returns the first Button of any direct child of the content frame whose text is "Undo". It
     * returns null when there is none, so a missing Undo shows up as a NullPointerException where
     * the test clicks it.
     */
    private static Button undo(Activity list) {
        ViewGroup content = (ViewGroup) list.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            Button b = first(content.getChildAt(i), Button.class);
            if (b != null && "Undo".equals(b.getText().toString())) return b;
        }
        return null;
    }

    @Test
    public void trashWithUndoKeepsTheMessageAndWithoutMovesItToTrash() {
        String text = "Bus 4 is late today";
        send(text);
        MessageListActivity list = openList();
        View card = card(list, text);
        int cards = shown(list);
        tap(card, R.id.message_item_trash);
        // The card leaves the adapter at once. After Undo and three seconds of looper time, the
        // count is back and the trash list is still empty.
        assertEquals(cards - 1, shown(list));
        undo(list).performClick();
        wait(3);
        assertEquals(cards, shown(list));
        assertTrue(db.getTrashList(SCHOOL).isEmpty());

        // A second tap while the card is being removed does nothing more.
        card = card(list, text);
        tap(card, R.id.message_item_trash);
        tap(card, R.id.message_item_trash);
        // After the double tap and three seconds, the count is down by one only, and the first
        // trash entry is this message.
        wait(3);
        assertEquals(cards - 1, shown(list));
        assertEquals(text, db.getTrashList(SCHOOL).get(0).getMessageTextString());
    }

    @Test
    public void imageAttachmentOpensTheViewer() {
        send("Sports day photo", "attachmentType", 5, "attachmentUrl", backend.messages().get(1).get("attachmentUrl").getAsString());
        MessageListActivity list = openList();
        View image = card(list, "Sports day photo").findViewById(R.id.message_item_image);
        assertTrue(image.isShown());
        image.performClick();
        ViewImageActivity viewer = next(list, ViewImageActivity.class);
        settle();
        assertNotNull(((ImageView) viewer.findViewById(R.id.view_image)).getDrawable());
    }

    @Test
    public void fileWithNoViewerOffersAStoreSearch() {
        String blob = backend.companies().get(0).get("iconImgUrl").getAsString();
        send("Term calendar", "attachmentType", 9, "attachmentUrl", blob, "attachmentFileExtension", "xyz", "attachmentFileSize", "2048");
        MessageListActivity list = openList();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves. Here the dialog is expected instead. Turning the check off
        // again lets the positive button's store intent be recorded, with ".xyz" as its search.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(card(list, "Term calendar"), R.id.message_item_file_layout);
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://search?q=.xyz", shadowOf(list).getNextStartedActivity().getDataString());
    }

    /** The phone's SMS inbox, as the test fills it. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so every instance's query returns the rows a test put here. That is why the
         * import test clears it before filling it.
         */
        static final List<Object[]> rows = new ArrayList<Object[]>();
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and sort order, and returns every row in
         * insertion order under the columns address, body and date.
         */
        @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"address", "body", "date"});
            for (Object[] r : rows) c.addRow(r);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsImportTakesTheNotifiersSmsFromTheInbox() {
        Inbox.rows.clear();
        Inbox.rows.add(new Object[]{"VM-GVSCHL", "Fees of Rs 5000 due on 10 June", 1700000000000L});
        Inbox.rows.add(new Object[]{"VM-OTHERS", "Your OTP is 1234", 1700000001000L});
        Robolectric.setupContentProvider(Inbox.class, "sms");
        send("Import your school SMS", "action", 6);
        // Both import cards are tapped in turn. Finding just one "SMS Alerts" message afterwards
        // shows that the second import added no duplicate, and only the VM-GVSCHL row was taken.
        send("Import them again", "action", 6);
        MessageListActivity list = openList();

        tap(card(list, "Import your school SMS"), R.id.message_item_action_1);
        settle();
        tap(card(list, "Import them again"), R.id.message_item_action_1);
        settle();
        List<Message> sms = smsAlerts();
        assertEquals(1, sms.size());
        assertEquals("Fees of Rs 5000 due on 10 June", sms.get(0).getMessageTextString());
        assertEquals("fees", sms.get(0).getTag());
        assertEquals("SMS Imported successfully from [GVSCHL]", notification(-100));
    }

    @Test
    public void incomingSmsFromTheNotifierBecomesAnAlert() {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The extras follow Android's SMS_RECEIVED intent: an array of PDUs under "pdus" and the
        // format "3gpp".
        sms.putExtra("pdus", new Object[]{deliverPdu("VMGVSCHL", "Holiday on Monday")});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        wait(3);
        List<Message> alerts = smsAlerts();
        assertEquals("Holiday on Monday", alerts.get(0).getMessageTextString());
        assertEquals("holiday", alerts.get(0).getTag());
        assertEquals("You have SMS from GVSCHL", notification(-100));
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, in the 7-bit alphabet (plain letters only). */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] address = pack(from);
        pdu.write(0);                                   // no service centre
        pdu.write(0x04);                                // SMS-DELIVER
        // The address length counts semi-octets: seven bits per character, divided by four and
        // rounded up. For example, 8 characters give 56 bits and 14 semi-octets.
        pdu.write(from.length() * 7 / 4 + (from.length() * 7 % 4 == 0 ? 0 : 1));
        pdu.write(0xD0);                                // alphanumeric sender
        pdu.write(address, 0, address.length);
        pdu.write(0);
        pdu.write(0);                                   // protocol, 7-bit data
        // Seven fixed bytes fill the time-stamp field that SMS-DELIVER places after the data
        // coding scheme.
        pdu.write(new byte[]{0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}, 0, 7);
        byte[] body = pack(text);
        // The user-data length counts characters, not bytes. A 17-character text writes 17 here
        // and then 15 packed bytes.
        pdu.write(text.length());
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private static byte[] pack(String s) {
        // Seven bits per character, rounded up to whole bytes: 8 characters need (56 + 7) / 8 = 7
        // bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7;
            // Each character starts at bit offset i * 7. Its low bits go into that byte shifted by
            // the offset, and the byte cast drops whatever does not fit.
            out[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            // Seven bits fit in one byte only from offset 0 or 1; from offset 2 up, the top bits
            // spill into the next byte. For example, character 1 at offset 7 puts its lowest bit
            // in byte 0 and the other six in byte 1.
            if (bit % 8 > 1) out[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
        }
        return out;
    }
}
