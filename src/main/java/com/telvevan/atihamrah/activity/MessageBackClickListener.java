/*
 * Click listener that turns every click on its view into a call to the held MessageActivity's
 * onBackPressed.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageBackClickListener(final MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onBackPressed();
    }
}
