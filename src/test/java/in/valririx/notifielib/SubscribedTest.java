package in.valririx.notifielib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifielib.data.DatabaseHelper;

import static org.junit.Assert.assertNotNull;

/** The signed-in user, subscribed to notifier 101 as NotifierAuth leaves him, and helpers to act on its screens. */
public abstract class SubscribedTest extends AppTest {
    protected static final long SCHOOL = 101L;

    protected DatabaseHelper db;

    protected void subscribe() throws Exception {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        Credentials claim = new Credentials();
        claim.setCompanyId(SCHOOL);
        claim.setUserId(PHONE);
        Credentials cr = ApiHelper.getApiSubscriber(app).apiSubscriber().companyUserAuth(claim).execute();
        db = DatabaseHelper.getInstance(app);
        db.subscribe(db.getCompany(SCHOOL), cr.getSubscriberName(), cr.getUserId());
    }

    /** A message from the school to all its subscribers, with the given fields. */
    protected long send(String text, Object... fields) {
        JsonObject m = new JsonObject();
        m.addProperty("messageTextString", text);
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) m.addProperty((String) fields[i], (Number) fields[i + 1]);
            else m.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        return backend.broadcast(SCHOOL, 0, m).get("messageId").getAsLong();
    }

    /** The message list as the user finds it on a later visit from the home screen: the first fetched his messages, and it opens on the newest one's group. */
    protected MessageListActivity openList() {
        MessageListActivity first = fromHome();
        for (int i = 0; i < 20 && db.getMessageList(SCHOOL).size() < backend.messagesFor(ACCOUNT).size(); i++) settle();
        first.finish();
        return fromHome();
    }

    /**
     * The message list opened from the home screen: a tap on the school's card (the home screen fetches his messages first),
     * through PinActivity (its PIN is off); the user closes the category picker the list opens while he has chosen no group.
     */
    protected MessageListActivity fromHome() {
        MessageListActivity list = next(tapFirstHomeCard(), MessageListActivity.class);
        if (Shadows.shadowOf(list).peekNextStartedActivity() != null) next(list, CategoryActivity.class).finish();
        settle();
        return list;
    }

    /** The shown card whose text is {@code text}, waiting (bounded) for the list to load it. */
    protected static View card(android.app.Activity list, String text) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.message_list_layout);
        for (int attempt = 0; attempt < 20; attempt++) {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 100000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (text.equals(((TextView) c.findViewById(R.id.message_item_text)).getText().toString())) return c;
            }
            settle();
        }
        assertNotNull("no card " + text, null);
        return null;
    }

    protected static void tap(View card, int id) {
        card.findViewById(id).performClick();
    }
}
