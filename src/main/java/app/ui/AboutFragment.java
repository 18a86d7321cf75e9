/*
 * Sets the title to "About", inflates fragment_about and hides the four menu items while this
 * screen is shown.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrario.lktmanager.R;

/**
 * Shows the app's name, its version and what it is for.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle("About");
        // Without this call onPrepareOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id the menu lacks, so all four ids must exist in the host's
        // menu.
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.faq).setVisible(false);
        menu.findItem(R.id.open_log).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
    }

}
