/*
 * Feeds a theme's icon list into a grid, loading each icon image asynchronously at the
 * dimension-resource size and tracking which icons are selected. The icon list and its count are
 * read once at construction, so the theme's items must already be loaded by then. The selection
 * set and view list are package-visible and shared with the click listener, which edits them.
 * getView repaints each recycled cell from the set, and the whole-grid selection methods replace
 * the set and ask the grid to redraw.
 */
package com.rennolia.themex.model.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennolia.themex.R;
import com.rennolia.themex.model.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class IconGridAdapter extends BaseAdapter {
    
    private ThemeInfo theme;
    private List items;
    /**
     * Holds IconItem instances, and IconItem does not override equals, so membership is by
     * identity.
     */
    HashSet selectedItems;
    private int[] layoutIds, viewIds;
    boolean singleChoice;
    /**
     * Fixed at construction, so later changes to the icon list do not change the count.
     */
    private int count;
    
    private int iconWidth;
    private int iconHeight;
    
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    
    private Context context;
    
    List selectedViews;
    
    public IconGridAdapter(
            Context context, ThemeInfo theme, boolean singleChoice, int[] layoutIds, int[] viewIds) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = theme.getIcons();
        this.count = items.size();
        this.singleChoice = singleChoice;
        this.layoutIds = layoutIds;
        this.viewIds = viewIds;
        this.theme = theme;
        this.selectedItems = new HashSet();
        this.selectedViews = new ArrayList();
        
        this.imageLoader = new ImageLoader();
        
        Resources res = context.getResources();
        this.iconWidth = (int) res.getDimension(R.dimen.icon_width);
        this.iconHeight = (int) res.getDimension(R.dimen.icon_height);
    }
    
    @Override
    public final int getCount() {
        return this.count;
    }
    
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    final boolean isSelected(IconItem item) {
        return this.selectedItems.contains(item);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        IconViewHolder holder = null;
        // New cells get a holder and a click listener once, and recycled cells reuse the holder
        // from their tag.
        if (convertView == null) {
            view = this.inflater.inflate(this.layoutIds[0], parent, false);
            ImageView icon = (ImageView) view.findViewById(this.viewIds[0]);
            holder = new IconViewHolder(this, icon);
            
            view.setOnClickListener(new IconClickListener(this));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (IconViewHolder) view.getTag();
        }
        
        IconItem item = (IconItem) getItem(position);
    	
        // Cleared first so a recycled cell does not show the previous icon while the new one
        // loads.
        holder.icon.setImageDrawable(null);
        this.imageLoader.load(this.theme, item.name, this.iconWidth, this.iconHeight, holder.icon);
        holder.item = item;
        
        // Cells are reused across positions, so the background must be reset from the selection
        // state on every bind.
        if (this.isSelected(item)) {
            view.setBackgroundResource(R.drawable.icon_select);
        } else {
            view.setBackgroundResource(R.drawable.icon_normal);
        }
    	
        return view;
    }
    
    public final void selectAll() {
        // A new set is created rather than cleared, and notifyDataSetChanged then reruns getView
        // so every visible cell repaints.
        selectedItems = new HashSet();
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }
    
    public final void clearSelection() {
        selectedItems = new HashSet();
        notifyDataSetChanged();
    }
    
    public final void releaseImages() {
        if (this.imageLoader != null) {
            this.imageLoader.cancelAll();
        }
    }

	public final HashSet getSelectedItems() {
		return selectedItems;
	}
}
