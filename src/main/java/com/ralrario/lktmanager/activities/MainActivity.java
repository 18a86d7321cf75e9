/*
 * Hosts the app's fragment screens in one container under a toolbar. On creation it runs a test
 * command through a root shell session, picks a dark or light theme from stored preferences and
 * applies the saved language before inflating the layout, then shows the home fragment. Overflow
 * menu items push further fragments onto the back stack, and a back stack listener keeps the
 * toolbar's up arrow in step with the stack depth. Both shell sessions are closed when the
 * activity is destroyed.
 */
package com.ralrario.lktmanager.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppHelper;
import app.ui.AboutFragment;
import app.ui.FaqFragment;
import app.ui.HomeFragment;
import app.ui.LogFragment;
import app.ui.SettingsFragment;
import app.shell.ShellSession;

import com.ralrario.lktmanager.R;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Holds the transaction most recently begun by showFragment; each call overwrites it.
     */
    public FragmentTransaction mTransaction;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check root
        ShellSession session = AppHelper.getRootSession(false);
        // The echo only exercises the session so that its failed flag reflects whether a root
        // command could run.
        session.run("echo 'LKT Root Test'", false);
        boolean succeeded = !session.failed;

        preferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        // With no stored value the dark theme is used.
        boolean darkTheme = preferences.getBoolean("dark_theme", true);
        int theme;

        if (darkTheme) {
            theme = R.style.AppTheme_Dark_NoActionBar;
        } else
            theme = R.style.AppTheme_Light_NoActionBar;

        // Set theme
        setTheme(theme);
        AppHelper.applyLanguage(this, preferences);

        // The theme has to be set before this inflation so the views are built with the chosen
        // style.
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The bundle is null only on first creation; on recreation the FragmentManager restores
        // the fragments and back stack itself, so only the arrow needs refreshing.
        if (savedInstanceState == null) {
            // Home is not added to the back stack, so it is the screen that popping always returns
            // to and the arrow stays hidden while it shows.
            showFragment(new HomeFragment(), false, true);
        } else {
            updateUpButton();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateUpButton();
            }
        });
    }

    @SuppressLint("CommitTransaction")
    public void showFragment(Fragment fragment, boolean backstack, boolean animate) {
        FragmentManager fm = getSupportFragmentManager();
        mTransaction = fm.beginTransaction();

        if (backstack) {
            if (animate) {
                mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            }

            mTransaction.replace(R.id.fragment_container, fragment).addToBackStack(null);
        } else {
            if (animate) {
                mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            }
            mTransaction.replace(R.id.fragment_container, fragment);
        }

        mTransaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        FragmentManager fm = getSupportFragmentManager();
        // The pop runs asynchronously; the back stack listener then hides or shows the arrow.
        fm.popBackStack();

        return true;
    }

    // Update the state of our up arrow
    public void updateUpButton() {
        FragmentManager fm = getSupportFragmentManager();
        int numBacks = fm.getBackStackEntryCount();

        // Example: opening Settings from home makes the count 1 and shows the arrow; popping it
        // returns the count to 0 and hides it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(numBacks > 0);
        getSupportActionBar().setDisplayShowHomeEnabled(numBacks > 0);
    }

    @Override
    public void onBackStackChanged() {
        updateUpButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppHelper.closeSession(true);
        AppHelper.closeSession(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item opens its fragment on the back stack with animation; other ids fall
        // through to the default handling.
        switch (item.getItemId()) {
            case R.id.open_log:
                showFragment(new LogFragment(), true, true);
                return true;
            case R.id.settings:
                showFragment(new SettingsFragment(), true, true);
                return true;
            case R.id.faq:
                showFragment(new FaqFragment(), true, true);
                return true;
            case R.id.about:
                showFragment(new AboutFragment(), true, true);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
