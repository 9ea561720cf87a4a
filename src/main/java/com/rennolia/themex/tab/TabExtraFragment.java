/*
 * Builds a scrolling page that lists the current theme's wallpapers and docks as checkable rows,
 * then reports and changes which rows are checked. onCreateView inflates the layout and keeps its
 * two row groups and their titles, but only when there is a container and a current theme.
 * onActivityCreated then fills those groups, so it relies on onCreateView having run first.
 * getSelectedItems and setCategoryChecked read and set the rows' checked state, and recycleItems
 * calls recycle on every row in both groups.
 */
package com.rennolia.themex.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennolia.themex.R;
import com.rennolia.themex.ThemeActivity;
import com.rennolia.themex.widget.DockItemView;
import com.rennolia.themex.widget.WallpaperItemView;
import com.rennolia.themex.model.theme.LauncherThemes;
import com.rennolia.themex.model.theme.ThemeInfo;
import com.rennolia.themex.model.theme.ThemeType;
import com.rennolia.themex.model.theme.WallpaperItem;
import com.rennolia.themex.model.ThemeLoadException;

import java.util.HashSet;
import java.util.List;

public class TabExtraFragment extends Fragment {
   private Context context;
   private LinearLayout wallpapersGroup;
   private TextView wallpapersTitle;
   private LinearLayout docksGroup;
   private TextView docksTitle;
   private ThemeInfo theme;
   private ThemeType themeRecord;
   /**
    * Set to true in onActivityCreated when the theme lists at least one wallpaper; that count
    * includes wallpapers whose rows later fail to load.
    */
   private boolean hasWallpapers = false;
   /**
    * Set to true in onActivityCreated when the theme lists at least one dock.
    */
   private boolean hasDocks = false;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = null;
      if (container != null) {
         this.theme = ThemeActivity.currentTheme;
         if (this.theme != null) {
            // The theme's flags are boxed to an Integer and passed to LauncherThemes.getThemeType
            // to look up the theme's type record.
            this.themeRecord = LauncherThemes.getThemeType(Integer.valueOf(this.theme.getFlags()));
            ScrollView layout = (ScrollView)inflater.inflate(R.layout.tab_extra_layout, container, false);
            // Kept so onActivityCreated can build rows with the same context as the container.
            this.context = container.getContext();
            this.wallpapersGroup = (LinearLayout)layout.findViewById(R.id.grp_wallpapers);
            this.wallpapersTitle = (TextView)layout.findViewById(R.id.title_wallpapers);
            this.docksGroup = (LinearLayout)layout.findViewById(R.id.grp_docks);
            this.docksTitle = (TextView)layout.findViewById(R.id.title_docks);
            view = layout;
         }
      }

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // No view was built without a container or a current theme, so there is nothing to fill.
      if (this.theme == null) {
         return;
      }
      // count is the number of wallpapers the theme lists, not the number of rows that end up in
      // the group.
      List wallpapers = this.theme.getWallpapers();
      int count = wallpapers.size();
      LayoutParams params;
      int i;
      if (count > 0) {
         this.hasWallpapers = true;
         // Each row spans the full width. One params object is shared by every row.
         params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

         for(i = 0; i < count; ++i) {
            try {
               // If this constructor throws, the row is skipped and the loop goes on; with three
               // wallpapers and the second failing, the group gets two rows holding the first and
               // third.
               WallpaperItemView wallpaperView = new WallpaperItemView(this.context, this.theme, (WallpaperItem)wallpapers.get(i));
               wallpaperView.setLayoutParams(params);
               this.wallpapersGroup.addView(wallpaperView);
            } catch (ThemeLoadException e) {
               // a wallpaper that cannot be loaded is left out
            }
         }
      }

      // An empty section hides its title and takes no space.
      if (count == 0) {
         this.wallpapersTitle.setVisibility(View.GONE);
         this.wallpapersGroup.setVisibility(View.GONE);
      }

      // count is reused for the docks, since the wallpaper count is no longer needed.
      count = this.theme.getDocks().size();
      if (count > 0) {
         this.hasDocks = true;
         LayoutParams dockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

         for(i = 0; i < count; ++i) {
            // The row gets the dock's index, and its constructor throws no checked exception here,
            // so every dock gets a row and child i stays dock i.
            DockItemView dockView = new DockItemView(this.context, this.theme, i);
            dockView.setLayoutParams(dockParams);
            this.docksGroup.addView(dockView);
         }
      }

      if (count == 0) {
         this.docksTitle.setVisibility(View.GONE);
         this.docksGroup.setVisibility(View.GONE);
      }

   }

   /**
    * Maps child i of the docks group to item i of the theme's docks. Returns an empty set when
    * nothing is checked.
    */
   public final HashSet getSelectedItems() {
      // The set can mix wallpapers and docks; entries that are equal by equals collapse to one.
      // Both groups must have been found by onCreateView before this is called.
      HashSet selected = new HashSet();
      int count = this.wallpapersGroup.getChildCount();

      int i;
      for(i = 0; i < count; ++i) {
         // A wallpaper that failed to load has no row, so each row names its own wallpaper.
         if (((WallpaperItemView)this.wallpapersGroup.getChildAt(i)).isChecked()) {
            // The wallpaper comes from the row itself rather than from the theme's list by index.
            selected.add(((WallpaperItemView)this.wallpapersGroup.getChildAt(i)).getWallpaper());
         }
      }

      count = this.docksGroup.getChildCount();

      for(i = 0; i < count; ++i) {
         if (((DockItemView)this.docksGroup.getChildAt(i)).isChecked()) {
            // The dock is looked up again in the theme's list by the same index i.
            selected.add(this.theme.getDocks().get(i));
         }
      }

      return selected;
   }

   /**
    * Takes RESOURCE_TYPE_WALLPAPERS or RESOURCE_TYPE_DOCKS. Any other value changes nothing.
    */
   public final void setCategoryChecked(int category, boolean checked) {
      int count;
      switch(category) {
      case LauncherThemes.RESOURCE_TYPE_WALLPAPERS:
         // Every row in the group is set, whether or not it is checked now.
         count = this.wallpapersGroup.getChildCount();

         for(int i = 0; i < count; ++i) {
            ((WallpaperItemView)this.wallpapersGroup.getChildAt(i)).setChecked(checked);
         }
         break;
      // Being the last case, this one needs no break.
      case LauncherThemes.RESOURCE_TYPE_DOCKS:
         count = this.docksGroup.getChildCount();

         for(int i = 0; i < count; ++i) {
            ((DockItemView)this.docksGroup.getChildAt(i)).setChecked(checked);
         }
      }

   }

   /**
    * The null checks let this run after onCreateView built no view; each child is cast to the row
    * type, as the groups only hold rows added in onActivityCreated.
    */
   public final void recycleItems() {
      int count;
      if (this.wallpapersGroup != null) {
         count = this.wallpapersGroup.getChildCount();

         for(int i = 0; i < count; ++i) {
            ((WallpaperItemView)this.wallpapersGroup.getChildAt(i)).recycle();
         }
      }

      if (this.docksGroup != null) {
         count = this.docksGroup.getChildCount();

         for(int i = 0; i < count; ++i) {
            ((DockItemView)this.docksGroup.getChildAt(i)).recycle();
         }
      }

   }
}
