/*
 * Loads the next trades page when the list is scrolled to its end, reusing the list fragment's
 * spinner and shared load runnable.
 */
package com.telvevan.atihamrah.fragment.trade;

import android.os.Handler;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final TradesListFragment fragment;

    ScrollListener(TradesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the end of a full page has been reached
        if (totalItemCount >= 10) {
            if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                // allLoaded turns true once TradesSubscriber gets an empty page, which stops
                // further requests.
                if (fragment.allLoaded == false) {
                    fragment.refreshLayout.setRefreshing(true);
                    TradesListFragment.loadMode = 2;
                    new Handler().postDelayed(fragment.refreshRunnable, 200);
                }
            }
        }
    }
}
