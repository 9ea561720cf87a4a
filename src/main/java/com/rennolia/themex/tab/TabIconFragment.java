/*
 * Shows the current theme's icons in a grid and exposes its selection through static methods.
 * onCreateView inflates the grid and attaches a PreviewRecycler, which clears the preview image of
 * scrapped cells. onActivityCreated builds an IconGridAdapter over the theme and stores it in a
 * static field shared by every instance, and the static methods all work on that adapter. The last
 * instance to reach onActivityCreated owns it, and setAllSelected and getSelectedItems need it to
 * have been created.
 */
package com.rennolia.themex.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rennolia.themex.R;
import com.rennolia.themex.ThemeActivity;
import com.rennolia.themex.model.theme.IconGridAdapter;
import com.rennolia.themex.model.theme.ThemeInfo;

import java.util.HashSet;

public class TabIconFragment extends Fragment {
   private Context context;
   private ThemeInfo theme;
   private int iconMode;
   private GridView gridView;
   /**
    * Replaced by each instance's onActivityCreated and left in place afterwards until the next
    * replacement.
    */
   private static IconGridAdapter adapter;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = null;
      if (container != null) {
         this.theme = ThemeActivity.currentTheme;
         if (this.theme != null) {
            // The activity's action sets the mode. The adapter is told whether the mode is 1, pick
            // mode, where one icon at a time is chosen.
            this.iconMode = ThemeActivity.action;
            GridView grid = (GridView)inflater.inflate(R.layout.tab_icon_layout, container, false);
            // The listener clears img_preview, the same view id the adapter is given below.
            grid.setRecyclerListener(new PreviewRecycler(this));
            this.context = container.getContext();
            this.gridView = grid;
            view = this.gridView;
         }
      }

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // No grid was built without a container or a current theme, so there is nothing to fill.
      if (this.gridView == null) {
         return;
      }
      // One layout and one view id are passed, pairing the theme_icon layout with its img_preview
      // image.
      adapter = new IconGridAdapter(this.context, this.theme, this.iconMode == 1, new int[]{R.layout.theme_icon}, new int[]{R.id.img_preview});
      this.gridView.setAdapter(adapter);
   }

   /**
    * Either selects every icon or clears the whole selection in the shared adapter.
    */
   public static void setAllSelected(boolean selected) {
      if (selected) {
         adapter.selectAll();
      } else {
         adapter.clearSelection();
      }

   }

   public static HashSet getSelectedItems() {
      return adapter.getSelectedItems();
   }

   /**
    * The null check lets this be called before any fragment has built an adapter.
    */
   public static void recycle() {
      if (adapter != null) {
         adapter.releaseImages();
      }

   }
}
