/*
 * Click handler for a dock icon that flips the owning DockItemView between checked and unchecked
 * on each click.
 */
package com.rennolia.themex.widget;

import android.view.View;

final class DockItemClickListener implements View.OnClickListener {
    final DockItemView owner;

    DockItemClickListener(DockItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.setChecked(!this.owner.isChecked());
    }

}
