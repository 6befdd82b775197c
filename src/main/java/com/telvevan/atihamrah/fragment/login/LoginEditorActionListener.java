/*
 * Lets the Done key on the password keyboard submit the form with the same checks as the login
 * button: trimmed username first, then trimmed password. It shows an offline or empty-field alert
 * when either is empty, and otherwise saves the credentials and calls login. Only IME_ACTION_DONE
 * is consumed; for any other action it returns false, leaving the event to the default handling.
 */
package com.telvevan.atihamrah.fragment.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.util.NetworkUtil;

class LoginEditorActionListener implements TextView.OnEditorActionListener{

    final LoginFragment fragment;

    LoginEditorActionListener(LoginFragment loginFragment){
        fragment = loginFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if ((fragment.usernameField.getText().toString().trim().isEmpty()) || (fragment.usernameField.getText().toString().trim() == null)) {
                if (!NetworkUtil.isConnected(fragment.getActivity())) {
                    new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.network_not_connect_str)).show();
                } else {
                    new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.login_uname_empty)).show();
                }

            } else {
                if ((fragment.passwordField.getText().toString().trim().isEmpty()) || (fragment.passwordField.getText().toString().trim() == null)) {
                    if (!NetworkUtil.isConnected(fragment.getActivity())) {
                        new ExceptionDialog(fragment.getActivity(),
                                fragment.getResources().getString(R.string.alert_str),
                                fragment.getResources().getString(R.string.network_not_connect_str)).show();
                    } else {
                        new ExceptionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.alert_str), fragment.getResources().getString(R.string.login_pass_empty)).show();
                    }
                } else {
                    // Unlike the click path, saveCredentials is not wrapped in a try here, so an
                    // exception from it leaves the listener before login is called.
                    fragment.saveCredentials();
                    fragment.login(fragment.usernameField.getText().toString().trim(), fragment.passwordField.getText().toString().trim());
                }

            }
            // Done is reported as handled even when an alert was shown instead of logging in.
            handled = true;
        }
        return handled;
    }
}
