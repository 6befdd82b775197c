/*
 * Click listener that keeps the TableFragment it was built with and forwards every click to that
 * fragment's current host activity.
 */
package com.telvevan.atihamrah.fragment.allProfitLoss;

import android.view.View;

import com.telvevan.atihamrah.activity.AllProfitLossActivity;

/**
 * On click, calls showDetailDialog on the host. The host must be an AllProfitLossActivity, or the
 * cast throws.
 */
class DetailDialogClickListener implements View.OnClickListener {

    final TableFragment table;

    DetailDialogClickListener(TableFragment fragment) {
        table = fragment;
    }

    @Override
    public void onClick(View v) {
        ((AllProfitLossActivity) table.getActivity()).showDetailDialog();
    }
}
