/*
 * Dialog button handler that records a "/B.Rate" page view, opens a view intent for a Play Store
 * listing, then dismisses the dialog.
 */
package com.rennolia.themex;

import android.content.DialogInterface;
import android.content.Intent;

import com.rennolia.themex.util.AnalyticsTracker;
import com.rennolia.themex.util.AppUtils;

final class RateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.getInstance(this.activity).trackPageView("/B.Rate");
        Intent intent = AppUtils.createViewIntent("https://play.google.com/store/apps/details?id=com.example.themex");
        this.activity.startActivity(intent);
        // The dialog is dismissed after startActivity, so it closes even when the new screen opens
        // on top.
        dialog.dismiss();
    }
}
