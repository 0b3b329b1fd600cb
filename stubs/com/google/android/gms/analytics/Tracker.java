// Stand-in for Google Play services analytics: a tracker that sends and keeps nothing.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Accepts the tracker settings and hits the app gives it and drops them.
 */
public final class Tracker {

    Tracker() {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
