package com.telvevan.atihamrah.services.streaming;

import android.os.Handler;
import android.widget.ListView;

import com.lightstreamer.client.ItemUpdate;
import com.telvevan.atihamrah.adapter.homepage.ArzeTaghazaDataRow;

import java.util.ArrayList;

/**
 * Same pattern as OrdersSubscription, but it updates ArzeTaghazaDataRow rows and has its own
 * context type.
 */
public class LsUpdateListener extends BaseItemListener {
    private ArrayList<ArzeTaghazaDataRow> rows;

    /** Context used to update the list view (and the relevant cells). */
    private ArzeTaghazaListUpdateContext viewTargets;

    /** Full constructor. */
    public LsUpdateListener(ArrayList<ArzeTaghazaDataRow> rows) {
        super("MainSubscriptionArzeTaghaza");
        this.viewTargets = new ArzeTaghazaListUpdateContext(this);
        this.rows = rows;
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
        // Item positions are 1-based: item 3 updates rows.get(2). rows must match the subscribed
        // items one to one and in order, or get throws IndexOutOfBoundsException.
        rows.get(update.getItemPos()- 1).update(update, viewTargets);
    }

}
