/*
 * Exercises the sync adapter and push message handling. push() sends the ordered broadcast the GCM
 * service would send, lets the app's receiver start its service and runs it. The tests then check
 * the local database, posted notifications, install-shortcut broadcasts, requested sync extras and
 * the backend's records. Each push names its handler in NOTIFIE_DATA_TYPE, such as MESSAGE,
 * SUBSCRIPTION, CLEAR_NOTIFICATION, COMPANY, COMPANY_REMOVED, COMPANY_NOTIFICATION, SYNC_COMPANY
 * or SYNC_COMPANY_ICON. In subscribed(), the server records the credential first, and only the
 * following SUBSCRIPTION push tells the app, as when the user subscribed somewhere else.
 */
package in.valririx.notifielib;

import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import in.valririx.notifie.backend.apiCompany.model.Category;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifielib.data.DataContract;
import in.valririx.notifielib.data.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The sync adapter and the push messages (GcmReceiver, GcmIntentService, ClipboardService). */
public class SyncPushTest extends AppTest {

    private Context app;
    private DatabaseHelper db;

    /**
     * Runs before every test, so each one gets the current application and its database helper.
     */
    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(app);
    }

    @Test
    public void firstSyncBringsTheServersNotifiersWithTheirLogosAndEnquiries() {
        // A one-element array lets the anonymous observer record the change, since captured locals
        // must be effectively final.
        final boolean[] heard = {false};
        // The observer watches the company table's URI and its descendants (true). With a null
        // handler, onChange runs on the thread that reports the change, so the flag is already set
        // when signIn returns.
        app.getContentResolver().registerContentObserver(DataContract.CompanyTable.getContentUri(app.getString(R.string.package_name)),
                true, new ContentObserver(null) { @Override public void onChange(boolean self) { heard[0] = true; } });
        signIn();
        assertTrue(heard[0]);
        List<String> names = new ArrayList<>();
        for (Company c : db.getCompanies()) names.add(c.getCompanyName());
        // Equal counts plus every server name being present means the sync neither dropped nor
        // added a notifier.
        assertEquals(backend.companies().size(), names.size());
        for (JsonObject c : backend.companies()) assertTrue(names.contains(c.get("companyName").getAsString()));
        // After sync the icon URL points to a local file, and a non-empty file shows the logo was
        // downloaded.
        assertTrue(new File(Uri.parse(db.getCompany(101L).getIconImgUrl()).getPath()).length() > 0);
        assertEquals("Term fees are due by the 10th of each quarter.", db.getLocalEnquiryResponse(101L, 1).getMessageTextString());
        // 0 is the default returned when the key is missing, so reading 1 shows the sync stored
        // the gateway setting in "PREFS".
        assertEquals(1, app.getSharedPreferences("PREFS", 0).getInt("DEFAULT_PAYMENT_GATEWAY", 0));
    }

    @Test
    public void messagePushIsStoredNotifiedMarkedDeliveredAndCopied() {
        subscribed();
        JsonObject sent = send(101, 11, "School closed tomorrow");
        String id = sent.get("messageId").getAsString();
        push("NOTIFIE_DATA_TYPE", "MESSAGE", "MESSAGE_ID", id, "MESSAGE_TEXT", "School closed tomorrow");

        // The push carried only the id and text, yet the message is stored under that id.
        assertTrue(db.messageExists(Long.valueOf(id)));
        Notification n = notifications().get(0);
        assertEquals("Green Valley School", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("School closed tomorrow", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The delivered flag is set on the backend after the push is handled, so it is polled for
        // up to 5 settles before the assertion.
        for (int i = 0; i < 5 && !delivered(id); i++) settle();
        assertTrue(delivered(id));

        // The notification's first action copies the text; firing it starts ClipboardService, and
        // runStartedServices runs it so the clip exists before it is read.
        fire(n.actions[0].actionIntent);
        runStartedServices();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("School closed tomorrow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void notificationsOfTwoNotifiersEachOpenTheirOwn() throws Exception {
        subscribed();
        // Subscribes to notifier 102 with a second user id, chaining the Credentials setters; the
        // SUBSCRIPTION push below lets the app learn of it.
        ApiHelper.getApiSubscriber(app).apiSubscriber().companyUserAuth(new Credentials().setCompanyId(102L).setUserId("4100123")).execute();
        push("NOTIFIE_DATA_TYPE", "SUBSCRIPTION");
        for (long companyId : new long[]{101, 102})
            push("NOTIFIE_DATA_TYPE", "MESSAGE", "MESSAGE_ID", send(companyId, 0, "Hello").get("messageId").getAsString());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (long companyId : new long[]{101, 102}) {
            // Each notification is found by the notifier id cast to int, so two notifiers each
            // keep their own notification. Its content intent must open PinActivity with the
            // matching COMPANY_ID.
            Intent tap = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification((int) companyId).contentIntent).getSavedIntent();
            assertEquals(PinActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(companyId, tap.getLongExtra("COMPANY_ID", 0));
            // Each one's copy button still works.
            fire(Shadows.shadowOf(nm).getNotification((int) companyId).actions[0].actionIntent);
        }
    }

    @Test
    public void subscriptionPushSubscribesAddsAShortcutAndSyncsTheNotifier() {
        subscribed();
        assertTrue(db.isSubscribed(101L));
        Intent shortcut = null;
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) shortcut = i;
        assertNotNull("no shortcut", shortcut);
        assertEquals("GVS", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // Reads the extras of the last sync requested for the signed-in account and the app's
        // authority; [0] relies on signIn having created that account.
        Bundle sync = ShadowContentResolver.getStatus(AccountManager.get(app).getAccountsByType("net.sollatec")[0],
                app.getString(R.string.package_name)).syncExtras;
        assertEquals(2, sync.getInt("SYNC_TYPE"));
        assertEquals(101L, sync.getLong("COMPANY_ID"));
    }

    @Test
    public void clearNotificationPushCancelsItAndMarksTheMessagesRead() {
        subscribed();
        String id = send(101, 11, "Fees due").get("messageId").getAsString();
        push("NOTIFIE_DATA_TYPE", "MESSAGE", "MESSAGE_ID", id);
        assertEquals(1, notifications().size());

        // Clearing both cancels the notification and marks notifier 101's messages read.
        push("NOTIFIE_DATA_TYPE", "CLEAR_NOTIFICATION", "MESSAGE_ID", id);
        assertEquals(0, notifications().size());
        assertTrue(db.getUnreadMessageList(101L).isEmpty());
    }

    @Test
    public void companyPushUpdatesTheNotifierAndKeepsWhatItDoesNotCarry() {
        signIn();
        // Only name, tag line and active flag are sent; the short name, about text and the 3
        // enquiries must survive the update.
        push("NOTIFIE_DATA_TYPE", "COMPANY", "COMPANY_ID", "101", "COMPANY_NAME", "Green Valley High School",
                "COMPANY_TAG_LINE", "Learning for life", "COMPANY_ACTIVE", "true");
        Company c = db.getCompany(101L);
        assertEquals("Green Valley High School", c.getCompanyName());
        assertEquals("GVS", c.getShortName());
        assertEquals("A day school for classes 1 to 10.", c.getAboutUs());
        assertEquals(3, db.getEnquiryList(101L).size());

        // A push without a name updates notifier 101 in place, so the count stays 3 instead of
        // growing.
        push("NOTIFIE_DATA_TYPE", "COMPANY", "COMPANY_ID", "101", "COMPANY_TAG_LINE", "Learning, always");
        assertEquals(3, db.getCompanies().size());
    }

    @Test
    public void companyRemovedPushHidesTheNotifier() {
        signIn();
        // Removing 102 leaves 2 of the 3 notifiers in the list.
        push("NOTIFIE_DATA_TYPE", "COMPANY_REMOVED", "COMPANY_ID", "102");
        assertEquals(2, db.getCompanies().size());
        for (Company c : db.getCompanies()) assertFalse(c.getCompanyId() == 102L);
    }

    @Test
    public void companyNotificationPushOpensTheNotifiersPage() {
        signIn();
        push("NOTIFIE_DATA_TYPE", "COMPANY_NOTIFICATION", "COMPANY_ID", "101", "MESSAGE_TEXT", "Subscribe for updates");
        Notification n = notifications().get(0);
        assertEquals("Subscribe for updates", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotifierAuth.class.getName(), tap.getComponent().getClassName());
        // This notification opens the check screen and passes the id as NOTIFIER_ID, not
        // COMPANY_ID.
        assertEquals(101L, tap.getLongExtra("NOTIFIER_ID", 0));
    }

    @Test
    public void syncCompanyPushBringsTheNotifiersNewCategory() throws Exception {
        signIn();
        // A staff account adds a category on the server through the company API, so only a sync
        // can bring it to the phone.
        HttpURLConnection staff = (HttpURLConnection) new URL(backend.url() + "/apiCompany/v1/addCategory/101/Music%20Club/true").openConnection();
        staff.setRequestMethod("POST");
        staff.setRequestProperty("accountkitid", "asha.staff@example.com");
        // Any status below 300 counts as success.
        assertTrue(staff.getResponseCode() < 300);

        push("NOTIFIE_DATA_TYPE", "SYNC_COMPANY", "COMPANY_ID", "101");
        // The push only requests a sync; runRequestedSync performs it so the new category is in
        // the database.
        runRequestedSync();
        List<String> categories = new ArrayList<>();
        for (Category c : db.getCategories(101L)) categories.add(c.getCategoryName());
        assertTrue(categories.contains("Music Club"));
    }

    @Test
    public void syncCompanyIconPushDownloadsTheLogoAgain() {
        signIn();
        File logo = new File(Uri.parse(db.getCompany(102L).getIconImgUrl()).getPath());
        // The delete must succeed, so a non-empty file afterwards can only come from a new
        // download.
        assertTrue(logo.delete());

        push("NOTIFIE_DATA_TYPE", "SYNC_COMPANY_ICON", "COMPANY_ID", "102");
        runRequestedSync();
        assertTrue(logo.length() > 0);
    }

    @Test
    public void syncPushesOnAPhoneWithoutTheSyncAccountDoNotCrashTheService() {
        signIn();
        AccountManager accounts = AccountManager.get(app);
        // Removes the account that signIn created; the test passes if neither push below throws,
        // and it makes no assertions.
        accounts.removeAccountExplicitly(accounts.getAccountsByType("net.sollatec")[0]);
        push("NOTIFIE_DATA_TYPE", "SYNC_COMPANY", "COMPANY_ID", "101");
        push("NOTIFIE_DATA_TYPE", "SYNC_COMPANY_ICON", "COMPANY_ID", "102");
    }

    /** Signed in, then subscribed to Green Valley School elsewhere: the server pushes SUBSCRIPTION. */
    private void subscribed() {
        signIn();
        try {
            // The checked exception from execute() is wrapped in an AssertionError, so the helper
            // needs no throws clause.
            ApiHelper.getApiSubscriber(app).apiSubscriber().companyUserAuth(
                    new Credentials().setCompanyId(101L).setUserId(PHONE).setSubscriberName("Ravi Kumar")).execute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The SUBSCRIPTION push carries no ids; the app gets the new subscription by itself.
        push("NOTIFIE_DATA_TYPE", "SUBSCRIPTION");
    }

    /** A staff member of the company sends a message to a category (0: everyone). */
    private JsonObject send(long companyId, long categoryId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("messageTextString", text);
        m.addProperty("action", 1);
        // Returns the server's JSON for the sent message, from which tests read its messageId.
        return backend.broadcast(companyId, categoryId, m);
    }

    /** Delivers a GCM push as the system does: a broadcast to the app's receiver, which starts the service. */
    private void push(String... keysAndValues) {
        // Limited to the app's package, so only its own receiver gets the RECEIVE broadcast.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        app.sendOrderedBroadcast(intent, null);
        // Idling the main looper runs the receiver, which starts the service; runStartedServices
        // then runs that service, and settle lets its follow-up work finish.
        ShadowLooper.idleMainLooper();
        runStartedServices();
        settle();
    }

    private boolean delivered(String messageId) {
        for (JsonObject m : backend.messagesFor(ACCOUNT))
            if (m.get("messageId").getAsString().equals(messageId)) return m.get("delivered").getAsBoolean();
        // False when the backend has no such message, so the polling loop keeps waiting instead of
        // passing.
        return false;
    }

    private static void fire(PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test rather than being ignored.
            throw new AssertionError(e);
        }
    }

    private List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow's list no longer holds cancelled notifications, which is what the clear test
        // counts on.
        return Shadows.shadowOf(nm).getAllNotifications();
    }
}
