/*
 * Click handler for an approval dialog's accept button: it stores true under "rootAccept" in
 * LoginActivity's preferences with a synchronous commit, then closes the dialog.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class RootAcceptListener implements View.OnClickListener {

    final LoginActivity activity;
    final ApprovalDialog dialog;

    RootAcceptListener(LoginActivity activity, ApprovalDialog dialog){

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        activity.preferences.edit().putBoolean("rootAccept", true).commit();
        dialog.dismiss();
    }
}
