/*
 * Lets another app obtain a theme icon by running the theme browser in pick mode and returning its
 * choice. onCreate starts MainActivity with action 1. When that returns OK, the package, type and
 * resource item it carries rebuild a ThemeInfo, the resource is copied to tmp_icon.png under
 * Paths.themexPath and loaded as a Bitmap. The reply holds the bitmap as the "icon" extra and the
 * copied file's Uri as its data.
 */
package com.rennolia.themex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.rennolia.themex.model.theme.LauncherThemes;
import com.rennolia.themex.model.theme.ResourceItem;
import com.rennolia.themex.model.theme.ThemeInfo;
import com.rennolia.themex.util.Paths;

import java.io.File;

public class PickIconActivity extends FragmentActivity{
	private Context appContext;
	
	// Events ----------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appContext = getApplicationContext();
		Intent intent = new Intent(appContext, MainActivity.class);
		intent.putExtra("action", 1);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK){
			setResult(resultCode);
			finish();
		}
		else{
			try{
				String packageName = data.getStringExtra("themePackage");
				int themeType = data.getIntExtra("themeType", 0);
				ResourceItem iconRes = (ResourceItem) data.getSerializableExtra("icon");
				
				ThemeInfo theme = new ThemeInfo(appContext, packageName, themeType, 0L);
				String bitmapPath = LauncherThemes.copyResourceTo(appContext, theme, iconRes, Paths.themexPath, "tmp_icon.png");
				Bitmap icon = LauncherThemes.loadBitmap(theme, iconRes);

				// Return result
				Intent intent = new Intent();
				intent.putExtra("icon", icon);
				intent.setData(Uri.fromFile(new File(bitmapPath)));
				
				setResult(RESULT_OK, intent);
			}
			catch (Exception e){
				// Any failure, including a null data intent or a failed copy, ends the pick as
				// RESULT_CANCELED instead of crashing.
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}
}
