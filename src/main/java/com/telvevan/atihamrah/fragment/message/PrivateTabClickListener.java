/*
 * Forwards clicks on the private tab button to showPrivateMessages, which ignores them while the
 * private list is shown.
 */
package com.telvevan.atihamrah.fragment.message;

import android.view.View;

class PrivateTabClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    PrivateTabClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPrivateMessages();
    }
}
