package com.evsanor.dravino.android.accounts.payment.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFocusListener;
import com.evsanor.dravino.android.accounts.databinding.LabeledLayoutBinding;

/**
 * Text field with a label above it and an error line below it (labeled_layout). The label text is
 * the android:hint of the tag; the label is dimmed while the field has no focus.
 */
public class LabeledEditTextLayout extends FrameLayout {
    private static final float LABEL_IDLE_ALPHA = 0.6f;

    private final LabeledLayoutBinding binding;
    private ValueAnimator labelAnimator;

    public LabeledEditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        binding = LabeledLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.hint});
        binding.textLabel.setText(attributes.getText(0));
        attributes.recycle();
        binding.textLabel.setAlpha(LABEL_IDLE_ALPHA);
        binding.textError.setVisibility(View.GONE);
        // Kind 2 routes focus changes of the inner field to onFocusChanged below.
        binding.textContent.setOnFocusChangeListener(new AuthorizationFocusListener(this, 2));
    }

    // Entry points used by the shared listener classes.
    public static void onFocusChanged(LabeledEditTextLayout layout, View view, boolean hasFocus) {
        layout.animateLabel(hasFocus ? 1f : LABEL_IDLE_ALPHA);
    }

    public static void handleAnimationUpdate(LabeledEditTextLayout layout, ValueAnimator valueAnimator) {
        layout.binding.textLabel.setAlpha((Float) valueAnimator.getAnimatedValue());
    }

    private void animateLabel(float targetAlpha) {
        if (labelAnimator != null) {
            labelAnimator.cancel();
        }
        labelAnimator = ValueAnimator.ofFloat(binding.textLabel.getAlpha(), targetAlpha);
        // Kind 0 routes every frame to handleAnimationUpdate on this layout.
        labelAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));
        labelAnimator.start();
    }

    public EditText getTextView() {
        return binding.textContent;
    }

    /**
     * A null or empty message hides the error line.
     */
    public void setError(String message) {
        binding.textError.setText(message);
        binding.textError.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
