/*
 * Sets the title to the app name and inflates fragment_home.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrario.lktmanager.R;

/**
 * First screen, telling what the menu holds.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle(getString(R.string.app_name));
        // It requests no options menu, so unlike the FAQ and About screens it hides no menu items.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

}
