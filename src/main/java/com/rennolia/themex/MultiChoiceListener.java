/*
 * Mirrors each checkbox toggle of a multi-choice dialog into ThemeActivity.dialogChecked, where
 * ThemeOkListener later commits it.
 */
package com.rennolia.themex;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ThemeActivity activity;

    MultiChoiceListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Save change
        this.activity.dialogChecked[which] = isChecked;
    }
}
