// Stand-in for Google Play services analytics: no hit leaves the device and none is kept.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Hands out trackers and takes activity start/stop reports, keeping nothing.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    /** The configuration resource is not read, since the tracker keeps no settings. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
