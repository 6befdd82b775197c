/*
 * Mutable holder for the handler and list view that symbol entries receive on each update.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.os.Handler;
import android.widget.ListView;

public class SymbolListViewHolder {

    final SymbolListSubscription owner;

    public Handler handler;

    public ListView listView;

    public SymbolListViewHolder(SymbolListSubscription owner) {
        this.owner = owner;

    }
}
