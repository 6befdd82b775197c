/*
 * Schedules the next page load when the list is scrolled to its end and more pages remain.
 */
package com.telvevan.atihamrah.fragment.message;

import android.os.Handler;
import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageListFragment fragment;

    MessageScrollListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged (AbsListView view, int scrollState){
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A list shorter than one page never triggers loading here.
        if(totalItemCount < 10) return;
        // Example: firstVisibleItem 5 and visibleItemCount 5 give 10, which with totalItemCount 10
        // counts as the end and schedules a load one second later.
        int lastVisibleItem  = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem >= totalItemCount){
            if(!fragment.noMoreMessages.get()){
                fragment.swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(fragment.loadRunnable, 1000L );
            }
        }
    }
}
