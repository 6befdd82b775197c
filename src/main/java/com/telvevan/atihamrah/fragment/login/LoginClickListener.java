/*
 * Runs when the login ripple view is tapped. It checks that the trimmed username and then the
 * trimmed password are non-empty, and shows an alert dialog at the first empty field. Otherwise it
 * saves the credentials and starts the login request. When a field is empty and NetworkUtil
 * reports no connection, the dialog shows the network message instead of the empty-field one.
 */
package com.telvevan.atihamrah.fragment.login;

import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.dialog.ExceptionDialog;
import com.telvevan.atihamrah.util.NetworkUtil;

class LoginClickListener implements View.OnClickListener{

    final LoginFragment fragment;

    LoginClickListener(LoginFragment loginFragment){
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {

        if ((fragment.usernameField.getText().toString().trim().isEmpty()) || (fragment.usernameField.getText().toString().trim() == null)) {
            // Offline takes precedence: an empty username with no connection shows the network
            // alert, not the empty-username alert.
            if (!NetworkUtil.isConnected(fragment.getActivity())) {
                new ExceptionDialog(fragment.getActivity(),
                        fragment.getResources().getString(R.string.alert_str),
                        fragment.getResources().getString(R.string.network_not_connect_str)).show();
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
                try{
                    // A failure while saving credentials is swallowed, so the login request still
                    // goes out.
                    fragment.saveCredentials();
                }catch(Exception ignored){}

                // Both values are trimmed, so "  bob " is sent as "bob", matching the text that
                // saveCredentials stores.
                fragment.login(fragment.usernameField.getText().toString().trim(), fragment.passwordField.getText().toString().trim());
            }

        }

    }
}
