// Stand-in for the handmark pull-to-refresh library, which no registry serves. It sits on the
// library's own pull-to-refresh list; like the original, its list has a header row, so item
// positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class PullToRefreshListView
        extends com.renberen.module.android.library.ui.widget.pulltorefreshlistview.PullToRefreshListView
        implements PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener lastItemVisibleListener;
    private int lastNotifiedCount = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addHeaderView(new View(context), null, false);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Told once each time the last row shows with a new row count; an emptied list
                // starts over.
                if (totalItemCount <= 1) {
                    lastNotifiedCount = -1;
                }
                boolean lastVisible = totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (lastVisible && lastItemVisibleListener != null && totalItemCount != lastNotifiedCount) {
                    lastNotifiedCount = totalItemCount;
                    lastItemVisibleListener.onLastItemVisible();
                }
            }
        });
    }

    public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener<ListView> listener) {
        setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(PullToRefreshListView.this);
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
