package com.rennolia.themex.task;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.rennolia.themex.R;

final class ThumbnailRecycler implements AbsListView.RecyclerListener {
    final ThemeListTask task;

    ThumbnailRecycler(ThemeListTask task) {
        this.task = task;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        // Drops the bitmap from a scrapped cell so that offscreen cells do not keep it alive;
        // cells without a preview are skipped.
        ImageView preview = (ImageView) view.findViewById(R.id.img_preview);
        if (preview != null) {
            preview.setImageBitmap(null);
        }
    }
}
