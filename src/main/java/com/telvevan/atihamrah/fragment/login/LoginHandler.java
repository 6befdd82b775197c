/*
 * Forwards every message it receives to the fragment's handleMessage, on the looper of the thread
 * that created it.
 */
package com.telvevan.atihamrah.fragment.login;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }

    LoginHandler(LoginFragment loginFragment) {
        super();
        fragment = loginFragment;
    }
}
