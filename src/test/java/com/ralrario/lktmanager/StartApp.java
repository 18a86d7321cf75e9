/*
 * AppTest also uses startSplash. start() follows the splash's recorded start into a visible
 * MainActivity, prints its texts and draws its decor view into a bitmap. The native graphics mode
 * is what makes that drawing produce real pixels.
 */
package com.ralrario.lktmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrario.lktmanager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on the Robolectric host: the launcher's activity, then the activity that it opens.
 * Prints the title and the texts on screen and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the launcher's activity and runs the main looper until it opens another one. */
    @SuppressWarnings("unchecked")
    public static Activity startSplash() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralrario.lktmanager");
        // The launch intent names the launcher class only as a string, so it is loaded by name.
        // The cast is unchecked, hence the suppression.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs at most 200 rounds of idling plus a 50 ms sleep, about 10 seconds, and stops once a
        // start is recorded. peek leaves the intent for callers. If none arrives, the splash is
        // returned anyway.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return splash;
    }

    @Test
    public void start() throws Exception {
        Intent next = shadowOf(startSplash()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + main.getTitle());
        View window = main.getWindow().getDecorView();
        printTexts(window);
        // The decor view has a non-zero width and height only because visible() attached the
        // window.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // FileOutputStream does not create the target directory, so it must already exist. PNG is
        // lossless and ignores the quality value.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Depth-first walk. TextView subclasses such as buttons are printed too.
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
