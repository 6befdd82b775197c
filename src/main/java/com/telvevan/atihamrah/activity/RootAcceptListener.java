package com.telvevan.atihamrah.activity;

import android.view.View;

import com.telvevan.atihamrah.dialog.ConfirmDialog;

class RootAcceptListener implements View.OnClickListener {

    final LoginActivity activity;
    final ConfirmDialog dialog;

    RootAcceptListener(LoginActivity activity, ConfirmDialog dialog){

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // commit() stores the flag synchronously before the dialog closes.
        activity.preferences.edit().putBoolean("rootAccept", true).commit();
        dialog.dismiss();
    }
}
