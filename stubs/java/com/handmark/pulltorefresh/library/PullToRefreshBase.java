// Stand-in for the handmark pull-to-refresh library, which no registry serves: the listener types
// of a pull-to-refresh view whose refreshable view is a T.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

    T getRefreshableView();

    interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
