// Stand-in for the Crashlytics crash-report service, which is not served: it sends nothing and
// only logs the keys that the app sets.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {
    public static void start(Context context) {
        Log.i("Crashlytics", "start " + context.getPackageName());
    }

    public static void setString(String key, String value) {
        Log.i("Crashlytics", key + "=" + value);
    }
}
