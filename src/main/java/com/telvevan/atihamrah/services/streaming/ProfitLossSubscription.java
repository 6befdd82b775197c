package com.telvevan.atihamrah.services.streaming;

import android.os.Handler;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.atihamrah.dto.response.CustomerStateList;

import java.util.ArrayList;

/**
 * Routes streamed updates to the matching CustomerStateList entry, one entry per subscribed item.
 */
public class ProfitLossSubscription extends BaseItemListener {
    private ArrayList<CustomerStateList> customerStates;

    /** Context used to update the list view (and the relevant cells). */
    private UpdateContext viewTargets;

    /** Full constructor. */
    public ProfitLossSubscription(ArrayList<CustomerStateList> customerStates) {
        super("MainSubscriptionProfitLoss");
        this.viewTargets = new UpdateContext(this);
        this.customerStates = customerStates;
    }

    /** Method used to complete the initialization. */
    public void setViews(Handler handler, ListView listView) {
        viewTargets.handler = handler;
        viewTargets.listView = listView;
    }

    /** Reacts to an Item update. <BR>
     * User rows are updated by executing their update() method. */
    @Override public void onItemUpdate(ItemUpdate update)
    {
        super.onItemUpdate(update);
        // Item positions are 1-based, so item 1 maps to index 0. A position past the end of the
        // list throws IndexOutOfBoundsException inside this listener.
        customerStates.get(update.getItemPos()- 1).update(update, viewTargets);
    }

}
