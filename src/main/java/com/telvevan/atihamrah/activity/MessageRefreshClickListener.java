package com.telvevan.atihamrah.activity;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageRefreshClickListener(MessageActivity activity){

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
