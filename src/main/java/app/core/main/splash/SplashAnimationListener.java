/*
 * Listens to the splash icon's animation and, when it ends, starts a new LoadTask bound to the
 * given splash activity. Start and repeat events do nothing.
 */
package app.core.main.splash;

import android.view.animation.Animation;

import com.ralrario.lktmanager.activities.SplashScreenActivity;

/**
 * Starts the splash screen's load when its icon has faded in.
 */
public class SplashAnimationListener implements Animation.AnimationListener {

    public final SplashScreenActivity activity;

    public SplashAnimationListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The qualified new ties the task to this listener's activity.
        activity.new LoadTask().execute();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
