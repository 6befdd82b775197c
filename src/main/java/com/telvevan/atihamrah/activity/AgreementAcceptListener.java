/*
 * Click handler for an approval dialog's accept button: it stores true under "agreementAccept" in
 * the dashboard's shared preferences, then closes the dialog.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class AgreementAcceptListener implements View.OnClickListener {

    final DashboardActivity activity;
    final ApprovalDialog dialog;

    AgreementAcceptListener(DashboardActivity activity, ApprovalDialog dialog){

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // commit() writes synchronously, so the stored flag is already saved when the dialog is
        // dismissed.
        activity.preferences.edit().putBoolean("agreementAccept", true).commit();
        dialog.dismiss();
    }
}
