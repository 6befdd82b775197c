/*
 * Runs as ACRA's crash-report activity. init builds and shows a non-cancelable alert, and onClick
 * acts on the choice, then opens LoginActivity and finishes.
 */
package com.telvevan.atihamrah.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telvevan.atihamrah.activity.LoginActivity;

import org.acra.config.ACRAConfiguration;
import org.acra.dialog.BaseCrashReportDialog;

/**
 * ACRA's crash dialog: asks the user whether to send the pending report, with the title, text,
 * icon and button texts of the app's ACRA configuration. Send posts it; cancel discards it. Either
 * way the login screen follows, told of the crash by its stack trace.
 */
public class CrashReportDialog extends BaseCrashReportDialog implements DialogInterface.OnClickListener {

    @Override
    protected void init(Bundle savedInstanceState) {
        // The base class's init runs before the configuration is read.
        super.init(savedInstanceState);
        ACRAConfiguration config = getConfig();
        // Because the dialog is not cancelable, the two buttons are the only way out, and both
        // route to onClick on this activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(config.resDialogTitle())
                .setIcon(config.resDialogIcon())
                .setMessage(config.resDialogText())
                .setPositiveButton(config.resDialogPositiveButtonText(), this)
                .setNegativeButton(config.resDialogNegativeButtonText(), this)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative button can reach the else branch, since the dialog cannot be
        // cancelled.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The report is sent without a user comment or email.
            sendCrash(null, null);
        } else {
            cancelReports();
        }
        // The exception's full stack trace travels as the string extra named stacktrace.
        startActivity(new Intent(this, LoginActivity.class).putExtra("stacktrace", Log.getStackTraceString(getException())));
        finish();
    }
}
