/*
 * Shows one installed theme's resources in tabs, lets the user select items, and either saves them
 * or, in pick mode (action 1), returns the first one to the caller. onCreate checks the intent
 * extras and that the package is installed and registered, finishing early otherwise, then builds
 * the tab bar and an optional ad banner. The theme starts loading in onCreateOptionsMenu through
 * ThemeLoadTask, and updateMenuItems needs the menu stored there, so it must not run earlier. Tab
 * host and view pager mirror each other through the two listener callbacks. The static
 * currentTheme and action are shared by every instance.
 */
package com.rennolia.themex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rennolia.themex.model.PagerAdapter;
import com.rennolia.themex.model.theme.LauncherThemes;
import com.rennolia.themex.model.theme.ThemeInfo;
import com.rennolia.themex.model.theme.ThemeRegistry;
import com.rennolia.themex.tab.TabExtraFragment;
import com.rennolia.themex.tab.TabIconFragment;
import com.rennolia.themex.task.ThemeLoadTask;
import com.rennolia.themex.util.AnalyticsTracker;
import com.rennolia.themex.util.AppUtils;
import com.rennolia.themex.util.Paths;
import com.rennolia.themex.util.ProcessThread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ThemeActivity extends ActionBarActivity implements OnPageChangeListener, OnTabChangeListener {
	// Constants -------------------------------------------------------------------------------------------
	private static final int DIALOG_TABS = 1606;
	/**
	 * Package-visible ids for showDialog; the three ids only need to differ from each other.
	 */
	static final int DIALOG_SAVE_COMPLETED = 733;
	static final int DIALOG_SAVE_PROGRESS = 2107;
	
	// Variables -------------------------------------------------------------------------------------------
	private Context context;
	private ViewGroup rootLayout;
	private ViewGroup backgroundLayout;
	private TabHost tabHost;
	private ViewPager viewPager;
	private ProgressBar loadingBar;
	
	/**
	 * Static, so it is shared by all instances and stays set after this activity finishes;
	 * onCreate replaces it with the registry entry for themeKey.
	 */
	public static ThemeInfo currentTheme;
	private String packageName;
	private int themeType;
	/**
	 * 1 means pick mode: the extra tab, select and uninstall are hidden and saving returns one
	 * item. Any other value, including the default -1, is normal mode. Static because
	 * showsExtraTab is static.
	 */
	public static int action;
	/**
	 * onCreate can call finish() and return before any view is found, and onDestroy still runs
	 * then; this flag keeps onDestroy from touching those null fields.
	 */
	private boolean created = false;
	private HashMap tabs = new HashMap();
	private PagerAdapter pagerAdapter;
	
	TabIconFragment iconFragment;
	TabExtraFragment extraFragment;
	
	String[] tabNames;
	/**
	 * Built on the first DIALOG_TABS request with one entry per name, in the order icons,
	 * wallpapers, docks. applyTabSelection matches by these strings, so the indices of all three
	 * arrays must stay aligned.
	 */
	boolean[] tabChecked;
	boolean[] dialogChecked;
	ProgressDialog saveProgress;
	private ProcessThread saveThread;
	private Handler progressHandler;

	/**
	 * Filled afresh on each save; the progress bar takes its maximum from its size.
	 */
	private List iconsToSave;
	
	private Menu optionsMenu;

	private LinearLayout admobLayout;
	
	AdView adView;
	
	// Applies the checked state of each selectable tab type to its items
	static void applyTabSelection(ThemeActivity activity, boolean[] checked) {
		int length = checked.length;
		for (int index = 0; index < length; index++) {
			String name = activity.tabNames[index];
			if (name.equals(activity.getResources().getString(R.string.icons))) {
				TabIconFragment.setAllSelected(checked[index]);
			}
			else if (name.equals(activity.getResources().getString(R.string.wallpapers))) {
				activity.extraFragment.setCategoryChecked(LauncherThemes.RESOURCE_TYPE_WALLPAPERS, checked[index]);
			}
			else if (name.equals(activity.getResources().getString(R.string.docks))) {
				activity.extraFragment.setCategoryChecked(LauncherThemes.RESOURCE_TYPE_DOCKS, checked[index]);
			}
		}
	}
	
	// Events ---------------------------------------------------------------------------------------------- 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this comes
		// first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		AnalyticsTracker.getInstance(this).trackPageView("/A.Theme");
		Intent myIntent = getIntent();
		if (myIntent == null){
			finish();
			return;
		}
		
		// Get data from Intent
		Bundle bundle = myIntent.getExtras();
		if (bundle == null){
			finish();
			return;
		}

		String themeKey = bundle.getString("themeKey");
		packageName = bundle.getString("packageName");
		themeType = bundle.getInt("themeType", 0);
		action = bundle.getInt("action", -1);
		// 0 is also the default when the extra is absent, so a missing type is treated like a
		// missing package.
		if (packageName == null || themeType == 0){
			finish();
			return;
		}

		Crashlytics.setString("packageName", packageName);

		context = this;
		try{
			// An uninstalled package is dropped from the registry. Both this case and a missing
			// registry entry throw into the catch below, which shows the rescan message and
			// finishes.
			if (!LauncherThemes.isInstalled(context, packageName)){
				ThemeRegistry.removeTheme(themeKey);
				throw new RuntimeException();
			}
			currentTheme = ThemeRegistry.getTheme(themeKey);
			if (currentTheme == null){
				throw new RuntimeException();
			}
		}
		catch (Exception e){
			Toast.makeText(context, getString(R.string.error_rescan), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		

		this.setContentView(R.layout.activity_theme);
		rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
		backgroundLayout = (LinearLayout) this.findViewById(R.id.background_layout);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(currentTheme.getLabel());

		actionBar.setIcon(currentTheme.getAppIcon());
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		loadingBar = (ProgressBar) this.findViewById(R.id.prg_loading);

		// Setup tabs
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup();

		TabInfo tabInfo;
		tabInfo = new TabInfo(this, "Tab1", TabIconFragment.class, savedInstanceState);
		// Tab tags match the TabInfo titles used as map keys; tab 0 maps to pager page 0 and tab 1
		// to page 1.
		ThemeActivity.addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab1").setIndicator(createTabIndicator(R.string.icons)));
		this.tabs.put(tabInfo.title, tabInfo);

		if (showsExtraTab()){
			tabInfo = new TabInfo(this, "Tab2", TabExtraFragment.class, savedInstanceState);
			ThemeActivity.addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab2").setIndicator(createTabIndicator(R.string.extra)));
			this.tabs.put(tabInfo.title, tabInfo);
		}
		tabHost.setOnTabChangedListener(this);

		// Restores the tab tag saved in onSaveInstanceState.
		if (savedInstanceState != null){
			String tag = savedInstanceState.getString("tab");
			tabHost.setCurrentTabByTag(tag);
		}
		
		// AdMob
		if (AppUtils.isDonated(context)){
			admobLayout = (LinearLayout) findViewById(R.id.admob);
			adView = new AdView(this);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			adView.setAdSize(AdSize.BANNER);
			
			adView.setVisibility(View.GONE);
			adView.setAdListener(new ThemeAdListener(this));
			
			admobLayout.addView(adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
		}
		
		// Set only after every step above has completed, which enables the cleanup in onDestroy.
		created = true;
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	} 
	
	@Override
	protected void onDestroy() {
		if (!created){
			super.onDestroy();
			return;
		}
		
		// Remove callback to prevent memory leak
		if (backgroundLayout.getBackground() != null){
			backgroundLayout.getBackground().setCallback(null);
			backgroundLayout.setBackgroundDrawable(null);
		}
		
		if (iconFragment != null){
			// recycle, like setAllSelected and getSelectedItems, is a static call on the class;
			// iconFragment only shows that the pager created the fragment.
			TabIconFragment.recycle();
		}
		
		// Destroy extra tab
		if (extraFragment != null){
			extraFragment.recycleItems();		
		}
		
		ThemeInfo.noOp();
		
		// Ad
		if (adView != null) {
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
		
		if (admobLayout != null){
			admobLayout.removeAllViews();
		}
		
		// A save still running when the activity is destroyed is sent an interrupt.
		if (saveThread != null && !saveThread.isInterrupted()){
			saveThread.interrupt();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("tab", tabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				// Go back to main
				finish();
				break;
			case R.id.menuitem_select:
				AnalyticsTracker.getInstance(this).trackPageView("/B.Select");
				showDialog(DIALOG_TABS);
				break;
			case R.id.menuitem_save:
				AnalyticsTracker.getInstance(this).trackPageView("/B.Save");

				// Get data
				iconsToSave = new ArrayList();

				if (iconFragment != null){
					iconsToSave.addAll(TabIconFragment.getSelectedItems());
				}
				
				// In pick mode extraFragment stays null and showsExtraTab is false, so only icons
				// are collected.
				if (extraFragment != null && showsExtraTab()){
					iconsToSave.addAll(extraFragment.getSelectedItems());
				}
				
				if (iconsToSave.isEmpty()){
					Toast.makeText(context, getString(R.string.save_empty), Toast.LENGTH_SHORT).show();
				}
				else{
					// Pick mode returns only the first selected item: with three icons selected,
					// index 0 is sent and the rest are ignored. The extras match what
					// PickIconActivity reads, and the item must be Serializable or the cast
					// throws.
					if (action == 1){
						// Return result
						Intent intent = new Intent();
						intent.putExtra("themePackage", currentTheme.getPackageName());
						intent.putExtra("themeType", currentTheme.getFlags());
						intent.putExtra("icon", (Serializable) iconsToSave.get(0));

						setResult(RESULT_OK, intent);
						finish();
					}
					else{
						// The save itself starts in onPrepareDialog, which runs on every show.
						showDialog(DIALOG_SAVE_PROGRESS);
					}
				}
				break;
			case R.id.menuitem_uninstall:
				// Hands the package to the system uninstaller and finishes without waiting for the
				// outcome.
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + currentTheme.getPackageName()));
				startActivity(intent); 
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept for updateMenuItems, which therefore may run only after this method.
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.theme_menu, menu);

		// Load theme
		final Display display = getWindowManager().getDefaultDisplay();
		// Starts the theme load each time the menu is created, relying on currentTheme set in
		// onCreate.
		new ThemeLoadTask(context, currentTheme, backgroundLayout, tabHost, loadingBar, getResources(), display).execute();
		
		return super.onCreateOptionsMenu(menu);
	}
	
	public final void updateMenuItems(){
		MenuItem item;
		
		item = optionsMenu.findItem(R.id.menuitem_select);
		// Select and uninstall are hidden in pick mode; save is shown in both modes.
		item.setVisible(action != 1);
		
		item = optionsMenu.findItem(R.id.menuitem_save);
		item.setVisible(true);
		
		item = optionsMenu.findItem(R.id.menuitem_uninstall);
		item.setVisible(action != 1);
	}
	
	@Override
	public Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch (id){
			case DIALOG_SAVE_COMPLETED:
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.save_complete));
					// A non-null message at creation keeps the message view in place, so
					// onPrepareDialog can set the real text later.
					builder.setMessage("");
					builder.setPositiveButton(getString(R.string.ok), new ThemeDismissListener(this));


					dialog = builder.create();
				}
				break;
			case DIALOG_TABS:
				// Names and flags are built once and reused; on first open every entry is false.
				if (tabChecked == null){
					List names = new ArrayList();
					names.add(getResources().getString(R.string.icons));
					names.add(getResources().getString(R.string.wallpapers));
					names.add(getResources().getString(R.string.docks));
					
					this.tabNames = (String[]) names.toArray(new String[names.size()]);
					this.tabChecked = new boolean[tabNames.length];
				}
				
				// The dialog edits a copy, so tabChecked stays unchanged while the dialog is open.
				dialogChecked = tabChecked.clone();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.select));
				builder.setMultiChoiceItems(tabNames, dialogChecked, new MultiChoiceListener(this))
					.setPositiveButton(getString(R.string.ok), new ThemeOkListener(this, id))
					.setNegativeButton(getString(R.string.cancel), new DialogCancelClickListener(this))
					.setOnCancelListener(new ThemeCancelListener(this, id));
				
				dialog = builder.create();
				break;
			case DIALOG_SAVE_PROGRESS:
				saveProgress = new ProgressDialog(this);
				saveProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				saveProgress.setTitle(getString(R.string.saving));
				// Non-cancelable, so the user cannot dismiss it while the save thread runs.
				saveProgress.setCancelable(false);
				
				dialog = saveProgress;
		}
		
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog){
		switch (id){
			// onCreateDialog makes saveProgress once per id, but this runs on every show. Each
			// save therefore resets the bar and starts a new ProcessThread; for example, five
			// items give a bar running from 0 to 5.
			case DIALOG_SAVE_PROGRESS:
				if (iconsToSave == null){
					iconsToSave = new ArrayList();
				}
				saveProgress.setProgress(0);
				saveProgress.setMax(iconsToSave.size());

				// One handler is created and then reused across saves.
				if (progressHandler == null){
					progressHandler = new ProgressHandler(this);
				}
				saveThread = new ProcessThread(context, progressHandler, currentTheme, iconsToSave);
				saveThread.start();
				break;
			case DIALOG_SAVE_COMPLETED:
				AlertDialog alertDialog = (AlertDialog) dialog;
				// The path is Paths.themexPath joined directly to the package name, with no
				// separator added here.
				alertDialog.setMessage(getString(R.string.save_complete_message) + " " + Paths.themexPath + currentTheme.getPackageName());
				break;
		}
	}
	
	public final void setupViewPager(){
		// Create Fragments
		final List fragments = new Vector();
		fragments.add(Fragment.instantiate(this, TabIconFragment.class.getName()));
		
		if (showsExtraTab()){
			fragments.add(Fragment.instantiate(this, TabExtraFragment.class.getName()));
		}
		
		this.pagerAdapter = new PagerAdapter(super.getSupportFragmentManager(), fragments);
		this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);
		// A limit of 1 keeps the page beside the current one alive, which with at most two pages
		// keeps both fragments.
		this.viewPager.setOffscreenPageLimit(1);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		
		// Positions follow the order fragments were added. extraFragment stays null in pick mode.
		// After a recreate the pager shows the fragments that the fragment manager restored, not
		// the new ones, so the fields take what the adapter hands the pager.
		this.pagerAdapter.startUpdate(this.viewPager);
		this.iconFragment = (TabIconFragment) this.pagerAdapter.instantiateItem(this.viewPager, 0);
		if (showsExtraTab()){
			this.extraFragment = (TabExtraFragment) this.pagerAdapter.instantiateItem(this.viewPager, 1);
		}
		this.pagerAdapter.finishUpdate(this.viewPager);
	}
	
	// Private Methods -------------------------------------------------------------------------------------
	private View createTabIndicator(int resId) {
	    LayoutInflater inflater = getLayoutInflater();
	    // Inflated against the tabs widget to get its layout params, but not attached, because
	    // addTab attaches the indicator itself.
	    TextView textView = (TextView) inflater.inflate(R.layout.tab_indicator, (ViewGroup) this.rootLayout.findViewById(android.R.id.tabs), false);
	    textView.setText(resId);
	    return textView;
	}
	
	private static void addTab(ThemeActivity activity, TabHost tabHost, TabSpec tabSpec) {
		// Attach a Tab view factory to the spec
	    tabSpec.setContent(new TabContentFactory(activity));
	    tabHost.addTab(tabSpec);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Tabs and pages mirror each other. Setting the index that is already current does not
		// fire the other listener again, so the two calls do not loop. A tab restored in onCreate
		// comes before setupViewPager, and the pager restores its own page.
		int pos = this.tabHost.getCurrentTab();
		// Null until setupViewPager runs, so tab changes before then only move the tab bar.
		if (this.viewPager != null){
			this.viewPager.setCurrentItem(pos);
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// The pager index equals the tab index because both are built in the same order.
		this.tabHost.setCurrentTab(pos);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	/**
	 * False only when action is 1, so the tab, page and fragment for extras are all skipped in
	 * pick mode.
	 */
	private static boolean showsExtraTab(){
		return (action != 1);
	}
}
