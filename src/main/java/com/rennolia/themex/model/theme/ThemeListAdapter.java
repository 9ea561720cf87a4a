/*
 * Shows themes from a key-sorted map as rows with an asynchronously loaded preview and the cleaned
 * label. setThemes swaps in a map and snapshots its keys into an array, and positions index that
 * array, so the snapshot must be refreshed whenever the map changes. Each row records its key for
 * the click listener, which looks the theme up again in the same map.
 */
package com.rennolia.themex.model.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolia.themex.R;
import com.rennolia.themex.model.ImageLoader;

import java.util.Map;
import java.util.TreeMap;

public final class ThemeListAdapter extends BaseAdapter {
	Map themes = new TreeMap(new KeyComparator(this));
	/**
	 * Empty until setThemes, matching the initially empty map, so the count starts at 0.
	 */
	private Object[] keys = new String[0];
	
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	
	private int[] layoutIds, viewIds;
	/**
	 * Passed to the theme screen; value 1 makes the click listener request a result.
	 */
	int action;
	
	private int previewWidth;
	private int previewHeight;
	
	Context context;
	
	public ThemeListAdapter(Context context, int action, int[] layoutIds, int[] viewIds) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutIds = layoutIds;
		this.viewIds = viewIds;
		this.action = action;
		this.context = context;
		
		this.imageLoader = new ImageLoader();
		
		Resources res = context.getResources();
		this.previewWidth = (int) res.getDimension(R.dimen.preview_img_width);
		this.previewHeight = (int) res.getDimension(R.dimen.preview_img_height);
		
	}
	
	public final void setThemes(Map themes) {
		this.themes = themes;
		this.keys = themes.keySet().toArray();
	}
	
	@Override
	public final int getCount() {
		return this.themes.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return this.themes.get(this.keys[position]);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ThemeViewHolder holder = null;
		if (convertView == null) {
			view = this.inflater.inflate(this.layoutIds[0], parent, false);
			ImageView icon = (ImageView) view.findViewById(this.viewIds[0]);
			TextView label = (TextView) view.findViewById(this.viewIds[1]);
			holder = new ThemeViewHolder(this, icon, label);
			
			view.setTag(holder);
			view.setOnClickListener(new ThemeClickListener(this));
		} else {
			view = convertView;
			holder = (ThemeViewHolder) view.getTag();
		}
		
		ThemeInfo theme = (ThemeInfo) this.getItem(position);
		
		// Cleared so a recycled row does not show the previous preview; getPreviewName may search
		// drawables on its first call.
		holder.icon.setImageDrawable(null);
		this.imageLoader.loadScaled(theme, theme.getPreviewName(),
				this.previewWidth, this.previewHeight, holder.icon);
		
		holder.label.setText(theme.getLabel());
		
		holder.position = position;
		// The key, not the position, is what the click listener uses to find the theme.
		holder.key = this.keys[position].toString();
		
		return view;
	}
}
