/*
 * Walks the slide menu of MainActivity row by row through Stand.openMenu, an item click on the
 * menu list followed by a main-looper idle. In-app rows swap the fragment in frame_container and
 * the header title. Outside rows start intents and keep the current screen, or launch the matching
 * app when its package is present. Further tests cover re-tapping the open row, back navigation
 * and the install button on row 1's screen.
 */
package com.calrobex.freshnewsen.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuListFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stand.servers();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.headerTitle)).getText().toString();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // Row 0 comes last because home is open at start and tapping the open row only closes the
        // menu; each other row differs from the one before it.
        Object[][] entries = {
                {2, WebViewFragment.class, "Live TV"}, {3, RadioFragment.class, "Radio"},
                {6, WebViewFragment.class, "More"}, {7, SettingContactFragment.class, "Contact"},
                {8, VideoFragment.class, "Videos"}, {9, WebViewFragment.class, "Live Traffic Camera"},
                {1, WebViewFragment.class, "Khmer Version"}, {0, NewsFragment.class, "Daily Example"}};
        for (Object[] entry : entries) {
            Stand.openMenu(activity, (Integer) entry[0]);
            assertEquals(entry[1], screen().getClass());
            assertEquals(entry[2], title());
        }
    }

    @Test
    public void outsideEntriesOpenTheirPagesAndKeepTheScreen() {
        Stand.openMenu(activity, 4);
        assertEquals("https://www.facebook.com/examplepage", shadowOf(activity).getNextStartedActivity().getDataString());
        Stand.openMenu(activity, 5);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(NewsFragment.class, screen().getClass());
    }

    @Test
    public void installedAppsOpenInsteadOfTheirPages() {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registers the package row 4 checks for, and a launcher entry for the package that row 1
        // starts.
        shadowOf(packageManager).installPackage(facebook);
        ResolveInfo khmer = new ResolveInfo();
        khmer.activityInfo = new ActivityInfo();
        khmer.activityInfo.packageName = "com.calrobex.freshnews";
        khmer.activityInfo.name = "com.calrobex.freshnews.MainActivity";
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.calrobex.freshnews"), khmer);

        // The activity from setUp is replaced by one built after the packages were registered.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.openMenu(activity, 4);
        assertTrue(Stand.started(activity, intent -> "fb://page/000000000000000".equals(intent.getDataString())) != null);

        Stand.openMenu(activity, 1);
        // Row 1's launch is looked for only after 150 ms of looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(Stand.started(activity, intent -> intent.getComponent() != null
                && "com.calrobex.freshnews".equals(intent.getComponent().getPackageName())) != null);
        // Without the app, row 1 opens a WebViewFragment; with it, home stays on screen.
        assertEquals(NewsFragment.class, screen().getClass());
    }

    @Test
    public void reTappingTheOpenEntryOnlyClosesTheMenu() {
        Stand.openMenu(activity, 3);
        Fragment radio = screen();
        activity.getSlideMenu().open(false, false);
        Stand.openMenu(activity, 3);
        // Compared by identity: the repeat tap neither replaces nor recreates the fragment, and
        // the menu ends closed.
        assertTrue(radio == screen());
        assertFalse(activity.getSlideMenu().isOpen());
    }

    @Test
    public void backReturnsHomeThenLeaves() {
        Stand.openMenu(activity, 7);
        activity.onBackPressed();
        // The return to home is checked after idling the looper, and a second back from home
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewsFragment.class, screen().getClass());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installButtonOpensTheStorePageOfItsTag() {
        Stand.openMenu(activity, 1);
        View install = activity.findViewById(R.id.installButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.installationLayout).getVisibility());
        install.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.calrobex.freshnews",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The tag picks the store listing: set to 2, the same button opens the other package's
        // page.
        install.setTag(2);
        install.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.renberen.khmertalking",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
