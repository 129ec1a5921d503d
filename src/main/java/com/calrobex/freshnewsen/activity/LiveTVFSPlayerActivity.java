/*
 * Full-screen live stream screen: it finds the player view in its layout, switches it to
 * full-screen mode and loads the stream, then plays on resume, pauses on pause and stops on
 * destroy. Playback therefore follows the activity lifecycle.
 */
package com.calrobex.freshnewsen.activity;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.widget.LiveTVPlayerView;
import com.renberen.module.android.library.ui.activity.BaseActivity;

public class LiveTVFSPlayerActivity extends BaseActivity {

    private LiveTVPlayerView livePlayerView;

    public LiveTVFSPlayerActivity() {
        super(R.layout.activity_live_tv_fs_player);
    }

    @Override
    protected void onInit() {
        // Every later lifecycle method uses this view, so the layout must contain it.
        livePlayerView = findViewById(R.id.livePlayerView);
    }

    @Override
    protected void onAssignValues() {
        livePlayerView.setFullScreenMode();
        livePlayerView.loadLiveStream();
    }

    @Override
    protected void onResume() {
        super.onResume();
        livePlayerView.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        livePlayerView.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        livePlayerView.stop();
    }
}
