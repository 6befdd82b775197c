/*
 * Stand-in for at.markushi.ui.RevealColorView, which no package registry serves:
 * a ViewGroup whose reveal(...) fills it with the given colour, growing a circle from (x, y).
 */
package at.markushi.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

public class RevealColorView extends FrameLayout {

    public RevealColorView(Context context) {
        super(context);
    }

    public RevealColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reveal(int x, int y, int color, int startRadius, long duration,
                       Animator.AnimatorListener listener) {
        setBackgroundColor(color);
        if (!isAttachedToWindow()) {
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(this, x, y, startRadius,
                (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
