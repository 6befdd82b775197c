/*
 * Click handler for an approval dialog's decline button: it stores false under "rootAccept",
 * dismisses the dialog, then finishes LoginActivity.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class RootDeclineListener implements View.OnClickListener{

    final LoginActivity activity;
    final ApprovalDialog dialog;

    RootDeclineListener(LoginActivity activity, ApprovalDialog dialog){

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        activity.preferences.edit().putBoolean("rootAccept", false).commit();
        dialog.dismiss();
        activity.finish();
    }
}
