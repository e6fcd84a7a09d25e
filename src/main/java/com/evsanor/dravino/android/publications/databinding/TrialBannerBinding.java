/*
 * Binds the trial_banner layout, a CardView root holding an image, two text views, a close image
 * and a MaterialButton, to typed public fields. Either inflate overload inflates the layout and
 * passes it to bind, which looks up the five children in a fixed order and constructs the binding
 * only if every one is present. The first absent child stops the search and its resource name is
 * reported in a NullPointerException, so no partially filled instance can exist.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

public final class TrialBannerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final ImageView trialCloseButton;

    @NonNull
    public final MaterialButton trialLearnMoreButton;

    private TrialBannerBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
            @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull ImageView trialCloseButton, @NonNull MaterialButton trialLearnMoreButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.trialCloseButton = trialCloseButton;
        this.trialLearnMoreButton = trialLearnMoreButton;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TrialBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrialBannerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; with attachToParent true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.trial_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrialBannerBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching; if, say, the first three views exist and
        // trial_close_button does not, the block exits with id equal to R.id.trial_close_button
        // and trial_learn_more_button is never looked up.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.trial_close_button;
            ImageView trialCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trialCloseButton == null) {
                break missingId;
            }

            id = R.id.trial_learn_more_button;
            // The view with this id must be a MaterialButton, not just any button, or the cast
            // throws ClassCastException before the null check.
            MaterialButton trialLearnMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (trialLearnMoreButton == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a CardView, the type getRoot
            // returns.
            return new TrialBannerBinding((CardView) rootView, imageView, textView3, textView4,
                    trialCloseButton, trialLearnMoreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
