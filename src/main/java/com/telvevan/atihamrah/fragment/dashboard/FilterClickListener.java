/*
 * Forwards each click on the view it is attached to to the owning fragment's showFilterDialog.
 */
package com.telvevan.atihamrah.fragment.dashboard;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final DashboardFilterFragment fragment;

    FilterClickListener(DashboardFilterFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.showFilterDialog();
    }

}
