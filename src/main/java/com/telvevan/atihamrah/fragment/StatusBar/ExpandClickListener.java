package com.telvevan.atihamrah.fragment.StatusBar;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.telvevan.R;
import com.telvevan.atihamrah.animation.ExpandCollapseAnimator;

/**
 * Toggles the status bar's info panel between expanded and collapsed when the expand button is
 * clicked. The state lives in StatusBarFragment's static expanded flag, so it outlives the
 * fragment instance, and onCreateView uses it to restore the panel. Collapsing shows the down
 * indicator with a clockwise rotation; expanding shows the up indicator with a counter-clockwise
 * one.
 */
class ExpandClickListener implements View.OnClickListener {


    final StatusBarFragment fragment;

    ExpandClickListener(StatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both rotations are loaded on every click even though only one of them is played.
        ExpandCollapseAnimator anim = new ExpandCollapseAnimator(fragment.collapsedHeight);
        RotateAnimation rotateClockwise = (RotateAnimation) AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_clockwise);
        RotateAnimation rotateCounterClockwise = (RotateAnimation) AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_counter_clockwise);

        if (StatusBarFragment.isExpanded()) {
            anim.collapse(fragment.infoLayout);
            fragment.expandButton.setImageResource(R.drawable.ic_down_indicator);
            fragment.expandButton.startAnimation(rotateClockwise);
            StatusBarFragment.setExpanded(false);
        } else {
            anim.expand(fragment.infoLayout);
            fragment.expandButton.setImageResource(R.drawable.ic_up_indicator);
            fragment.expandButton.startAnimation(rotateCounterClockwise);
            StatusBarFragment.setExpanded(true);
        }

    }
}
