/*
 * Clears the preview image of each item view that a list or grid moves to its scrap heap, so the
 * scrapped view no longer holds its bitmap; views without that image are left as they are.
 */
package com.rennolia.themex.tab;

import android.view.View;
import android.widget.AbsListView.RecyclerListener;
import android.widget.ImageView;

import com.rennolia.themex.R;

final class PreviewRecycler implements RecyclerListener {
   final TabIconFragment fragment;

   PreviewRecycler(TabIconFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onMovedToScrapHeap(View view) {
      ImageView preview;
      if ((preview = (ImageView)view.findViewById(R.id.img_preview)) != null) {
         preview.setImageBitmap(null);
      }

   }
}
