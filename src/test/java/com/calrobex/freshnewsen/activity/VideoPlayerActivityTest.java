/*
 * Tests VideoPlayerActivity on three videos placed in the static Utils.videoVOList before the
 * activity is built with an index extra. Playback starts at that index, moves on at each
 * completion and stays on the last one. The header shows the current description, share sends its
 * link, and a view count appears once loaded.
 */
package com.calrobex.freshnewsen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.model.VideoVO;
import com.calrobex.freshnewsen.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private VideoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        Stand.servers();
        // The list is static, so each setUp replaces it before any activity reads from it by
        // index.
        Utils.videoVOList = new ArrayList<>();
        for (String id : new String[]{"v1", "v2", "v3"}) {
            VideoVO videoVO = new VideoVO();
            // Each VideoVO is filled through parse from JSON holding id, description, source and
            // link.
            videoVO.parse(new JSONObject().put("id", id).put("description", "Video " + id)
                    .put("source", "https://push-api.news.example/videos/" + id + ".mp4").put("link", "https://tv.example/videos/" + id));
            Utils.videoVOList.add(videoVO);
        }
        Intent intent = new Intent().putExtra("index", 1);
        activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static void assertViewCount(String expected, VideoPlayerActivity activity) throws InterruptedException {
        TextView count = activity.findViewById(R.id.viewCountText);
        // The count arrives later, so the text is polled; once it matches, its layout must be
        // visible.
        Stand.waitFor(() -> count.getText().toString().equals(expected));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewCountLayout).getVisibility());
    }

    @Test
    public void playsFromTheTappedVideoWithItsViewCount() throws Exception {
        assertEquals("Video v2", ((TextView) activity.findViewById(R.id.headerTitleView)).getText().toString());
        // 1234 views before this one
        assertViewCount("1.2K", activity);

        activity.findViewById(R.id.headerShareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://tv.example/videos/v2",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // the next one when it ends: 899 views before, 900 now
        activity.onCompletion(null);
        assertEquals("Video v3", ((TextView) activity.findViewById(R.id.headerTitleView)).getText().toString());
        // From 900 up, counts show in thousands to one decimal: 900 gives 0.9K, and 1234 gives
        // 1.2K.
        assertViewCount("0.9K", activity);

        // the last one ends: nothing more plays, and share still shares it
        activity.onCompletion(null);
        activity.findViewById(R.id.headerShareButton).performClick();
        // Completing the last video leaves it current, so share still sends v3's link.
        assertEquals("https://tv.example/videos/v3",
                ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.headerBackButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsCountsUnder900Exactly() throws Exception {
        Intent intent = new Intent().putExtra("index", 0);
        VideoPlayerActivity first = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Starting at index 0 shows a count below 900 as a plain integer.
        assertViewCount("121", first);
    }

    @Test
    public void aVideoThatFailsToPrepareClosesTheProgressDialog() {
        // The dialog shown at start must be closed by the error callback, which is called here
        // with an I/O error code and no player.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf((VideoView) activity.findViewById(R.id.videoView)).getOnErrorListener()
                .onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
