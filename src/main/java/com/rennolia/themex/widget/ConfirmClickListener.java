/*
 * Positive-button handler of the set-wallpaper dialog. It reaches the wallpaper view through its
 * owner listener, records a page view and closes the dialog. It then starts a WallpaperTask with
 * that view's context, theme and wallpaper name.
 */
package com.rennolia.themex.widget;

import android.content.DialogInterface;

import com.rennolia.themex.task.WallpaperTask;
import com.rennolia.themex.util.AnalyticsTracker;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
   final SetWallpaperClickListener owner;

   ConfirmClickListener(SetWallpaperClickListener owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
      AnalyticsTracker.getInstance(this.owner.owner.context).trackPageView("/B.Set_Wallpaper");
      dialog.dismiss();
      new WallpaperTask(this.owner.owner.context, this.owner.owner.theme, this.owner.owner.wallpaper.name).execute(new Void[0]);
   }
}
