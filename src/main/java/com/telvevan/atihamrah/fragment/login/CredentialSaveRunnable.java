/*
 * Writes one username and password, with the fragment's current broker code, to the local database
 * as a default entry. saveCredentials runs it on a minimum-priority background thread, which keeps
 * the database work off the UI thread.
 */
package com.telvevan.atihamrah.fragment.login;

import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.database.UsernameModel;

class CredentialSaveRunnable implements Runnable{

    final LoginFragment fragment;
    final String username;
    final String password;

    CredentialSaveRunnable(LoginFragment fragment, String userName, String passWord){
        this.fragment = fragment;
        this.username = userName;
        this.password = passWord;

    }

    @Override
    public void run() {
        DatabaseHelper db = new DatabaseHelper(fragment.getActivity());
        // brokerCode is read when run executes, not when the runnable is built, so a broker change
        // in between is stored with these credentials.
        db.saveUsername(new UsernameModel(username, password, true, fragment.brokerCode));
    }
}
