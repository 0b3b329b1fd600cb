/*
 * Drives the staff message panel under Robolectric with real graphics. Static helpers sign in a
 * staff member, open panel screens for company 101, find and tap rows and buttons by their text,
 * and poll with until(), which advances the main looper and sleeps so that background work and
 * delayed posts can finish. Backend state is read back through JSON, because its objects come from
 * another class loader. Several tests then play the subscriber on the same device: subscriberPhone
 * wipes preferences, accounts and the database, so any staff-side value a test needs must be read
 * before it is called.
 */
package in.valririx.notifielib.messagepanel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.AppTest;
import in.valririx.notifielib.Crypto;
import in.valririx.notifielib.GoogleAuth;
import in.valririx.notifielib.MainActivity;
import in.valririx.notifielib.MessageListActivity;
import in.valririx.notifielib.PinActivity;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;
import in.valririx.notifie.backend.apiMessage.model.Message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message panel, with real graphics (company logos are files): staff asha.staff@example.com of notifier 101 (Green Valley School). */
public class PanelTest extends AppTest {
    static final String STAFF = "asha.staff@example.com";
    /**
     * The Robolectric application, looked up on each call.
     */
    static Context app() { return RuntimeEnvironment.getApplication(); }

    /** signIn() for the seed's staff member of notifier 101 (phone 919800000001). */
    static void signInStaff() {
        // Adds the staff member's Google account and fills the preferences that mark his phone
        // verified. It then records the number in the database and creates the sync account;
        // runRequestedSync runs the sync that this queues, so the staff state is local before any
        // screen opens.
        Shadows.shadowOf(AccountManager.get(app())).addAccount(new Account(STAFF, "com.google"));
        app().getSharedPreferences("PREFS", 0).edit()
                .putString("USER_ID", STAFF).putString("USER_ACCOUNT_KEY", STAFF)
                .putString("PHONE_KEY", "919800000001").putString("COUNTRY_CODE", "91")
                .putString("PHONE_VERIFIED", "SUCCESS").commit();
        DatabaseHelper.getInstance(app()).addPhoneNo("919800000001");
        GoogleAuth.CreateSyncAccount(app(), STAFF);
        runRequestedSync();
    }

    /** The subscriber's phone: a fresh install signed in as ravi (signIn()), who has subscribed to notifier 101. */
    static void subscriberPhone() throws Exception {
        // Clears preferences and accounts. The database singleton is closed before its file is
        // deleted, then newInstall() and signIn() set the phone up afresh.
        app().getSharedPreferences("PREFS", 0).edit().clear().commit();
        Shadows.shadowOf(AccountManager.get(app())).removeAllAccounts();
        DatabaseHelper.getInstance(app()).close();
        app().deleteDatabase(DatabaseHelper.DATABASE_NAME);
        newInstall();
        signIn();
        Credentials claim = new Credentials();
        claim.setCompanyId(101L);
        claim.setUserId(PHONE);
        // The claim reaches the backend synchronously. The local database is not touched, so
        // messages only arrive once a screen fetches them.
        ApiHelper.getApiSubscriber(app()).apiSubscriber().companyUserAuth(claim).execute();
    }

