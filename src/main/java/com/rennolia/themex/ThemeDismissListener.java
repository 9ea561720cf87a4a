/*
 * Dialog button handler that dismisses without cancelling, so cancel listeners such as
 * ThemeCancelListener do not run.
 */
package com.rennolia.themex;

import android.content.DialogInterface;

final class ThemeDismissListener implements DialogInterface.OnClickListener {
    final ThemeActivity activity;

    ThemeDismissListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
