/*
 * Tests starred messages, message detail, trash and a notifier's own settings screen. Before each
 * test the user is subscribed, and a photo message is sent whose attachment URL is copied from the
 * backend's second message. Helpers start screens directly with an optional COMPANY_ID, lay out
 * the list so that rows can be found by their text, and swipe rows with raw touch events. They
 * also advance the clock for delayed work. Results are checked in the database, the backend's
 * messages and credentials, and the broadcasts the app has sent.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starred messages, message detail, trash and a notifier's preferences. */
public class StarTrashSettingsTest extends SubscribedTest {
    static final String WELCOME = "Welcome to Green Valley School on Notifie.";
    static final String PHOTO = "Sports day on Friday";

    @Before
    public void subscribed() throws Exception {
        subscribe();
        // Sends the photo message with an attachment URL the backend already serves, taken from
        // its second message.
        send(PHOTO, "attachmentType", 5, "attachmentText", "Sports day",
                "attachmentUrl", backend.messages().get(1).get("attachmentUrl").getAsString());
    }

    private static void wait(int seconds) {
        // Advances the main looper's clock, so that delayed work such as animations or timed
        // actions runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    private static <T extends Activity> T open(Class<T> cls, Object companyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // companyId must be a Long or null; null leaves the extra out, and any other type throws
        // ClassCastException.
        if (companyId != null) intent.putExtra("COMPANY_ID", (Long) companyId);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The row of a plain list of messages (starred, trash) whose text is {@code text}. */
    private static View row(Activity screen, String text) {
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.trash_list_layout);
        // Measures and lays out the list at a fixed 1080 by 4000 size, so its rows exist as
        // children. Rows that do not fit are not searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(R.id.message_item_text)).getText().toString())) return rv.getChildAt(i);
        // Null when no laid-out row has this text.
        return null;
    }

    private static int rows(Activity screen) {
        // Counts the adapter's items, including those not laid out.
        return ((RecyclerView) screen.findViewById(R.id.trash_list_layout)).getAdapter().getItemCount();
    }

