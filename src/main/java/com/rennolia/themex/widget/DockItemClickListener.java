package com.rennolia.themex.widget;

import android.view.View;

/**
 * Tapping a dock icon flips its checked state.
 */
final class DockItemClickListener implements View.OnClickListener {
    final DockItemView owner;

    DockItemClickListener(DockItemView paramDockItemView) {
        this.owner = paramDockItemView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.setChecked(!this.owner.isChecked());
    }

}
