/*
 * Click handler that plays the slide-out-bottom animation on MessageActivity's tablet content
 * layout and hides that layout.
 */
package com.telvevan.atihamrah.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvevan.R;

class MessageSlideOutClickListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageSlideOutClickListener(MessageActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        Animation animationSlideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
        activity.tabletContentLayout.startAnimation(animationSlideOut);
        // Visibility changes at once rather than when the animation ends, since no animation
        // listener is attached.
        activity.tabletContentLayout.setVisibility(View.GONE);
    }
}
