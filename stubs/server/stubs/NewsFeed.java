// Stand-in for the news feed (see StubServers): answers the items of stubs/data/feed.json changed
// since the lastUpdate stamp, with the newest change stamp, the banner stamp and both running
// texts. An item's "modified" stamp tells when it last changed.
package stubs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewsFeed {

    private NewsFeed() {
    }

    static JSONObject answer(Map<String, String> params) throws Exception {
        JSONObject feed = StubServers.readJson("feed.json");
        String lastUpdate = params.containsKey("lastUpdate") ? params.get("lastUpdate") : "";
        String newest = lastUpdate;
        JSONArray items = feed.getJSONArray("items");
        JSONArray changed = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String modified = item.getString("modified");
            // A first sync gets no removed items.
            boolean removed = item.optInt("is_remove_mobile") == 1;
            if (modified.compareTo(lastUpdate) > 0 && !(removed && lastUpdate.isEmpty())) {
                changed.put(item);
            }
            if (modified.compareTo(newest) > 0) {
                newest = modified;
            }
        }
        JSONObject data = new JSONObject();
        data.put("items", changed);
        data.put("lastModifiedDate", newest);
        data.put("lastUpdatedBanner", feed.getString("lastUpdatedBanner"));
        data.put("runningText", feed.getJSONObject("runningText"));
        data.put("runningTextCN", feed.getJSONObject("runningTextCN"));
        return new JSONObject().put("data", data);
    }
}
