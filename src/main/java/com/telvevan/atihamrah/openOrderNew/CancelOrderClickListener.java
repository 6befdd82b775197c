/*
 * Handles a tap on the fragment's cancel button by opening a confirmation dialog and wiring its
 * two buttons to listeners that either just close it or carry out the cancellation.
 */
package com.telvevan.atihamrah.openOrderNew;

import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ApprovalDialog;

class CancelOrderClickListener implements View.OnClickListener {
    final NewOPListFragment fragment;

    CancelOrderClickListener(NewOPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ApprovalDialog dialog = new ApprovalDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.dialog_cancel_order_text));
        dialog.show();
        // Both listeners receive this instance as parent and reach the fragment and its selected
        // order through it.
        dialog.cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.acceptButton.setOnClickListener(new ConfirmCancelClickListener(this, dialog));
    }
}
