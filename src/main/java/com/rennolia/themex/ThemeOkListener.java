/*
 * Commits the checkbox choices from a dialog to the activity and removes the dialog so it is built
 * again next time.
 */
package com.rennolia.themex;

import android.content.DialogInterface;

final class ThemeOkListener implements DialogInterface.OnClickListener {
    final ThemeActivity activity;
    final int dialogId;

    ThemeOkListener(ThemeActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Save values
        ThemeActivity.applyTabSelection(this.activity, this.activity.dialogChecked);
        // tabChecked takes the array that was just applied. dialogChecked then gets a copy, so
        // later toggles in a new dialog cannot change the committed state.
        this.activity.tabChecked = this.activity.dialogChecked;
        this.activity.dialogChecked = this.activity.tabChecked.clone();
        dialog.dismiss();
        this.activity.removeDialog(this.dialogId);
    }
}
