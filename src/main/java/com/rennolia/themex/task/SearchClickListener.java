/*
 * Opens a Play Store search for the text stored in the clicked view's tag.
 */
package com.rennolia.themex.task;

import android.content.Intent;
import android.view.View;

import com.rennolia.themex.util.AppUtils;

import java.net.URLEncoder;

final class SearchClickListener implements View.OnClickListener {
    final ThemeListTask task;

    SearchClickListener(ThemeListTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // ThemeListTask sets each button's tag to the theme type label, which serves as the query.
        String query = (String) view.getTag();
        try {
            // The query is URL-encoded as UTF-8, so spaces and symbols become valid query
            // characters.
            query = URLEncoder.encode(query, "utf-8");
            query = "https://play.google.com/store/search?q=" + query;
            Intent intent = AppUtils.createViewIntent(query);
            this.task.context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a null tag or no activity able to handle the intent, is
            // printed, and nothing else happens.
            e.printStackTrace();
        }
    }
}
