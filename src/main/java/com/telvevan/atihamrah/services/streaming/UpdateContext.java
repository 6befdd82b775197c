package com.telvevan.atihamrah.services.streaming;

import android.os.Handler;
import android.widget.ListView;

/**
 * View targets for a ProfitLossSubscription. listView and handler stay null until its setViews is
 * called.
 */
public class UpdateContext {

    /** Reference to the list view. */
    public ListView listView;
    /** Reference to an activity handler used to post the UI update. */
    public Handler handler;

    /** Subscription owning the list. */
    final ProfitLossSubscription owner;

    /** Constructor for the class. */
    public UpdateContext(ProfitLossSubscription owner)
    {
        this.owner = owner;
    }

}
