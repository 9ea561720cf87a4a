/*
 * Loads a theme's items off the UI thread, hiding the tab host and showing a progress bar while it
 * runs. When loading finishes, it restores the tabs and has ThemeActivity build its pager and menu
 * items. It then sets a blurred theme background and fades the container in. The context must be a
 * ThemeActivity. Any failure after the visibility swap is caught and printed, so the tabs stay
 * visible without the background.
 */
package com.rennolia.themex.task;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TabHost;

import com.rennolia.themex.ThemeActivity;
import com.rennolia.themex.model.theme.ThemeInfo;

public final class ThemeLoadTask extends AsyncTask {
    private Context context;
    private ThemeInfo theme;
    private ViewGroup container;
    private TabHost tabHost;
    private ProgressBar progressBar;
    private Resources resources;
    private Display display;

    public ThemeLoadTask(Context context, ThemeInfo theme, ViewGroup container, TabHost tabHost, ProgressBar progressBar, Resources resources, Display display) {
        this.context = context;
        this.theme = theme;
        this.container = container;
        this.resources = resources;
        this.display = display;
        this.tabHost = tabHost;
        this.progressBar = progressBar;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // This is the only step run off the UI thread. The view changes happen in the pre and post
        // steps.
        this.theme.loadItems();

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        this.tabHost.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);

        try {
            ThemeActivity activity = (ThemeActivity) this.context;
            activity.setupViewPager();
            activity.updateMenuItems();

            // Set background - scaled down x10
            int width = this.display.getWidth() / 10;
            int height = this.display.getHeight() / 10;
            // The display orientation is passed so the theme can choose its background for the
            // current rotation.
            Drawable background = this.theme.getBlurredBackground(this.display.getOrientation(), width, height);
            this.container.setBackgroundDrawable(background);

            // Fade in
            Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
            this.container.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.tabHost.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
