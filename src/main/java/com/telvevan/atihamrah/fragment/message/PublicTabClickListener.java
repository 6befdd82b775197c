/*
 * Forwards clicks on the public tab button to showPublicMessages, which ignores them while the
 * public list is shown.
 */
package com.telvevan.atihamrah.fragment.message;

import android.view.View;

class PublicTabClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    PublicTabClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPublicMessages();
    }
}
