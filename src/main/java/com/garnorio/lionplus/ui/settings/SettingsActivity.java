/*
 * Hosts the settings screen. It builds a SettingsViewModel from the injected factory and makes
 * the binding's toolbar the action bar. On a fresh start it places a TV or standard settings fragment into
 * fragment_container. It also routes results for request code 1 to whichever PreferencesFragment
 * sits in settings_content_container, and calls that fragment's resultListener only for RESULT_OK.
 */
package com.garnorio.lionplus.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import base.BaseViewModel;

import com.hasson.pro.R;

import databinding.ActivitySettingsBinding;

import host.SettingsHost;

import listener.ResultHandler;

import preferences.PreferencesFragment;

import settings.SettingsFragment;
import settings.SettingsTvFragment;
import settings.SettingsViewModel;

import store.SettingsStore;

import viewmodel.ViewModelFactory;

public class SettingsActivity extends BaseActivity implements SettingsHost {

    public ViewModelFactory viewModelFactory;

    public SettingsStore settingsStore;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public final BaseViewModel createViewModel() {
        // No field keeps this view model, unlike the other hosts; only the returned value holds
        // it.
        return new ViewModelProvider(this, viewModelFactory).get(SettingsViewModel.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is cast to ActivitySettingsBinding, so the layout from getLayoutId must yield
        // that binding type, or the cast throws ClassCastException.
        setSupportActionBar(((ActivitySettingsBinding) binding).toolbar);
        if (savedInstanceState == null) {
            // Put the fragment for this kind of device into the container and commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, isTvDevice() ? new SettingsTvFragment() : new SettingsFragment());
            transaction.commit();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored apart from the super call. For request 1, an empty
        // container, a fragment that is not a PreferencesFragment, a null listener or any result
        // other than RESULT_OK also ends without a callback.
        if (requestCode == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.settings_content_container);
            if (fragment instanceof PreferencesFragment) {
                ResultHandler callback = ((PreferencesFragment) fragment).resultListener;
                if (callback != null && resultCode == RESULT_OK) {
                    callback.onResultOk();
                }
            }
        }
    }
}
