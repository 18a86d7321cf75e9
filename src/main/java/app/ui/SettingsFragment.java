/*
 * Lets the user toggle dark theme and a force-English flag, both stored as booleans in the private
 * "app_preferences" file. The switches are first set from the stored values, then listeners write
 * each change back, and the dark theme switch also changes the app's night mode at once.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralrario.lktmanager.R;

public class SettingsFragment extends Fragment {

    public SharedPreferences preferences;
    public SwitchMaterial darkThemeSwitch, forceEnglishSwitch;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        preferences = requireActivity().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        darkThemeSwitch = requireActivity().findViewById(R.id.dark_theme);
        forceEnglishSwitch = requireActivity().findViewById(R.id.force_english);

        // Check if dark theme is enabled and set its switch state
        boolean isDarkTheme = preferences.getBoolean("dark_theme", true);
        darkThemeSwitch.setChecked(isDarkTheme);

        // Check if force english is enabled and set its switch state
        boolean isForceEnglish = preferences.getBoolean("force_english", false);
        forceEnglishSwitch.setChecked(isForceEnglish);

        // Listeners are attached only after both setChecked calls, so loading the saved state
        // neither rewrites the preferences nor switches the night mode.
        setupListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle("Settings");
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the four menu entries on this screen.
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.faq).setVisible(false);
        menu.findItem(R.id.open_log).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
    }

    private void setupListener() {
        // setDefaultNightMode applies app-wide and recreates running AppCompat activities, so this
        // fragment's activity may be rebuilt right after a toggle.
        darkThemeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Set dark theme
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("dark_theme", true);
                editor.apply();
            } else {
                // Set light theme
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("dark_theme", false);
                editor.apply();
            }
        });

        // This listener does not change the locale itself. It only stores isChecked under
        // force_english.
        forceEnglishSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("force_english", true);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("force_english", false);
                editor.apply();
            }
        });
    }

}
