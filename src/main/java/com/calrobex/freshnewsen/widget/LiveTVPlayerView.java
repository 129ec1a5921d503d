/*
 * A live-stream player built in code: a black RelativeLayout holding a VideoView, a mute toggle at
 * top right, a full-screen toggle at top left and a centered loading box with a spinner and text.
 * loadLiveStream resets the state, shows the loading box and sets the stream URI. VideoView then
 * calls onPrepared, which stores the MediaPlayer, applies the pending mute flag, starts playback
 * and hides the loading box. The mediaPlayer field works as the "prepared" marker: setMute and
 * showControls touch the player and buttons only while it is non-null, and loadLiveStream and stop
 * clear it. Touches on the layout or the video go to a GestureDetector, where a double tap presses
 * the full-screen button, and reveal the controls for four seconds.
 */
package com.calrobex.freshnewsen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.activity.LiveTVFSPlayerActivity;
import com.renberen.module.android.library.core.util.DisplayUtils;

public class LiveTVPlayerView extends RelativeLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {
    private GestureDetector gestureDetector;
    private VideoView videoView;

    private LinearLayout loadingView;
    private ImageButton soundButton, fullScreenButton;
    /**
     * Set in onPrepared and cleared by loadLiveStream and stop; null means there is no prepared
     * player, so volume and controls are left alone.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The requested mute state, kept even before preparation so that onPrepared can apply it to
     * the new player.
     */
    private boolean isMute;

    public LiveTVPlayerView(Context context) {
        super(context);

        initPlayer(context);
    }

    /**
     * Both constructors run initPlayer, so the children are built the same way whether the view is
     * created in code or inflated from XML.
     */
    public LiveTVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    /**
     * onTouch calls this, so each touch handled by the listener also counts as a click.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Children are added in the order video, sound button, full-screen button, loading box, so
     * each later one draws above the video.
     */
    protected void initPlayer(Context context) {
        this.setBackgroundColor(Color.BLACK);
        this.setOnTouchListener(this);

        // Check double tap
        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent fires for every event of the second tap, so checking ACTION_UP
                // presses the button once per double tap rather than on down and move too.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    fullScreenButton.performClick();
                }

