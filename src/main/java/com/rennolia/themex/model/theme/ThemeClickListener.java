/*
 * Opens the theme screen for a tapped row, passing the theme's key, package, type flags and the
 * adapter's action as extras.
 */
package com.rennolia.themex.model.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.rennolia.themex.R;
import com.rennolia.themex.ThemeActivity;

final class ThemeClickListener implements View.OnClickListener {
	
    final ThemeListAdapter adapter;
    
    ThemeClickListener(ThemeListAdapter adapter) {
    	this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View view) {
        ThemeViewHolder holder = (ThemeViewHolder) view.getTag();
        String key = holder.key;
        
        // The row's key may no longer be in the map, so the user is asked to rescan instead.
        ThemeInfo theme = (ThemeInfo) this.adapter.themes.get(key);
        if (theme == null) {
        	Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.error_rescan), Toast.LENGTH_SHORT).show();
        	return;
        }
        
        Intent intent = new Intent(view.getContext(), ThemeActivity.class);
        intent.putExtra("themeKey", key);
        intent.putExtra("packageName", theme.getPackageName());
        intent.putExtra("themeType", theme.getFlags());
        intent.putExtra("action", this.adapter.action);
        
        // Action 1 wants a result, which needs the context to be an Activity; otherwise NEW_TASK
        // lets startActivity run from any context.
        if (this.adapter.action == 1) {
            ((Activity) this.adapter.context).startActivityForResult(intent, 1);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.adapter.context.startActivity(intent);
        }
    }
}
