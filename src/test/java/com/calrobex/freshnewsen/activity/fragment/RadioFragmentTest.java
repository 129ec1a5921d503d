/*
 * Drives the radio screen, opened as menu entry 3, under Robolectric's MediaPlayer shadow. The
 * first test checks that the action button gives way to a spinner while the stream prepares, then
 * shows pause. It also checks that reopening the screen shows the player's real state. The second
 * test makes the first prepare fail with a device-like error and checks that the next play
 * prepares again and plays. Each test sets the MediaInfo provider before the player gets its data
 * source, because the shadow reads media info at that point.
 */
package com.calrobex.freshnewsen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.activity.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {

    private MainActivity activity;

    /**
     * Reopens the screen through Stand.openMenu each time and returns whichever button the current
     * layout shows, so a view from before a back press is not reused.
     */
    private ImageButton openRadio() {
        Stand.openMenu(activity, 3);
        return activity.findViewById(R.id.radioActionButton);
    }

    /**
     * getCreatedFromResId returns the resource id the drawable was loaded from, which lets icons
     * be compared with R.drawable ids.
     */
    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playShowsASpinnerUntilPreparedThenPause() throws Exception {
        Stand.servers();
        // 600000 ms duration with a 0 ms preparation delay, so preparing finishes on the next
        // looper turn.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageButton button = openRadio();
        assertEquals(R.drawable.ic_radio_play, icon(button));

        button.performClick();
        // Right after the click, while preparing is still pending, the button is INVISIBLE (it
        // keeps its layout space) and the progress bar shows.
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioProgressBar).getVisibility());
        Stand.waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_radio_pause, icon(button));
        assertEquals(View.GONE, activity.findViewById(R.id.radioProgressBar).getVisibility());

        // coming back to the screen shows the real state
        activity.onBackPressed();
        ImageButton again = openRadio();
        assertEquals(R.drawable.ic_radio_pause, icon(again));
        // A click while playing pauses, so the icon goes back to play.
        again.performClick();
        assertEquals(R.drawable.ic_radio_play, icon(again));
    }

    @Test
    public void aStreamThatFailedToPrepareIsPreparedAgainOnTheNextPlay() throws Exception {
        Stand.servers();
        // the first stream does not prepare: it fails, and its player then fails as a device's does
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, -1));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openRadio().performClick();
        Field radio = FNApplication.class.getDeclaredField("radioPlayer");
        radio.setAccessible(true);
        // radioPlayer is static, hence get(null); its shadow lets the test steer the failure
        // directly.
        ShadowMediaPlayer failed = shadowOf((MediaPlayer) radio.get(null));
        // EMULATE sends calls made in a wrong state to the error state and error listener, as a
        // device player does, instead of ignoring or throwing on them.
        failed.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Fires the player's error listener with an unknown error and an I/O extra, the same path
        // a real stream failure would take.
        failed.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

        // This provider must be in place before the next play sets a data source, so that prepare
        // completes this time.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        activity.onBackPressed();
        ImageButton again = openRadio();
        again.performClick();
        Stand.waitFor(() -> again.getVisibility() == View.VISIBLE);
        // isRadioPlay is the application's static play state, checked after the button is visible
        // again.
        assertTrue(FNApplication.isRadioPlay());
    }
}
