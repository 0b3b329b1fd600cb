/*
 * Decides where the app starts from what PREFS holds, after sending a screen view for this class
 * to the app analytics tracker. When a user id and a phone-verified value are both stored it opens
 * MainActivity; when only the user id is stored it opens PhoneNumberActivity as the primary-phone
 * step; in either case it finishes itself. Otherwise it shows the login layout. A static reference
 * to the current instance is kept for other code and cleared when that same instance is destroyed.
 */
package in.valririx.notifielib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LoginActivity extends ActionBarActivity {

    public static Activity activity;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d("LoginActivity", "Created");

        Tracker t;
        // getTracker caches one tracker per TrackerName, so each recreation of this activity
        // reuses the same APP_TRACKER.
        t = ((NotifieApp) this.getApplication()).getTracker(NotifieApp.TrackerName.APP_TRACKER);
        t.setScreenName(getClass().getSimpleName());
        t.send(new HitBuilders.AppViewBuilder().build());

        Log.d("LoginActivity", "Tracked");


        sharedPreferences = getSharedPreferences("PREFS", 0);
        // Routing below checks only whether these keys exist, so any stored string counts as set.
        // The PIN is read only for logging.
        String userId = sharedPreferences.getString("USER_ID", null);
        String pinText = sharedPreferences.getString("PIN", null);
        String phoneVerified = sharedPreferences.getString("PHONE_VERIFIED", null);

        Log.d("User Id", "" + userId);
        Log.d("Pin", pinText != null ? "set" : "null");
        Log.d("Phone No", "" + phoneVerified);

        // finish() removes this screen from the back stack, so pressing back from the next screen
        // does not return here.
        if (userId != null && phoneVerified != null) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else if (userId != null && phoneVerified == null) {
            Intent i = new Intent(LoginActivity.this, PhoneNumberActivity.class);
            // Marks the phone-number screen as collecting the user's primary number, as gotoPhone
            // also does.
            i.putExtra("PRIMARY_PHONE", true);
            startActivity(i);
            finish();
        } else {

            // The layout is inflated only on this branch, so the terms view lookups exist only
            // when no user id is stored.
            setContentView(R.layout.activity_login);
            TextView textView = (TextView)findViewById(R.id.Chktandc);
            // LinkMovementMethod makes links in the terms text clickable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Assigned on every branch, including the two that have already called finish().
        activity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // The check stops an older instance that is destroyed late from clearing a reference that
        // now points to a newer instance.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The View parameter lets a layout click attribute call this method. Unlike the redirects in
     * onCreate, it does not finish, so back returns to login.
     */
    public void gotoPhone(View v) {
        Intent i = new Intent(this, PhoneNumberActivity.class);
        i.putExtra("PRIMARY_PHONE", true);
        startActivity(i);
    }

}
