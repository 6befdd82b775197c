/*
 * Click listener bound to a MessageActivity that restores that activity's toolbar whenever it is
 * clicked.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class MessageCloseClickListener implements View.OnClickListener {

    /**
     * Activity whose toolbar a click restores; it is fixed at construction.
     */
    final MessageActivity activity;

    MessageCloseClickListener(MessageActivity activity){

        this.activity = activity;
    }

    /**
     * The click delegates entirely to restoreToolbar.
     */
    @Override
    public void onClick(View v) {

        activity.restoreToolbar();
    }
}
