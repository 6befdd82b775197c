/*
 * Click listener whose onClick ignores the clicked view and calls onBackPressed on the
 * OpenOrderActivity it was given.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class OpenOrderBackClickListener implements View.OnClickListener {
    final OpenOrderActivity activity;

    OpenOrderBackClickListener(final OpenOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onBackPressed();
    }
}
