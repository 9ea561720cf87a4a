/*
 * Handler for a wallpaper's set button that asks for confirmation in a yes/no dialog. Both button
 * listeners receive this listener, so they can reach the WallpaperItemView through its owner
 * field. Yes starts the wallpaper task; no only closes the dialog.
 */
package com.rennolia.themex.widget;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

import com.rennolia.themex.R;

final class SetWallpaperClickListener implements View.OnClickListener {
    final WallpaperItemView owner;

    SetWallpaperClickListener(WallpaperItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Resources resources = view.getResources();
        new AlertDialog.Builder(view.getContext()).
                setTitle(resources.getString(R.string.set_wallpaper)).
                setMessage(R.string.set_wallpaper_confirm).
                setPositiveButton(resources.getString(R.string.yes),
                        new ConfirmClickListener(this)).
                setNegativeButton(resources.getString(R.string.no),
                        new CancelClickListener(this)).
                show();
    }

}
