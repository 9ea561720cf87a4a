/*
 * A selectable tile showing one dock icon from a theme. The constructor inflates item_dock into
 * this view, loads the icon of the dock at the given index, and wires a click handler that toggles
 * selection. setChecked shows or hides the check mark and overlay together, and recycle detaches
 * the image's drawable callbacks.
 */
package com.rennolia.themex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennolia.themex.R;
import com.rennolia.themex.model.theme.DockItem;
import com.rennolia.themex.model.theme.ThemeInfo;

public final class DockItemView extends LinearLayout {
    private ThemeInfo theme;
    private DockItem dockItem;
    private boolean checked;
    private ImageView checkIcon;
    private ImageView icon;
    private LinearLayout layout;
    private View overlay;

    public DockItemView(Context context, ThemeInfo theme, int childIndex) {
        super(context);

        this.theme = theme;
        // childIndex must be a valid position in the theme's dock list, and the entry there is
        // cast to DockItem.
        this.dockItem = (DockItem) theme.getDocks().get(childIndex);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When a root is passed, inflate attaches the layout to that root and returns it, so
        // layout is this view itself.
        this.layout = ((LinearLayout) inflater.inflate(R.layout.item_dock, this));
        this.icon = ((ImageView) this.layout.findViewById(R.id.img_dock));
        this.icon.setOnClickListener(new DockItemClickListener(this));
        this.icon.setImageDrawable(this.theme.loadDrawable(this.dockItem.name));

        // Only the flag starts false; the check mark and overlay keep the layout's visibility
        // until setChecked is called.
        this.checked = false;
        this.checkIcon = ((ImageView) this.layout.findViewById(R.id.img_checked));
        this.overlay = this.layout.findViewById(R.id.dock_overlay);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;

        if (checked) {
            this.checkIcon.setVisibility(View.VISIBLE);
            this.overlay.setVisibility(View.VISIBLE);
        } else {
            this.checkIcon.setVisibility(View.GONE);
            this.overlay.setVisibility(View.GONE);
        }
    }

    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Clears the callbacks so the drawables stop referring to this view. A null drawable or
     * background throws, and the exception is ignored; if the drawable is null, the background is
     * left untouched.
     */
    public final void recycle() {
        if (this.icon != null) {
            try {
                this.icon.getDrawable().setCallback(null);
                this.icon.getBackground().setCallback(null);
            } catch (Exception e) {
            }
        }
    }
}
