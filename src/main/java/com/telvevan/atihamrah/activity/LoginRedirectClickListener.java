/*
 * Click handler for an exception dialog: it clears the activity's sessionAlertShown flag, opens
 * LoginActivity from whichever activity AppConfig reports as current with a fade, then dismisses
 * the dialog.
 */
package com.telvevan.atihamrah.activity;

import android.content.Intent;
import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.dialog.ExceptionDialog;

class LoginRedirectClickListener implements View.OnClickListener{

    final BaseActivity activity;
    final ExceptionDialog dialog;

    LoginRedirectClickListener(BaseActivity activity, ExceptionDialog dialog){

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        activity.sessionAlertShown = false;
        // The launch uses AppConfig.getCurrentActivity() rather than the stored activity, so login
        // starts from the screen that is current at click time.
        Intent i = new Intent(AppConfig.getCurrentActivity(), LoginActivity.class);

        AppConfig.getCurrentActivity().startActivity(i);
        AppConfig.getCurrentActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        dialog.dismiss();

    }
}
