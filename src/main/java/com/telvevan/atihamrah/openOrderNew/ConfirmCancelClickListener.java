/*
 * Carries out a confirmed cancellation: it sends the cancel request for the fragment's selected
 * order, closes the confirmation dialog and, if the action panel is showing, hides it and gives
 * the list back its full height.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.view.View;
import android.view.ViewGroup;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class ConfirmCancelClickListener implements View.OnClickListener {
    final CancelOrderClickListener parent;
    final ApprovalDialog dialog;

    ConfirmCancelClickListener(CancelOrderClickListener parent, ApprovalDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // selectedOrderId is set in onListItemClick, and cancelOrder parses it with Long.valueOf,
        // so it must hold a number by now.
        parent.fragment.cancelOrder(parent.fragment.selectedOrderId);
        dialog.dismiss();
        if (parent.fragment.editLayout.getVisibility() == View.VISIBLE) {
            parent.fragment.actionsLayout.setVisibility(View.GONE);
            parent.fragment.editLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = NewOPListFragment.swipeRefreshLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            NewOPListFragment.swipeRefreshLayout.setLayoutParams(params);
            NewOPListFragment.swipeRefreshLayout.requestLayout();
        }
    }
}
