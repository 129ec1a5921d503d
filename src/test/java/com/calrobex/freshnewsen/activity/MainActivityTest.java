/*
 * Drives MainActivity from a fresh start against the stub servers. It covers what the home screen
 * shows and broadcasts at launch, the menu button, and the language flag that swaps the news list
 * and running text between two data sets. Each test gets new servers on a fresh data copy and a
 * newly built activity from setUp.
 */
package com.calrobex.freshnewsen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.model.News;
import com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stand.servers();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int flag() {
        // The flag is read back as the resource id its current drawable was created from.
        return shadowOf(((ImageButton) activity.findViewById(R.id.langButton)).getDrawable()).getCreatedFromResId();
    }

    private ListAdapter newsRows() {
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView().getAdapter();
    }

    @Test
    public void startsToTheNewsHome() {
        assertEquals("Daily Example", ((TextView) activity.findViewById(R.id.headerTitle)).getText().toString());
        assertEquals(R.drawable.ic_flag_china, flag());

        Intent badge = null;
        // Keeps the last badge broadcast; if none was sent, badge stays null and the next line
        // throws instead of failing an assertion.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                badge = intent;
            }
        }
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(MainActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));

        // Only the first entry logged under the GAv4 tag is checked, and it must contain this cd
        // parameter.
        assertTrue(ShadowLog.getLogsForTag("GAv4").get(0).msg.contains("&cd=Daily Example Global - Android"));
    }

    @Test
    public void menuButtonOpensTheSlideMenu() {
        assertFalse(activity.getSlideMenu().isOpen());
        activity.findViewById(R.id.menuButton).performClick();
        assertTrue(activity.getSlideMenu().isOpen());
    }

    @Test
    public void flagButtonSwitchesTheLanguage() throws Exception {
        // Waits for the three rows of the first sync, then idles once more to run anything that
        // sync queued.
        Stand.waitFor(() -> newsRows().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.langButton).performClick();
        assertEquals(R.drawable.ic_flag_usa, flag());
        // These are asserted straight after the click with no idle, so the other language's rows,
        // flag and running text must be in place when performClick returns.
        assertEquals("湄公河新桥通车", ((News) newsRows().getItem(0)).getTitle());
        assertEquals(2, newsRows().getCount());
        assertEquals("快讯：国会通过2027年预算", ((TextView) activity.findViewById(R.id.runningTextView)).getText().toString());

        activity.findViewById(R.id.langButton).performClick();
        // Switching back is idled before the checks; the first language's three rows must then
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_flag_china, flag());
        assertEquals(3, newsRows().getCount());
    }
}
