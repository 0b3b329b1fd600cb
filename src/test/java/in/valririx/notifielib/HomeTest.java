/*
 * Drives the home screen end to end under Robolectric. Each test seeds the backend through
 * subscribedElsewhere and schoolSends and signs in, then reaches MainActivity as a launcher tap
 * would, through home(), which lets LoginActivity choose the next screen and waits for background
 * work. Assertions read the rendered views, toasts, started intents, the shadowed notification
 * manager, the local database, the preferences file and the backend's recorded subscriber.
 * AsyncTasks are drained with backgroundDone, and main-looper work is advanced explicitly with
 * idle calls or settle(), so asserting right after a click or a screen start would race that work.
 */
package in.valririx.notifielib;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifielib.data.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home screen: its list, search, card switches, drawer, services and sign-out. */
public class HomeTest extends AppTest {
    /**
     * The Robolectric application. System services and the preferences below are looked up from
     * it, so what a test sets here is what the activities see.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same private (mode 0) preferences file the app reads. Tests write keys such as the
     * account and the PIN into it, and assert on what the app stores there.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("PREFS", 0);

    /** The user claimed his id with a company before (say on another phone); the sign-in sync brings it down. */
    private void subscribedElsewhere(long companyId, String userId) throws Exception {
        // The account is stored before the claim, because the tests call this helper ahead of
        // signIn().
        prefs.edit().putString("USER_ACCOUNT_KEY", ACCOUNT).commit();
        Credentials c = new Credentials();
        c.setCompanyId(companyId);
        c.setUserId(userId);
        // execute() sends the request synchronously, so the backend already holds the claim when
        // the later sign-in sync runs.
        ApiHelper.getApiSubscriber(app).apiSubscriber().companyUserAuth(c).execute();
    }

    /**
     * A message from notifier 101 with only its text set, passed to broadcast with the group
     * argument 11. The home test still expects three unread messages on the school's card, so this
     * is not the only message for that notifier.
     */
    private void schoolSends(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("messageTextString", text);
        backend.broadcast(101, 11, m);
    }

    /** From the launcher, as a signed-in user: LoginActivity routes to the home screen. */
    private ActivityController<MainActivity> home() {
        // The launcher intent, so LoginActivity gets the same start a user's tap gives it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Robolectric records started activities instead of launching them. The recorded intent is
        // checked to target MainActivity and is then used to build the home screen by hand.
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // setup() has run onCreate through onResume, which starts background tasks. Their results
        // must be posted before the caller asserts.
        backgroundDone();
        // Advances the main looper's clock by one second so delayed posts run too.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** Waits (bounded) until the AsyncTasks started so far have run, then lets them post their results. */
    private static void backgroundDone() {
        // The countdown is queued behind whatever already waits on AsyncTask's serial executor.
        // That executor runs one task at a time in submission order, so the latch opens only after
        // every earlier task. The 20-second bound turns a stuck task into a failed assertion
        // instead of a hang.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // An interrupt becomes an assertion failure, so the test never goes on with tasks
            // still running.
            throw new AssertionError(e);
        }
        // The tasks finished on background threads, but their results are delivered on the main
        // looper; settle() gives them the chance to run.
        settle();
    }

