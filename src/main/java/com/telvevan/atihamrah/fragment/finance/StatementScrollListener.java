/*
 * Requests the next page of statements when the list is scrolled to its end.
 */
package com.telvevan.atihamrah.fragment.finance;

import android.os.Handler;
import android.widget.AbsListView;

class StatementScrollListener implements AbsListView.OnScrollListener {
    final FinanceListFragment fragment;

    StatementScrollListener(FinanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages only once at least 10 rows exist, the last row is visible and no empty page has
        // arrived. For example, 10 rows with rows 4 to 9 visible gives 4 + 6 = 10, which triggers
        // a mode 2 load.
        if (totalItemCount >= 10 && firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.endReached) {
            fragment.refreshLayout.setRefreshing(true);
            FinanceListFragment.loadMode = 2;
            new Handler().postDelayed(fragment.loadRunnable, 200L);
        }
    }
}
