/*
 * Hosts the YouTube player screen. It builds a YouTubeViewModel from the injected factory, without
 * keeping a reference or attaching it. On a fresh start it puts a TV or standard YouTube fragment
 * into fragment_container.
 */
package com.garnorio.lionplus.ui.youtube;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import base.BaseViewModel;

import com.hasson.pro.R;

import viewmodel.ViewModelFactory;

import youtube.YouTubeFragment;
import youtube.YouTubeTvFragment;
import youtube.YouTubeViewModel;

public class YouTubePlayerActivity extends BaseActivity {

    public ViewModelFactory viewModelFactory;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_youtube;
    }

    @Override
    public final BaseViewModel createViewModel() {
        return new ViewModelProvider(this, viewModelFactory).get(YouTubeViewModel.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when saved state exists, so the fragment is not added a second time after
        // recreation.
        if (savedInstanceState == null) {
            // Put the fragment for this kind of device into the container and commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(
                    R.id.fragment_container,
                    isTvDevice() ? new YouTubeTvFragment() : new YouTubeFragment()
            );
            transaction.commit();
        }
    }

}
