/*
 * Calls a video API by POSTing to one endpoint, choosing the operation with the mAction parameter,
 * and wraps the caller's RequestListener. Start, finish and error callbacks are forwarded
 * unchanged, while onResponse reshapes the server JSON into a smaller JSONObject before passing it
 * on. getVideoViewCount yields the view count for one video. listingFBVideo yields one page of
 * parsed VideoVO objects plus the id for the next page.
 */
package com.calrobex.freshnewsen.service;

import android.content.Context;

import com.calrobex.freshnewsen.model.VideoVO;
import com.calrobex.freshnewsen.service.http.RequestListener;
import com.calrobex.freshnewsen.service.http.WebService;
import com.renberen.module.android.library.core.logger.Logger;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FNTVService {

    private static final String TAG = "FNTVService";
    private static final String FN_LIVE_URL = "http://www.video-portal.example/livetv/api.php";

    public void getVideoViewCount(Context context, String videoId, final RequestListener listener) {

        RequestParams params = new RequestParams();
        params.put("mAction", "videoViews");
        params.put("mVideoId", videoId);

        WebService.getInstance().postWithUrl(context, FN_LIVE_URL,
                params, new RequestListener() {
                    @Override
                    public void onStartRequest() {
                        listener.onStartRequest();
                    }

                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        // A missing "code" throws JSONException out of this callback instead of
                        // reaching listener.onErrorRequest.
                        int code = response.getInt("code");

                        // Example: {"code":200,"data":{"views":42}} is passed on as
                        // {"viewCount":42}. Any other code passes null, so the listener's
                        // onResponse must accept null.
                        if (code == 200) {
                            // success
                            JSONObject data = response.getJSONObject("data");
                            JSONObject resObj = new JSONObject();
                            resObj.put("viewCount", data.getInt("views"));
                            listener.onResponse(resObj);
                        } else {
                            listener.onResponse(null);
                        }
                    }

                    @Override
                    public void onErrorRequest(Throwable t) {
                        Logger.e(TAG, t.getMessage());
                        listener.onErrorRequest(t);
                    }

                    @Override
                    public void onFinishRequest() {
                        listener.onFinishRequest();
                    }
                }
        );
    }

    public void listingFBVideo(Context context, String nextPageId, final RequestListener listener) {

        RequestParams params = new RequestParams();
        params.put("mAction", "videos");
        params.put("mPageId", "YOUR_FB_PAGE_ID");

        // A null page id is sent as an empty string, so mNextPageId is always present in the
        // request.
        if (nextPageId != null) {
            params.put("mNextPageId", nextPageId);
        } else {
            params.put("mNextPageId", "");
        }

        WebService.getInstance().postWithUrl(context, FN_LIVE_URL,
                params, new RequestListener() {
                    @Override
                    public void onStartRequest() {
                        listener.onStartRequest();
                    }

                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        JSONObject data = response.getJSONObject("data");
                        String nextPageId = null;
                        // A missing or null nextPageId stays null. JSONObject.put with null removes
                        // the key, so the result then has no "nextPageId" entry.
                        if (!data.isNull("nextPageId")) {
                            nextPageId = data.getString("nextPageId");
                        }
                        List<VideoVO> voList = new ArrayList<>();
                        // A missing "videos" array throws out of this callback, unlike a single
                        // bad entry, which is only skipped.
                        JSONArray videos = data.getJSONArray("videos");
                        // Each video is parsed on its own. One that throws JSONException is logged
                        // and skipped, so voList can hold fewer entries than the videos array.
                        for (int i = 0; i < videos.length(); i++) {
                            try {
                                VideoVO videoVO = new VideoVO();
                                videoVO.parse(videos.getJSONObject(i));
                                voList.add(videoVO);
                            } catch (JSONException e) {
                                Logger.e(TAG, e.getMessage());
                            }
                        }

                        // RequestListener only carries a JSONObject, so the page id and the parsed
                        // list are packed together into one object.
                        JSONObject resObj = new JSONObject();
                        resObj.put("nextPageId", nextPageId);
                        resObj.put("voList", voList);
                        listener.onResponse(resObj);
                    }

                    @Override
                    public void onFinishRequest() {
                        listener.onFinishRequest();
                    }

                    @Override
                    public void onErrorRequest(Throwable t) {
                        listener.onErrorRequest(t);
                    }
                }
        );
    }
}
