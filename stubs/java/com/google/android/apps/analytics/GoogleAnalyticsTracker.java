// Stand-in for the old Google Analytics tracker, which is not served: it sends nothing and only
// logs the session, custom variables and page views.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        Log.i("Analytics", "session " + accountId);
    }

    public void setCustomVar(int index, String name, String value, int scope) {
        Log.i("Analytics", "var " + index + " " + name + "=" + value);
    }

    public void trackPageView(String page) {
        Log.i("Analytics", "page " + page);
    }
}
