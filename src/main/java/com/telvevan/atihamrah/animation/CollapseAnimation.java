/*
 * Shrinks a view's layout height from startHeight toward zero as interpolated time runs from 0 to
 * 1, and hides the view with GONE on the last frame, where the height is left at its previous
 * value. For example, startHeight 200 at time 0.25 gives 200 - 50 = 150.
 */
package com.telvevan.atihamrah.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final int startHeight;
    final View view;

    CollapseAnimation(View view, int startHeight) {
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            int newHeight = startHeight - (int) (startHeight * interpolatedTime);
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
