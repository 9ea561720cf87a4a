package com.rennolia.themex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rennolia.themex.model.theme.ResourceItem;
import com.rennolia.themex.model.theme.ThemeRegistry;
import com.rennolia.themex.util.AppUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Installs the sample theme packages of stubs/themes as a phone has them installed, and clears the
 * app's process-wide state before each test.
 */
public abstract class AppTest {
    @Before
    public void resetProcessState() throws Exception {
        ThemeRegistry.getThemes().clear();
        ThemeActivity.currentTheme = null;
        ThemeActivity.action = 0;
        setStatic(AppUtils.class, "donatedState", -1);
        setStatic(AppUtils.class, "donatedCache", null);
    }

    static void setStatic(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs stubs/themes/NAME: its APK (built by aapt), its activities with the intent filters
     * its manifest declares, and its resources for labels and icons. Returns the package name.
     */
    static String installTheme(String name) throws Exception {
        PackageManager pm = app().getPackageManager();
        ShadowPackageManager shadowPm = shadowOf(pm);
        PackageInfo info = pm.getPackageArchiveInfo("target/themes/" + name + ".apk", PackageManager.GET_ACTIVITIES);
        ActivityInfo[] activities = info.activities;
        info.activities = null;
        shadowPm.installPackage(info);
        for (ActivityInfo activity : activities) {
            shadowPm.addOrUpdateActivity(activity);
            for (IntentFilter filter : manifestFilters(name)) {
                shadowPm.addIntentFilterForActivity(new ComponentName(info.packageName, activity.name), filter);
            }
        }
        Context themeContext = app().createPackageContext(info.packageName, Context.CONTEXT_IGNORE_SECURITY);
        ShadowPackageManager.resources.put(info.packageName, themeContext.getResources());
        return info.packageName;
    }

    static List<IntentFilter> manifestFilters(String name) throws Exception {
        File manifest = new File("stubs/themes/" + name + "/AndroidManifest.xml");
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest)
                .getElementsByTagName("intent-filter");
        List<IntentFilter> filters = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            IntentFilter filter = new IntentFilter();
            NodeList actions = element.getElementsByTagName("action");
            for (int j = 0; j < actions.getLength(); j++) {
                filter.addAction(((Element) actions.item(j)).getAttribute("android:name"));
            }
            NodeList categories = element.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                filter.addCategory(((Element) categories.item(j)).getAttribute("android:name"));
            }
            filters.add(filter);
        }
        return filters;
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds (background tasks run on
     * real threads meanwhile); fails after 10 s of real time.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(5);
        }
    }

    /** Starts the list with the given intent, waits for the scan and taps the cell labelled label. */
    static MainActivity tapTheme(Intent intent, String label) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.grd_themes);
        tapCell(grid, label);
        return main;
    }

    /** Waits for the grid to show a cell labelled label, and taps it. */
    static void tapCell(GridView grid, String label) throws Exception {
        waitFor(() -> texts(grid).contains(label));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(label)) {
                grid.getChildAt(i).performClick();
            }
        }
    }

    /** Starts the screen that the list started, and waits until the theme's items are loaded. */
    static ThemeActivity openTheme(MainActivity main) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class, intent).create();
        ThemeActivity activity = controller.get();
        // As on a phone, a screen that finishes in onCreate is not started nor shown
        if (activity.isFinishing()) {
            return activity;
        }
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> activity.findViewById(R.id.prg_loading).getVisibility() == View.GONE);
        return activity;
    }

    /** The sorted names of resource items. */
    static String names(Collection items) {
        Set<String> names = new TreeSet<>();
        for (Object item : items) {
            names.add(((ResourceItem) item).getName());
        }
        return names.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every visible TextView (buttons included) below the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
