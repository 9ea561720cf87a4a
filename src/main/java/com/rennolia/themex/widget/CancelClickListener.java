package com.rennolia.themex.widget;

import android.content.DialogInterface;

/**
 * No button in the dialog: it closes and changes nothing.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
   final SetWallpaperClickListener owner;

   CancelClickListener(SetWallpaperClickListener paramSetWallpaperClickListener)
   {
      this.owner = paramSetWallpaperClickListener;
   }

   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
      paramDialogInterface.dismiss();
   }

}
