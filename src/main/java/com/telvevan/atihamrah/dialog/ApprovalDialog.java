/*
 * Shows a titled accept/cancel dialog from the dialog_approval layout, with button labels either
 * passed in or taken from the accept and cancel string resources. The public buttons are assigned
 * only in bindViews during onCreate, which Dialog runs on first create or show. Callers must
 * attach click listeners after that point, because the buttons are null before it.
 */
package com.telvevan.atihamrah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.sefryek.customuicomponent.views.CButton;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class ApprovalDialog extends Dialog {

    public CButton acceptButton;
    public CButton cancelButton;
    CTextView titleView;
    CTextView descriptionView;
    String title;
    String description;
    String acceptText;
    String cancelText;


    public ApprovalDialog(Context context, String title, String description) {
        super(context);
        this.title = title;
        this.description = description;
        acceptText = context.getResources().getString(R.string.accept_str);
        cancelText = context.getResources().getString(R.string.cancel);

    }

    public ApprovalDialog(Context context, String title, String description, String acceptText, String cancelText) {
        super(context);
        this.title = title;
        this.description = description;
        this.acceptText = acceptText;
        this.cancelText = cancelText;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar has to be removed before setContentView, because Android rejects window
        // feature requests once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_approval);

        bindViews();

    }

    private void bindViews() {
        titleView = findViewById(R.id.approval_dialog_title_tv);
        descriptionView = findViewById(R.id.approval_dialog_description_tv);
        acceptButton = findViewById(R.id.approval_dialog_accept_btn);
        cancelButton = findViewById(R.id.approval_dialog_cancel_btn);
        acceptButton.setText(acceptText);
        cancelButton.setText(cancelText);
        titleView.setText(title);
        descriptionView.setText(description);
    }
}
