/*
 * Click handler for an approval dialog's decline button: it stores false under "agreementAccept",
 * dismisses the dialog and then finishes the dashboard.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class AgreementDeclineListener implements View.OnClickListener{

    final DashboardActivity activity;
    final ApprovalDialog dialog;

    AgreementDeclineListener(DashboardActivity activity, ApprovalDialog dialog){

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        activity.preferences.edit().putBoolean("agreementAccept", false).commit();
        dialog.dismiss();
        // The dashboard is finished last, after the dialog it hosts has been dismissed.
        activity.finish();
    }
}
