/*
 * Pages the video list of menu entry 8 and opens the player. The first page holds three videos and
 * the next, final page brings the total to five. Another scroll to the end loads nothing. A pull
 * resets the list to the first page, including when two end-of-list loads were fired just before
 * it. A tap starts VideoPlayerActivity with the tapped row's index into Utils.videoVOList. Sleeps
 * followed by looper drains give late answers time to arrive, so an unwanted extra load would show
 * up in the counts.
 */
package com.calrobex.freshnewsen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.activity.MainActivity;
import com.calrobex.freshnewsen.activity.VideoPlayerActivity;
import com.calrobex.freshnewsen.adapter.VideoAdapter;
import com.calrobex.freshnewsen.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void pagesVideosAndOpensThePlayer() throws Exception {
        Stand.servers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.openMenu(activity, 8);

        PullToRefreshListView videoList = activity.findViewById(R.id.videoListView);
        ListView list = videoList.getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter wrapping the VideoAdapter, so the rows are
        // counted on the wrapped adapter.
        VideoAdapter adapter = (VideoAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Stand.waitFor(() -> adapter.getCount() == 3);

        // the last row shows: the next, and last, page
        list.setSelection(list.getCount() - 1);
        Stand.waitFor(() -> adapter.getCount() == 5);
        assertEquals("v5", adapter.getItem(4).getId());
        list.setSelection(list.getCount() - 1);
        // After a load of the last page, a second end-of-list must not fetch. The 300 ms wait and
        // drain let any such request land before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, adapter.getCount());

        // pull to refresh: the first page again
        Stand.pull(videoList);
        Stand.waitFor(() -> adapter.getCount() == 3);

        // the last row shows twice, then a pull, before any answer: the first page, once
        Field lastRow = PullToRefreshListView.class.getDeclaredField("lastItemVisibleListener");
        lastRow.setAccessible(true);
        PullToRefreshBase.OnLastItemVisibleListener lastRowShows = (PullToRefreshBase.OnLastItemVisibleListener) lastRow.get(videoList);
        lastRowShows.onLastItemVisible();
        lastRowShows.onLastItemVisible();
        Stand.pull(videoList);
        // Only the first page may remain: the 500 ms wait and the drain let the answers to the two
        // page requests arrive, and the count stays 3.
        Stand.waitFor(() -> adapter.getCount() == 3);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());

        // List position 2 gives player index 1, one lower, and index 1 of Utils.videoVOList holds
        // v2.
        list.performItemClick(null, 2, 2);
        Intent player = Stand.started(activity, VideoPlayerActivity.class);
        assertEquals(1, player.getIntExtra("index", -1));
        assertEquals("v2", Utils.videoVOList.get(1).getId());
    }
}
