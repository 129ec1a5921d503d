// Stand-in for the live TV API (see StubServers): mAction "videos" pages the list of
// stubs/data/videos.json, mNextPageId being the index the page starts at ("" for the first, and
// null as the last page's next one); mAction "videoViews" counts one more view of mVideoId and
// answers the count.
package stubs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class LiveTvApi {

    /** The views counted on the data of countedDir, by video id. */
    private static final Map<String, Integer> views = new HashMap<>();
    private static File countedDir;

    private LiveTvApi() {
    }

    static JSONObject answer(Map<String, String> params) throws Exception {
        JSONObject list = StubServers.readJson("videos.json");
        JSONArray videos = list.getJSONArray("videos");
        String action = String.valueOf(params.get("mAction"));
        if (action.equals("videos")) {
            String cursor = params.containsKey("mNextPageId") ? params.get("mNextPageId") : "";
            int start = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            int end = Math.min(start + list.getInt("pageSize"), videos.length());
            JSONArray page = new JSONArray();
            for (int i = start; i < end; i++) {
                page.put(videos.get(i));
            }
            JSONObject data = new JSONObject().put("videos", page);
            data.put("nextPageId", end < videos.length() ? String.valueOf(end) : JSONObject.NULL);
            return new JSONObject().put("code", 200).put("data", data);
        }
        if (action.equals("videoViews")) {
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (video.optString("id").equals(params.get("mVideoId"))) {
                    int count;
                    synchronized (views) {
                        if (!StubServers.dataDir.equals(countedDir)) {
                            views.clear();
                            countedDir = StubServers.dataDir;
                        }
                        count = views.getOrDefault(video.getString("id"), video.optInt("views")) + 1;
                        views.put(video.getString("id"), count);
                    }
                    return new JSONObject().put("code", 200).put("data", new JSONObject().put("views", count));
                }
            }
            return new JSONObject().put("code", 404).put("message", "No video " + params.get("mVideoId"));
        }
        return new JSONObject().put("code", 400).put("message", "Unknown mAction " + action);
    }
}
