/*
 * Value animator listener that forwards each animation frame to a static handler, picked by an int
 * kind code and given the stored view. Only kind 0 is handled.
 */
package com.evsanor.dravino.android.accounts.payment.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public AnimationUpdateListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        View view = this.view;
        // Kinds other than 0 match no case, so their updates are silently ignored.
        switch (kind) {
            // Kind 0 requires the view to be a LabeledEditTextLayout; only LabeledEditTextLayout
            // builds this listener.
            case 0:
                LabeledEditTextLayout.handleAnimationUpdate((LabeledEditTextLayout) view, valueAnimator);
                return;
        }
    }
}
