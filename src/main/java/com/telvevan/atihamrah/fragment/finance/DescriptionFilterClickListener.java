/*
 * Forwards clicks on its view to the owning filter fragment, which then opens its description
 * dialog.
 */
package com.telvevan.atihamrah.fragment.finance;

import android.view.View;

class DescriptionFilterClickListener implements View.OnClickListener {
    final FinanceFilter_Fragment fragment;

    DescriptionFilterClickListener(FinanceFilter_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDescriptionDialog();
    }
}
