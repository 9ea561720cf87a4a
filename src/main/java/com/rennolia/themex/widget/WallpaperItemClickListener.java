package com.rennolia.themex.widget;

import android.view.View;

/**
 * Tapping the thumbnail flips the item's checked state.
 */
final class WallpaperItemClickListener implements View.OnClickListener {
    final WallpaperItemView owner;

    WallpaperItemClickListener(WallpaperItemView paramWallpaperItemView) {
        this.owner = paramWallpaperItemView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.setChecked(!this.owner.isChecked());
    }

}
