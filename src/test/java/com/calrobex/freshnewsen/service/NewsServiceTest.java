/*
 * Tests NewsService.sync against feed.json from Stand.servers. Each sync reports to a
 * Stand.Recorder and is awaited with done(). A first sync stores every item under its feed id and
 * stores one author per name. It also saves the modified stamp and the running text. The feed's
 * banner stamp decides whether the cached top-banner image is deleted. An item whose pubDate does
 * not parse fails the whole sync with a ParseException and leaves the saved stamp unset.
 */
package com.calrobex.freshnewsen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.ad.AdsManager;
import com.calrobex.freshnewsen.model.News;
import com.calrobex.freshnewsen.utils.RunningTextUtils;
import com.renberen.module.android.library.core.util.PreferencesUtils;

import java.io.File;
import java.text.ParseException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {

    private File data;
    private Context context;
    private NewsService newsService;

    @Before
    public void setUp() throws Exception {
        data = Stand.servers();
        context = RuntimeEnvironment.getApplication();
        newsService = new NewsService(context);
    }

    /**
     * Runs one sync and blocks until the recorder reports completion, so every assertion sees the
     * finished result.
     */
    private Stand.Recorder sync() throws Exception {
        Stand.Recorder recorder = new Stand.Recorder();
        newsService.sync(context, recorder);
        return recorder.done();
    }


    @Test
    public void storesItemsUnderTheFeedsIdsWithOneAuthorPerName() throws Exception {
        // A first sync into an empty database asks for a refresh. Five items store only four
        // authors, so items sharing an author's name share one row.
        assertTrue(sync().response.getBoolean("NeedRefresh"));
        assertEquals(5, newsService.count());
        News news = newsService.get(102L);
        assertEquals("New bridge opens over the Mekong", news.getTitle());
        assertEquals("Chan Sophea", news.getAuthor().getName());
        assertEquals(4, new AuthorService(context).count());
        // The saved lastModifiedDate equals item 104's modified value in feed.json.
        assertEquals("2026-12-16 11:00:00", PreferencesUtils.getInstance().getString("lastModifiedDate", ""));
        assertEquals("快讯：国会通过2027年预算", RunningTextUtils.getRunningText(1));
    }

    @Test
    public void bannerStampClearsTheCachedBannerOnlyWhenItChanges() throws Exception {
        // A cache file at the banner's cache path, created empty so its deletion can be observed.
        File banner = new File(context.getCacheDir(), "web_image_cache/https+push-api+news+example+fn-en-0ab10067bc12+top_detail+png");
        banner.getParentFile().mkdirs();
        assertTrue(banner.createNewFile());

        // first stamp: a refresh, the banner stays
        assertTrue(sync().response.getBoolean("NeedRefresh"));
        assertTrue(banner.isFile());
        // nothing new
        assertFalse(sync().response.getBoolean("NeedRefresh"));

        // Moving the banner stamp forward makes the sync delete the cached image while keeping the
        // ad's image URL.
        Stand.edit(data, "feed.json", "\"lastUpdatedBanner\": \"2026-12-01 08:00:00\"", "\"lastUpdatedBanner\": \"2026-12-17 08:00:00\"");
        assertTrue(sync().response.getBoolean("NeedRefresh"));
        assertFalse(banner.isFile());
        assertEquals(AdsManager.getInstance().getAdsTopDetail().getImageURL(),
                "https://push-api.news.example/fn-en-0ab10067bc12/top_detail.png");
    }

    @Test
    public void aBadItemKeepsTheOldStamp() throws Exception {
        // A pubDate in another format fails to parse, so the sync ends with a ParseException and
        // no response.
        Stand.edit(data, "feed.json", "\"pubDate\": \"2026-12-16 09:30:00\"", "\"pubDate\": \"16/12/2026\"");
        Stand.Recorder recorder = sync();
        assertTrue(recorder.error instanceof ParseException);
        assertNull(recorder.response);
        // The stamp is not saved, and getString returns the default passed in.
        assertEquals("", PreferencesUtils.getInstance().getString("lastModifiedDate", ""));
    }
}
