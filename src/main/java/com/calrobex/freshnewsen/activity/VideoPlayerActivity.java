/*
 * Plays a list of videos in a VideoView, starting at the "index" extra and moving to the next item
 * when one finishes. The list is the one held in Utils.videoVOList, so it must be filled before
 * this screen opens. Each item shows a progress dialog until the player is prepared or fails, and
 * asks the server for a view count shown in the header. The back button closes the screen; the
 * share button sends the current item's link.
 */
package com.calrobex.freshnewsen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.model.VideoVO;
import com.calrobex.freshnewsen.service.FNTVService;
import com.calrobex.freshnewsen.service.http.RequestListener;
import com.calrobex.freshnewsen.utils.Utils;
import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.core.util.DialogUtils;
import com.renberen.module.android.library.ui.activity.BaseActivity;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener {

    /**
     * Position of the current video in videoVOList; onCompletion advances it and share reads it.
     */
    private int index;
    private List<VideoVO> videoVOList;

    private VideoView videoView;
    private FNTVService fnTVService;

    private TextView headerTitleTextView;
    private ImageButton headerBackButton;
    private ImageButton headerShareButton;

    private LinearLayout viewCountLayout;
    private TextView viewCountText;

    /**
     * Replaced on each playVideo call; closed by onPrepared, onError, the catch in playVideo, or
     * onDestroy.
     */
    private ProgressDialog progressDialog;

    public VideoPlayerActivity() {
        super(R.layout.video_player_activity);
    }

    @Override
    protected void onInit() {

        fnTVService = new FNTVService();

        // header
        headerTitleTextView = findViewById(R.id.headerTitleView);
        // Selecting the title lets it scroll as a marquee when the layout asks for that.
        headerTitleTextView.setSelected(true);
        headerBackButton = findViewById(R.id.headerBackButton);
        headerBackButton.setOnClickListener(this);
        headerShareButton = findViewById(R.id.headerShareButton);
        headerShareButton.setOnClickListener(this);

        viewCountLayout = findViewById(R.id.viewCountLayout);
        viewCountText = findViewById(R.id.viewCountText);

        // get video view
        videoView = findViewById(R.id.videoView);
    }

    @Override
    protected void onAssignValues() {
        // The intent's index must lie within this list, or get throws.
        videoVOList = Utils.videoVOList;

        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        // Uses the views found in onInit, so that method must run first.
        VideoVO videoVO = videoVOList.get(index);

        headerTitleTextView.setText(videoVO.getDescription());

        //Creating MediaController
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        // set listeners and media controller
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setMediaController(mediaController);

        playVideo(videoVO);
    }

    /**
     * Shows a progress dialog that onPrepared or onError closes, requests the view count, then
     * starts playback. Exceptions are logged and shown as a toast.
     */
    private void playVideo(final VideoVO videoVO) {
        try {

            progressDialog = DialogUtils.showProgressDialog(VideoPlayerActivity.this);

            headerTitleTextView.setText(videoVO.getDescription());

            checkViewCountWithServer(videoVO.getId());

            Uri video = Uri.parse(videoVO.getSource());
            videoView.setVideoURI(video);
            videoView.start();
        } catch (Exception e) {
            Logger.e("VideoPlayerActivity", e.getMessage());
            DialogUtils.closeProgressDialog(progressDialog);
            Toast.makeText(this, "Error connecting", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkViewCountWithServer(String videoId) {
        fnTVService.getVideoViewCount(VideoPlayerActivity.this, videoId, new RequestListener() {
            @Override
            public void onStartRequest() {
                // Hiding the count at the start means an old video's count never stays on screen
                // while the new one loads.
                viewCountLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(JSONObject responseJSONObject) throws JSONException {
                if(responseJSONObject != null) {
                    if(responseJSONObject.has("viewCount")) {
                        int count = responseJSONObject.getInt("viewCount");
                        // Below 900 the exact count is shown; from 900 up it is shown in thousands
                        // with one decimal, for example 900 gives "0.9K" and 1234 gives "1.2K",
                        // using the default locale's decimal sign.
                        if(count < 900) {
                            viewCountText.setText(String.format(Locale.getDefault(), "%d", count));
                        }
                        else {
                            float countK = (float) (count / 1000.0);
                            viewCountText.setText(String.format(Locale.getDefault(), "%.1fK", countK));

                        }
                        // The layout only reappears when the response has a viewCount; a missing
                        // key, a null response or a failed request leaves it hidden.
                        viewCountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorRequest(Throwable error) {

            }

            @Override
            public void onFinishRequest() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only calls resume when the view is not already playing.
        if(!videoView.isPlaying()) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open so it does not outlive the activity, then releases the
        // player.
        DialogUtils.closeProgressDialog(progressDialog);
        videoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.headerBackButton) {
            finish();
        }
        else if(v.getId() == R.id.headerShareButton) {
            VideoVO videoVO = videoVOList.get(index);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, videoVO.getLink());
            startActivity(Intent.createChooser(shareIntent, "Share Daily Example Video!"));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        DialogUtils.closeProgressDialog(progressDialog);
    }

    /** Returning false leaves VideoView's own error message, whose OK moves to the next item. */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        DialogUtils.closeProgressDialog(progressDialog);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // After the last item nothing more plays, and index stays on it for share.
        if(index + 1 >= videoVOList.size()) {
            return;
        }
        // The index is advanced before playing, so share and the next completion both use the new
        // item.
        index++;
        VideoVO videoVO = videoVOList.get(index);
        playVideo(videoVO);
    }
}
