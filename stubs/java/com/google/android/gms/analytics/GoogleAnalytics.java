// Stand-in for Google Analytics (play-services-analytics), an outside service that is not rebuilt:
// the only served version, 8.4.0, does not load beside play-services-ads 19. It hands out
// Trackers that write their hits to the log instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker set up by the given XML configuration resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
