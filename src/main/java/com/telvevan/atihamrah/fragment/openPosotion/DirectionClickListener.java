/*
 * Forwards a click on the direction field to the filter fragment, which builds and shows the
 * order-side selection dialog.
 */
package com.telvevan.atihamrah.fragment.openPosotion;

import android.view.View;

class DirectionClickListener implements View.OnClickListener {
    final OpenPositionsFilter_Fragment filterFragment;

    DirectionClickListener(OpenPositionsFilter_Fragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View v) {
        filterFragment.showDirectionDialog();
    }
}
