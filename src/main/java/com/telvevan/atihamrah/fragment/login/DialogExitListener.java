/*
 * Handles the exit button of the update dialog by dismissing the dialog and finishing the hosting
 * activity, which leaves the app instead of going on to log in.
 */
package com.telvevan.atihamrah.fragment.login;

import android.view.View;

import com.telvevan.atihamrah.dialog.ApprovalDialog;

class DialogExitListener implements View.OnClickListener{

    final LoginFragment fragment;
    final ApprovalDialog exitApprovalDialog;

    DialogExitListener(LoginFragment loginFragment, ApprovalDialog approvalDialog){
        fragment = loginFragment;
        exitApprovalDialog = approvalDialog;
    }

    @Override
    public void onClick(View v) {
        exitApprovalDialog.dismiss();
        fragment.getActivity().finish();
    }
}
