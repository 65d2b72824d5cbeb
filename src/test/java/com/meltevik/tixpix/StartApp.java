/*
 * Starts the app's launcher activity in Robolectric with native graphics and lets the main looper
 * run for a second. It then walks the window's view tree, printing each visible non-empty text,
 * and saves a PNG of the whole window. The activity class comes from the launcher intent, so the
 * test follows the manifest rather than naming a class.
 */
package com.meltevik.tixpix;

import android.content.Context;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the app as Android does, through its launcher intent, prints the texts of the
 * first screen and writes a screenshot of it to target/start-screen.png. Run it with the README's
 * start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activityClass = Class.forName(launcher.getComponent().getClassName());
        // setup drives the activity through create, start and resume before get returns it.
        @SuppressWarnings("unchecked")
        android.app.Activity activity = Robolectric.buildActivity(
                (Class<android.app.Activity>) activityClass, launcher).setup().visible().get();

        // Lets the pager lay out its tab pages, as the first frames on a phone do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The decor view holds the whole window, so the screenshot covers more than the content
        // view.
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activityClass.getSimpleName() + ":");
        printTexts(screen);

        // The bitmap matches the decor view's size; a width or height of zero makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so a missing target directory makes
        // FileOutputStream throw.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree, so text inside hidden containers is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print too; empty texts are skipped.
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
