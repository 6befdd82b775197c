/*
 * Routes each streaming item update to the matching entry of a caller-supplied symbol list,
 * handing it a shared holder with the handler and list view set through setViews. The list order
 * must follow the subscription's item order.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.os.Handler;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.atihamrah.dto.response.ExchangeSymbol;
import com.telvevan.atihamrah.services.streaming.BaseItemListener;

import java.util.ArrayList;

public class SymbolListSubscription extends BaseItemListener {

    private ArrayList<ExchangeSymbol> items;
    private SymbolListViewHolder holder;

    public SymbolListSubscription(ArrayList<ExchangeSymbol> symbols) {

        super("MainSubscriptionCoinList");

        // A single holder is shared by all updates, so views set later still reach every entry.
        this.holder = new SymbolListViewHolder(this);

        this.items = symbols;
    }

    public void setViews(Handler handler, ListView listView) {
        holder.handler = handler;
        holder.listView = listView;
    }

    @Override
    public void onItemUpdate(ItemUpdate itemUpdate) {
        super.onItemUpdate(itemUpdate);
        // Item positions start at 1, so position 1 updates list index 0; a larger position than
        // the list holds throws.
        items.get(itemUpdate.getItemPos() - 1).update(itemUpdate, holder);

    }

}
