/*
 * Sets the wallpaper off the UI thread and returns whether it worked for the UI-thread toast.
 */
package com.rennolia.themex.task;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.rennolia.themex.R;
import com.rennolia.themex.model.theme.ThemeInfo;

/**
 * Sets a named theme resource as the wallpaper in the background, then shows a toast when it was
 * set.
 */
public final class WallpaperTask extends AsyncTask {
    private Context context;
    private ThemeInfo theme;
    private String name;

    public WallpaperTask(Context context, ThemeInfo theme, String name) {
        this.context = context;
        this.theme = theme;
        this.name = name;
    }

    private Boolean setWallpaper() {
        // WallpaperManager is obtained with the theme's own context, and the resource id is looked
        // up by name in that theme.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.theme.getThemeContext());

        try {
            wallpaperManager.setResource(this.theme.getResourceId(this.name));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives FALSE, so no toast is shown and the error is only printed.
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.setWallpaper();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // equals is used rather than a cast, so a null result also counts as failure.
        if (Boolean.TRUE.equals(result)) {
            Toast.makeText(this.context, this.context.getString(R.string.set_wallpaper_success), Toast.LENGTH_SHORT).show();
        }
    }
}
