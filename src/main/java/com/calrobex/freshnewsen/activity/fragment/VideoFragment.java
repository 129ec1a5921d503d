/*
 * Lists videos fetched page by page through FNTVService, plus a banner ad added to
 * adContainerView. Pull-to-refresh resets the cursor and clears the adapter before reloading, and
 * reaching the last row loads the next page. Tapping a row hands the adapter's items to
 * VideoPlayerActivity through a static field and opens the player at that row.
 */
package com.calrobex.freshnewsen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.activity.VideoPlayerActivity;
import com.calrobex.freshnewsen.adapter.VideoAdapter;
import com.calrobex.freshnewsen.service.FNTVService;
import com.calrobex.freshnewsen.service.http.RequestListener;
import com.calrobex.freshnewsen.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged video list. nextPageId is the cursor for the next request, and hasMore stops further
 * paging. loading is set while a page is requested, and only the latest request's page is used.
 */
public class VideoFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "VideoFragment";

    private FNTVService fnTVService;
    private PullToRefreshListView listView;
    private VideoAdapter adapter;
    private boolean hasMore = true;
    private String nextPageId;
    private boolean loading;
    /**
     * Increments once per request; a reply is used only if its number still equals this value.
     */
    private int pageRequest;
    private View loadingLayout;
    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fnTVService = new FNTVService();
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.video_fragment, container, false);

        loadingLayout = fragmentView.findViewById(R.id.loadingLayout);

        listView = fragmentView.findViewById(R.id.videoListView);
        listView.setOnItemClickListener(this);

        adapter = new VideoAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reset must come before loadVideos so the new request starts from the first
                // page with an empty list.
                hasMore = true;
                nextPageId = null;
                adapter.clearItems();
                loadVideos();
            }
        });

        // The next page is requested when the last row becomes visible, unless hasMore is false or
        // a page is still loading.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore && !loading) {
                    loadVideos();
                }
            }
        });

        if (getActivity() != null) {
            mAdView = new AdView(getActivity());
            // SMART_BANNER sizes the ad to the screen width.
            mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.other_banner_ad_unit_id));
            RelativeLayout adContainerView = fragmentView.findViewById(R.id.adContainerView);

            adContainerView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        loadVideos();

        return fragmentView;
    }

    private void loadVideos() {
        // Example: the first load gets request 1. A refresh before it returns makes pageRequest 2,
        // so the reply for request 1 fails the check in onResponse and is dropped.
        final int request = ++pageRequest;
        loading = true;
        fnTVService.listingFBVideo(getActivity(), nextPageId, new RequestListener() {
            @Override
            public void onStartRequest() {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(JSONObject obj) throws JSONException {
                // An answer to a request that a refresh or a later load replaced is dropped.
                if (obj != null && request == pageRequest) {
                    // An absent nextPageId yields null, which ends paging.
                    nextPageId = obj.optString("nextPageId", null);
                    if (nextPageId == null) {
                        hasMore = false;
                    }

                    // voList is cast straight to List, so the service must put a List object under
                    // that key.
                    List videoVOList = (List)obj.get("voList");
                    adapter.addItems(videoVOList);
                }
            }

            @Override
            public void onFinishRequest() {
                loading = false;
                // Ends the pull-to-refresh indicator and hides loadingLayout whether or not the
                // reply was used.
                listView.onRefreshComplete();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onErrorRequest(Throwable error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the ad when the view goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The static field hands the current items to the player activity instead of an intent
        // extra.
        Utils.videoVOList = this.adapter.getItems();

        if (getActivity() != null) {
            Intent videoPlayerIntent = new Intent(getActivity(), VideoPlayerActivity.class);
            // The pull-to-refresh list counts its header row, so subtracting one turns the click
            // position into an adapter index.
            videoPlayerIntent.putExtra("index", position-1);
            getActivity().startActivity(videoPlayerIntent);
        }
    }
}
