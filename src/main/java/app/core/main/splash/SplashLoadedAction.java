package app.core.main.splash;

import android.content.Intent;
import android.widget.Toast;

import com.ralrario.lktmanager.R;
import com.ralrario.lktmanager.activities.MainActivity;
import com.ralrario.lktmanager.activities.SplashScreenActivity;

/**
 * Opens the main screen once the splash screen's load is done, and closes the splash screen.
 */
public class SplashLoadedAction implements Runnable {

    public final SplashScreenActivity.LoadTask task;

    public SplashLoadedAction(SplashScreenActivity.LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SplashScreenActivity activity = task.activity;
        // When the load did not complete, the toast is shown but the main screen still opens.
        if (!task.DATA_LOADED)
            Toast.makeText(activity, R.string.root_not_granted, Toast.LENGTH_LONG).show();

        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing keeps the splash screen off the back stack, so Back from the main screen does
        // not return to it.
        activity.finish();
    }
}
