package in.valririx.notifielib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PinSettingsTest extends AppTest {

    static final int[] KEYS = {R.id.pin_num_0, R.id.pin_num_1, R.id.pin_num_2, R.id.pin_num_3, R.id.pin_num_4,
            R.id.pin_num_5, R.id.pin_num_6, R.id.pin_num_7, R.id.pin_num_8, R.id.pin_num_9};

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("PREFS", 0);
    }

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance(app());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    /** What the home card sends: tapping it (COMPANY_ID), or its PIN switch (PIN_DISABLE). */
    static PinActivity lock(boolean disable) {
        return open(PinActivity.class, new Intent().putExtra("COMPANY_ID", 101L).putExtra("PIN_DISABLE", disable));
    }

    static void keys(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) screen.findViewById(KEYS[digit - '0']).performClick();
    }

    static String hint(Activity screen) {
        return ((TextView) screen.findViewById(R.id.pin_hint)).getText().toString();
    }

    /** The home card's PIN switch with no app PIN yet opens SetPinActivity for the notifier. */
    static void setPin(String pin) {
        SetPinActivity set = open(SetPinActivity.class, new Intent().putExtra("COMPANY_ID", 101L));
        keys(set, pin);
        assertEquals("Confirm PIN", hint(set));
        keys(set, pin);
        assertTrue(set.isFinishing());
    }

    static void assertOpens(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Settings, as the home screen's drawer opens it; {@code button} is tapped and the screen it opens run. */
    static void fromSettings(String button, Class<? extends Activity> screen) {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        withText(settings.getWindow().getDecorView(), button).performClick();
        next(settings, screen);
        settle();
    }

    /** Picks an item of the settings dialog just opened and presses OK or Cancel. */
    static void choose(int item, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(button).performClick();
        settle();
    }

    /** The user adds Green Valley School (he is its registered user) and its messages come as pushes. */
    void subscribe(int messages) {
        signIn();
        open(NotifierAuth.class, new Intent().putExtra("NOTIFIER_ID", 101L));
        settle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        for (int i = 0; i < messages; i++) push(backend.messages().get(i));
    }

    static void push(JsonObject message) {
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("in.valririx.notifie")
                .putExtra("NOTIFIE_DATA_TYPE", "MESSAGE").putExtra("MESSAGE_ID", message.get("messageId").getAsString())
                .putExtra("MESSAGE_TEXT", message.get("messageTextString").getAsString()));
        settle();
        runStartedServices();
        settle();
    }

    @Test
    public void aPinSetOnANotifierLocksItAndOpensIt() {
        signIn();
        setPin("1234");
        assertTrue(db().isPinEnabled(101L));
        PinActivity lock = lock(false);
        keys(lock, "1234");
        assertOpens(lock, MessageListActivity.class);

        keys(lock(true), "1234");
        assertFalse(db().isPinEnabled(101L));
    }

    @Test
    public void aWrongPinIsRefusedAndForgotPinSendsAResetPinForChangePin() {
        signIn();
        setPin("1234");
        PinActivity lock = lock(false);
        keys(lock, "1111");
        assertEquals("Incorrect PIN. Try again", hint(lock));
        lock.findViewById(R.id.pin_forgot).performClick();
        assertEquals("Reset PIN sent through email", ShadowToast.getTextOfLatestToast());
        ChangePinActivity change = next(lock, ChangePinActivity.class);
        settle();
        List<String> mail = backend.outboxTo(ACCOUNT);
        assertEquals("Enter RESET PIN", hint(change));
        keys(change, mail.get(mail.size() - 1));
        assertEquals("Enter New PIN", hint(change));
        keys(change, "5678");
        keys(change, "5678");
        assertTrue(change.isFinishing());
        assertFalse(prefs().getBoolean("RESET_PIN", true));
        keys(lock = lock(false), "5678");
        assertOpens(lock, MessageListActivity.class);
    }

    @Test
    public void aMismatchedConfirmationIsRefusedAndAFourthWrongPinClosesChangePin() {
        signIn();
        SetPinActivity set = open(SetPinActivity.class, new Intent().putExtra("COMPANY_ID", 101L));
        keys(set, "1234");
        keys(set, "4321");
        assertEquals("PIN did not match. Try Again", hint(set));
        assertNull(prefs().getString("PIN", null));
        setPin("1234");

        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.settings_pin).performClick();
        ChangePinActivity change = next(settings, ChangePinActivity.class);
        keys(change, "1234");
        keys(change, "5678");
        keys(change, "8765");
        assertEquals("PIN did not match. Enter new PIN", hint(change));
        change = open(ChangePinActivity.class, new Intent());
        for (int attempt = 1; attempt <= 3; attempt++) {
            keys(change, "0000");
            assertEquals("Incorrect PIN, " + attempt + " Failed Attempt", ShadowToast.getTextOfLatestToast());
        }
        keys(change, "0000");
        assertEquals("Incorrect PIN, Maximum Failed Attempts", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void settingsReachTheBackendAndACancelledChoiceIsNotKept() {
        subscribe(0);
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        assertTrue(texts(settings).contains("+" + PHONE));
        settings.findViewById(R.id.settings_regional_Language).performClick();
        choose(2, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", backend.subscriber(ACCOUNT).get("regLang").getAsString());
        settings.findViewById(R.id.settings_image_quality).performClick();
        choose(0, DialogInterface.BUTTON_POSITIVE);
        settings.findViewById(R.id.settings_regional_Language).performClick();
        choose(7, DialogInterface.BUTTON_NEGATIVE);
        settings.findViewById(R.id.barcodeScannerSwitch).performClick();
        assertFalse(prefs().getBoolean("BARCODE_ENABLED", true));
        assertEquals(2, prefs().getInt("REGIONAL_LANGUAGE", 1));

        push(backend.messages().get(1));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Uri.parse(db().getMessageList().get(0).getAttachmentUrl()).getPath(), size);
        assertEquals(480, size.outWidth);
    }

    @Test
    public void aBackupIsRestoredIntoAnEmptiedDatabase() {
        subscribe(1);
        fromSettings(app().getString(R.string.settings_backup_drive), GoogleDriveBackup.class);
        String fileId = prefs().getString("GOOGLE_DRIVE_FOLDER_ID", null);
        assertEquals(fileId, backend.subscriber(ACCOUNT).get("driveFileId").getAsString());
        push(backend.messages().get(1));
        fromSettings(app().getString(R.string.settings_backup_drive), GoogleDriveBackup.class);
        assertEquals(fileId, prefs().getString("GOOGLE_DRIVE_FOLDER_ID", null));

        db().deleteDatabase();
        assertTrue(db().getMessageList().isEmpty());
        fromSettings(app().getString(R.string.settings_restore_drive), GoogleDriveRestore.class);
        assertEquals("2 Messages Restored", ShadowToast.getTextOfLatestToast());
        for (Message message : db().getMessageList()) {
            assertTrue(message.getRead());
            // No image URL is backed up: the image message comes back as its text.
            assertEquals(0, (int) message.getAttachmentType());
        }
    }
}
