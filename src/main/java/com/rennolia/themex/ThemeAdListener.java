package com.rennolia.themex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.rennolia.themex.util.AppUtils;

final class ThemeAdListener extends AdListener {
    final ThemeActivity activity;

    ThemeAdListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();

        // The reveal is scheduled only while the ad is hidden, so loads after it
        // is shown schedule nothing.
        if (this.activity.adView.getVisibility() == View.GONE) {
            // Delay ads a little bit
            Handler handler = new AdRevealHandler(this);
            // The ad appears after a random pause rather than as soon as it has loaded.
            handler.sendMessageDelayed(new Message(), (long) AppUtils.randomDelayMillis());
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
