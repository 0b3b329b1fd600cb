/*
 * Runs the message list screen against the backend: the home card tap, group, tag and search
 * filtering, enquiries, queries to staff, staff replies, pushed messages and reloads. Most tests
 * start with open(), where subscribe() builds NotifierAuth for notifier 101 and runs the sync, and
 * home() builds MessageListActivity from the intent the home card started. home() keeps the
 * controller for lifecycle calls. Checks go through assertShown, which runs a second of looper
 * time and lays out the RecyclerView before looking for one text and the absence of another.
 * reseed() swaps the backend and its url property, so it comes before open().
 */
package in.valririx.notifielib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Backend;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiSubscriber.model.Credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A notifier's messages (MessageListActivity): the list, its groups and tags, enquiries, queries and staff replies. */
public class MessageListTest extends AppTest {
    static final String WELCOME = "Welcome to Green Valley School on Notifie.";
    static final String MEETING = "Parent-teacher meeting on Saturday at 10 am.";
    static final String QUERY = "Is there a bus on Saturday?";

    /**
     * Null until home() sets it; everyReloadKeepsTheGroupTheSubtitleNames pauses and resumes the
     * list through it.
     */
    private ActivityController<MessageListActivity> controller;

    @Test
    public void homeCardOpensTheMessagesByGroupTagAndSearchAndMarksThemRead() {
        MessageListActivity list = open();
        // The latest group opens, with its messages only; the stand-in has them read.
        assertEquals("Class 5", list.toolbar.getSubtitle());
        assertShown(list, MEETING, WELCOME);
        // Counts "read":true flags in the backend's JSON for ACCOUNT. split yields one piece more
        // than there are matches, so two flags give three pieces and a result of 2.
        assertEquals(2, backend.messagesFor(ACCOUNT).toString().split("\"read\":true").length - 1);

        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // setQuery with submit false passes the text to the query-text listener without
        // submitting. Clearing it afterwards keeps the search from narrowing the checks that
        // follow.
        search.setQuery("on", false);
        assertShown(list, MEETING, WELCOME);
        search.setQuery("", false);

        click(list.tagBar, "EXAM");
        assertShown(list, MEETING, WELCOME);

        click(list.findViewById(R.id.message_list_drawer_groups), "Inbox");
        assertEquals("Inbox", list.toolbar.getSubtitle());
        assertShown(list, WELCOME, MEETING);

        list.findViewById(R.id.message_list_drawer_locations).performClick();
        WebView page = (WebView) next(list, CompanyLocationsActivity.class).findViewById(R.id.company_locations_webview);
        assertEquals("https://maps.example/green-valley-school", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void enquiriesAreAnsweredOnThePhoneAndByTheStandIn() {
        MessageListActivity list = open();
        list.findViewById(R.id.botchat_button).performClick();
        pick("When are fees due?");
        later();
        // The answer is filed in its own group, which opens at once.
        assertTrue(backend.enquiryLog().toString().contains("Term fees are due"));
        assertShown(list, "Term fees are due by the 10th of each quarter.", MEETING);
        assertEquals("Fees", list.toolbar.getSubtitle());
        // The answer's group, Fees, appears in the drawer, and the tag bar no longer shows EXAM.
        assertNotNull(find(list.findViewById(R.id.message_list_drawer_groups), "Fees"));
        assertNull(find(list.tagBar, "EXAM"));

        list.findViewById(R.id.botchat_button).performClick();
        pick("Bus timings");
        later();
        // This enquiry gets only a toast at first; its answer shows after a refresh.
        assertEquals("Your Enquiry is being processed", ShadowToast.getTextOfLatestToast());
        // The refresh listener is read from the layout's private mListener field and called
        // directly, in place of a swipe gesture.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        later();
        assertShown(list, "Buses leave the school at 3:30 pm and reach the last stop by 4:45 pm.", null);
    }

    @Test
    public void aQueryFromTheBottomBarReachesTheChosenStaff() {
        MessageListActivity list = open();
        ask(list, QUERY);
        settle();
        String query = backend.messagesFor("asha.staff@example.com").toString();
        // Passing the JSON as the message prints it on failure. The query must reach the staff
        // account with PHONE as its sender.
        assertTrue(query, query.contains("\"queryMessageTextString\":\"" + QUERY + "\"") && query.contains("\"senderUserId\":\"" + PHONE + "\""));
        assertShown(list, QUERY, null);
    }

    @Test
    public void anEmptyQueryIsNotSent() {
        MessageListActivity list = open();
        list.findViewById(R.id.botchat_button).performClick();
        // A query of spaces only must be refused with a toast, leaving the sheet open and the
        // staff account with no messages.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.bs_query_message)).setText("   ");
        sheet.findViewById(R.id.bs_enquiry_send_button).performClick();
        settle();
        assertEquals("Please enter a query", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertTrue(backend.messagesFor("asha.staff@example.com").isEmpty());
    }

    @Test
    public void aStaffMemberRepliesToASubscribersQuery() throws Exception {
        // The seed with Ravi as staff of Green Valley School; Meena's phone, through the same client, asks it a question.
        reseed("\"staff\": \\[", "\"staff\": [{\"id\": \"54\", \"email\": \"" + ACCOUNT + "\", \"nickname\": \"Ravi\"},");
        // The reseed adds a staff entry with id 54 and ACCOUNT's email. These lines then act as
        // another subscriber: they store USER_ACCOUNT_KEY, authenticate as company user
        // 919876500000 and send a query to staff id 54, all before open() runs.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PREFS", 0).edit().putString("USER_ACCOUNT_KEY", "meena@example.com").commit();
        ApiHelper.getApiSubscriber(app).apiSubscriber().companyUserAuth(new Credentials().setCompanyId(101L).setUserId("919876500000")).execute();
        Message question = new Message().setCompanyId(101L).setMessageTextString("").setQueryMessageTextString("Is the school open on Monday?");
        ApiHelper.getApiMessage(app).apiMessage().sendQueryMessage(54L, question).execute();

        MessageListActivity list = open();
        assertShown(list, "Is the school open on Monday?", null);
        // The reply button is checked for visibility and for the exact ARGB int 0xFF1E88E5.
        // Clicking it must aim the bottom input at the asker, as the hint shows.
        TextView reply = (TextView) list.recyclerView.findViewById(R.id.query_reply_button);
        assertTrue(reply.isShown());
        assertEquals(0xFF1E88E5, reply.getCurrentTextColor());
        reply.performClick();
        assertEquals("Reply to 919876500000", list.sendMessageET.getHint().toString());
        list.sendMessageET.setText("Yes, from 8 am.");
        list.sendMessageButton.performClick();
        settle();
        assertTrue(backend.messagesFor("meena@example.com").toString().contains("\"messageTextString\":\"Yes, from 8 am.\""));
    }

    @Test
    public void everyReloadKeepsTheGroupTheSubtitleNames() {
        MessageListActivity list = open();
        // A second tap on EXAM, closing the search, returning from the trash and a push to group
        // 11 each reload the list. After every one of them, MEETING still shows and WELCOME stays
        // hidden.
        click(list.tagBar, "EXAM");
        click(list.tagBar, "EXAM");
        assertShown(list, MEETING, WELCOME);

        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The close button has no app id, so it is found by its framework name through
        // getIdentifier.
        search.findViewById(list.getResources().getIdentifier("android:id/search_close_btn", null, null)).performClick();
        assertShown(list, MEETING, WELCOME);

        list.findViewById(R.id.message_list_drawer_trash).performClick();
        next(list, CompanyTrashActivity.class).finish();
        // pause() then resume() on the kept controller stands for coming back from the trash
        // screen.
        controller.pause().resume();
        assertShown(list, MEETING, WELCOME);

        push(11, "Exam timetable is out.");
        assertShown(list, "Exam timetable is out.", WELCOME);

        // A message for another group opens that group, with its tags.
        push(0, "School reopens on Monday.");
        assertEquals("Inbox", list.toolbar.getSubtitle());
        assertShown(list, "School reopens on Monday.", MEETING);
        assertNull(find(list.tagBar, "EXAM"));

        ask(list, QUERY);
        assertShown(list, QUERY, MEETING);
    }

    @Test
    public void theStarredViewSendsQueriesAndEnquiriesAndShowsAPushedMessage() {
        MessageListActivity list = open();
        assertShown(list, MEETING, null);
        // The star on the first laid-out card, MEETING, is tapped before the starred view opens.
        list.recyclerView.findViewById(R.id.message_item_star).performClick();
        list.findViewById(R.id.message_list_drawer_starred).performClick();
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("welcome", false);
        assertShown(list, WELCOME, MEETING);
        search.setQuery("", false);
        ask(list, QUERY);
        assertTrue(backend.messagesFor("asha.staff@example.com").toString().contains(QUERY));
        // The query reaches the staff account but does not show in the starred view, which still
        // shows MEETING.
        assertShown(list, MEETING, QUERY);

        list.findViewById(R.id.botchat_button).performClick();
        pick("When are fees due?");
        later();
        assertEquals("Fees", list.toolbar.getSubtitle());

        push(0, "School reopens on Monday.");
        assertEquals("Inbox", list.toolbar.getSubtitle());
        assertShown(list, "School reopens on Monday.", MEETING);
        assertTrue(list.findViewById(R.id.swipeRefreshLayout).isEnabled());
    }

    @Test
    public void aNotifierWithoutEnquiriesOrActionButtonsShowsNoActionButton() throws Exception {
        // (?s) lets .*? run across line breaks, so the first match runs from "enquiryList" through
        // the actionButtons array and becomes two empty arrays.
        reseed("(?s)\"enquiryList\": \\[.*?\"actionButtons\": \\[[^]]*]", "\"enquiryList\": [], \"actionButtons\": []");
        assertNull(first(open().floatingActionsMenu, FloatingActionButton.class));
    }

    @Test
    public void aTouchOnTheMessageInfoClosesIt() {
        MessageListActivity list = open();
        assertShown(list, MEETING, null);
        list.recyclerView.findViewById(R.id.message_item_info).performClick();
        MessageInfoActivity info = next(list, MessageInfoActivity.class);
        settle();
        // The touch lands one pixel inside the sent_group view's top-left corner, in window
        // coordinates, and must finish the info screen.
        int[] at = new int[2];
        info.findViewById(R.id.sent_group).getLocationInWindow(at);
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        assertTrue(info.isFinishing());
    }

    @Test
    public void anUnsubscribedNotifiersMessagesClose() {
        // Only signIn() runs here, with no subscription. The list that PinActivity starts for
        // notifier 103 must finish at once.
        signIn();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, new Intent().putExtra("COMPANY_ID", 103L)).setup().get();
        assertTrue(next(pin, MessageListActivity.class).isFinishing());
    }

    /** Ravi subscribes to Green Valley School the way the app does it (NotifierAuth), and the sync that follows runs. */
    private void subscribe() {
        signIn();
        Robolectric.buildActivity(NotifierAuth.class, new Intent().putExtra("NOTIFIER_ID", 101L)).setup();
        settle();
        // The backend must hold a subscriberKey of ACCOUNT before runRequestedSync() runs.
        assertTrue(backend.credentials().toString().contains("\"subscriberKey\":\"" + ACCOUNT + "\""));
        runRequestedSync();
    }

    /** The stand-in restarted on its seed with {@code regex} replaced. */
    private void reseed(String regex, String replacement) throws Exception {
        // The old backend stops before Backend.start builds a new one from the seed with only
        // regex's first match replaced. The new url() is then written to notifie.root.url.
        backend.stop();
        backend = Backend.start(0, editedSeed(shipped -> shipped.replaceFirst(regex, replacement)));
        System.setProperty("notifie.root.url", backend.url());
    }

    private MessageListActivity open() {
        subscribe();
        return home();
    }

    /** Green Valley School's messages, opened by a tap on its home card (the home screen fetches them first) through PinActivity (its PIN is off). */
    private MessageListActivity home() {
        // Robolectric records a started intent without launching it. The list is therefore built
        // here from that same intent, once its target has been checked.
        Intent toList = shadowOf(tapFirstHomeCard()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), toList.getComponent().getClassName());
        controller = Robolectric.buildActivity(MessageListActivity.class, toList).setup();
        settle();
        return controller.get();
    }

    /** The school sends a message to a group (0: everyone); it comes as a push. */
    private void push(long categoryId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("messageTextString", text);
        // broadcast returns the new message's JSON, whose messageId goes into the push extras
        // alongside the text.
        String id = backend.broadcast(101L, categoryId, message).get("messageId").getAsString();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("in.valririx.notifie")
                .putExtra("NOTIFIE_DATA_TYPE", "MESSAGE").putExtra("MESSAGE_ID", id).putExtra("MESSAGE_TEXT", text));
        // settle(), runStartedServices() and later() run in this order, so what the push starts
        // has finished before the caller checks.
        settle();
        runStartedServices();
        later();
    }

