package com.telvevan.atihamrah.services.streaming;

import android.os.Handler;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.atihamrah.dto.response.OrderList;

import java.util.ArrayList;

/**
 * Item listener that routes each streamed update to the matching order row in the list given to
 * the constructor.
 */
public class OrdersSubscription extends BaseItemListener {
    private ArrayList<OrderList> orders;

    /** Context used to update the list view (and the relevant cells). */
    private ListUpdateContext viewTargets;

    /** Helper bound to this subscription. */
    private OrdersHelper helper;

    /** Full constructor. */
    public OrdersSubscription(ArrayList<OrderList> orders) {
        super("MainSubscription");
        this.viewTargets = new ListUpdateContext(this);
        this.helper = new OrdersHelper(this);
        this.orders = orders;
    }

    /** Method used to complete the initialization. */
    public void setViews(Handler handler, ListView orderList) {
        // Until this runs, handler and listView in the context stay null.
        viewTargets.handler = handler;
        viewTargets.listView = orderList;
    }

    /** Reacts to an Item update. <BR>
     * User rows are updated by executing their update() method. */
    @Override public void onItemUpdate(ItemUpdate update)
    {
        super.onItemUpdate(update);
        // Item positions start at 1, so item 1 updates orders.get(0). The list must hold one entry
        // per subscribed item, in order, or get throws IndexOutOfBoundsException.
        orders.get(update.getItemPos()- 1).update(update, viewTargets);

    }

}
