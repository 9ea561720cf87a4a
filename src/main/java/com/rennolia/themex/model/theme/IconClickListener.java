/*
 * Toggles an icon's selection when its grid cell is tapped, keeping the adapter's selected-item
 * set and selected-view list in step and swapping the cell background between the selected and
 * normal drawables.
 */
package com.rennolia.themex.model.theme;

import android.view.View;

import com.rennolia.themex.R;

import java.util.List;

final class IconClickListener implements View.OnClickListener {
    
    final IconGridAdapter grid;
    
    IconClickListener(IconGridAdapter grid) {
        this.grid = grid;
    }
    
    @Override
    public final void onClick(View view) {
        // The tag is the holder set by the adapter's getView, which carries the item currently
        // bound to this recycled view.
        IconViewHolder viewHolder = (IconViewHolder) view.getTag();
        IconItem item = (IconItem) viewHolder.item;
        
        if (!grid.isSelected(item)) {
            // In single-choice mode every earlier selection is dropped first, and those views get
            // no background at all rather than the normal one.
            if (grid.singleChoice) {
                // Remove all selection
                for (View subView : (List<View>) grid.selectedViews) {
                    if (subView != null) {
                        subView.setBackgroundDrawable(null);
                    }
                }
                grid.selectedItems.clear();
                grid.selectedViews.clear();
            }
            
            view.setBackgroundResource(R.drawable.icon_select);
            grid.selectedItems.add(item);
            grid.selectedViews.add(view);
        } else {
            view.setBackgroundResource(R.drawable.icon_normal);
            grid.selectedItems.remove(item);
            grid.selectedViews.remove(view);
        }
    }
}
