/*
 * Handles a tap on the download action of an ApprovalDialog. A usable link is opened in an
 * external viewer, after which the dialog closes and the hosting activity finishes; otherwise an
 * error dialog is shown.
 */
package com.telvevan.atihamrah.fragment.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ApprovalDialog;
import com.telvevan.atihamrah.dialog.ExceptionDialog;

class DownloadLinkListener implements View.OnClickListener {

    final LoginFragment fragment;
    final String link;
    final ApprovalDialog dialog;

    DownloadLinkListener(LoginFragment loginFragment, String link, ApprovalDialog approvalDialog) {

        this.fragment = loginFragment;
        this.link = link;
        dialog = approvalDialog;
    }

    @Override
    public void onClick(View v) {

        // An empty link, or the text "null" in any letter case, counts as missing and leads to the
        // error dialog instead.
        if (!link.isEmpty() && !"null".equalsIgnoreCase(link))
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            dialog.dismiss();
            // The activity is finished only after the viewer intent has been started and the
            // dialog dismissed.
            fragment.getActivity().finish();
        }
        else
        {
            new ExceptionDialog(fragment.getActivity(),
                    fragment.getResources().getString(R.string.alert_str),
                    fragment.getResources().getString(R.string.dialog_download_link))
                    .show();
        }
    }
}
