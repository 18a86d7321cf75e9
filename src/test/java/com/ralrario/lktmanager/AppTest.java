/*
 * Robolectric tests of the splash hand-off, menu navigation with the up arrow, the log screen, the
 * settings switches, the forced English locale and dialog dismissal. The open helper clicks a menu
 * item and runs the main looper so the fragment change takes effect. It then checks the title,
 * that the up arrow shows and that the item is hidden. The up helper checks the reverse. Settings
 * are read from the app_preferences file.
 */
package com.ralrario.lktmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralrario.lktmanager.activities.MainActivity;
import com.ralrario.lktmanager.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import app.core.main.splash.SplashLoadedAction;
import app.shell.DismissClickListener;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its first fragment is in
     * place.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void open(MainActivity activity, int item, String title) {
        shadowOf(activity).clickMenuItem(item);
        // Fragment changes are posted, so the looper must run before the title and toolbar reflect
        // the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, activity.getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The opened screen hides its own menu entry, which this check relies on.
        assertFalse(toolbar.getMenu().findItem(item).isVisible());
    }

    private static void up(MainActivity activity) {
        activity.onSupportNavigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the home screen, the title is the app name and the up arrow is gone.
        assertEquals("LKT Manager", activity.getTitle().toString());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensMainScreenAndFinishes() throws Exception {
        Activity splash = StartApp.startSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutRootShowsToastAndStillOpensMainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A LoadTask that was never executed is passed straight to the action. The test expects it
        // to count as not loaded, so the root_not_granted toast shows and the main screen still
        // starts.
        new SplashLoadedAction(splash.new LoadTask()).run();
        assertEquals(splash.getString(R.string.root_not_granted), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuScreensOpenOnBackStackAndUpReturnsHome() {
        MainActivity activity = startMain();
        assertEquals("LKT Manager", activity.getTitle().toString());
        assertTrue(text(activity, R.id.home_text).contains("menu"));

        open(activity, R.id.faq, "FAQ");
        assertTrue(text(activity, R.id.faq_text).contains("/data/LKT.prop"));
        up(activity);
        open(activity, R.id.about, "About");
        assertTrue(text(activity, R.id.about_text).startsWith("LKT Manager 1.0"));
        up(activity);
    }

    @Test
    public void logScreenShowsLogFileOrNotFound() throws Exception {
        // The log is read from this absolute path on the host running the test. The file is
        // created first and deleted in finally, so the second visit finds nothing.
        File log = new File("/data/LKT.prop");
        log.getParentFile().mkdirs();
        Files.writeString(log.toPath(), "LKT test log");
        MainActivity activity = startMain();
        try {
            open(activity, R.id.open_log, "Log");
            assertEquals("LKT test log", text(activity, R.id.main_log));
        } finally {
            log.delete();
        }
        up(activity);
        open(activity, R.id.open_log, "Log");
        assertEquals(activity.getString(R.string.log_file_not_found), text(activity, R.id.main_log));
    }

    @Test
    public void settingsSwitchesStoreFlagsAndNightMode() {
        MainActivity activity = startMain();
        open(activity, R.id.settings, "Settings");
        SharedPreferences preferences = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SwitchMaterial dark = activity.findViewById(R.id.dark_theme);
        SwitchMaterial english = activity.findViewById(R.id.force_english);
        // Expected defaults: dark theme on, forced English off.
        assertTrue(dark.isChecked());
        assertFalse(english.isChecked());

        english.toggle();
        assertTrue(preferences.getBoolean("force_english", false));
        dark.toggle();
        assertFalse(preferences.getBoolean("dark_theme", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // AppCompatDelegate keeps the default night mode statically, so it is reset here to keep
        // it from leaking into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    @Test
    @Config(qualifiers = "de")
    public void forceEnglishSwitchesLocaleOnlyWhenSet() {
        // The de qualifier makes the activity start in German while the flag is unset.
        assertEquals("de", startMain().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // commit writes synchronously, so the flag is stored before the next activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("force_english", true).commit();
        assertEquals(Locale.ENGLISH, startMain().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void dismissClickListenerDismissesDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(startMain());
        dialog.show();
        // A null view is passed, so the listener must not depend on the clicked view.
        new DismissClickListener(dialog).onClick(null);
        assertFalse(dialog.isShowing());
    }
}
