/*
 * Runs the app's launch path under Robolectric. Starting from the package's launch intent, it
 * builds each Activity that the previous one starts, lets the main looper run three seconds of
 * simulated time for each, and keeps the last one that is not finishing. It then walks that
 * Activity's view tree to print every visible non-empty text, and renders the decor view into a
 * bitmap written as target/start.png. Native graphics mode makes the drawing real, and the
 * qualifiers fix the screen at 360 by 640 dp at xhdpi, that is 720 by 1280 pixels.
 */
package com.belberio.apps.music.finder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README, "Start"), with Robolectric as the host: Robolectric creates the
 * manifest's Application, then the launcher Activity starts as the launcher starts it, and each
 * Activity that it hands on to starts in turn. Prints the texts that the screen shows and writes
 * its picture to target/start.png. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // The loop ends when no activity was started, or when the intent names no component, since
        // only an explicit class can be built here.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("Starting " + intent.getComponent().getShortClassName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            // The first seconds on screen: animations run, content appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // An activity that finishes during its start, such as one that only hands on to the
            // next, is not kept, so shown is the last one that stays.
            if (!activity.isFinishing()) {
                shown = activity;
            }
            // getNextStartedActivity consumes the intent it returns, so each started activity is
            // built once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no activity stays on screen", shown);
        View screen = shown.getWindow().getDecorView();
        System.out.println("Shown: " + shown.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; a full-screen decor under these
        // qualifiers gives 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target", "start.png");
        // target is resolved against the working directory and may not exist yet, so it is created
        // first.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
