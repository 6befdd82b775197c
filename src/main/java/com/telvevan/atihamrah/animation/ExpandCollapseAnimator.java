/*
 * Static helpers that start expand and collapse animations on a view. They share one cubic-bezier
 * ease-in-out interpolator and take their duration from the view's measured height.
 */
package com.telvevan.atihamrah.animation;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

public class ExpandCollapseAnimator {
    static Interpolator interpolator = PathInterpolatorCompat.create(0.77f, 0, 0.175f, 1);
    int level;

    public ExpandCollapseAnimator(int Level) {
        this.level = Level;
    }

    public static Animation expand(final View v) {
        // Measures at the parent's exact width with unbounded height to learn the natural height.
        // It then shrinks the view to 1 pixel and makes it visible before animating.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new ExpandAnimation(v, targetHeight);
        animation.setInterpolator(interpolator);
        animation.setDuration(getAnimationDuration(v));
        v.startAnimation(animation);
        return animation;
    }

    public static Animation collapse(final View v) {
        // Uses the last measured height, so the view must already have been measured.
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new CollapseAnimation(v, initialHeight);
        animation.setInterpolator(interpolator);
        animation.setDuration(getAnimationDuration(v));
        v.startAnimation(animation);
        return animation;
    }

    private static int getAnimationDuration(View v) {
        // Pixels divided by density give dp, so the duration is one millisecond per dp. For
        // example, 480 px at density 3 runs for 160 ms.
        return (int) (v.getMeasuredHeight() / v.getContext().getResources().getDisplayMetrics().density);
    }
}
