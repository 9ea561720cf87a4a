/*
 * Click handler for a wallpaper thumbnail; each click flips the owning WallpaperItemView's checked
 * state, which shows or hides its check mark and overlay.
 */
package com.rennolia.themex.widget;

import android.view.View;

final class WallpaperItemClickListener implements View.OnClickListener {
    final WallpaperItemView owner;

    WallpaperItemClickListener(WallpaperItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.setChecked(!this.owner.isChecked());
    }

}
