/*
 * Starts loading the next page of bill history when the list is scrolled to its end, by showing
 * the fragment's refresh spinner and posting its loadTask 200 ms later.
 */
package com.telvevan.atihamrah.fragment.historyBill;

import android.os.Handler;
import android.widget.AbsListView;

import com.telvevan.atihamrah.core.AppConstants;

class OrdersScrollListener implements AbsListView.OnScrollListener {
    final ContentBillHistoryFragment fragment;

    OrdersScrollListener(ContentBillHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the end of a full page (5 orders) has been reached
        if (totalItemCount >= AppConstants.HISTORY_BILL_PAGE_SIZE) {
            // True when the last visible row is the last loaded row. Example: first visible 16
            // plus 4 visible rows, with 20 loaded.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                // No page is requested once the fragment has set endReached.
                if (fragment.endReached == false) {
                    fragment.swipeRefresh.setRefreshing(true);
                    // The new Handler is bound to the calling thread's looper, which is the UI
                    // thread for scroll callbacks.
                    new Handler().postDelayed(fragment.loadTask, 200);
                }
            }
        }
    }
}
