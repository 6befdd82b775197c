/*
 * Opens a message when its list row is clicked. It marks the message seen in the adapter's
 * DatabaseHelper and broadcasts false once no unseen messages remain. It then shows the text in
 * place on ten-inch layouts, or in a MessageContentFragment otherwise. The adapter's context must
 * be a MessageActivity, or the casts below throw.
 */
package com.telvevan.atihamrah.adapter.message;

import android.view.View;

import com.telvevan.R;
import com.telvevan.atihamrah.activity.MessageActivity;
import com.telvevan.atihamrah.dto.response.ObserverMessage;
import com.telvevan.atihamrah.fragment.message.MessageContentFragment;

class MessageClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final int position;

    MessageClickListener(final MessageListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        String messageSubject = "";

        // The subject is the first 20 characters: a 45-character text gives characters 0 to 19,
        // and a 12-character text is used whole.
        if (this.adapter.messages.get(this.position).getMessageText().length() < 20) {
            messageSubject = this.adapter.messages.get(this.position).getMessageText();
        } else {
            messageSubject = this.adapter.messages.get(this.position).getMessageText().substring(0, 20);
        }

        final MessageContentFragment fragment = new MessageContentFragment(
                this.adapter.messages.get(this.position).getMessageText(), messageSubject);

        // Marking the message seen comes before the unseen check, so clicking the last unseen
        // message sends the false broadcast.
        this.adapter.messageStore.updateMessageSeen(this.adapter.messages.get(this.position), true);

        if (!this.adapter.messageStore.hasUnseenMessages()) {
            this.adapter.broadcastNewMessage(false);
        }

        // Ten-inch layouts show the message in place after refreshing the message lists.
        // Other devices open it as a fragment.
        if (this.adapter.context.getResources().getBoolean(R.bool.ten_inch_device)) {
            ((MessageActivity) this.adapter.context).refreshMessageLists();

            ((MessageActivity) this.adapter.context).showTabletMessage(
                    this.adapter.messages.get(this.position).getMessageText().toString(),
                    this.adapter.messages.get(this.position).getMessageText());
        } else {
            ((MessageActivity) this.adapter.context).showMessageContent(fragment);
        }
    }
}
