package com.telvevan.atihamrah.services.streaming;

import android.os.Handler;
import android.widget.ListView;

/** Class encapsulating the context required to update a list view. <BR>
 * This class defines the listView and handler attributes, used to update a
 * list view. The two attributes are initialized by a setViews method. */
public class ListUpdateContext {

    /** Reference to the list view. */
    public ListView listView;
    /** Reference to an activity handler used to post the UI update. */
    public Handler handler;

    /** Subscription owning the list. */
    final OrdersSubscription owner;

    /** Constructor for the class. */
    public ListUpdateContext(OrdersSubscription owner)
    {
        // The owner is fixed at construction. handler and listView are public, start as null and
        // are filled by the owner's setViews.
        this.owner = owner;
    }

}
