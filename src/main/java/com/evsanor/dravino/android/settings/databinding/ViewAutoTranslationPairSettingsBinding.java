/*
 * Binds the views of one pair row: a root ConstraintLayout that holds a delete image view and a
 * text view. The inflate overloads build the layout and pass it to bind. bind looks up both
 * children by ID and either wraps them or throws a NullPointerException that names the first ID it
 * could not find.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.settings.R;

/**
 * Auto Translation Pair Settings
 * Pair View
 */
public final class ViewAutoTranslationPairSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers reach the row through the
     * ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView deleteImageView;

    @NonNull
    public final AppCompatTextView pairTextView;

    private ViewAutoTranslationPairSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView deleteImageView,
            @NonNull AppCompatTextView pairTextView) {
        this.rootView = rootView;
        this.deleteImageView = deleteImageView;
        this.pairTextView = pairTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutoTranslationPairSettingsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so the code after the labeled block knows which
        // lookup failed; for example, if the delete image is found but the text view is not, id is
        // R.id.pair_text_view when the message is built.
        int id;
        missingId: {
            id = R.id.delete_image_view;
            AppCompatImageView deleteImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteImageView == null) {
                break missingId;
            }

            id = R.id.pair_text_view;
            AppCompatTextView pairTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (pairTextView == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout; a root of another type fails here
            // with ClassCastException.
            return new ViewAutoTranslationPairSettingsBinding((ConstraintLayout) rootView,
                    deleteImageView, pairTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewAutoTranslationPairSettingsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent the row comes back detached, and the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAutoTranslationPairSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                                 ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params, and the add is done below; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_auto_translation_pair_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
