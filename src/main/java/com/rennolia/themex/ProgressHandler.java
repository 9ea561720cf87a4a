/*
 * Turns progress messages into progress-bar updates and switches from the save-progress dialog to
 * the save-completed dialog at the end.
 */
package com.rennolia.themex;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final ThemeActivity activity;

    ProgressHandler(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The sender puts the progress value in arg1.
        int progress = msg.arg1;
        this.activity.saveProgress.setProgress(progress);
        // Uses >= rather than ==, so a value past the maximum also ends the save; with max 10, a
        // message of 12 closes the dialog.
        if (progress >= this.activity.saveProgress.getMax()) {
            this.activity.dismissDialog(ThemeActivity.DIALOG_SAVE_PROGRESS);
            this.activity.showDialog(ThemeActivity.DIALOG_SAVE_COMPLETED);
        }
    }
}
