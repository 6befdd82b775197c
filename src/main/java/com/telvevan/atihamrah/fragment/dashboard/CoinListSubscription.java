/*
 * Routes each streaming item update to the matching entry of a caller-supplied price list, handing
 * the entry a shared holder that carries the handler and list view given through setViews. The
 * list order must follow the subscription's item order.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.os.Handler;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.atihamrah.dto.response.AllWorldPrice;
import com.telvevan.atihamrah.services.streaming.BaseItemListener;

import java.util.ArrayList;

public class CoinListSubscription extends BaseItemListener {

    private ArrayList<AllWorldPrice> items;
    private CoinListViewHolder holder;

    public CoinListSubscription(ArrayList<AllWorldPrice> coins) {

        super("MainSubscriptionCoinList");

        // One holder is built here and passed with every update, so views set later through
        // setViews reach all entries.
        this.holder = new CoinListViewHolder(this);

        this.items = coins;
    }

    public void setViews(Handler handler, ListView listView) {
        holder.handler = handler;
        holder.listView = listView;
    }

    @Override
    public void onItemUpdate(ItemUpdate itemUpdate) {
        super.onItemUpdate(itemUpdate);
        // Lightstreamer item positions start at 1, so position 1 updates list index 0; a position
        // beyond the list size throws here.
        items.get(itemUpdate.getItemPos() - 1).update(itemUpdate, holder);

    }

}
