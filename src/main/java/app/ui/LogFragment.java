/*
 * Shows the contents of /data/LKT.prop in a text view. A root shell checks that the file exists,
 * makes it readable and cats it, and a not-found string is shown otherwise.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrario.lktmanager.R;

import app.core.AppHelper;
import app.shell.ShellHelper;
import app.shell.ShellSession;

public class LogFragment extends Fragment {

    public TextView logView;
    public ShellHelper shellHelper = new ShellHelper();

    public String logText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        logView = requireActivity().findViewById(R.id.main_log);

        ShellSession shellSession = AppHelper.getRootSession(false);
        // The test prints "true" only if the file exists. A closed root session returns "" and
        // takes the else branch.
        String pathExists = shellHelper.runCommand("if [ -e " + "/data/LKT.prop" + " ]; then echo true; fi", shellSession, true);
        if (pathExists != null && pathExists.contains("true")) {
            // Path exists
            // Make location READ/WRITE - 666, that way we can READ the file
            shellHelper.chmod("/data/LKT.prop", false, 666,
                    shellSession, true);
            // This overload fetches the root session from AppHelper again instead of reusing
            // shellSession.
            logText = shellHelper.runCommand("cat '" + "/data/LKT.prop" +  "'", true, true);
        } else {
            logText = "";
        }

        // The log is shown only when the file is not empty
        String fileNotEmpty = shellHelper.runCommand("if [ -s " + "/data/LKT.prop" + " ]; then echo true; fi", AppHelper.getRootSession(false), true);
        logView.setText(fileNotEmpty != null && fileNotEmpty.contains("true") ? logText : getString(R.string.log_file_not_found));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle("Log");
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_show_log, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // All four menu entries are hidden while the log is shown.
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.faq).setVisible(false);
        menu.findItem(R.id.open_log).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
    }

}
