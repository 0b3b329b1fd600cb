/*
 * Drives the add-a-notifier flow under Robolectric. A test presses the home screen's add button,
 * then picks a notifier from the list or feeds a generated QR code to the screen's detector, fills
 * the user-id check screen and toggles groups. It then checks the credentials the backend
 * recorded, along with the toasts, dialogs and started intents. Each screen is reached through the
 * intent its predecessor started. After each click that asks the server, awaitServer settles until
 * the latest dialog is gone, so assertions see the finished round trip. The overridden seed shifts
 * the notifier ids, which is why lookups use 201, 202 and 203.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.vision.Frame;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscribeTest extends AppTest {
    /**
     * Each scan appends a notifier's short code to this prefix, as in QR + "MC". An unmatched
     * suffix such as "NOPE" leads to the not-found toast instead.
     */
    private static final String QR = "http://app.sample-host.example/";

    /** The notifiers with ids as a real backend hands out, above the small numbers that Java caches (201 to 203). */
    @Override
    protected File seed() throws IOException {
        // Every "companyId": "10 prefix in the shipped seed becomes "20, so a seeded 101 turns
        // into 201. The credential lookups and COMPANY_ID extras in these tests use the shifted
        // numbers.
        return editedSeed(shipped -> shipped.replace("\"companyId\": \"10", "\"companyId\": \"20"));
    }

    /** The home screen, its add button pressed: the list of notifiers to add. */
    private static AddNotifierActivity addScreen() {
        // setup() runs create, start and resume, so the add button exists and is clickable before
        // the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.floating_action_button).performClick();
        AddNotifierActivity add = next(main, AddNotifierActivity.class);
        settle();
        return add;
    }

    /** Holds a QR code with {@code text} before the camera: the frame goes to the screen's detector. */
    private static void scan(AddNotifierActivity add, String text) throws Exception {
        // The bitmap below has the same 240 by 240 size as the matrix, so each matrix cell maps to
        // exactly one pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Set cells become black and clear cells white, giving the full-contrast image a barcode
        // decoder reads.
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++) frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        // The frame goes straight to the detector the screen holds, without a camera; whatever the
        // screen does with the decoded text then follows.
        add.barcodeDetector.receiveFrame(new Frame.Builder().setBitmap(frame).build());
        // Settling here lets the handling of the decoded value (toast, finishing, starting the
        // next screen) run before the caller asserts.
        settle();
    }

    /** The shown item (of a list) or view under {@code root} that shows {@code text}. */
    private static View row(View root, String text) {
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                // Inside a RecyclerView or ListView, the direct child (the whole item) is returned
                // instead of the matching TextView. Callers can then click the item or find its
                // other views, such as the info button. Elsewhere the deepest match is returned.
                if (found != null) return root instanceof RecyclerView || root instanceof ListView ? group.getChildAt(i) : found;
            }
        }
        // Null when no view shows the text, so a caller that clicks the result fails with a
        // NullPointerException.
        return null;
    }

    /** Plays the phone until the screen's progress dialog (up while the server is asked) is gone; bounded. */
    private static void awaitServer() {
        // At most 20 settles, so a dialog that never closes cannot hang the test; the loop simply
        // returns and the following assertions report what went wrong.
        for (int i = 0; i < 20; i++) {
            settle();
            Dialog shown = ShadowDialog.getLatestDialog();
            // A null latest dialog means none was shown, so there is nothing to wait for.
            if (shown == null || !shown.isShowing()) return;
        }
    }

    /**
     * Clicks a group row the way the list reports item clicks, with the row view and its position,
     * then waits for the server call that the toggle makes.
     */
    private static void tap(CategoryActivity groups, String text) {
        ListView list = (ListView) groups.findViewById(R.id.category_list);
        View item = row(list, text);
        // indexOfChild counts only laid-out children, so it equals the adapter position only while
        // the list is scrolled to its top.
        list.performItemClick(item, list.indexOfChild(item), 0);
        awaitServer();
    }

    /**
     * Returns the controller rather than the activity, so a test can later drive the screen's
     * lifecycle, for example pause and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so this check consumes it, and a
        // wrong target fails with both class names.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The stand-in's credential of {@code userId} with the company (its objects live outside Robolectric). */
    private JsonObject credential(long companyId, String userId) {
        // A credential matches only when both the company id and the user id match; the first
        // match wins and null means none, so callers that dereference the result fail.
        for (Object o : backend.credentials()) {
            JsonObject cr = JsonParser.parseString(o.toString()).getAsJsonObject();
            if (cr.get("companyId").getAsLong() == companyId && userId.equals(cr.get("userId").getAsString())) return cr;
        }
        return null;
    }

    /**
     * Searching "valley" filters the list; the info button opens the about page, and a tap on the
     * row opens the check screen, which verifies the single phone number by itself. The first tap
     * on the group adds 12 to the credential's categories; the second tap asks for confirmation,
     * and its negative button removes it again.
     */
    @Test
    public void addButtonSubscribesToANotifierAndAGroup() {
        signIn();
        AddNotifierActivity add = addScreen();
        // The second argument submits the query, as pressing search on the keyboard would.
        first(add.getWindow().getDecorView(), SearchView.class).setQuery("valley", true);
        settle();
        assertTrue(texts(add).contains("Green Valley School"));
        assertTrue(!texts(add).contains("City Power"));
        row(add.findViewById(R.id.companies_layout), "Green Valley School").findViewById(R.id.add_notifier_info).performClick();
        assertTrue(texts(next(add, CompanyAboutUsActivity.class)).contains("A day school for classes 1 to 10."));

        row(add.findViewById(R.id.companies_layout), "Green Valley School").performClick();
        // One phone number and no location needed: the screen checks the user id by itself.
        NotifierAuth auth = next(add, NotifierAuth.class);
        awaitServer();
        assertEquals(ACCOUNT, credential(201, PHONE).get("subscriberKey").getAsString());
        CategoryActivity groups = next(auth, CategoryActivity.class);
        tap(groups, "Sports Club");
        // After the tap the credential lists "11" and "12" in that order, compared as JSON text.
        assertEquals("[\"11\",\"12\"]", credential(201, PHONE).getAsJsonArray("subscribedCategories").toString());
        assertTrue(texts(groups).contains("\uf00c"));
        tap(groups, "Sports Club");
        // A tap on a group already subscribed opens an alert; here its negative button is the one
        // that goes on to unsubscribe.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitServer();
        assertEquals("[\"11\"]", credential(201, PHONE).getAsJsonArray("subscribedCategories").toString());
        assertTrue(!texts(groups).contains("\uf00c"));
    }

    /**
     * Pressing the check button with no location gives the Location Required dialog. Adding a
     * location by postal code, saving it, ticking it and the shortcut box, then pressing the
     * button again records the credential with that postal code and broadcasts a launcher
     * shortcut.
     */
    @Test
    public void locationRequiredThenAPostalCodeLocationSubscribesWithAShortcut() throws Exception {
        signIn();
        AddNotifierActivity add = addScreen();
        row(add.findViewById(R.id.companies_layout), "City Power").performClick();
        // The controller is kept for the pause and resume that follow the location screen.
        ActivityController<NotifierAuth> auth = open(add, NotifierAuth.class);
        ((EditText) auth.get().findViewById(R.id.notifier_auth_user_id)).setText("4100123");
        auth.get().findViewById(R.id.notifier_auth_button).performClick();
        assertEquals("Location Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        auth.get().findViewById(R.id.notifier_auth_add_location).performClick();
        AddLocationActivity location = next(auth.get(), AddLocationActivity.class);
        ((EditText) location.findViewById(R.id.location_postal_code)).setText("560001");
        // The Check button is found by its label through the whole window, as row matches any
        // TextView.
        row(location.getWindow().getDecorView(), "Check").performClick();
        awaitServer();
        assertTrue(texts(location).contains("MG Road, Bengaluru, Karnataka"));
        location.findViewById(R.id.location_save).performClick();
        assertTrue(location.isFinishing());

        // Cycles the check screen through pause and resume, the path a real return from the
        // location screen takes, before the saved location's checkbox is looked up.
        auth.pause().resume();
        ((CheckBox) row(auth.get().findViewById(R.id.notifier_auth_location_items), "MG Road, Bengaluru")).setChecked(true);
        ((CheckBox) auth.get().findViewById(R.id.notifier_auth_shortcut_checkbox)).setChecked(true);
        auth.get().findViewById(R.id.notifier_auth_button).performClick();
        awaitServer();
        JsonObject cr = credential(202, "4100123");
        assertEquals(ACCOUNT, cr.get("subscriberKey").getAsString());
        assertEquals("560001", cr.getAsJsonArray("locations").get(0).getAsJsonObject().get("postalCode").getAsString());
        // Keeps the last install-shortcut broadcast; if none was sent, it stays null and the name
        // check fails.
        Intent shortcut = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcut = sent;
        assertEquals("CPC", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // Scanning the code of a notifier already added goes through its PIN screen.
        AddNotifierActivity again = addScreen();
        scan(again, QR + "CPC");
        assertEquals(PinActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeOfAKnownNotifierOpensItsCheckWhichWantsTheUserId() throws Exception {
        signIn();
        AddNotifierActivity add = addScreen();
        scan(add, QR + "MC");
        // The scan finishes the add screen and starts the check screen for the matched notifier.
        assertTrue(add.isFinishing());
        NotifierAuth auth = next(add, NotifierAuth.class);
        // No toast appears on arrival; the email prompt comes only from pressing the button with
        // the field empty.
        assertNull(ShadowToast.getLatestToast());
        auth.findViewById(R.id.notifier_auth_button).performClick();
        assertEquals("Please enter your Email", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.notifier_auth_user_id)).setText(ACCOUNT);
        auth.findViewById(R.id.notifier_auth_button).performClick();
        awaitServer();
        assertEquals(ACCOUNT, credential(203, ACCOUNT).get("subscriberKey").getAsString());
    }

    @Test
    public void qrCodeOfAnUnknownNotifierIsNotFound() throws Exception {
        signIn();
        AddNotifierActivity add = addScreen();
        // An unknown code shows a toast, finishes the add screen and starts nothing.
        scan(add, QR + "NOPE");
        assertEquals("Company Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void groupRefusedByTheNotifierIsNotAuthorized() {
        signIn();
        // The groups screen opens directly for notifier 202, with the id passed as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("COMPANY_ID", 202L);
        CategoryActivity groups = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        tap(groups, "Outage Alerts");
        // The server refuses the group, and the toast text is compared exactly, trailing space
        // included; no subscription mark appears.
        assertEquals("Not Authorized. Please Contact CPC to subscribe. ", ShadowToast.getTextOfLatestToast());
        assertTrue(!texts(groups).contains("\uf00c"));
    }

    @Test
    public void launcherShortcutPickerGetsTheNotifiersPinScreen() {
        signIn();
        // ACTION_CREATE_SHORTCUT is how a launcher asks an app for a shortcut: the activity
        // answers with a result holding the shortcut's name and intent.
        Intent pick = new Intent(Intent.ACTION_CREATE_SHORTCUT).putExtra("COMPANY_ID", 201L);
        ShortcutActivity picker = Robolectric.buildActivity(ShortcutActivity.class, pick).setup().get();
        Intent result = shadowOf(picker).getResultIntent();
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("Green Valley School", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut intent is resolved through the package manager, so the check proves it
        // actually reaches PinActivity.
        assertEquals(PinActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shortcut, 0).activityInfo.name);
    }
}
