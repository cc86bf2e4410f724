/*
 * Hosts the series-info screen. It supplies its layout and builds a SeriesInfoViewModel through
 * the injected factory. On a fresh start only, it places either the TV or the standard fragment
 * into fragment_container. viewModel is set only in createViewModel, so the attach call in
 * onCreate depends on that method having run first; otherwise the field is still null.
 */
package com.garnorio.lionplus.ui.series_info;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import base.BaseViewModel;

import com.hasson.pro.R;

import seriesinfo.SeriesInfoFragment;
import seriesinfo.SeriesInfoHost;
import seriesinfo.SeriesInfoTvFragment;

import viewmodel.ViewModelFactory;

public class SeriesInfoActivity extends BaseActivity implements SeriesInfoHost {

    /**
     * Read by createViewModel. Nothing in this class assigns it, so it must be set before that
     * call.
     */
    public ViewModelFactory viewModelFactory;
    public SeriesInfoViewModel viewModel;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_series_info;
    }

    @Override
    public final BaseViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SeriesInfoViewModel.class);
        return viewModel;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attach(this);

        // savedInstanceState is non-null only when the activity is recreated with saved state, so
        // this step runs once per fresh start.
        if (savedInstanceState == null) {
            // Put the fragment for this kind of device into the container and commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(
                            R.id.fragment_container,
                            isTvDevice() ? new SeriesInfoTvFragment() : new SeriesInfoFragment()
                    );
            transaction.commit();
        }
    }

}
