// Stand-in for Google Analytics' tracker (see GoogleAnalytics): each hit is written to the log
// under the tag GAv4, with the screen name set last.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        Log.i("GAv4", "Hit sent: " + sent);
    }
}
