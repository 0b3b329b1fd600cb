/*
 * Tests sign-up from the launcher: the Google account step, the phone number step, verifying the
 * App Code sent by SMS, and the routes around them. Helpers start LoginActivity again or seed the
 * "PREFS" preferences, so that each test begins at the step it is about. The backend's outbox
 * holds the codes sent, and lastCode() reads the newest one for PHONE. pdu() builds raw SMS PDUs,
 * so an SMS_RECEIVED broadcast can carry the code the way the radio would. Tests check the
 * preferences, the backend subscriber record and the screen each step leads to.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {

    static LoginActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds LoginActivity from the package's launch intent, the way the launcher starts the
        // app.
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0);
    }

    /** The app started again after the Google step (GoogleAuth stored the user): the phone step. */
    static PhoneNumberActivity phoneStep() {
        // Storing both keys makes the launcher route straight to the phone step. commit() writes
        // them before the launch reads them.
        prefs().edit().putString("USER_ID", ACCOUNT).putString("USER_ACCOUNT_KEY", ACCOUNT).commit();
        return next(launch(), PhoneNumberActivity.class);
    }

    static void typeNumber(PhoneNumberActivity phone, String number) {
        ((EditText) phone.findViewById(R.id.phone_country_code)).setText("91");
        ((EditText) phone.findViewById(R.id.phone_number_input)).setText(number);
        phone.findViewById(R.id.phone_send_button).performClick();
        settle();
    }

    /** Asks for the App Code for the test phone: the verify screen, with its help number fetched. */
    static PhonePinActivity sendCode(PhoneNumberActivity phone) {
        // The space in the number is part of what the app must accept as valid input.
        typeNumber(phone, "98765 43210");
        PhonePinActivity pin = next(phone, PhonePinActivity.class);
        settle();
        return pin;
    }

    String lastCode() {
        // Entries for PHONE are the codes sent, so the newest entry is the code currently valid.
        List<String> sms = backend.outboxTo(PHONE);
        return sms.get(sms.size() - 1);
    }

    static void verify(PhonePinActivity pin, String code) {
        ((EditText) pin.findViewById(R.id.motppin)).setText(code);
        pin.findViewById(R.id.verifyButton).performClick();
    }

    static String dialogTitle() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** From the launcher through the Google step, with the phone's Google account. */
    GoogleAuth googleStep() {
        Account google = new Account(ACCOUNT, "com.google");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Adds the Google account to the AccountManager, where the sign-in step will find it.
        shadowOf(accounts).addAccount(google);
        // The account's photo: an image the stand-in serves.
        accounts.setUserData(google, "imageUrl", backend.companies().get(0).get("iconImgUrl").getAsString() + "?sz=50");
        LoginActivity login = launch();
        // Taps the first Button on the launch screen, which begins the Google step.
        first(login.getWindow().getDecorView(), Button.class).performClick();
        // LoginActivity opens PhoneNumberActivity, which in turn opens GoogleAuth.
        GoogleAuth auth = next(next(login, PhoneNumberActivity.class), GoogleAuth.class);
        settle();
        return auth;
    }

    @Test
    public void signUpFromTheLauncherWithAGoogleAccountEndsOnMain() {
        GoogleAuth auth = googleStep();
        String pushId = prefs().getString("GCM_REG_ID", null);
        // The push registration id stored locally must be among those the backend holds for the
        // account.
        assertTrue(backend.subscriber(ACCOUNT).getAsJsonArray("gcmregistrationIDs").contains(new JsonPrimitive(pushId)));
        PhonePinActivity pin = sendCode(next(auth, PhoneNumberActivity.class));
        verify(pin, lastCode());
        next(pin, MainActivity.class);
        // A second launch after sign-up goes straight to MainActivity.
        next(launch(), MainActivity.class);
        // Runs the services started after sign-up, whose results are checked below.
        runStartedServices();
        settle();

        SharedPreferences prefs = prefs();
        assertEquals(ACCOUNT, prefs.getString("USER_ID", null));
        assertEquals(ACCOUNT, prefs.getString("USER_ACCOUNT_KEY", null));
        assertEquals(PHONE, prefs.getString("PHONE_KEY", null));
        assertEquals("91", prefs.getString("COUNTRY_CODE", null));
        assertEquals("SUCCESS", prefs.getString("PHONE_VERIFIED", null));
        // The profile image was downloaded into a file with content.
        assertTrue(new File(Uri.parse(prefs.getString("PROFILE_IMG", null)).getPath()).length() > 0);
        assertEquals(PHONE, backend.subscriber(ACCOUNT).get("phoneNo").getAsString());
        // Exactly one account of type "net.sollatec" was added.
        assertEquals(1, AccountManager.get(auth).getAccountsByType("net.sollatec").length);
    }

    @Test
    public void aUserTheBackendKnowsSkipsThePhoneStepAndGetsHisDriveBackupBack() throws Exception {
        // He signed up on another phone, verified his number there and backed up to Drive.
        prefs().edit().putString("USER_ACCOUNT_KEY", ACCOUNT).commit();
        // USER_ACCOUNT_KEY was stored just above so that this client acts for ACCOUNT.
        ApiSubscriber.ApiSubscriberOperations before = ApiHelper.getApiSubscriber(RuntimeEnvironment.getApplication()).apiSubscriber();
        before.setPhoneNo(PHONE).execute();
        before.setDriveFileId("backup-7").execute();
        // Clears the preferences so that the app then starts as a fresh install.
        prefs().edit().clear().commit();

        next(googleStep(), MainActivity.class);
        assertEquals(PHONE, prefs().getString("PHONE_KEY", null));
        assertEquals("SUCCESS", prefs().getString("PHONE_VERIFIED", null));
        assertEquals("backup-7", prefs().getString("GOOGLE_DRIVE_FOLDER_ID", null));
        // A known user with a phone number is sent neither an SMS nor a mail.
        assertTrue(backend.outbox().isEmpty());
    }

    @Test
    public void appCodeSmsFillsInTheCode() throws Exception {
        PhonePinActivity pin = sendCode(phoneStep());
        String code = lastCode();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Two PDUs arrive: a welcome without a code, then the one carrying the code. The field
        // must receive exactly the code from the second.
        sms.putExtra("pdus", new Object[]{pdu("VM-NOTIFI", "Welcome to Notifie: alerts from all your notifiers in one app."),
                pdu("VM-NOTIFI", "Welcome to Notifie! Your App Code for sign up is: " + code)});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        settle();
        assertEquals(code, ((EditText) pin.findViewById(R.id.motppin)).getText().toString());
        pin.findViewById(R.id.verifyButton).performClick();
        next(pin, MainActivity.class);
        assertEquals("SUCCESS", prefs().getString("PHONE_VERIFIED", null));
    }

    @Test
    public void badNumberAndBadCodesAreRefused() {
        PhoneNumberActivity phone = phoneStep();
        typeNumber(phone, "12345");
        assertEquals("Invalid Number", dialogTitle());
        // An invalid number sends no SMS.
        assertTrue(backend.outbox().isEmpty());

        PhonePinActivity pin = sendCode(phone);
        // An empty code and a two-digit code are both refused as invalid before any check against
        // the backend.
        verify(pin, "");
        assertEquals("Invalid Number", dialogTitle());
        verify(pin, "12");
        assertEquals("Invalid Number", dialogTitle());
        // Picks a code that cannot equal the one sent.
        verify(pin, lastCode().equals("1111") ? "2222" : "1111");
        assertEquals("Verification Failed", dialogTitle());
        // Verify again with the same code: it is checked again, not taken for an empty field.
        pin.findViewById(R.id.verifyButton).performClick();
        assertEquals("Verification Failed", dialogTitle());
        // No screen started, and no verification stored.
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertNull(prefs().getString("PHONE_VERIFIED", null));
    }

    @Test
    public void helpCallsTheHelpNumberAndTryAgainSendsANewCode() {
        PhonePinActivity pin = sendCode(phoneStep());
        pin.findViewById(R.id.phone_faq_button).performClick();
        // The positive button of the help dialog dials the help number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = shadowOf(pin).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+918000000000", dial.getDataString());

        // Advances the main looper's clock by 60 seconds, so that work scheduled within that time
        // runs before Try Again is tapped.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        pin.findViewById(R.id.tryAgainButton).performClick();
        settle();
        // Try Again opens a fresh verify screen, and a second SMS is sent.
        PhonePinActivity again = next(pin, PhonePinActivity.class);
        assertEquals(2, backend.outboxTo(PHONE).size());
        // Only the newest code is used to verify.
        verify(again, lastCode());
        next(again, MainActivity.class);
    }

    @Test
    public void aCallDuringVerificationLeavesTheCodeEntry() {
        PhonePinActivity pin = sendCode(phoneStep());
        TelephonyManager telephony = (TelephonyManager) pin.getSystemService(Context.TELEPHONY_SERVICE);
        // Simulates an incoming call while the code screen is open.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+919000012345");
        assertEquals("Verify Mobile Number", ((Toolbar) pin.findViewById(R.id.main_toolbar)).getTitle());
        assertTrue(pin.findViewById(R.id.motppin).isShown());
        assertNotEquals("SUCCESS", prefs().getString("PHONE_VERIFIED", null));
    }

    /** An SMS as the radio delivers it (GSM SMS-DELIVER): an alphanumeric sender and a UCS-2 body. */
    static byte[] pdu(String from, String body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The sender length counts 4-bit units: 7 bits per character, rounded up. For "VM-NOTIFI"
        // (9 characters) that is 63 bits, so (63+3)/4 = 16.
        out.write(new byte[]{0, 4, (byte) ((from.length() * 7 + 3) / 4), (byte) 0xD0});
        // Bytes needed for the packed 7-bit characters. Nine characters need 63 bits, so (63+7)/8
        // = 8 bytes.
        byte[] sender = new byte[(from.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < from.length(); i++, bit += 7) {
            // Character i starts at bit 7i. Its low bits go into the byte at bit/8, and the
            // narrowing to byte drops any higher bits.
            sender[bit / 8] |= from.charAt(i) << (bit % 8);
            // If the character starts past bit 1 of a byte, its 7 bits overflow that byte, so its
            // top bits go into the next one. For example, i=1 starts at bit 7 and shifts right by
            // 1.
            if (bit % 8 > 1) sender[bit / 8 + 1] |= from.charAt(i) >> (8 - bit % 8);
        }
        out.write(sender);
        // UTF-16BE uses two bytes per character here, and the length byte written next counts
        // these bytes.
        byte[] text = body.getBytes("UTF-16BE");
        out.write(new byte[]{0, 8, 0x62, 0x21, 0x71, 0x21, 0x43, 0, 0, (byte) text.length});
        out.write(text);
        return out.toByteArray();
    }
}
