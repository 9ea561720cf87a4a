/*
 * Lists themes in a grid and passes a finished pick back to whichever activity started this one.
 * onCreate reads the integer extra "action" (default -1), inflates the layout and keeps the grid
 * and the empty-state scroll view. ThemeListTask loads the list only from onCreateOptionsMenu and
 * from the rescan item, because the task also receives the menu, which exists only after that
 * callback. A child activity that returns RESULT_OK makes this activity give the same code and
 * data to its own caller and finish.
 */
package com.rennolia.themex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.rennolia.themex.task.ThemeListTask;
import com.rennolia.themex.util.AnalyticsTracker;
import com.rennolia.themex.util.AppUtils;

public class MainActivity extends ActionBarActivity{
	// Variables -------------------------------------------------------------------------------------------
	private int action = -1;
	private GridView themeGrid;
	private ScrollView noThemeScroll;
	private Menu menu;
	private MainActivity activity;
	
	// Events ----------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		activity = this;

		Intent intent = getIntent();
		if (intent != null){
			action = intent.getIntExtra("action", -1);
		}
		
		this.setContentView(R.layout.activity_main);
		AnalyticsTracker.getInstance(activity).trackPageView("/A.Main");

		themeGrid = (GridView) this.findViewById(R.id.grd_themes);
		noThemeScroll = (ScrollView) this.findViewById(R.id.scr_no_theme);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so an OK result from any child ends this screen, while a
		// cancel leaves it open for another choice.
		if (resultCode == RESULT_OK){
			setResult(resultCode, data);
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.main_menu, menu);
		// Runs each time the menu is created, so a recreated menu also starts a fresh scan.
		reloadThemes();
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()){
			case R.id.menuitem_about:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(
					(AppUtils.checkDonated(getApplicationContext())? getString(R.string.app_name_donate): getString(R.string.app_name))
					+ " " + AppUtils.getVersionName(activity)
				);
				
				builder.setMessage(R.string.about_message);
				
				// OK button
				builder.setPositiveButton(R.string.ok, new DismissClickListener(this));
				
				// Rate app
				builder.setNeutralButton(R.string.rate_app, new RateClickListener(this));
				
				
				if (!AppUtils.checkDonated(getApplicationContext())){
					// Donate button
					builder.setNegativeButton(R.string.donate_version, new DonateClickListener(this));
				}
				
				Dialog dialog = builder.create();
				dialog.show();

				// Looked up after show(), once the dialog's views exist; making it non-focusable
				// and giving it LinkMovementMethod lets links in the about message be tapped.
				TextView textView = (TextView) dialog.findViewById(android.R.id.message);
				textView.setFocusable(false);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				result = true;
				break;
			case R.id.menuitem_rescan:
				reloadThemes();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	// Private Methods -------------------------------------------------------------------------------------
	private void reloadThemes(){
		// Both callers run after onCreateOptionsMenu, so menu is already set when the task gets
		// it.
		ThemeListTask task = new ThemeListTask(activity, action, themeGrid, noThemeScroll, menu);
		task.execute();
	}
}
