/*
 * Checks the contact form when its send control is tapped, then either passes the trimmed email,
 * subject and text to the fragment's sendContactUs or shows an ExceptionDialog for the first field
 * that fails. The checks run in a fixed order: email present, email format, subject present,
 * content present. So each tap shows at most one dialog. It reads the fragment's bound CEditText
 * fields directly, so it can only fire after the fragment has bound its views.
 */
package com.telvevan.atihamrah.fragment.contactUs;

import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;

 class ContactUsClickListener implements View.OnClickListener {

    final ContactUsFragment fragment;

    ContactUsClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {

        // Each value is trimmed first, so a field holding only spaces counts as empty and fails
        // the checks below.
        String email = fragment.et_email.getText().toString().trim();
        String subject = fragment.et_subject.getText().toString().trim();
        String content = fragment.et_content.getText().toString().trim();

        // Double check all required fields
        if (email != null && !email.isEmpty()) {// Validate the email address
            // Format is checked only after the emptiness test, so an empty field gets the
            // missing-email message rather than the invalid-format one.
            if (ContactUsFragment.isValidEmail(email)) {
                if (subject != null && !subject.isEmpty()) {

                    // Only when all four checks pass does any data leave this listener.
                    if (content != null && !content.isEmpty()) {
                        // Deliver the data
                        fragment.sendContactUs(email, subject, content);
                    } else {
                        // Content field is not valid
                        new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str),
                                fragment.getResources().getString(R.string.dialog_error_content)).show();
                    }

                } else {
                    // Subject is not valid
                    new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str),
                            fragment.getResources().getString(R.string.dialog_error_subject)).show();
                }

            } else {
                // Email is not valid
                new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str),
                        fragment.getResources().getString(R.string.dialog_error_email_validation)).show();
            }

        } else {
            // Email is empty
            new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str),
                    fragment.getResources().getString(R.string.dialog_error_email)).show();
        }
    }
}
