/*
 * Delayed task that loads the next page of messages, but only while the fragment is still attached
 * to an activity, since it runs after a Handler delay.
 */
package com.telvevan.atihamrah.fragment.message;

class LoadMessagesRunnable implements Runnable {
    final MessageListFragment fragment;

    LoadMessagesRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.loadMessages();
        }
    }
}