    @Test
    public void homeListsSyncedNotifiersWithUnreadCountsSearchesAndKeepsTheBackendInformed() throws Exception {
        // Two claims, the phone number with 101 and a consumer number with 102, both made before
        // sign-in so that the sign-in sync brings both down.
        subscribedElsewhere(101, PHONE);
        subscribedElsewhere(102, "4100123");
        signIn();
        schoolSends("School closed tomorrow");
        // A last known GPS fix. The backend's userLocation must come back as latitude and
        // longitude joined by a comma: 12.5 and 77.25 give "12.5,77.25".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();

        // The school's three messages, fetched at start, are unread; its user id shows without the country code.
        assertTrue(texts(main).contains("Green Valley School\nLearning together\nMobile Number:\n9876543210\n3\n"));
        // The second card has no count line, since no message was sent to notifier 102.
        assertTrue(texts(main).contains("Power for every home\nConsumer Number:\n4100123\n"));
        // With at least one notifier the tooltip stays hidden;
        // withNoNotifierTheHomeShowsTheTooltip covers the other case.
        assertFalse(main.findViewById(R.id.main_tooltip).isShown());
        // The drawer shows the phone number with its country code and spacing.
        assertEquals("+91 98765 43210", ((TextView) main.findViewById(R.id.main_profile_name)).getText().toString());

        // The search field is the toolbar item's action view. Setting the query without submitting
        // is enough to filter, as the next assertions show; settle() lets the filtered list lay
        // out.
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("power", false);
        settle();
        assertTrue(texts(main).contains("City Power"));
        assertFalse(texts(main).contains("Green Valley School"));
        // After filtering, the only card left is at position 0, so child 0 is the second
        // notifier's card.
        View found = main.recyclerView.getChildAt(0);
        // The overflow menu is opened first, as the tests do before every card switch.
        found.findViewById(R.id.notifier_overflow_menu).performClick();
        found.findViewById(R.id.card_mute_switch).performClick();
        assertEquals("Notifications OFF for CPC", ShadowToast.getTextOfLatestToast());

        // Runs the services the screen started. Only after they run does the backend's subscriber
        // record carry the app version, last login, location and push registration id checked
        // below.
        runStartedServices();
        JsonObject me = backend.subscriber(ACCOUNT);
        assertEquals("4.3.4", me.get("appVersion").getAsString());
        assertEquals("4.3.4", prefs.getString("APP_VERSION_KEY", null));
        assertTrue(me.has("lastLogin"));
        assertEquals("12.5,77.25", me.get("userLocation").getAsString());
        // The push id the app saved locally must be the first entry in the backend's list for this
        // account.
        assertEquals(prefs.getString("GCM_REG_ID", null), me.getAsJsonArray("gcmregistrationIDs").get(0).getAsString());

        // Leaving the screen posts the unread summary of each notifier; coming back clears it.
        controller.pause().stop().destroy();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by company id, so id 101 is the school's summary. Notifier 102
        // has nothing unread and gets none.
        Notification school = Shadows.shadowOf(notifications).getNotification(101);
        assertEquals("Green Valley School", school.extras.getString(Notification.EXTRA_TITLE));
        assertNull(Shadows.shadowOf(notifications).getNotification(102));
        // Opening the home screen again through the launcher flow is what cancels the summary.
        home();
        assertNull(Shadows.shadowOf(notifications).getNotification(101));
    }

    @Test
    public void cardSwitchesMuteAndTurnThePinOnOnlyWithAnAppPin() throws Exception {
        subscribedElsewhere(101, PHONE);
        signIn();
        MainActivity main = home().get();
        View card = main.recyclerView.getChildAt(0);
        // Tapping the card starts an activity with COMPANY_ID 101 as an extra.
        card.performClick();
        assertEquals(101L, Shadows.shadowOf(main).getNextStartedActivity().getLongExtra("COMPANY_ID", 0));
        // The floating action button starts AddNotifierActivity.
        main.findViewById(R.id.floating_action_button).performClick();
        assertEquals(AddNotifierActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.notifier_overflow_menu).performClick();
        card.findViewById(R.id.card_mute_switch).performClick();
        // Muting is saved in the local database and shown on the card by the mute indicator.
        assertTrue(DatabaseHelper.getInstance(app).isMute(101L));
        assertTrue(card.findViewById(R.id.notifier_mute_indicator).isShown());
        assertEquals("Notifications OFF for GVS", ShadowToast.getTextOfLatestToast());

        // With no app PIN in preferences, turning the card's PIN on does not enable it; it starts
        // SetPinActivity for this company.
        card.findViewById(R.id.card_pin_switch).performClick();
        Intent setPin = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SetPinActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals(101L, setPin.getLongExtra("COMPANY_ID", 0));

        // Once an encrypted app PIN is stored under PIN, the next click enables the card's PIN
        // directly. A second click does not turn it off; it asks for the PIN through PinActivity
        // with PIN_DISABLE set.
        prefs.edit().putString("PIN", Crypto.encryptIt("1234")).commit();
        card.findViewById(R.id.card_pin_switch).performClick();
        assertTrue(DatabaseHelper.getInstance(app).isPinEnabled(101L));
        card.findViewById(R.id.card_pin_switch).performClick();
        assertTrue(next(main, PinActivity.class).getIntent().getBooleanExtra("PIN_DISABLE", false));
    }

