/*
 * Wraps an analytics session as a process-wide singleton that records page views off the main
 * thread. getInstance builds the real tracker once from a context, and while no instance exists
 * and no context is given it hands out a shared do-nothing subclass instead. The constructor opens
 * the session and, on the first launch only, stores device details as custom variables.
 * trackPageView passes each page name to a background task that reads the shared tracker field.
 */
package com.rennolia.themex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class AnalyticsTracker {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AnalyticsTracker instance;
    GoogleAnalyticsTracker tracker;
    private Context context;

    /**
     * Returned for a null context but never stored in instance, so a later call with a real
     * context still builds the real tracker.
     */
    private static AnalyticsTracker noOpInstance = new NoOpTracker();

    /**
     * Used by the no-op subclass; passing null skips all session setup and leaves tracker null.
     */
    AnalyticsTracker() {
        this(null);
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                return noOpInstance;
            }
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private AnalyticsTracker(Context context) {
        if (context != null) {
            // Keeps the application context so the singleton does not hold on to an Activity.
            this.context = context.getApplicationContext();
            this.tracker = GoogleAnalyticsTracker.getInstance();
            this.tracker.startNewSession("UA-XXXXXXX-X", 5, this.context);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Defaults to true when the key is absent, so only the first launch records the custom
            // variables.
            boolean firstRun = sharedPreferences.getBoolean("firstRun", true);
            if (firstRun) {
                this.tracker.setCustomVar(1, "apiLevel", Integer.toString(Build.VERSION.SDK_INT), 1);
                this.tracker.setCustomVar(2, "model", Build.MODEL, 1);
                // Clearing the flag at once means every later launch skips custom variable slots 1
                // and 2.
                sharedPreferences.edit().putBoolean("firstRun", false).apply();
            }
        }
    }

    public void trackPageView(String pageView) {
        new PageViewTask(this, pageView).execute(new Void[0]);
    }

}
