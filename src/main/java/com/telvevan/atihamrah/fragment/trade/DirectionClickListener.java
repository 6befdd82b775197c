/*
 * Opens the direction filter dialog when its view is tapped, by calling showDirectionDialog on the
 * filter fragment it was built with.
 */
package com.telvevan.atihamrah.fragment.trade;

import android.view.View;

class DirectionClickListener implements View.OnClickListener {
    final TradesFilter_Fragment fragment;

    DirectionClickListener(TradesFilter_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDirectionDialog();
    }
}
