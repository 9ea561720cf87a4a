/*
 * Dialog button handler that cancels the dialog rather than dismissing it, so any OnCancelListener
 * on the dialog runs.
 */
package com.rennolia.themex;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final ThemeActivity activity;

    DialogCancelClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
