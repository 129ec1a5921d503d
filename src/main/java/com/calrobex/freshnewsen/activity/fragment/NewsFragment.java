/*
 * Shows the locally stored news list for the current language, with a running text strip and a
 * live stream player. onCreateView wires pull-to-refresh and starts a sync, and onActivityCreated
 * fills the list from the local database through loadData. When a sync reply reports NeedRefresh,
 * loadData rebuilds the list and the application plays a sound. Each finished sync ends the
 * refresh indicator. The player pauses and resumes with the fragment.
 */
package com.calrobex.freshnewsen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrobex.freshnewsen.FNApplication;
import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.adapter.NewsAdapter;
import com.calrobex.freshnewsen.model.News;
import com.calrobex.freshnewsen.service.NewsService;
import com.calrobex.freshnewsen.service.http.RequestListener;
import com.calrobex.freshnewsen.utils.RunningTextUtils;
import com.calrobex.freshnewsen.utils.Utils;
import com.calrobex.freshnewsen.widget.LiveTVPlayerView;
import com.renberen.module.android.library.core.logger.Logger;
import com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    private static final String TAG = "NewsFragment";
    private PullToRefreshListView listView;
    private TextView runningTextView;
    private LiveTVPlayerView livePlayerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_news, container, false);

        listView = mainView.findViewById(R.id.listView);
        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSync();
            }
        });

        runningTextView = mainView.findViewById(R.id.runningTextView);
        // If the layout gives this view marquee ellipsizing, the text scrolls only while the view
        // is selected.
        runningTextView.setSelected(true);

        livePlayerView = mainView.findViewById(R.id.livePlayerView);
        livePlayerView.loadLiveStream(true);

        // The sync is posted to the list's queue, so it runs after this method returns and after
        // onActivityCreated has queued nothing that depends on it.
        onSync();

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onPause() {
        // The player is paused before the fragment's own pause.
        livePlayerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        livePlayerView.play();
    }

    /**
     * Reads the news for Utils.getLanguageId() through NewsService and installs a new adapter on
     * every call. If the query throws SQLException, the list becomes empty and the running text is
     * hidden. The running text is shown only when it is non-empty and the fragment is attached.
     */
    public void loadData() {
        List<News> newsArrayList;
        try {
            NewsService newsService = new NewsService(getActivity());
            newsArrayList = newsService.listByLangId(Utils.getLanguageId());

            // Set the text of running text
            String runningText = RunningTextUtils.getRunningText(Utils.getLanguageId());
            if (runningText != null && !runningText.isEmpty() && getActivity() != null) {
                // The array holds colour resource ids: index 0 is the background and index 1 is
                // the text. Each is resolved through ContextCompat.
                int[] colors = RunningTextUtils.getRunningColor(Utils.getLanguageId());
                int backgroundColor = colors[0];
                int textColor = colors[1];
                runningTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), backgroundColor));
                runningTextView.setTextColor(ContextCompat.getColor(getActivity(), textColor));

                runningTextView.setText(runningText);
                runningTextView.setVisibility(View.VISIBLE);
            } else {
                runningTextView.setVisibility(View.GONE);
            }
        } catch (SQLException ex) {
            Logger.e(TAG, ex.getMessage());
            runningTextView.setVisibility(View.GONE);
            newsArrayList = new ArrayList<News>();
        }

        // A fresh adapter replaces the whole list on each reload instead of appending to it.
        listView.setAdapter(new NewsAdapter(newsArrayList, getActivity()));
    }

    /**
     * Waits 50 ms before ending the pull-to-refresh indicator.
     */
    private void onRefreshComplete() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 50L);
    }

    /**
     * Posting to listView runs the sync call on the UI thread once the list's queue is processed.
     * Only a reply whose NeedRefresh is true triggers a reload. getBoolean throws JSONException if
     * the key is missing.
     */
    public void onSync() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsService service = new NewsService(getActivity());
                    service.sync(getActivity(), new RequestListener() {
                        @Override
                        public void onStartRequest() {

                        }

                        @Override
                        public void onResponse(JSONObject obj) throws JSONException {
                            boolean needRefresh = obj.getBoolean("NeedRefresh");
                            if (needRefresh) {
                                loadData();

                                // Guards the cast to FNApplication when the fragment has been
                                // detached before the reply arrived.
                                if (getActivity() != null) {
                                    FNApplication fnApplication = (FNApplication)getActivity().getApplication();
                                    fnApplication.playListUpdatedSound();
                                }
                            }
                        }

                        @Override
                        public void onFinishRequest() {
                            // Clears the pull-to-refresh indicator once the request finishes.
                            onRefreshComplete();
                        }

                        @Override
                        public void onErrorRequest(Throwable error) {
                            Logger.e(TAG, error.getMessage());
                        }
                    });
                } catch (SQLException ex) {
                    Logger.e(TAG, ex.getMessage());
                }
            }
        });
    }
}
