/*
 * Hosts video playback. It builds and attaches a VodViewModel, and on a fresh start places a TV or
 * standard player fragment into fragment_container. Every key event is offered to that fragment's
 * PlayerView before the activity's normal key handling runs.
 */
package com.garnorio.lionplus.ui.vod_exo;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.ui.PlayerView;

import base.BaseActivity;
import base.BaseViewModel;

import com.hasson.pro.R;

import viewmodel.ViewModelFactory;

import vod.BaseVodFragment;
import vod.VodFragment;
import vod.VodTvFragment;
import vod.VodViewModel;

public class VodActivity extends BaseActivity {

    public ViewModelFactory viewModelFactory;

    public VodViewModel viewModel;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_vod;
    }

    @Override
    public final BaseViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(VodViewModel.class);
        return viewModel;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attach(this);

        if (savedInstanceState == null) {
            // Put the fragment for this kind of device into the container and commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(
                    R.id.fragment_container,
                    isTvDevice() ? new VodTvFragment() : new VodFragment()
            );
            transaction.commit();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The cast requires whatever sits in fragment_container to be a BaseVodFragment, or it
        // throws ClassCastException.
        BaseVodFragment fragment = (BaseVodFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment can be absent and its playerView can still be null; in either case the
        // event goes straight to the default handling.
        if (fragment != null) {
            PlayerView playerView = fragment.playerView;
            if (playerView != null) {
                // Returning true consumes the event, so a key the player handles never reaches the
                // activity's own key handling.
                if (playerView.dispatchKeyEvent(event)) {
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
