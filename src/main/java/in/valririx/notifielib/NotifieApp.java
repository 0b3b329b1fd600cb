/*
 * Application class that installs MultiDex before anything else runs. It lazily creates analytics
 * trackers and caches one per TrackerName. It also keeps a foreground flag, and each update of the
 * flag stamps a last-login time into the PREFS preferences.
 */
package in.valririx.notifielib;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class NotifieApp extends MultiDexApplication {
  public enum TrackerName {
    APP_TRACKER, // Tracker used only in this app.
    GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
    ECOMMERCE_TRACKER,
    // Tracker used by all ecommerce transactions from a company.
  }

  /**
   * Filled only by getTracker, one entry per TrackerName.
   */
  public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

  public static int GENERAL_TRACKER = 0;

  private static final String PROPERTY_ID = "UA-XXXXXXXX-X";


  /**
   * Synchronized so concurrent first calls cannot build two trackers for one key. For example, the
   * first APP_TRACKER call builds a tracker from PROPERTY_ID and stores it, and every later call
   * returns that same object. The other names are built from their XML tracker configs.
   */
  public synchronized Tracker getTracker( TrackerName trackerId ) {
    Log.d("Application","getTracker");
    if( !mTrackers.containsKey(trackerId) ) {
      Log.d("Application","trackers contains key "+trackerId);
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Log.d("Application","google analytics instance created");
      Tracker t;
      if( trackerId == TrackerName.APP_TRACKER ) {
        t = analytics.newTracker(PROPERTY_ID);
      } else if( trackerId == TrackerName.GLOBAL_TRACKER ) {
        t = analytics.newTracker(R.xml.global_tracker);
      } else {
        t = analytics.newTracker(R.xml.ecommerce_tracker);
      }
      // Every new tracker gets the same app version label.
      t.setAppVersion("4.3.4");
      Log.d("Application","tracker created: " + t.toString());
      mTrackers.put(trackerId, t);
    }
    return mTrackers.get(trackerId);
  }
  SharedPreferences sharedPreferences;

  private boolean mIsAppInForeground;

  public
  boolean ismIsAppInForeground() {
    return mIsAppInForeground;
  }

  /**
   * Writes LAST_LOGIN_TIME as the current epoch milliseconds on every call, whether the flag is
   * set true or false. commit() writes synchronously before the flag changes.
   */
  public
  void setmIsAppInForeground( boolean mIsAppInForeground ) {
    //Setting Last Login Time
    sharedPreferences =  getSharedPreferences(  "PREFS", 0);
    SharedPreferences.Editor sp = sharedPreferences.edit();
    sp.putString("LAST_LOGIN_TIME",String.valueOf(System.currentTimeMillis()));
    sp.commit();
    this.mIsAppInForeground = mIsAppInForeground;
  }
  @Override
  protected void attachBaseContext( Context base ) {
    super.attachBaseContext( base );
    // Installing here, before onCreate, lets classes in secondary dex files load during app
    // startup.
    MultiDex.install( this );
  }
}
