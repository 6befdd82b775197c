/*
 * Click listener whose onClick ignores the clicked view and calls onBackPressed on the
 * OpenPositionsActivity given at construction.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

class OpenPositionsBackClickListener implements View.OnClickListener {
    final OpenPositionsActivity activity;

    OpenPositionsBackClickListener(final OpenPositionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onBackPressed();
    }
}
