/*
 * A single play/stop button for the radio stream, which runs through FNApplication's static radio
 * methods. The button's tag holds its state: 0 shows the play icon and 1 shows the pause icon.
 * onViewCreated sets the tag from FNApplication.isRadioPlay(), so reopening the screen while the
 * radio plays shows pause. Pressing play hides the button behind a progress bar until the player
 * reports it is prepared. Pressing stop takes effect at once.
 */
package com.calrobex.freshnewsen.activity.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;

public class RadioFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "RadioFragment";

    private ProgressBar radioProgressBar;
    private ImageButton radioActionButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so radioActionButton is already bound here.
        if (FNApplication.isRadioPlay()) {
            radioActionButton.setTag(1);
            radioActionButton.setImageResource(R.drawable.ic_radio_pause);
        }
        else {
            radioActionButton.setTag(0);
            radioActionButton.setImageResource(R.drawable.ic_radio_play);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View radioView = inflater.inflate(R.layout.fragment_radio, container, false);

        radioProgressBar = radioView.findViewById(R.id.radioProgressBar);
        // The progress bar stays hidden until a play request starts.
        radioProgressBar.setVisibility(View.GONE);

        radioActionButton = radioView.findViewById(R.id.radioActionButton);
        radioActionButton.setOnClickListener(this);

        return radioView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.radioActionButton) {
            // The tag is a boxed Integer, and equals(0) compares it with Integer 0; state 0 means
            // stopped, so the press starts playback.
            if (radioActionButton.getTag().equals(0)) {
                radioActionButton.setVisibility(View.INVISIBLE);
                radioProgressBar.setVisibility(View.VISIBLE);

                // The button stays invisible until the player is prepared, so it cannot be pressed
                // again mid-start. The callback then restores it with the pause icon and state 1.
                FNApplication.radioPlay(getContext(), new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        radioActionButton.setImageResource(R.drawable.ic_radio_pause);
                        radioActionButton.setTag(1);
                        radioActionButton.setVisibility(View.VISIBLE);
                        radioProgressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                // Stopping needs no wait, so the icon and tag flip back to play straight away.
                FNApplication.radioStop();
                radioActionButton.setTag(0);
                radioActionButton.setImageResource(R.drawable.ic_radio_play);
            }
        }
    }
}
