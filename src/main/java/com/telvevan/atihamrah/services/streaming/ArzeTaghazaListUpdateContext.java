/*
 * Bundles the list view and the UI handler that an LsUpdateListener uses to post list updates. The
 * owner is fixed at construction, while both view fields are public and assigned from outside.
 */
package com.telvevan.atihamrah.services.streaming;

import android.os.Handler;
import android.widget.ListView;

/**
 * Same fields as ListUpdateContext, but owned by an LsUpdateListener. Both view references stay
 * null until setViews runs.
 */
public class ArzeTaghazaListUpdateContext {

    /** Reference to the list view. */
    public ListView listView;
    /** Reference to an activity handler used to post the UI update. */
    public Handler handler;

    /** Subscription owning the list. */
    final LsUpdateListener owner;

    /** Constructor for the class. */
    public ArzeTaghazaListUpdateContext(LsUpdateListener owner)
    {
        this.owner = owner;
    }

}