    @Test
    public void drawerOpensTrashStarredHelpAboutShareAndRate() {
        signIn();
        MainActivity main = home().get();
        // This user was signed in with signIn(), not as PanelTest's staff member, and for him the
        // send-message entry is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.main_drawer_send_message).getVisibility());

        main.findViewById(R.id.main_drawer_trash).performClick();
        assertTrue(texts(next(main, TrashActivity.class)).contains("Trash Messages"));
        main.findViewById(R.id.main_drawer_starred).performClick();
        next(main, StarMessageActivity.class);
        main.findViewById(R.id.main_drawer_aboutus).performClick();
        assertTrue(texts(next(main, AboutActivity.class)).contains("Version: 4.3.4"));

        main.findViewById(R.id.main_drawer_help).performClick();
        HelpActivity help = next(main, HelpActivity.class);
        ViewPager pager = (ViewPager) help.findViewById(R.id.help_pager);
        // Walks the help pager: on each page the first Button in the current page is clicked, and
        // settle() lets the pager move. After two steps the last page must read "All set".
        for (String page : new String[]{"Add notifiers", "Read your messages"}) {
            assertTrue(texts(help).contains(page));
            first(pager.getChildAt(pager.getCurrentItem()), Button.class).performClick();
            settle();
        }
        assertTrue(texts(help).contains("All set"));
        help.findViewById(R.id.helpdone).performClick();
        // The done button finishes the help screen.
        assertTrue(help.isFinishing());

        main.findViewById(R.id.main_drawer_share).performClick();
        Intent share = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent's text must carry the download link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.download.example"));
        main.findViewById(R.id.main_drawer_rateus).performClick();
        // Rate us asks for confirmation first. The looper is idled after the positive click so its
        // handling completes before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=in.valririx.notifie",
                Shadows.shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void signOutDropsThePushIdAndTheDataAndTheLauncherShowsLoginAgain() throws Exception {
        subscribedElsewhere(101, PHONE);
        signIn();
        MainActivity main = home().get();
        // Sign-in stored a push registration id; sign-out must remove it from the backend.
        String gcmId = prefs.getString("GCM_REG_ID", null);
        assertNotNull(gcmId);

        main.findViewById(R.id.main_drawer_signout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Shadows.shadowOf(confirm).getMessage().toString().startsWith("All your existing messages will be deleted"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmed sign-out works in background tasks. backgroundDone waits for them and lets
        // their results run.
        backgroundDone();

        assertTrue(main.isFinishing());
        assertEquals(0, backend.subscriber(ACCOUNT).getAsJsonArray("gcmregistrationIDs").size());
        assertTrue(DatabaseHelper.getInstance(app).getSubscribedCompanies().isEmpty());
        // Every preference is cleared, not only the account keys.
        assertTrue(prefs.getAll().isEmpty());
        // A fresh launch now shows the terms checkbox, so LoginActivity no longer routes to the
        // home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.Chktandc).isShown());
    }

    @Test
    public void withNoNotifierTheHomeShowsTheTooltip() {
        signIn();
        MainActivity main = home().get();
        // With no subscribed notifier, the list has no children and the tooltip and gray icon are
        // shown.
        assertTrue(main.findViewById(R.id.main_tooltip).isShown());
        assertTrue(main.findViewById(R.id.main_gray_icon).isShown());
        assertEquals(0, main.recyclerView.getChildCount());
    }

    @Test
    public void offlineTheHomeSaysSoFetchesNothingAndARefreshSyncsANotifierClaimedElsewhereIntoTheOpenList() throws Exception {
        subscribedElsewhere(101, PHONE);
        signIn();
        schoolSends("School closed tomorrow");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and Wi-Fi network info leaves the device with no connection.
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        MainActivity main = home().get();
        assertEquals("No Data Connection", ShadowToast.getTextOfLatestToast());
        // There is no unread bubble, because nothing was fetched, and the backend still marks the
        // message undelivered.
        assertFalse(main.recyclerView.getChildAt(0).findViewById(R.id.notifier_bubble_count).isShown());
        assertFalse(backend.messagesFor(ACCOUNT).get(0).get("delivered").getAsBoolean());

        // The sync status of the app's sync account and authority; its request counter shows
        // whether the refresh asked for a sync.
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(
                AccountManager.get(app).getAccountsByType("net.sollatec")[0], app.getString(R.string.package_name));
        int requests = sync.syncRequests;
        // A second claim made after the screen loaded, so only a sync can bring it into the open
        // list.
        subscribedElsewhere(102, "4100123");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener and onRefresh is called directly. setRefreshing(true) comes first so
        // the later check can see the spinner cleared.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Even offline, the refresh queues exactly one sync request.
        assertEquals(requests + 1, sync.syncRequests);
        // The system runs the queued sync once the phone is online again; the open list shows what it brought.
        runRequestedSync();
        // Two seconds of main-looper time let the list reload and the spinner stop.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(refresh.isRefreshing());
        assertTrue(texts(main).contains("City Power"));
    }
}
