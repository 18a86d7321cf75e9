package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.shell.ShellSession;

/**
 * The app's shared root and plain shell sessions, and its forced English locale.
 */
public class AppHelper {

    /**
     * Both fields are replaced by the getters and set to null by closeSession; those methods all
     * lock on the class, but direct access to the fields does not.
     */
    public static ShellSession rootSession, shellSession;

    /**
     * The shared root session, opened anew when there is none, it is closed, or newSession is true.
     */
    public static synchronized ShellSession getRootSession(boolean newSession) {
        if (newSession || rootSession == null || rootSession.isClosed())
            rootSession = new ShellSession(true);

        return rootSession;
    }

    /**
     * The shared plain "sh" session, kept like the root one.
     */
    public static synchronized ShellSession getShellSession(boolean newSession) {
        if (newSession || shellSession == null || shellSession.isClosed())
            shellSession = new ShellSession(false);

        return shellSession;
    }

    /**
     * Closes and forgets the root session when root is true, the plain one otherwise.
     */
    public static synchronized void closeSession(boolean root) {
        ShellSession session = root ? rootSession : shellSession;
        if (session != null)
            ShellSession.close(session);

        // The field is cleared even when it was already null, so the next getter call always opens
        // a new session.
        if (root)
            rootSession = null;
        else
            shellSession = null;
    }

    /**
     * Opens the root session as getRootSession does and tells whether it answered a test command.
     */
    public static synchronized boolean testRoot(boolean newSession) {
        ShellSession session = getRootSession(newSession);
        // Only the failed flag left by this run decides the result; the echoed text is not
        // checked.
        session.run("echo 'LKT Root Test'", false);

        return !session.failed;
    }

    /**
     * Changes the locale only when force_english is set; otherwise the activity keeps the system
     * locale.
     */
    public static void applyLanguage(Activity activity, SharedPreferences preferences) {
        if (preferences.getBoolean("force_english", false)) {
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Locale.ENGLISH);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
