package in.valririx.notifielib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.UnaryOperator;

import in.valririx.notifielib.data.DatabaseHelper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What every test and the start run on: Robolectric playing the phone, and the backend stand-in on
 * this machine playing the server, with the app pointed at it.
 */
@RunWith(NotifieTestRunner.class)
public abstract class AppTest {
    /** The test user: a Google account on the device, and his phone (a registered user of notifier 101 in the stand-in's seed). */
    protected static final String ACCOUNT = "ravi@example.com";
    protected static final String PHONE = "919876543210";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        newInstall();
        backend = Backend.start(0, seed());
        System.setProperty("notifie.root.url", backend.url());
        System.setProperty("notifie.translate.url", backend.translateUrl());
    }

    /** The stand-in's data: its shipped seed, unless a test class needs other data. */
    protected File seed() throws IOException {
        return new File("stubs/backend/seed.json");
    }

    /** The shipped seed as {@code edit} changes it, in a temporary file. */
    protected File editedSeed(UnaryOperator<String> edit) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        String shipped = new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), edit.apply(shipped).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The app keeps one database helper and one sync adapter for its process; a new install starts without them. */
    protected static void newInstall() throws ReflectiveOperationException {
        staticField(DatabaseHelper.class, "databaseInstance").set(null, null);
        staticField(SyncService.class, "sSyncAdapter").set(null, null);
    }

    private static Field staticField(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The state that the sign-up job leaves behind (GoogleAuth and PhonePinActivity), for the jobs that start after it. */
    protected static void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        app.getSharedPreferences("PREFS", 0).edit()
                .putString("USER_ID", ACCOUNT).putString("USER_ACCOUNT_KEY", ACCOUNT)
                .putString("PHONE_KEY", PHONE).putString("COUNTRY_CODE", "91")
                .putString("PHONE_VERIFIED", "SUCCESS").commit();
        DatabaseHelper.getInstance(app).addPhoneNo(PHONE);
        GoogleAuth.CreateSyncAccount(app, ACCOUNT);
        runRequestedSync();
    }

    /** Plays the sync framework: runs the sync last requested for the app's account through SyncService's adapter. */
    protected static void runRequestedSync() {
        Context app = RuntimeEnvironment.getApplication();
        String authority = app.getString(R.string.package_name);
        Account account = AccountManager.get(app).getAccountsByType("net.sollatec")[0];
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
        assertNotNull("no sync requested", status);
        Bundle extras = status.syncExtras;
        status.syncExtras = null;
        Robolectric.buildService(SyncService.class).create();
        try {
            ((SyncAdapter) staticField(SyncService.class, "sSyncAdapter").get(null)).onPerformSync(account, extras == null ? new Bundle() : extras,
                    authority, null, new SyncResult());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Plays the system: runs every service the app has started, as it would, until none is left. */
    @SuppressWarnings("unchecked")
    protected static void runStartedServices() {
        ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            try {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService((Class<IntentService>) cls, intent).create().handleIntent();
                } else {
                    Robolectric.buildService((Class<Service>) cls, intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views, one a line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first shown view of the given class under {@code root}, or null. */
    protected static <V extends View> V first(View root, Class<V> cls) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = first(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs what the app posted, and waits (bounded) for its background work to come back. */
    protected static void settle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** The PIN screen that a tap on the first home card opens (the home screen fetches the user's messages first). */
    protected PinActivity tapFirstHomeCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 10 && backend.messagesFor(ACCOUNT).toString().contains("\"delivered\":false"); i++) settle();
        settle();
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.main_layout);
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        cards.getChildAt(0).performClick();
        return next(main, PinActivity.class);
    }

    /** The activity that {@code from} started last, which must be of class {@code expected}, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
