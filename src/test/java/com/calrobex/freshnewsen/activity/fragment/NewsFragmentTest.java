/*
 * Exercises the main screen's news list end to end under Robolectric. setUp gets the data
 * directory from Stand.servers and gives every MediaPlayer source a 200 ms duration, so the update
 * sound can prepare. It then builds MainActivity and keeps its pull-to-refresh list. The first
 * test checks the rows of the first sync, the running-text banner with its marquee speed, and the
 * sound. The second rewrites feed.json in that directory, pulls, and checks the refreshed rows and
 * banner. Both wait through Stand.waitFor, because the list fills after setup returns rather than
 * at once.
 */
package com.calrobex.freshnewsen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.activity.MainActivity;
import com.calrobex.freshnewsen.model.News;
import com.calrobex.freshnewsen.widget.RunningTextView;
import com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Directory that Stand.servers returns; the refresh test rewrites its feed.json in place
     * before pulling.
     */
    private File data;
    private MainActivity activity;
    private PullToRefreshListView listView;

    @Before
    public void setUp() throws Exception {
        data = Stand.servers();
        // MediaInfo(200, 0) gives a 200 ms duration and a 0 ms preparation delay, so any player
        // that sets a data source prepares without waiting.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup() takes the activity through create, start, resume and visible, so the list view
        // exists when it is looked up below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listView = activity.findViewById(R.id.listView);
    }

    /**
     * Appends each row's title followed by ';', so rows A and B give "A;B;" and an empty adapter
     * gives "". Every row is cast to News, so a row of another type would throw
     * ClassCastException.
     */
    private String titles() {
        ListAdapter rows = listView.getRefreshableView().getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.append(((News) rows.getItem(i)).getTitle()).append(';');
        }
        return titles.toString();
    }


    @Test
    public void syncListsTheNewsNewestFirstAndPlaysTheUpdateSound() throws Exception {
        // The assertion's order is the adapter's row order, so this checks the sort the list
        // applies as well as the titles.
        Stand.waitFor(() -> listView.getRefreshableView().getAdapter().getCount() == 3);
        assertEquals("Rice exports rise for the third year;New bridge opens over the Mekong;Assembly passes the 2027 budget;",
                titles());

        TextView runningText = activity.findViewById(R.id.runningTextView);
        assertEquals(View.VISIBLE, runningText.getVisibility());
        assertEquals("Breaking: the national assembly passes the 2027 budget", runningText.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.running_bg_color_1),
                ((ColorDrawable) runningText.getBackground()).getColor());
        // a text wider than the shown view marquees, at a speed that setMarqueeSpeed scales
        runningText.setText(String.join(" ", Collections.nCopies(8, runningText.getText())));
        // Draining the main looper runs the posted layout, so the longer text is measured before
        // the marquee starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Reporting the view visible, then toggling selection off and on, makes TextView go
        // through its marquee start and create the mMarquee object read below.
        runningText.onVisibilityAggregated(true);
        runningText.setSelected(false);
        runningText.setSelected(true);
        // mMarquee and mPixelsPerMs are private TextView fields, reachable only by reflection and
        // tied to the framework build Robolectric loads.
        Field marquee = TextView.class.getDeclaredField("mMarquee");
        marquee.setAccessible(true);
        Object running = marquee.get(runningText);
        Field speed = running.getClass().getDeclaredField("mPixelsPerMs");
        speed.setAccessible(true);
        float before = speed.getFloat(running);
        ((RunningTextView) runningText).setMarqueeSpeed(2);
        // setMarqueeSpeed(2) must scale the live speed rather than set it: a speed of 0.03 px/ms
        // before must read 0.06 after. The 0.0001 tolerance absorbs float rounding.
        assertEquals(2 * before, speed.getFloat(running), 0.0001);

        // mediaPlayer is a private instance field of the application, read from the activity's
        // Application object.
        Field player = FNApplication.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(activity.getApplication())).isPlaying());
    }

    @Test
    public void pullToRefreshUpdatesAddsAndRemovesRows() throws Exception {
        Stand.waitFor(() -> listView.getRefreshableView().getAdapter().getCount() == 3);
        // Each Stand.edit swaps one literal substring of feed.json, so the search text must match
        // the file exactly. Item 102 gets a newer modified stamp and a new title. Item 103 becomes
        // flagged removed and 104 unflagged, each with a newer stamp. The banner's visible flag
        // drops to 0.
        Stand.edit(data, "feed.json", "\"id\": 102, \"modified\": \"2026-12-16 09:30:00\"", "\"id\": 102, \"modified\": \"2026-12-17 09:00:00\"");
        Stand.edit(data, "feed.json", "New bridge opens over the Mekong", "Mekong bridge: first day of traffic");
        Stand.edit(data, "feed.json", "\"id\": 103, \"modified\": \"2026-12-16 10:15:00\", \"is_remove_mobile\": 0",
                "\"id\": 103, \"modified\": \"2026-12-17 09:00:00\", \"is_remove_mobile\": 1");
        Stand.edit(data, "feed.json", "\"id\": 104, \"modified\": \"2026-12-16 11:00:00\", \"is_remove_mobile\": 1",
                "\"id\": 104, \"modified\": \"2026-12-17 09:00:00\", \"is_remove_mobile\": 0");
        Stand.edit(data, "feed.json", "\"visible\": 1, \"text\": \"Breaking", "\"visible\": 0, \"text\": \"Breaking");

        Stand.pull(listView);
        String expected = "A story taken down;Mekong bridge: first day of traffic;Assembly passes the 2027 budget;";
        // The newly unflagged story appears at the top and the flagged one leaves. Item 102 keeps
        // its place under its new title. Waiting for !isRefreshing as well ensures the refresh has
        // fully ended, not just that the rows match.
        Stand.waitFor(() -> titles().equals(expected) && !listView.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.runningTextView).getVisibility());
    }
}
