package com.calrobex.freshnewsen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.activity.MainActivity;
import com.calrobex.freshnewsen.model.News;
import com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private File data;
    private MainActivity activity;
    private PullToRefreshListView listView;

    @Before
    public void setUp() throws Exception {
        data = Stand.servers();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listView = activity.findViewById(R.id.listView);
    }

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
        Stand.waitFor(() -> listView.getRefreshableView().getAdapter().getCount() == 3);
        assertEquals("Rice exports rise for the third year;New bridge opens over the Mekong;Assembly passes the 2027 budget;",
                titles());

        TextView runningText = activity.findViewById(R.id.runningTextView);
        assertEquals(View.VISIBLE, runningText.getVisibility());
        assertEquals("Breaking: the national assembly passes the 2027 budget", runningText.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.running_bg_color_1),
                ((ColorDrawable) runningText.getBackground()).getColor());

        Field player = FNApplication.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(activity.getApplication())).isPlaying());
    }

    @Test
    public void pullToRefreshUpdatesAddsAndRemovesRows() throws Exception {
        Stand.waitFor(() -> listView.getRefreshableView().getAdapter().getCount() == 3);
        Stand.edit(data, "feed.json", "\"id\": 102, \"modified\": \"2026-12-16 09:30:00\"", "\"id\": 102, \"modified\": \"2026-12-17 09:00:00\"");
        Stand.edit(data, "feed.json", "New bridge opens over the Mekong", "Mekong bridge: first day of traffic");
        Stand.edit(data, "feed.json", "\"id\": 103, \"modified\": \"2026-12-16 10:15:00\", \"is_remove_mobile\": 0",
                "\"id\": 103, \"modified\": \"2026-12-17 09:00:00\", \"is_remove_mobile\": 1");
        Stand.edit(data, "feed.json", "\"id\": 104, \"modified\": \"2026-12-16 11:00:00\", \"is_remove_mobile\": 1",
                "\"id\": 104, \"modified\": \"2026-12-17 09:00:00\", \"is_remove_mobile\": 0");
        Stand.edit(data, "feed.json", "\"visible\": 1, \"text\": \"Breaking", "\"visible\": 0, \"text\": \"Breaking");

        Stand.pull(listView);
        String expected = "A story taken down;Mekong bridge: first day of traffic;Assembly passes the 2027 budget;";
        Stand.waitFor(() -> titles().equals(expected) && !listView.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.runningTextView).getVisibility());
    }
}
