/*
 * Wraps a ListView in a SwipeRefreshLayout. Each constructor creates the list and adds it as the
 * only child, filling the layout. Callers reach the list through getRefreshableView or set its
 * adapter through setAdapter.
 */
package com.renberen.module.android.library.ui.widget.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list that refreshes when pulled down: the listener set by setOnRefreshListener runs, and
 * onRefreshComplete ends the refresh indicator.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {

    private final ListView listView;

    public PullToRefreshListView(final Context context) {
        // Delegates so that construction from code and inflation from XML go through one path.
        this(context, null);
    }

    public PullToRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(final ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void onRefreshComplete() {
        // Must be called when loading ends, because the indicator keeps spinning until refreshing
        // is set to false.
        setRefreshing(false);
    }
}
