/*
 * Shows a themed splash screen whose app icon fades in, with an animation listener given the
 * activity. The nested LoadTask sleeps about a second, tests root access, sleeps again, then on
 * the main thread hands itself to SplashLoadedAction. The root test result travels in the task's
 * DATA_LOADED field, not in the task's return value. Shell sessions are closed when the activity
 * is destroyed.
 */
package com.ralrario.lktmanager.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.core.AppHelper;
import app.core.main.splash.SplashAnimationListener;
import app.core.main.splash.SplashLoadedAction;

import com.ralrario.lktmanager.R;

public class SplashScreenActivity extends AppCompatActivity {

    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        int theme;
        boolean darkTheme = preferences.getBoolean("dark_theme", true);

        // Make navigation padding transparent for API 21 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.semi_transparent));

        // Uses the transparent variants of the same dark or light choice read from preferences.
        if (darkTheme)
            theme = R.style.AppTheme_Dark_Transparent;
        else
            theme = R.style.AppTheme_Light_Transparent;

        // Set theme
        setTheme(theme);

        // setTheme above must run before this inflation to take effect.
        setContentView(R.layout.activity_splash_screen);

        AppHelper.applyLanguage(this, preferences);

        // Set icon animation
        ImageView appIcon = findViewById(R.id.splash_screen_icon);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        appIcon.setAnimation(fadeInAnimation);
        // The listener receives the activity so it can act when the fade-in animation reports its
        // events.
        fadeInAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    /**
     * The Boolean parameters are not read; doInBackground runs on a worker thread and
     * onPostExecute on the main thread.
     */
    public class LoadTask extends AsyncTask<Boolean, Integer, Boolean> {

        /**
         * Exposes the enclosing activity to code that is given this task.
         */
        public SplashScreenActivity activity = SplashScreenActivity.this;

        //Get initializing and loading of the app in SplashScreen
        public boolean DATA_LOADED = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Boolean... booleans) {
            // The two sleeps keep the splash visible for about two seconds in total; an
            // interruption is only logged and loading continues.
            try {
                //Make sure the Splash Screen is visible for a bit
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Written on the worker thread; AsyncTask makes writes in doInBackground visible to
            // onPostExecute.
            DATA_LOADED = AppHelper.testRoot(false);

            try {
                //Make sure the Splash Screen is visible for a bit
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Always true, whatever the root test found.
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            new SplashLoadedAction(this).run();
        }

        @Override
        public void onProgressUpdate(Integer[] values) {
            super.onProgressUpdate(values);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the sessions for both flag values, as the main activity does.
        AppHelper.closeSession(true);
        AppHelper.closeSession(false);
    }
}
