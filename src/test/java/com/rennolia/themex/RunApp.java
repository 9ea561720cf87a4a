/*
 * Installs every folder under stubs/themes, builds the chosen activity and then builds, in turn,
 * each activity that the shown one starts, until no start with an explicit component is left. An
 * optional cell tap drives one more round of following. The screen it settles on is printed as an
 * indented tree of its visible views and drawn into an ARGB bitmap that is saved as PNG.
 */
package com.rennolia.themex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, with every sample theme of stubs/themes installed:
 * mvn -q test -Dtest=RunApp [-Dactivity=PickIconActivity] [-Dopen=LABEL]
 * It follows the app's own activity starts, taps the theme cell labelled LABEL when given, prints
 * the views on screen with their texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {
    @Test
    public void start() throws Exception {
        // Each folder name is passed to installTheme, which expects a matching APK at
        // target/themes/NAME.apk.
        for (String name : new File("stubs/themes").list()) {
            installTheme(name);
        }
        String name = System.getProperty("activity", "MainActivity");
        // No intent is given, so the first activity starts as it would from the home screen.
        Activity activity = follow(start("com.rennolia.themex." + name, null));
        String open = System.getProperty("open");
        if (open != null) {
            tapCell((GridView) activity.findViewById(R.id.grd_themes), open);
            // The tap makes the list start the theme screen, which follow then builds.
            activity = follow(activity);
        }
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // The decor view has a size here because follow waited until its width was positive.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    // Starts each activity that the shown one starts, until the screen settles on one.
    private static Activity follow(Activity activity) throws Exception {
        // Waits until the window has been laid out and the activity isn't finishing before it
        // looks for a next start.
        waitFor(() -> !activity.isFinishing() && activity.getWindow().getDecorView().getWidth() > 0);
        // Gives background threads time to post their results; the waitFor that follows runs the
        // main looper once to deliver them.
        Thread.sleep(500);
        waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, such as a store VIEW intent, isn't followed, and the
        // current screen is kept.
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        // The started intent is passed on, so its extras reach the next activity.
        return follow(start(next.getComponent().getClassName(), next));
    }

    private static Activity start(String className, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews get their text quoted after the class name; other views show only the class
        // name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
