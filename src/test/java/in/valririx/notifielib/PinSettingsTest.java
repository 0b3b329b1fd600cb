/*
 * Tests the PIN lock, settings, and Drive backup and restore, each run from the home screen that
 * home() reaches through LoginActivity. Static helpers tap the notifier card, the PIN keypad, the
 * settings drawer and its dialogs. Each helper then runs the screen that opens, and tests check
 * the results in the database, the "PREFS" preferences, the backend and toasts. push() makes the
 * backend send a message and delivers it as a push broadcast. It then runs any service the
 * broadcast started, so tests can check the message in the database.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import in.valririx.notifie.backend.apiMessage.model.Message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PIN lock, settings, backup and restore, from the home screen. */
public class PinSettingsTest extends SubscribedTest {

    /**
     * Ordered so that KEYS[d] is the key for digit d.
     */
    static final int[] KEYS = {R.id.pin_num_0, R.id.pin_num_1, R.id.pin_num_2, R.id.pin_num_3, R.id.pin_num_4,
            R.id.pin_num_5, R.id.pin_num_6, R.id.pin_num_7, R.id.pin_num_8, R.id.pin_num_9};

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is private mode, the same file name and mode the app is assumed to use for its
        // settings.
        return app().getSharedPreferences("PREFS", 0);
    }

    /** From the launcher (LoginActivity routes the user home), once its start-up fetches are done. */
    static MainActivity home() throws InterruptedException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = next(Robolectric.buildActivity(LoginActivity.class, launch).setup().get(), MainActivity.class);
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in the order queued, so this countdown fires
        // only after every AsyncTask queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Waits at most 20 seconds for those start-up tasks; a timeout fails the test instead of
        // hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Delivers the finished tasks' results, which are posted to the main thread.
        settle();
        return main;
    }

    /** Taps the school's card (id 0) or a view of it, and runs the screen that opens. */
    static <T extends Activity> T fromCard(MainActivity main, int id, Class<T> screen) {
        // Uses the first card in the list, which is the school's.
        View card = main.recyclerView.getChildAt(0);
        // Opens the card's overflow menu first, so that a view inside it, such as the PIN switch,
        // can be tapped.
        card.findViewById(R.id.notifier_overflow_menu).performClick();
        (id == 0 ? card : card.findViewById(id)).performClick();
        return next(main, screen);
    }

    static SettingsActivity settings(MainActivity main) {
        main.findViewById(R.id.main_drawer_settings).performClick();
        return next(main, SettingsActivity.class);
    }

    static void keys(Activity screen, String digits) {
        // Maps each digit character to its key; for example '7' - '0' is 7, so KEYS[7] is tapped.
        // Characters other than digits would index outside KEYS.
        for (char digit : digits.toCharArray()) screen.findViewById(KEYS[digit - '0']).performClick();
    }

    static String hint(Activity screen) {
        return ((TextView) screen.findViewById(R.id.pin_hint)).getText().toString();
    }

    /** With no app PIN yet, the card's PIN switch opens SetPinActivity. */
    static void setPin(MainActivity main, String pin) {
        SetPinActivity set = fromCard(main, R.id.card_pin_switch, SetPinActivity.class);
        keys(set, pin);
        // After the first full entry the hint asks for confirmation; a matching second entry
        // closes the screen.
        assertEquals("Confirm PIN", hint(set));
        keys(set, pin);
        assertTrue(set.isFinishing());
    }

    /** Settings from the drawer; {@code button} is tapped and the screen it opens run. */
    static void fromSettings(MainActivity main, int button, Class<? extends Activity> screen) {
        SettingsActivity settings = settings(main);
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its displayed text, the string of resource button, and taps the
        // first match. If nothing matches, get(0) throws.
        settings.getWindow().getDecorView().findViewsWithText(found, app().getString(button), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        next(settings, screen);
        settle();
    }

    /** Picks an item of the settings dialog just opened and presses OK or Cancel. */
    static void choose(int item, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Items are picked by position in the dialog's list.
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(button).performClick();
        // Lets the choice's background work, such as a backend update, run before the test checks
        // it.
        settle();
    }

    /** The school sends a message; it comes as a push. */
    long push(String text, Object... fields) {
        long id = send(text, fields);
        // Delivers the push as a broadcast carrying the message id and text, the same data a real
        // push would bring.
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("in.valririx.notifie")
                .putExtra("NOTIFIE_DATA_TYPE", "MESSAGE").putExtra("MESSAGE_ID", String.valueOf(id))
                .putExtra("MESSAGE_TEXT", text));
        settle();
        // The receiver's work may go through a started service, so started services are run and
        // then settled again.
        runStartedServices();
        settle();
        return id;
    }

    @Test
    public void aPinSetOnANotifierLocksItAndOpensIt() throws Exception {
        subscribe();
        MainActivity main = home();
        setPin(main, "1234");
        assertTrue(db.isPinEnabled(SCHOOL));
        PinActivity lock = fromCard(main, 0, PinActivity.class);
        keys(lock, "1234");
        // The correct PIN on the lock screen opens the message list.
        next(lock, MessageListActivity.class);

        // Tapping the PIN switch while the lock is on asks for the PIN, and the right PIN turns
        // the lock off.
        keys(fromCard(main, R.id.card_pin_switch, PinActivity.class), "1234");
        assertFalse(db.isPinEnabled(SCHOOL));
    }

    @Test
    public void aWrongPinIsRefusedAndForgotPinSendsAResetPinForChangePin() throws Exception {
        subscribe();
        MainActivity main = home();
        setPin(main, "1234");
        PinActivity lock = fromCard(main, 0, PinActivity.class);
        keys(lock, "1111");
        assertEquals("Incorrect PIN. Try again", hint(lock));
        lock.findViewById(R.id.pin_forgot).performClick();
        // Forgot PIN mails a reset PIN and opens the change-PIN screen.
        assertEquals("Reset PIN sent through email", ShadowToast.getTextOfLatestToast());
        ChangePinActivity change = next(lock, ChangePinActivity.class);
        settle();
        List<String> mail = backend.outboxTo(ACCOUNT);
        assertEquals("Enter RESET PIN", hint(change));
        // The last mail to the account is taken to be the reset PIN, typed in as the current PIN.
        keys(change, mail.get(mail.size() - 1));
        assertEquals("Enter New PIN", hint(change));
        keys(change, "5678");
        keys(change, "5678");
        assertTrue(change.isFinishing());
        // Default true, so this passes only when RESET_PIN was actually written as false.
        assertFalse(prefs().getBoolean("RESET_PIN", true));
        keys(lock = fromCard(main, 0, PinActivity.class), "5678");
        next(lock, MessageListActivity.class);
    }

    @Test
    public void aMismatchedConfirmationIsRefusedAndAFourthWrongPinClosesChangePin() throws Exception {
        subscribe();
        MainActivity main = home();
        SetPinActivity set = fromCard(main, R.id.card_pin_switch, SetPinActivity.class);
        keys(set, "1234");
        keys(set, "4321");
        assertEquals("PIN did not match. Try Again", hint(set));
        // A mismatched confirmation stores no PIN.
        assertNull(prefs().getString("PIN", null));
        setPin(main, "1234");

        SettingsActivity settings = settings(main);
        settings.findViewById(R.id.settings_pin).performClick();
        ChangePinActivity change = next(settings, ChangePinActivity.class);
        // Change-PIN order: current PIN, new PIN, then the confirmation; a wrong confirmation asks
        // for the new PIN again.
        keys(change, "1234");
        keys(change, "5678");
        keys(change, "8765");
        assertEquals("PIN did not match. Enter new PIN", hint(change));
        settings.findViewById(R.id.settings_pin).performClick();
        change = next(settings, ChangePinActivity.class);
        // Wrong PINs 1 to 3 each show a toast with their count.
        for (int attempt = 1; attempt <= 3; attempt++) {
            keys(change, "0000");
            assertEquals("Incorrect PIN, " + attempt + " Failed Attempt", ShadowToast.getTextOfLatestToast());
        }
        // The fourth wrong PIN shows the maximum message and closes the screen.
        keys(change, "0000");
        assertEquals("Incorrect PIN, Maximum Failed Attempts", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void settingsReachTheBackendAndACancelledChoiceIsNotKept() throws Exception {
        subscribe();
        SettingsActivity settings = settings(home());
        // The phone number is shown with a leading "+".
        assertTrue(texts(settings).contains("+" + PHONE));
        settings.findViewById(R.id.settings_regional_Language).performClick();
        choose(2, DialogInterface.BUTTON_POSITIVE);
        // Language item 2 reaches the backend as regLang "2".
        assertEquals("2", backend.subscriber(ACCOUNT).get("regLang").getAsString());
        settings.findViewById(R.id.settings_image_quality).performClick();
        choose(0, DialogInterface.BUTTON_POSITIVE);
        settings.findViewById(R.id.settings_regional_Language).performClick();
        // A choice closed with Cancel is not kept: REGIONAL_LANGUAGE stays 2 below, not 7.
        choose(7, DialogInterface.BUTTON_NEGATIVE);
        settings.findViewById(R.id.barcodeScannerSwitch).performClick();
        assertFalse(prefs().getBoolean("BARCODE_ENABLED", true));
        assertEquals(2, prefs().getInt("REGIONAL_LANGUAGE", 1));

        long id = push("Sports day photos", "attachmentType", 5,
                "attachmentUrl", backend.messages().get(1).get("attachmentUrl").getAsString());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the image bounds, reading the width without loading the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Uri.parse(db.getMessage(id).getAttachmentUrl()).getPath(), size);
        // After image quality item 0 was chosen above, the saved image of the pushed photo message
        // is expected to be 480 pixels wide.
        assertEquals(480, size.outWidth);
    }

    @Test
    public void aBackupThatCannotBeReadIsNotOverwritten() throws Exception {
        subscribe();
        MainActivity main = home();
        fromSettings(main, R.string.settings_backup_drive, GoogleDriveBackup.class);
        File backup = null;
        // The backup is the file in the local drive folder whose name has no dot.
        for (File f : new File(app().getFilesDir(), "drive_appfolder").listFiles()) if (!f.getName().contains(".")) backup = f;
        // Contents the restore cannot parse.
        byte[] unreadable = "101,\"7\"x,Sports day\n".getBytes(StandardCharsets.UTF_8);
        Files.write(backup.toPath(), unreadable);
        fromSettings(main, R.string.settings_backup_drive, GoogleDriveBackup.class);
        // The second backup must leave that file byte for byte as it was.
        assertArrayEquals(unreadable, Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void aBackupIsRestoredIntoAnEmptiedDatabase() throws Exception {
        subscribe();
        MainActivity main = home();
        fromSettings(main, R.string.settings_backup_drive, GoogleDriveBackup.class);
        // The first backup stores its file id both in the preferences and in the backend
        // subscriber record.
        String fileId = prefs().getString("GOOGLE_DRIVE_FOLDER_ID", null);
        assertEquals(fileId, backend.subscriber(ACCOUNT).get("driveFileId").getAsString());
        push("Sports day on Friday");
        fromSettings(main, R.string.settings_backup_drive, GoogleDriveBackup.class);
        // A later backup reuses the same file id rather than making a new file.
        assertEquals(fileId, prefs().getString("GOOGLE_DRIVE_FOLDER_ID", null));

        // Empties the local database so that the restore alone fills it.
        db.deleteDatabase();
        assertTrue(db.getMessageList().isEmpty());
        fromSettings(main, R.string.settings_restore_drive, GoogleDriveRestore.class);
        // The school's two messages, fetched as the home screen started, and the one pushed since.
        assertEquals("3 Messages Restored", ShadowToast.getTextOfLatestToast());
        for (Message message : db.getMessageList()) {
            assertTrue(message.getRead());
            // No image URL is backed up: the image message comes back as its text.
            assertEquals(0, (int) message.getAttachmentType());
        }
    }
}
