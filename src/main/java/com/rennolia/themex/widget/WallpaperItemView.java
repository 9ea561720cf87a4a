/*
 * A selectable tile showing one wallpaper of a theme, with a button to apply it. The constructor
 * inflates item_wallpaper and shows a scaled thumbnail. It also wires a selection toggle on the
 * image and a confirmation flow on the button. The fields context, theme and wallpaper are
 * package-visible because ConfirmClickListener reads them through SetWallpaperClickListener when
 * the wallpaper is applied.
 */
package com.rennolia.themex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennolia.themex.R;
import com.rennolia.themex.model.ThemeLoadException;
import com.rennolia.themex.model.theme.ThemeInfo;
import com.rennolia.themex.model.theme.WallpaperItem;

public final class WallpaperItemView extends LinearLayout {
    private boolean checked;
    private ImageView checkIcon;
    Context context;
    private ImageView thumbView;
    ThemeInfo theme;
    WallpaperItem wallpaper;
    private View overlay;

    public WallpaperItemView(Context context, ThemeInfo theme, WallpaperItem wallpaper) throws ThemeLoadException {
        super(context);
        this.context = context;
        this.theme = theme;
        this.wallpaper = wallpaper;
        this.checked = false;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_wallpaper, this);
        this.thumbView = (ImageView) view.findViewById(R.id.img_wallpaper);
        this.thumbView.setOnClickListener(new WallpaperItemClickListener(this));
        this.checkIcon = ((ImageView) view.findViewById(R.id.img_checked));
        this.overlay = view.findViewById(R.id.wallpaper_overlay);

        String thumbName = wallpaper.thumbName;
        // A resource id of 0 or less means the theme has no resource with that name.
        int thumbResId = theme.getResourceId(wallpaper.thumbName);

        // Fall back to the full wallpaper when no thumbnail is available
        if (thumbResId <= 0) {
            thumbName = wallpaper.name;
            thumbResId = theme.getResourceId(wallpaper.name);
        }

        // When neither the thumbnail nor the full wallpaper resolves, the image view keeps
        // whatever the layout gave it.
        if (thumbResId > 0) {
            // Dimensions come back as pixel floats and are truncated to whole pixels.
            int width = (int) getResources().
                    getDimension(R.dimen.wallpaper_thumb_width);
            int height = (int) getResources().
                    getDimension(R.dimen.wallpaper_thumb_height);

            this.thumbView.setImageDrawable(this.theme.loadScaledDrawable(thumbName, width, height));
        }
        Button setWallpaperBtn = (Button) view.findViewById(R.id.btn_set_wallpaper);
        setWallpaperBtn.setOnClickListener(new SetWallpaperClickListener(this));
    }

    /**
     * Shows or hides the check mark and overlay together, so both always match the flag.
     */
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

    public final WallpaperItem getWallpaper() {
        return this.wallpaper;
    }

    /**
     * Works like DockItemView.recycle: it detaches the callbacks and ignores a null drawable or
     * background.
     */
    public final void recycle() {
        if (this.thumbView != null) {
            try {
                this.thumbView.getDrawable().setCallback(null);
                this.thumbView.getBackground().setCallback(null);
            } catch (Exception e) {
            }
        }
    }

}