    /** The subscriber opens the app: the home screen fetches the undelivered messages. */
    static Message received(final long messageId) throws Exception {
        // Building MainActivity starts the fetch. The poll treats a RuntimeException from
        // getMessage as "not stored yet".
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> {
            try {
                return DatabaseHelper.getInstance(app()).getMessage(messageId) != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        return DatabaseHelper.getInstance(app()).getMessage(messageId);
    }

    /** Plays the phone (the clock included: the panel screens post their results 100 ms late) until done, at most 10 s. */
    static void until(Callable<Boolean> done) throws Exception {
        // At most 500 rounds, each advancing the main looper 20 ms (10 s in all) and sleeping 10
        // ms so background threads can run. The final call is asserted, so a timeout fails with a
        // message.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Reads a list of the stand-in's state (across the class loaders, as JSON). */
    static JsonArray json(Object list) {
        // The list's toString() is parsed, so the backend's lists must print as a JSON array. This
        // avoids casting objects whose classes come from another class loader.
        return JsonParser.parseString(list.toString()).getAsJsonArray();
    }

    static JsonObject find(Object list, String key, String value) {
        // Returns the first element whose key has the given string value, or null when none
        // matches.
        for (JsonElement e : json(list)) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject lastMessage() {
        JsonArray all = json(backend.messages());
        // The backend's newest message, the one just sent.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    JsonArray groupsOf101() {
        // The categoryList of company 101 as the backend holds it.
        return find(backend.companies(), "companyId", "101").getAsJsonArray("categoryList");
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Each panel screen is opened for company 101 through the COMPANY_ID extra.
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("COMPANY_ID", 101L)).setup().get();
    }

    static ListView listed(Activity screen, int id) throws Exception {
        final ListView list = (ListView) screen.findViewById(id);
        // Waits until the list is shown and has at least one row laid out.
        until(() -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    /** Taps the list's row that shows the text, once the list is shown. */
    static void tap(Activity screen, int id, String text) throws Exception {
        ListView list = listed(screen, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is matched on its first TextView, so the label must be the first text in
            // the row's layout.
            if (first(list.getChildAt(i), TextView.class).getText().toString().equals(text)) {
                // performItemClick with the row and its position runs the list's item click
                // listener as a tap would.
                list.performItemClick(list.getChildAt(i), i, 0);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Presses the shown button with the label. */
    static void press(View root, String label) {
        // Recurses through the view tree and clicks each shown Button with exactly that label.
        // Hidden buttons are skipped, and if several match, all of them are clicked.
        if (root instanceof Button && ((Button) root).getText().toString().equals(label) && root.isShown()) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) press(((ViewGroup) root).getChildAt(i), label);
        }
    }

    static Dialog dialogWith(String text) {
        // Types into the user_id field of the latest dialog; the add-group and add-user dialogs
        // both use that field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_id)).setText(text);
        return dialog;
    }

    static SelectCategory composed(String text) {
        // Opens compose for 101, types the text, presses Next and returns the group picker it
        // started.
        ComposeMessage compose = open(ComposeMessage.class);
        ((EditText) compose.findViewById(R.id.compose_message_text)).setText(text);
        press(compose.getWindow().getDecorView(), "Next");
        return next(compose, SelectCategory.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void staffSendsToAGroupFromHomeAndItsSubscriberReceivesItBySync() throws Exception {
        signInStaff();
        // With an app PIN stored, the send-message entry leads to PinActivity first; the four
        // digit buttons enter 1234.
        app().getSharedPreferences("PREFS", 0).edit().putString("PIN", Crypto.encryptIt("1234")).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_drawer_send_message).performClick();
        PinActivity pin = next(home, PinActivity.class);
        for (int id : new int[]{R.id.pin_num_1, R.id.pin_num_2, R.id.pin_num_3, R.id.pin_num_4}) pin.findViewById(id).performClick();
        // One authorized company: the picker is skipped.
        ComposeMessage compose = next(next(pin, SelectCompany.class), ComposeMessage.class);
        ((EditText) compose.findViewById(R.id.compose_message_text)).setText("Sports day on Friday");
        press(compose.getWindow().getDecorView(), "Next");
        final SelectCategory groups = next(compose, SelectCategory.class);
        tap(groups, R.id.send_message_category_list, "Class 5");
        press(groups.getWindow().getDecorView(), "Send");
        // Sending is asynchronous. The "Message Sent" toast marks completion, after which the
        // picker must be finishing.
        until(() -> "Message Sent".equals(toast()));
        assertTrue(groups.isFinishing());
        JsonObject sent = lastMessage();
        assertEquals("11", sent.get("categoryId").getAsString());

        // Switches to the subscriber on this device; the sent message's id was read before the
        // wipe.
        subscriberPhone();
        Message got = received(sent.get("messageId").getAsLong());
        assertEquals("Sports day on Friday", got.getMessageTextString());
        // The received message keeps the text and carries its group's name.
        assertEquals("Class 5", got.getGroup());
    }

    /** A staff member composes a message with the picture {@code picked} and picks "All Subscribers". */
    private SelectCategory imageMessageToAll(File picked) throws Exception {
        signInStaff();
        // An 8 by 6 PNG. Later the shown bitmap must keep that ratio, since 4 × 6 = 3 × 8.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picked);
        ComposeMessage compose = open(ComposeMessage.class);
        ((EditText) compose.findViewById(R.id.compose_message_text)).setText("Annual day photos");
        ((Spinner) compose.findViewById(R.id.compose_message_attachment_type)).setSelection(6);
        press(compose.getWindow().getDecorView(), "Choose file");
        Intent pick = Shadows.shadowOf(compose).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // The picker's result is fed back as a file URI to the PNG.
        Shadows.shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        press(compose.getWindow().getDecorView(), "Next");
        SelectCategory groups = next(compose, SelectCategory.class);
        tap(groups, R.id.send_message_category_list, "All Subscribers");
        return groups;
    }

    @Test
    public void anImageWhoseUploadFailsIsNotSent() throws Exception {
        final SelectCategory groups = imageMessageToAll(new File(app().getFilesDir(), "photo.png"));
        int before = backend.messages().size();
        // The upload's post goes through a proxy on a port where nothing listens.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The port of a just-closed ServerSocket has nothing listening, so the connection is
        // refused. The proxy is set on SelectCategory's own HTTP client, so only this screen's
        // upload fails.
        groups.mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", closed.getLocalPort()));
        press(groups.getWindow().getDecorView(), "Send");
        // The failure shows the error toast, and the screen still finishes, but the backend stores
        // no message.
        until(() -> "An Error Occured".equals(toast()));
        assertTrue(groups.isFinishing());
        assertEquals(before, backend.messages().size());
    }

    @Test
    public void anImageAttachmentIsUploadedAndReachesTheSubscriber() throws Exception {
        File picked = new File(app().getFilesDir(), "photo.png");
        final SelectCategory groups = imageMessageToAll(picked);
        press(groups.getWindow().getDecorView(), "Send");
        until(groups::isFinishing);
        JsonObject sent = lastMessage();
        assertEquals(5, sent.get("attachmentType").getAsInt());
        // The blob stored under the message's blobkey must equal the file byte for byte, and the
        // upload record must keep the image/png type.
        String blobkey = sent.get("attachmentBlobkey").getAsString();
        assertArrayEquals(Files.readAllBytes(picked.toPath()), backend.blob(blobkey));
        assertEquals("image/png", find(backend.uploads(), "blobkey", blobkey).get("type").getAsString());

        subscriberPhone();
        Message got = received(sent.get("messageId").getAsLong());
        // The subscriber first receives the remote attachment URL.
        assertEquals(sent.get("attachmentUrl").getAsString(), got.getAttachmentUrl());
        // Its message list fetches the picture to the phone, and shows it from there.
        Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("COMPANY_ID", 101L)).setup();
        final long id = got.getMessageId();
        // The attachment is on the phone once its URL becomes a file: URI.
        until(() -> DatabaseHelper.getInstance(app()).getMessage(id).getAttachmentUrl().startsWith("file:"));
        Bitmap shown = BitmapFactory.decodeFile(Uri.parse(DatabaseHelper.getInstance(app()).getMessage(id).getAttachmentUrl()).getPath());
        // 4 × height = 3 × width: for the 8 by 6 PNG, 24 = 24. This holds for any scaling that
        // keeps the ratio.
        assertEquals(4 * shown.getHeight(), 3 * shown.getWidth());
    }

    @Test
    public void staffAddsAGroupAndAUserAndSetsTheUsersGroups() throws Exception {
        signInStaff();
        ComposeMessage compose = open(ComposeMessage.class);
        // The panel is reached through compose's menu item.
        Shadows.shadowOf(compose).clickMenuItem(R.id.action_message_panel);
        MessagePanel panel = next(compose, MessagePanel.class);

        tap(panel, R.id.message_panel_options_list, "Groups");
        final CategoryList groups = next(panel, CategoryList.class);
        // Waits for the existing groups before adding, so the new one is appended after them.
        listed(groups, R.id.listview);
        groups.findViewById(R.id.list_action_button).performClick();
        press(dialogWith("Choir").getWindow().getDecorView(), "Add");
        until(() -> texts(groups).contains("Choir"));
        // Index 2: company 101 starts with two groups, as aDuplicateGroupIsRefused also expects,
        // so the new group is third.
        JsonObject choir = groupsOf101().get(2).getAsJsonObject();
        assertEquals("Choir", choir.get("categoryName").getAsString());

        tap(panel, R.id.message_panel_options_list, "Users");
        final UserList users = next(panel, UserList.class);
        // Waits for the existing users to load before adding one.
        until(() -> texts(users).contains("Meena Das"));
        users.findViewById(R.id.list_action_button).performClick();
        Dialog add = dialogWith("9876511111");
        ((Spinner) add.findViewById(R.id.user_id_country_spinner)).setSelection(7); // INDIA
        press(add.getWindow().getDecorView(), "Add");
        // Adding the user starts EditUserCategories for him; the poll waits for that start.
        until(() -> Shadows.shadowOf(users).peekNextStartedActivity() != null);
        final EditUserCategories edit = next(users, EditUserCategories.class);
        ListView list = listed(edit, R.id.listview);
        // Three checkboxes, one for each group: the two initial ones and Choir.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) if (((CheckBox) list.getChildAt(i)).getText().equals("Choir")) list.getChildAt(i).performClick();
        edit.findViewById(R.id.list_action_button).performClick();
        until(edit::isFinishing);
        // The stored id is the country code followed by the number, "91" + "9876511111" giving
        // "919876511111", and its subscribedCategories holds only Choir's id.
        JsonObject user = find(backend.credentials(), "userId", "919876511111");
        assertEquals("[" + choir.get("categoryId") + "]", user.get("subscribedCategories").toString());
    }

    @Test
    public void aLongPressDeletesAGroupWithoutOpeningIt() throws Exception {
        signInStaff();
        CategoryList groups = open(CategoryList.class);
        ListView list = listed(groups, R.id.listview);
        // Touch point: the middle of the list, 10 px into the second row.
        float x = list.getWidth() / 2f, y = list.getChildAt(1).getTop() + 10;
        long down = SystemClock.uptimeMillis();
        // Press down, then advance the main looper past twice the long-press timeout so the long
        // press fires, then release. No activity may start, so the row's click never ran.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        // Deleting the second row leaves Class 5 alone.
        until(() -> groupsOf101().size() == 1);
        assertEquals("Class 5", groupsOf101().get(0).getAsJsonObject().get("categoryName").getAsString());
        assertNull(Shadows.shadowOf(groups).getNextStartedActivity());
    }

    @Test
    public void sendingWithoutAGroupIsRefused() throws Exception {
        signInStaff();
        SelectCategory groups = composed("Nobody gets this");
        int before = backend.messages().size();
        // With no group ticked, Send only shows a toast: the screen stays open and nothing is
        // stored.
        press(groups.getWindow().getDecorView(), "Send");
        assertEquals("Please select at least one Group", toast());
        assertFalse(groups.isFinishing());
        assertEquals(before, backend.messages().size());
    }

    @Test
    public void aFailedSendSaysSoOnly() throws Exception {
        signInStaff();
        SelectCategory groups = composed("Lost");
        tap(groups, R.id.send_message_category_list, "Class 5");
        // Stopping the backend makes the send fail.
        backend.stop();
        press(groups.getWindow().getDecorView(), "Send");
        until(groups::isFinishing);
        settle();
        assertEquals("An Error Occured", toast());
        // Exactly one toast: the error is reported once, and no success toast appears.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void allSubscribersAfterAGroupSendsOnce() throws Exception {
        signInStaff();
        SelectCategory groups = composed("Once to everyone");
        tap(groups, R.id.send_message_category_list, "Class 5");
        // Class 5 is ticked, then All Subscribers; Send must still store one message, not one per
        // choice.
        tap(groups, R.id.send_message_category_list, "All Subscribers");
        int before = backend.messages().size();
        press(groups.getWindow().getDecorView(), "Send");
        until(groups::isFinishing);
        assertEquals(before + 1, backend.messages().size());
    }

    @Test
    public void anEmptyUserIdIsNotAdded() throws Exception {
        signInStaff();
        final UserList users = open(UserList.class);
        until(() -> texts(users).contains("Meena Das"));
        users.findViewById(R.id.list_action_button).performClick();
        // An empty id, with INDIA chosen in the spinner.
        Dialog add = dialogWith("");
        ((Spinner) add.findViewById(R.id.user_id_country_spinner)).setSelection(7); // INDIA
        press(add.getWindow().getDecorView(), "Add");
        settle();
        assertEquals("Please Enter User Id", toast());
        // No credential with the bare code "91" is stored, so the country code alone was not sent
        // as an id.
        assertNull(find(backend.credentials(), "userId", "91"));
    }

    @Test
    public void aFailedLoadShowsTheListAndSaysSo() throws Exception {
        signInStaff();
        // With the backend stopped before the screen opens, loading the groups fails. The toast
        // appears, and the list view is still shown.
        backend.stop();
        CategoryList groups = open(CategoryList.class);
        until(() -> "Could not load groups".equals(toast()));
        assertTrue(groups.findViewById(R.id.listview).isShown());
    }

    @Test
    public void aDuplicateGroupIsRefused() throws Exception {
        signInStaff();
        CategoryList groups = open(CategoryList.class);
        listed(groups, R.id.listview);
        groups.findViewById(R.id.list_action_button).performClick();
        // Padded and in lower case, the name still matches Class 5, so the group count stays at 2.
        press(dialogWith(" class 5 ").getWindow().getDecorView(), "Add");
        settle();
        assertEquals("Group already exists", toast());
        assertEquals(2, groupsOf101().size());
    }

    @Test
    public void anInvalidNumberIsNotAddedToTheBulkList() {
        signInStaff();
        AddUserList bulk = open(AddUserList.class);
        EditText number = (EditText) bulk.findViewById(R.id.user_list_input);
        // Five digits fail validation. The Done editor action is what submits the number, and the
        // bulk list stays empty.
        number.setText("98765");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a valid number", toast());
        assertEquals(0, ((ListView) bulk.findViewById(R.id.user_list)).getAdapter().getCount());
    }
}