    /** Sends {@code query} to Asha from the bottom bar's sheet. */
    private static void ask(MessageListActivity list, String query) {
        list.findViewById(R.id.botchat_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must show bs_query_wrapper before the text is typed. After sending, the staff
        // entry is picked from the latest sheet.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.bs_query_wrapper).getVisibility());
        ((TextView) sheet.findViewById(R.id.bs_query_message)).setText(query);
        sheet.findViewById(R.id.bs_enquiry_send_button).performClick();
        pick("Asha (Office)");
    }

    /** Runs what the app posted for later (filter fades, enquiry answers) and what came back. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The list shows {@code shown} and not {@code hidden}. */
    private static void assertShown(MessageListActivity list, String shown, String hidden) {
        later();
        // A RecyclerView makes row views only when laid out, so it is measured and laid out at 480
        // by 4000 pixels to bind enough rows for texts() to read.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 4000);
        String texts = texts(list);
        assertTrue(texts, texts.contains(shown));
        // The collected texts serve as the failure message; hidden is skipped when it is null.
        if (hidden != null) assertFalse(texts, texts.contains(hidden));
    }

    /** Taps the view showing {@code text} under {@code root} (the tapped row when the text is part of one). */
    private static void click(View root, String text) {
        // find returns the first depth-first match. Parents are then walked up until one has a
        // click listener, so a label inside a row taps the row.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        later();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                // Children are searched in order and the first hit wins. Null means no TextView
                // under root shows exactly this text, compared through contentEquals.
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the entry with this title in the bottom sheet shown last. */
    private static void pick(String title) {
        AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof MenuItem && title.contentEquals(((MenuItem) item).getTitle())) {
                // performItemClick gets no view and id 0, so only the position selects the entry;
                // a title found nowhere ends in fail.
                grid.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        fail("no sheet entry " + title);
    }
}
