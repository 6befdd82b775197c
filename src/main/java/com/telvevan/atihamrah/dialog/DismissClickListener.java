/*
 * Click listener that dismisses the ExceptionDialog it was built with; that dialog attaches it to
 * its accept button.
 */
package com.telvevan.atihamrah.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ExceptionDialog dialog;

    DismissClickListener(ExceptionDialog exceptionDialog) {
        this.dialog = exceptionDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