                return false;
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener, null);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView = new VideoView(context);
        // The fixed id lets the buttons' ALIGN_RIGHT and ALIGN_LEFT rules refer to the video view.
        videoView.setId(R.id.LIVE_PLAYER_ID);
        videoView.setLayoutParams(rlp);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnTouchListener(this);
        this.addView(videoView);

        int padding = DisplayUtils.getPixel(context, 4f);
        int margin = DisplayUtils.getPixel(context, 7f);
        int btnW = DisplayUtils.getPixel(context, 32f);
        int btnH = DisplayUtils.getPixel(context, 28f);

        // SOUND BUTTON
        rlp = new RelativeLayout.LayoutParams(btnW, btnH);
        rlp.rightMargin = margin;
        rlp.topMargin = margin;
        rlp.addRule(RelativeLayout.ALIGN_RIGHT, videoView.getId());
        soundButton = new ImageButton(context);
        soundButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Starts with the unmuted icon; setMute swaps it once a player exists.
        soundButton.setImageResource(R.drawable.ic_auto_unmute);
        soundButton.setPadding(padding, padding, padding, padding);
        soundButton.setBackgroundResource(R.drawable.box_round_tran_black);
        soundButton.setLayoutParams(rlp);
        soundButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before preparation only the flag flips, and the icon and volume wait for
                // onPrepared.
                setMute(!isMute);
            }
        });

        this.addView(soundButton);

        // FULL BUTTON
        rlp = new RelativeLayout.LayoutParams(btnH, btnH);
        rlp.leftMargin = margin;
        rlp.topMargin = margin;
        rlp.addRule(RelativeLayout.ALIGN_LEFT, videoView.getId());
        fullScreenButton = new ImageButton(context);
        fullScreenButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fullScreenButton.setImageResource(R.drawable.ic_player_full_screen);
        fullScreenButton.setPadding(padding, padding, padding, padding);
        fullScreenButton.setBackgroundResource(R.drawable.box_round_tran_black);
        fullScreenButton.setLayoutParams(rlp);
        // Tag "0" means normal mode; setFullScreenMode sets "1" and exitFullScreenMode sets "0"
        // again.
        fullScreenButton.setTag("0");
        fullScreenButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In full-screen mode the hosting screen is closed, so the context must be an
                // Activity here or the cast throws; otherwise LiveTVFSPlayerActivity is started.
                if (fullScreenButton.getTag().equals("1")) {
                    ((Activity) getContext()).finish();
                } else {
                    Intent intent = new Intent(getContext(), LiveTVFSPlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent);
                }
            }
        });

        this.addView(fullScreenButton);

        // LOADING VIEW
        int loadingWidth = DisplayUtils.getPixel(context, 120f);
        int loadingHeight = DisplayUtils.getPixel(context, 42f);
        rlp = new RelativeLayout.LayoutParams(loadingWidth, loadingHeight);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.HORIZONTAL);
        loadingView.setLayoutParams(rlp);
        loadingView.setBackgroundResource(R.drawable.loading_view_bg);
        this.addView(loadingView);

        LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(btnH, btnH);
        linearLP.topMargin = margin;
        linearLP.leftMargin = margin;
        linearLP.rightMargin = margin;
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(linearLP);
        loadingView.addView(progressBar);

        // The text fills the box height, and CENTER_VERTICAL lines it up with the spinner.
        linearLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(context);
        tv.setText(R.string.loading);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(linearLP);
        loadingView.addView(tv);
    }

    /**
     * Only resets the button's tag and icon; the hosting Activity decides when to call it.
     */
    public void exitFullScreenMode() {
        fullScreenButton.setTag("0");
        fullScreenButton.setImageResource(R.drawable.ic_player_full_screen);
    }

    public void setFullScreenMode() {
        fullScreenButton.setTag("1");
        fullScreenButton.setImageResource(R.drawable.ic_player_normal_screen);
    }

    /**
     * Installed on both this layout and the video view. Every touch event, not only taps, reaches
     * the detector, performClick and showControls. Returning true consumes the event, so the
     * detector sees the whole down, move and up sequence.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        v.performClick();

        showControls();

        return true;
    }

    public void loadLiveStream() {
        loadLiveStream(false);
    }

    /**
     * Clearing mediaPlayer makes setMute and showControls no-ops until the new stream prepares,
     * and the buttons stay hidden until then.
     */
    public void loadLiveStream(boolean isMute) {
        this.isMute = isMute;

        this.setVisibility(View.VISIBLE);

        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        this.mediaPlayer = null;

        loadingView.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.GONE);

        // Load the video
        Uri videoUri = Uri.parse("http://stream.example:1935/live/ngrp:myStream_all/playlist.m3u8");
        videoView.setVideoURI(videoUri);
        videoView.forceLayout();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    /**
     * The loading box stays up until onInfo reports the end of buffering or onPrepared runs.
     */
    public void play() {
        loadingView.setVisibility(View.VISIBLE);
        videoView.seekTo(-1);
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
        // The stopped player is released, so mute and controls wait for the next onPrepared.
        this.mediaPlayer = null;
    }

    /**
     * The volume is 0 or 1 on both channels; for example, setMute(true) shows ic_auto_mute and
     * calls setVolume(0, 0).
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;

        if (mediaPlayer != null) {
            int resId = isMute ? R.drawable.ic_auto_mute : R.drawable.ic_auto_unmute;
            int volume = isMute ? 0 : 1;

            soundButton.setImageResource(resId);
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void showControls() {
        // The visibility check stops repeated touches from posting more timers, so the four-second
        // window counts from the first touch: touches at 0 s and 3 s still hide the buttons at 4
        // s.
        if (mediaPlayer != null && soundButton.getVisibility() != View.VISIBLE) {
            soundButton.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.VISIBLE);

            // Posting to the main looper runs the hide step on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    soundButton.setVisibility(View.GONE);
                    fullScreenButton.setVisibility(View.GONE);
                }
            }, 4000);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player must be stored first, because setMute and showControls both check
        // mediaPlayer.
        this.mediaPlayer = mp;

        setMute(isMute);

        showControls();
        videoView.start();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error handled, so VideoView shows no error dialog and does not
        // call onCompletion. The loading box is hidden, as nothing more loads.
        loadingView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the loading box and are reported as handled; any other
        // info code returns false.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadingView.setVisibility(View.GONE);
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadingView.setVisibility(View.VISIBLE);
            return true;
        }

        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
