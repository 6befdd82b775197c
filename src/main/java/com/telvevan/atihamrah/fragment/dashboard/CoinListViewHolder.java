/*
 * Mutable holder for the handler and list view that coin entries receive on each update.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.os.Handler;
import android.widget.ListView;

public class CoinListViewHolder {

    final CoinListSubscription owner;

    public Handler handler;

    public ListView listView;

    public CoinListViewHolder(CoinListSubscription owner) {
        this.owner = owner;

    }
}
