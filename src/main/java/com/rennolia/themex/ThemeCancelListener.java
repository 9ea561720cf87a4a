/*
 * Handles cancellation of a checkbox dialog by throwing away unsaved choices and removing the
 * dialog.
 */
package com.rennolia.themex;

import android.content.DialogInterface;

final class ThemeCancelListener implements DialogInterface.OnCancelListener {
    final ThemeActivity activity;
    final int dialogId;

    ThemeCancelListener(ThemeActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Reset dialogChecked
        this.activity.dialogChecked = this.activity.tabChecked.clone();
        // removeDialog makes the activity discard the dialog, so the next showDialog builds it
        // again from the reset array.
        dialog.dismiss();
        this.activity.removeDialog(this.dialogId);
    }
}
