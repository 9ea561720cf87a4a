/*
 * Scans the device for installed launcher themes in the background and then shows either a grid of
 * them or a screen of search buttons. doInBackground queries each theme type in
 * LauncherThemes.types and publishes each result list. onProgressUpdate registers the list in
 * ThemeRegistry on the UI thread. onPostExecute then reads the registry count to choose which view
 * to show. The rescan menu item shows a progress action view from onPreExecute until onPostExecute
 * ends.
 */
package com.rennolia.themex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rennolia.themex.R;
import com.rennolia.themex.model.theme.LauncherThemes;
import com.rennolia.themex.model.theme.ThemeListAdapter;
import com.rennolia.themex.model.theme.ThemeRegistry;
import com.rennolia.themex.model.theme.ThemeType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ThemeListTask extends AsyncTask {
    Context context;
    private ThemeListAdapter adapter;
    private GridView gridView;
    private ScrollView scrollView;
    private Menu optionsMenu;

    public ThemeListTask(Context context, int action, GridView gridView, ScrollView scrollView, Menu optionsMenu) {
        this.context = context;
        this.gridView = gridView;
        this.scrollView = scrollView;
        this.optionsMenu = optionsMenu;
        // Clears preview images when grid cells are recycled, so scrapped cells do not hold
        // bitmaps.
        gridView.setRecyclerListener(new ThumbnailRecycler(this));
        // Each grid item uses item_theme_preview, with the preview image bound to img_preview and
        // the name bound to txt_name.
        this.adapter = new ThemeListAdapter(context, action, new int[]{R.layout.item_theme_preview}, new int[]{R.id.img_preview, R.id.txt_name});
    }

    /**
     * Replaces the rescan item's icon with a spinner while scanning and restores it afterwards. A
     * missing menu or menu item is ignored.
     */
    private void setRescanning(boolean rescanning) {
        if (this.optionsMenu != null) {
            MenuItem item = this.optionsMenu.findItem(R.id.menuitem_rescan);
            if (item != null) {
                if (rescanning) {
                    item.setActionView(R.layout.actionbar_progress);
                } else {
                    item.setActionView(null);
                }

            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Map types = LauncherThemes.types;
        Iterator iterator = types.keySet().iterator();

        while (iterator.hasNext()) {
            ThemeType type = (ThemeType) types.get(iterator.next());
            List themes = LauncherThemes.findThemes(this.context, type);
            // Each type's list is published separately, so registration happens on the UI thread
            // while the scan continues.
            this.publishProgress(new List[]{themes});
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The choice depends on what is in ThemeRegistry after all types were published, not on
        // this task's own lists.
        if (ThemeRegistry.getThemeCount() == 0) {
            ViewGroup noThemeLayout = (ViewGroup) this.scrollView.findViewById(R.id.ln_no_theme);
            // The "rendered" tag marks that the buttons were already added, so a later scan does
            // not add a second set.
            if (noThemeLayout.getTag() == null) {
                SearchClickListener searchListener = new SearchClickListener(this);
                LayoutInflater inflater = ((FragmentActivity) this.context).getLayoutInflater();
                int margin = (int) this.context.getResources().getDimension(R.dimen.button_margin);
                // One button is added per theme type. Its label is both its text and the search
                // query that SearchClickListener reads.
                Iterator iterator = LauncherThemes.types.keySet().iterator();

                while (iterator.hasNext()) {
                    ThemeType type = (ThemeType) LauncherThemes.types.get(iterator.next());
                    Button button = (Button) inflater.inflate(R.layout.button, null);
                    button.setText(type.label);
                    button.setOnClickListener(searchListener);
                    button.setTag(type.label);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, margin, margin, margin);
                    button.setLayoutParams(params);
                    noThemeLayout.addView(button);
                }

                noThemeLayout.setTag("rendered");
            }

            // Exactly one of the two views is visible after each scan.
            this.scrollView.setVisibility(View.VISIBLE);
            this.gridView.setVisibility(View.GONE);
        } else {
            Map themes = ThemeRegistry.getThemes();
            this.adapter.setThemes(themes);
            // The adapter is set again after setThemes so the grid rebinds its rows to the new
            // data.
            this.gridView.setAdapter(this.adapter);

            this.gridView.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.GONE);
        }

        this.setRescanning(false);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.setRescanning(true);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // publishProgress wraps one list per call, so index 0 is the only entry.
        ThemeRegistry.registerThemes(((List[]) values)[0]);
    }
}
