package vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;

/** A video fragment: its view is the PlayerView that the video screen hands key events to. */
public abstract class BaseVodFragment extends Fragment {

    public PlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new PlayerView(inflater.getContext());
        return playerView;
    }
}
