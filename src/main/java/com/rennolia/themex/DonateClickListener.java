/*
 * Dialog button handler that records a "/B.Donate" page view through AnalyticsTracker and then
 * starts a view intent for a Play Store listing URL.
 */
package com.rennolia.themex;

import android.content.DialogInterface;
import android.content.Intent;

import com.rennolia.themex.util.AnalyticsTracker;
import com.rennolia.themex.util.AppUtils;

final class DonateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DonateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The page view is tracked before the activity starts, so it is recorded even if the
        // activity launch fails.
        AnalyticsTracker.getInstance(this.activity).trackPageView("/B.Donate");
        Intent intent = AppUtils.createViewIntent("https://play.google.com/store/apps/details?id=com.example.themex.donate");
        this.activity.startActivity(intent);
    }
}
