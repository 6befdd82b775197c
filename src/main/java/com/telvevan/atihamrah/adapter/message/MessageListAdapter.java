/*
 * Lists observer messages in rows that show a time and a shortened text. Each row's colour and
 * icon depend on whether the DatabaseHelper marks the message as seen. Messages arrive through add
 * or addMessage, which skip ids already listed. Each row slides in from the left the first time it
 * is drawn, tracked by animatedFlags, and gets a MessageClickListener that opens it.
 * broadcastNewMessage tells receivers whether new messages remain.
 */
package com.telvevan.atihamrah.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sefryek.customuicomponent.views.CTextView;
import com.telvevan.R;
import com.telvevan.atihamrah.database.DatabaseHelper;
import com.telvevan.atihamrah.dto.response.ObserverMessage;
import com.telvevan.atihamrah.util.NumberConverter;

import java.util.ArrayList;

public class MessageListAdapter extends ArrayAdapter {
    /**
     * messages and animatedFlags are parallel: addMessage appends to both and clearMessages
     * replaces both, so index i matches in each.
     */
    ArrayList<ObserverMessage> messages;
    private LayoutInflater inflater;
    protected View currentView;
    Context context;
    Animation slideAnimation;
    ArrayList<Boolean> animatedFlags;
    private ArrayList<Boolean> spareFlags;

    NumberConverter timeFormatter;

    DatabaseHelper messageStore;

    /**
     * The resource is passed to ArrayAdapter, but getView always inflates row_message_list.
     */
    public MessageListAdapter(final Context context, final int resource) {
        super(context, resource);
        this.init(context, resource);
    }

    @Override
    public void add(final Object object) {
        // Casts to ObserverMessage, so adding any other type throws ClassCastException.
        this.addMessage((ObserverMessage) object);
    }

    @Override
    public Object getItem(final int position) {
        return this.getMessage(position);
    }

    public void init(final Context context, final int resource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.messages = new ArrayList<ObserverMessage>();
        this.spareFlags = new ArrayList<Boolean>();
        this.animatedFlags = new ArrayList<Boolean>();
        this.messageStore = new DatabaseHelper(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        this.currentView = convertView;
        ViewHolder holder;

        // Rows are recycled: a new row is inflated, with its views cached in a ViewHolder tag,
        // only when convertView is null.
        if (this.currentView == null) {

            holder = new ViewHolder();

            this.currentView = this.inflater.inflate(R.layout.row_message_list, null);

            holder.dateView = this.currentView.findViewById(R.id.message_date_tv);
            holder.subjectView = this.currentView.findViewById(R.id.message_subject_tv);
            holder.iconView = this.currentView.findViewById(R.id.message_item_iv);

            this.currentView.setTag(holder);
        } else {
            holder = (ViewHolder) this.currentView.getTag();
        }

        // Keeps the eight characters at indexes 11 to 18 of the trimmed time; a trimmed string
        // shorter than 19 characters throws StringIndexOutOfBoundsException.
        String time = this.messages.get(position).getMessageTime().trim().substring(11, 19);

        if (time.length() < 2) {
            time = this.timeFormatter.convert(time);
        }

        holder.dateView.setText("  " + time);

        // Texts of 50 characters or more are cut to their first 50.
        if (this.messages.get(position).getMessageText().length() < 50) {
            holder.subjectView.setText(this.messages.get(position).getMessageText());
        } else {
            holder.subjectView.setText(this.messages.get(position).getMessageText().substring(0, 50));
        }

        // The read icon is the default and is replaced for unseen messages; both branches set both
        // colours, because a recycled row keeps its old ones.
        holder.iconView.setImageResource(R.drawable.ic_read_message);

        if (!this.messageStore.isMessageSeen(this.messages.get(position))) {
            holder.iconView.setImageResource(R.drawable.ic_unread_message);
            holder.dateView.setTextColor(this.context.getResources().getColor(R.color.green_blue_400));
            holder.subjectView.setTextColor(this.context.getResources().getColor(R.color.green_blue_400));
        } else {
            holder.dateView.setTextColor(this.context.getResources().getColor(R.color.dark_blue_25));
            holder.subjectView.setTextColor(this.context.getResources().getColor(R.color.dark_blue_25));
        }

        this.currentView.setOnClickListener(new MessageClickListener(this, position));

        // Only a row's first display animates; the flag then stays true until clearMessages.
        if (!this.animatedFlags.get(position)) {
            this.slideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_left);
            this.currentView.startAnimation(this.slideAnimation);

            this.animatedFlags.set(position, true);
        }

        return this.currentView;
    }

    /**
     * Sends an implicit broadcast with this action and the NEW_OBSERVER_MESSAGE extra to receivers
     * registered for it.
     */
    public void broadcastNewMessage(final boolean newMessage) {
        final Intent intent = new Intent("com.telvevan.atihamrah.BackgroundService");

        intent.setAction("com.telvevan.atihamrah.BackgroundService");
        intent.putExtra("NEW_OBSERVER_MESSAGE", newMessage);

        this.context.sendBroadcast(intent);
    }

    /**
     * Compares ids against every listed message; a duplicate is dropped with no redraw.
     */
    public void addMessage(final ObserverMessage message) {
        boolean alreadyListed = false;

        for (int i = 0; i < this.messages.size(); i++) {
            if (message.getMessageId() == this.messages.get(i).getMessageId()) {
                alreadyListed = true;
            }
        }

        if (!alreadyListed) {
            this.messages.add(message);

            this.animatedFlags.add(false);

            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    public ObserverMessage getMessage(final int position) {
        return this.messages.get(position);
    }

    /**
     * Fresh lists reset the animation flags, so messages added afterwards slide in again.
     */
    public void clearMessages() {
        this.messages = new ArrayList<ObserverMessage>();
        this.animatedFlags = new ArrayList<Boolean>();
        this.notifyDataSetChanged();
    }
}
