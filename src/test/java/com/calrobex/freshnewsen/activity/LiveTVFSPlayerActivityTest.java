/*
 * Checks the live TV player in two places. In MainActivity it starts muted, toggles its sound and
 * opens full screen. Inside LiveTVFSPlayerActivity it closes from the same button or from a double
 * tap. The player's children are reached by position, and Robolectric shadows supply the prepared
 * callback and the resource ids behind the icons.
 */
package com.calrobex.freshnewsen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.widget.LiveTVPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTVFSPlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        Stand.servers();
    }

    @Test
    public void homePlayerIsMutedTogglesSoundAndGoesFullScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveTVPlayerView player = main.findViewById(R.id.livePlayerView);
        // Index 0 is the VideoView, 1 the sound button and 2 the screen-size button; reordering
        // the player's children breaks these lookups and casts.
        ImageButton sound = (ImageButton) player.getChildAt(1);
        // the stream is prepared
        shadowOf((VideoView) player.getChildAt(0)).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Icons are compared by the resource each drawable was created from, which Robolectric
        // records.
        assertEquals(R.drawable.ic_auto_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(R.drawable.ic_auto_unmute, shadowOf(sound.getDrawable()).getCreatedFromResId());

        player.getChildAt(2).performClick();
        assertTrue(Stand.started(main, LiveTVFSPlayerActivity.class) != null);

        // stopped, its player released: the sound button only keeps the choice
        MediaPlayer stopped = new MediaPlayer();
        shadowOf((VideoView) player.getChildAt(0)).getOnPreparedListener().onPrepared(stopped);
        player.stop();
        // The player is stopped and its MediaPlayer released before the click; the click must
        // still complete and leave the unmute icon showing.
        stopped.release();
        sound.performClick();
        assertEquals(R.drawable.ic_auto_unmute, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullScreenClosesOnItsButtonOrADoubleTap() throws Exception {
        LiveTVFSPlayerActivity byButton = Robolectric.buildActivity(LiveTVFSPlayerActivity.class).setup().get();
        LiveTVPlayerView player = byButton.findViewById(R.id.livePlayerView);
        // In full screen the same position shows the normal-screen icon, and its click finishes
        // this activity rather than starting another.
        assertEquals(R.drawable.ic_player_normal_screen, shadowOf(((ImageButton) player.getChildAt(2)).getDrawable()).getCreatedFromResId());
        player.getChildAt(2).performClick();
        assertTrue(byButton.isFinishing());

        LiveTVFSPlayerActivity byTaps = Robolectric.buildActivity(LiveTVFSPlayerActivity.class).setup().get();
        LiveTVPlayerView tapped = byTaps.findViewById(R.id.livePlayerView);
        long time = SystemClock.uptimeMillis();
        // These are two taps at (100,100) whose events sit at +0, +50, +100 and +150 ms and share
        // one down time. The second down therefore follows the first up by 50 ms, far under the
        // platform's 300 ms double-tap timeout.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            tapped.dispatchTouchEvent(MotionEvent.obtain(time, time + 50 * i, actions[i], 100, 100, 0));
        }
        assertTrue(byTaps.isFinishing());
    }
}
