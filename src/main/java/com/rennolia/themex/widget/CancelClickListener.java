/*
 * Negative-button handler of the set-wallpaper confirmation dialog; it only dismisses the dialog,
 * so choosing no leaves the wallpaper unchanged.
 */
package com.rennolia.themex.widget;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
   final SetWallpaperClickListener owner;

   CancelClickListener(SetWallpaperClickListener owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }

}