    private static void swipe(Activity screen, View row) {
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.trash_list_layout);
        // Touches at the row's vertical middle, so the swipe lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {20, 200, 500, 900};
        for (int i = 0; i < xs.length; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xs[i], y, 0));
        // Gives the swipe's animation one second to finish.
        wait(1);
    }

    private long id(String text) {
        for (JsonObject m : backend.messages()) if (text.equals(m.get("messageTextString").getAsString())) return m.get("messageId").getAsLong();
        // The message must exist in the backend; otherwise the test fails with its text.
        throw new AssertionError(text);
    }

    @Test
    public void starredInTheListShowsInStarredAndItsDetail() {
        MessageListActivity list = openList();
        tap(card(list, PHOTO), R.id.message_item_star);

        StarMessageActivity starred = open(StarMessageActivity.class, null);
        View row = row(starred, PHOTO);
        assertEquals("Green Valley School", ((TextView) row.findViewById(R.id.message_list_company_name)).getText().toString());
        // The starred row shows its image.
        assertNotNull(((ImageView) row.findViewById(R.id.message_item_image)).getDrawable());

        row.performClick();
        MessageDetailActivity detail = next(starred, MessageDetailActivity.class);
        assertTrue(texts(detail).contains(PHOTO));
        detail.findViewById(R.id.message_item_star).performClick();
        // Unstarring from the detail screen clears the star in the database, and a fresh starred
        // screen is empty.
        assertFalse(db.getMessage(id(PHOTO)).getStar());
        assertEquals(0, rows(open(StarMessageActivity.class, null)));
        detail.findViewById(R.id.message_detail_delete).performClick();
        assertTrue(db.getMessage(id(PHOTO)).getTrash());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void trashedMessagesAreRestoredBySwipeOrButtonAndTheTrashEmptied() {
        send("Bus 4 is late today");
        MessageListActivity list = openList();
        for (String text : new String[]{WELCOME, PHOTO, "Bus 4 is late today"}) {
            tap(card(list, text), R.id.message_item_trash);
            // Waits 3 seconds after each trash tap, so its delayed work completes before the next
            // tap.
            wait(3);
        }

        TrashActivity all = open(TrashActivity.class, null);
        // A swipe in the all-notifier trash restores the message.
        swipe(all, row(all, "Bus 4 is late today"));
        assertFalse(db.getMessage(id("Bus 4 is late today")).getTrash());

        CompanyTrashActivity trash = open(CompanyTrashActivity.class, SCHOOL);
        // The company trash holds the two messages still trashed.
        assertEquals(2, rows(trash));
        assertNotNull(((ImageView) row(trash, PHOTO).findViewById(R.id.message_item_image)).getDrawable());
        row(trash, WELCOME).findViewById(R.id.message_item_trash).performClick();
        assertFalse(db.getMessage(id(WELCOME)).getTrash());

        trash.onOptionsItemSelected(new RoboMenuItem(R.id.action_empty_trash));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, rows(trash));
        assertTrue(db.getTrashList().isEmpty());
        // After the trash is emptied, 3 messages remain in the school's list.
        assertEquals(3, db.getMessageList(SCHOOL).size());
    }

    @Test
    public void companyTrashFetchesAnImageNotYetOnThePhoneAndTakesARestoreTappedTwice() {
        // Opens and closes the list, presumably so its start-up work runs, then trashes the
        // messages directly in the database.
        openList().finish();
        db.saveAttachmentUrl(id(PHOTO), backend.messages().get(1).get("attachmentUrl").getAsString());
        db.trashMessage(id(PHOTO));
        db.trashMessage(id(WELCOME));
        CompanyTrashActivity trash = open(CompanyTrashActivity.class, SCHOOL);
        // Gives the company trash time to fetch the image that is not yet on the phone.
        wait(3);
        ImageView image = (ImageView) row(trash, PHOTO).findViewById(R.id.message_item_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        View restore = row(trash, WELCOME).findViewById(R.id.message_item_trash);
        restore.performClick();
        // A second tap on the same restore button must not restore or remove another row: one row
        // is left.
        restore.performClick();
        assertFalse(db.getMessage(id(WELCOME)).getTrash());
        assertEquals(1, rows(trash));
    }

    @Test
    public void preferencesMakeAShortcutSetToneAndUnsubscribeThroughTheBackend() {
        MessageListActivity list = openList();
        list.findViewById(R.id.message_list_drawer_settings).performClick();
        NotifierSettingsActivity prefs = next(list, NotifierSettingsActivity.class);
        ListView items = (ListView) prefs.findViewById(R.id.settings_list);

        shadowOf(items).performItemClick(0);
        // Item 0 sends a shortcut install broadcast named "GVS".
        assertEquals("GVS", shortcut("com.android.launcher.action.INSTALL_SHORTCUT").getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        shadowOf(items).performItemClick(1);
        Intent picker = shadowOf(prefs).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Returns the picked tone as the result of the picker, which the screen stores for the
        // school.
        shadowOf(prefs).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone, db.getNotificationTone(SCHOOL));

        shadowOf(items).performItemClick(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The backend marks the credential unsubscribed, the school's messages are removed, and
        // the launcher shortcut is removed.
        assertFalse(credential().get("subscribed").getAsBoolean());
        assertTrue(db.getMessageList(SCHOOL).isEmpty());
        assertTrue(prefs.isFinishing());
        assertNotNull(shortcut("com.android.launcher.action.UNINSTALL_SHORTCUT"));
    }

    private static Intent shortcut(String action) {
        // Returns the first broadcast sent with this action, or null if none was sent.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if (action.equals(i.getAction())) return i;
        return null;
    }

    private JsonObject credential() {
        // The school's credential for PHONE, or null if there is none.
        for (JsonObject cr : backend.credentials()) if (cr.get("companyId").getAsLong() == SCHOOL && PHONE.equals(cr.get("userId").getAsString())) return cr;
        return null;
    }

    @Test
    public void aFailedUnsubscribeSaysSoAndKeepsTheScreenAndTheShortcut() {
        NotifierSettingsActivity prefs = open(NotifierSettingsActivity.class, SCHOOL);
        // With the backend stopped, the unsubscribe call fails.
        backend.stop();
        shadowOf((ListView) prefs.findViewById(R.id.settings_list)).performItemClick(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The failure shows an "Error" dialog, and nothing changes: the screen stays open, no
        // shortcut is removed, and the subscription is kept.
        assertEquals("Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertFalse(prefs.isFinishing());
        assertNull(shortcut("com.android.launcher.action.UNINSTALL_SHORTCUT"));
        assertTrue(credential().get("subscribed").getAsBoolean());
    }

    @Test
    public void unsubscribeOfflineIsRefusedAndCancelLeavesTheSubscription() {
        NotifierSettingsActivity prefs = open(NotifierSettingsActivity.class, SCHOOL);
        ConnectivityManager cm = (ConnectivityManager) prefs.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both mobile and Wi-Fi as disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf((ListView) prefs.findViewById(R.id.settings_list)).performItemClick(2);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Network Offline", shadowOf(offline).getTitle().toString());
        // The negative button closes the settings screen without unsubscribing.
        offline.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(prefs.isFinishing());
        assertTrue(credential().get("subscribed").getAsBoolean());
    }
}
