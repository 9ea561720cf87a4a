package com.rennolia.themex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Makes the ad view visible once the delayed message arrives.
 */
final class AdRevealHandler extends Handler {
    final ThemeAdListener parent;

    AdRevealHandler(ThemeAdListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The ad view may be gone by the time the delayed message arrives.
        if (this.parent.activity.adView != null) {
            this.parent.activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
