/*
 * Background task that sends one page view through its owner's shared tracker. The send runs in
 * doInBackground so the analytics call stays off the main thread, and any exception it throws is
 * swallowed, with null returned.
 */
package com.rennolia.themex.util;

import android.os.AsyncTask;

final class PageViewTask extends AsyncTask {
    final String pageName;
    final AnalyticsTracker owner;

    PageViewTask(AnalyticsTracker owner, String pageName) {
        this.owner = owner;
        this.pageName = pageName;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sendPageView();
    }

    private Void sendPageView() {
        try {
            this.owner.tracker.trackPageView(this.pageName);
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
