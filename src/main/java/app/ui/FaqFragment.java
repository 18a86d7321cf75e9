/*
 * Sets the title to "FAQ", inflates fragment_faq, fills its text view with the faq.txt asset as
 * ShellHelper reads it, and hides the four menu items.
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

import app.shell.ShellHelper;

/**
 * Shows the questions and answers of the faq.txt asset.
 */
public class FaqFragment extends Fragment {

    public TextView faqView;
    public ShellHelper shellHelper = new ShellHelper();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view is looked up through the activity rather than the view passed in, so faq_text
        // must already be reachable in the activity's hierarchy.
        faqView = requireActivity().findViewById(R.id.faq_text);
        faqView.setText(shellHelper.readAsset("faq.txt", requireActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle("FAQ");
        // Needed for onPrepareOptionsMenu below to be called.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.faq).setVisible(false);
        menu.findItem(R.id.open_log).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
    }

}
