/*
 * Closes the cancel-order confirmation dialog when its cancel button is tapped, leaving the
 * selected order and the action panel unchanged.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.view.View;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final CancelOrderClickListener parent;
    final ApprovalDialog dialog;

    DismissDialogClickListener(CancelOrderClickListener parent, ApprovalDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
