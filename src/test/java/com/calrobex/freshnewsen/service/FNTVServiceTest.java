/*
 * Tests FNTVService's video paging and view count, and WebService error reporting, against the
 * data directory from Stand.servers. Each call reports to a Stand.Recorder, and done() is called
 * before the response or error is read. Paging uses the file's pageSize. A page reports nextPageId
 * only while entries remain, and entries without a source are left out of voList. Errors come from
 * a malformed reply file and from a JSONException thrown inside the listener's own onResponse.
 */
package com.calrobex.freshnewsen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.model.VideoVO;
import com.calrobex.freshnewsen.service.http.WebService;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FNTVServiceTest {

    private File data;
    private Context context;

    @Before
    public void setUp() throws Exception {
        data = Stand.servers();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pagesEndWithoutANextPageAndSkipMalformedVideos() throws Exception {
        // Four entries with pageSize 3, where v2 lacks a source: the first page covers v1 to v3
        // and the second covers v4.
        Stand.write(data, "videos.json", "{\"pageSize\": 3, \"videos\": [{\"id\": \"v1\", \"source\": \"s1\"},"
                + " {\"id\": \"v2\"}, {\"id\": \"v3\", \"source\": \"s3\"}, {\"id\": \"v4\", \"source\": \"s4\"}]}");
        Stand.Recorder first = new Stand.Recorder();
        new FNTVService().listingFBVideo(context, null, first);
        // The next page starts at entry 3, which holds only v4. Of the first three entries, v2 is
        // dropped, leaving two videos with v3 second.
        assertEquals("3", first.done().response.getString("nextPageId"));
        List<?> videos = (List<?>) first.response.get("voList");
        assertEquals(2, videos.size());
        assertEquals("v3", ((VideoVO) videos.get(1)).getId());

        Stand.Recorder last = new Stand.Recorder();
        new FNTVService().listingFBVideo(context, "3", last);
        // Past the last entry, nextPageId is left out rather than sent empty.
        assertFalse(last.done().response.has("nextPageId"));
        assertEquals(1, ((List<?>) last.response.get("voList")).size());
    }

    @Test
    public void viewCountOfAnUnknownVideoIsNull() throws Exception {
        Stand.Recorder recorder = new Stand.Recorder();
        new FNTVService().getVideoViewCount(context, "no-such-video", recorder);
        // The request ran, yet an unknown id yields neither a response nor an error, both stay
        // null.
        assertTrue(recorder.done().started);
        assertNull(recorder.response);
        assertNull(recorder.error);
    }

    @Test
    public void webServiceReportsServerAndParseErrors() throws Exception {
        Stand.Recorder broken = new Stand.Recorder();
        Stand.write(data, "videos.json", "not json");
        new FNTVService().listingFBVideo(context, null, broken);
        // A reply that is not JSON reaches the listener as an error instead of a response.
        assertTrue(broken.done().error != null);

        // a JSONException thrown by the listener's onResponse
        Stand.Recorder throwing = new Stand.Recorder() {
            @Override
            public void onResponse(JSONObject obj) throws JSONException {
                responded = true;
                obj.getJSONObject("missing");
            }
        };
        WebService.getInstance().getWithUrl(context, "https://push-en.news-portal.example/json-feed.php",
                new RequestParams(), throwing);
        assertTrue(throwing.done().error instanceof JSONException);
    }
}
