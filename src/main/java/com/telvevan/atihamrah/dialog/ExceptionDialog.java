/*
 * Shows a title and description from the dialog_exception layout with one accept button, which
 * closes the dialog through DismissClickListener.
 */
package com.telvevan.atihamrah.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.sefryek.customuicomponent.views.CButton;
import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;

public class ExceptionDialog extends Dialog {
    String title;
    String description;
    public CButton acceptButton;
    public CTextView titleView;
    public CTextView descriptionView;

    public ExceptionDialog(Context context, String title, String description) {
        super(context);
        this.title = title;
        this.description = description;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exception);

        bindViews();
    }

    /**
     * Must run after setContentView, as onCreate does, because the view ids come from the
     * dialog_exception layout; the public view fields stay null until it runs.
     */
    public void bindViews() {
        titleView = findViewById(R.id.exception_dialog_title_tv);
        titleView.setText(title);
        descriptionView = findViewById(R.id.exception_dialog_description_tv);
        descriptionView.setText(description);
        acceptButton = findViewById(R.id.exception_dialog_accept_btn);
        acceptButton.setOnClickListener(new DismissClickListener(this));
    }
}
