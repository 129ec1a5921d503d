/*
 * Tests the article screen: NewsDetailActivity built from an intent whose url extra is LINK. It
 * covers the path from a tapped news row to that intent, the top ad banner and its disk cache, the
 * page-load progress bar, and the share and close buttons. Each test restarts the stub servers on
 * a fresh data copy before the activity is built.
 */
package com.calrobex.freshnewsen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.ad.AdsManager;
import com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private static final String LINK = "http://m.en.portal.example/news/102";

    private NewsDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Stand.servers();
        detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("url", LINK)).setup().get();
    }

    @Test
    public void tappingANewsRowOpensItsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
        Stand.waitFor(() -> rows.getAdapter().getCount() == 3);
        // Builds row 1 with no recycled view and clicks the row view itself, so the row's own
        // click handler, not a ListView item click, must start the detail screen.
        rows.getAdapter().getView(1, null, rows).performClick();
        assertEquals(LINK, Stand.started(main, NewsDetailActivity.class).getStringExtra("url"));
        // The detail built in setUp with LINK must have loaded exactly that URL into its WebView.
        assertEquals(LINK, shadowOf((WebView) detail.findViewById(R.id.newsDetail)).getLastLoadedUrl());
    }

    @Test
    public void showsTheTopBannerWhoseClickOpensTheAd() throws Exception {
        ImageView banner = detail.findViewById(R.id.adImageView);
        // The file name is the banner's URL with its separators replaced by '+', inside the image
        // cache's directory.
        File cached = new File(detail.getCacheDir(), "web_image_cache/https+push-api+news+example+fn-en-0ab10067bc12+top_detail+png");
        // Both must hold: the download reached disk, and the shown bitmap no longer comes from the
        // default ad drawable.
        Stand.waitFor(() -> cached.isFile()
                && shadowOf(((BitmapDrawable) banner.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.bg_default_ad);
        // the next show starts from the cached banner
        Bitmap next = AdsManager.getInstance().getAdsTopDetail().getBitmap();
        assertNotEquals(R.drawable.bg_default_ad, shadowOf(next).getCreatedFromResId());

        detail.findViewById(R.id.adImageButton).performClick();
        // The ad's click starts an intent whose data is the ad's html page.
        assertEquals("https://push-api.news.example/fn-en-0ab10067bc12/top_detail.html",
                shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void progressBarGrowsWithTheLoadThenHides() {
        WebView page = detail.findViewById(R.id.newsDetail);
        View progress = detail.findViewById(R.id.progressView);
        int width = detail.getResources().getDisplayMetrics().widthPixels;
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        // Width is divided by 100 before the multiply, so at 320 px and 40 percent it is 320 / 100
        // * 40 = 3 * 40 = 120, not 128.
        assertEquals(width / 100 * 40, progress.getLayoutParams().width);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(width, progress.getLayoutParams().width);
        // At 100 percent the bar fills the width and is gone after 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void sharesTheLinkOnTheDesktopHostAndCloses() {
        detail.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The shared text swaps the mobile host m.en.portal.example for enportal.example and keeps
        // the path /news/102.
        assertEquals("http://enportal.example/news/102",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.closeButton).performClick();
        assertTrue(detail.isFinishing());
    }
}
