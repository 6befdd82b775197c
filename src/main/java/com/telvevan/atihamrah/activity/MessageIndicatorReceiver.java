/*
 * Broadcast receiver that swaps the toolbar navigation button's icon. It shows the notification
 * icon when the intent's NEW_OBSERVER_MESSAGE extra is true, and the plain white menu icon
 * otherwise.
 */
package com.telvevan.atihamrah.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.telvevan.R;

class MessageIndicatorReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    MessageIndicatorReceiver(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.getAction();

        // A missing extra reads as false, so any broadcast without it resets the button to the
        // plain menu icon.
        if (intent.getBooleanExtra("NEW_OBSERVER_MESSAGE", false)){

            ImageButton toggleButton = activity.toolbar.findViewById(R.id.toolbar_navigation_btn);
            toggleButton.setImageResource(R.drawable.ic_menu_message_notification);
        }

        else {

            ((ImageButton) activity.toolbar.findViewById(R.id.toolbar_navigation_btn)).setImageResource(R.drawable.ic_menu_white_24dp);
        }
    }
}
