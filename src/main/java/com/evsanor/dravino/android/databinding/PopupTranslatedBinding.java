/*
 * Binds the popup_translated resource, whose root is a LinearLayoutCompat, to nine typed child
 * fields. The inflate overloads create the tree from that layout, optionally add it to a parent,
 * and hand the root to bind. bind finds each child by ID, casts it, and only then builds the
 * instance. The first missing ID produces a NullPointerException naming that resource.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.evsanor.dravino.android.R;

public final class PopupTranslatedBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayoutCompat only after all
     * children are found.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout autoTranslateContainer;

    @NonNull
    public final AppCompatTextView autoTranslateFromToTextView;

    /**
     * A Material switch. bind's cast fails with ClassCastException if the layout uses another
     * switch class under this ID.
     */
    @NonNull
    public final SwitchMaterial autoTranslateSwitch;

    @NonNull
    public final AppCompatTextView autoTranslateTextView;

    @NonNull
    public final AppCompatTextView disclaimerTextView;

    @NonNull
    public final ConstraintLayout translatedIntoContainer;

    @NonNull
    public final AppCompatImageView translatedIntoImageView;

    @NonNull
    public final AppCompatTextView translatedIntoLanguageTextView;

    @NonNull
    public final AppCompatTextView translatedIntoTextView;

    /**
     * Private, so instances come only from bind once every lookup is non-null. Six parameters
     * share the type AppCompatTextView, so the argument order in bind must match this list
     * exactly.
     */
    private PopupTranslatedBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout autoTranslateContainer,
            @NonNull AppCompatTextView autoTranslateFromToTextView,
            @NonNull SwitchMaterial autoTranslateSwitch,
            @NonNull AppCompatTextView autoTranslateTextView,
            @NonNull AppCompatTextView disclaimerTextView,
            @NonNull ConstraintLayout translatedIntoContainer,
            @NonNull AppCompatImageView translatedIntoImageView,
            @NonNull AppCompatTextView translatedIntoLanguageTextView,
            @NonNull AppCompatTextView translatedIntoTextView) {
        this.rootView = rootView;
        this.autoTranslateContainer = autoTranslateContainer;
        this.autoTranslateFromToTextView = autoTranslateFromToTextView;
        this.autoTranslateSwitch = autoTranslateSwitch;
        this.autoTranslateTextView = autoTranslateTextView;
        this.disclaimerTextView = disclaimerTextView;
        this.translatedIntoContainer = translatedIntoContainer;
        this.translatedIntoImageView = translatedIntoImageView;
        this.translatedIntoLanguageTextView = translatedIntoLanguageTextView;
        this.translatedIntoTextView = translatedIntoTextView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupTranslatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since it is dereferenced by addView.
     */
    @NonNull
    public static PopupTranslatedBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root, not parent, while still
        // taking LayoutParams from parent. The view is attached explicitly on the next line.
        View root = inflater.inflate(R.layout.popup_translated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree that contains all nine IDs among rootView's descendants. Each found view
     * must also match the class it is cast to.
     */
    @NonNull
    public static PopupTranslatedBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // id always holds the ID of the current lookup, so a break carries the first absent one to
        // the message below. For example, if the first lookup fails, the message ends with the
        // name of auto_translate_container. Reaching the return requires every lookup to succeed.
        missingId: {
            id = R.id.auto_translate_container;
            ConstraintLayout autoTranslateContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (autoTranslateContainer == null) {
                break missingId;
            }

            id = R.id.auto_translate_from_to_text_view;
            AppCompatTextView autoTranslateFromToTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoTranslateFromToTextView == null) {
                break missingId;
            }

            id = R.id.auto_translate_switch;
            SwitchMaterial autoTranslateSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (autoTranslateSwitch == null) {
                break missingId;
            }

            id = R.id.auto_translate_text_view;
            AppCompatTextView autoTranslateTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoTranslateTextView == null) {
                break missingId;
            }

            id = R.id.disclaimer_text_view;
            AppCompatTextView disclaimerTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (disclaimerTextView == null) {
                break missingId;
            }

            id = R.id.translated_into_container;
            ConstraintLayout translatedIntoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (translatedIntoContainer == null) {
                break missingId;
            }

            id = R.id.translated_into_image_view;
            AppCompatImageView translatedIntoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (translatedIntoImageView == null) {
                break missingId;
            }

            id = R.id.translated_into_language_text_view;
            AppCompatTextView translatedIntoLanguageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (translatedIntoLanguageTextView == null) {
                break missingId;
            }

            id = R.id.translated_into_text_view;
            AppCompatTextView translatedIntoTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (translatedIntoTextView == null) {
                break missingId;
            }

            // The root cast happens last, so missing children are reported before a root of the
            // wrong class.
            return new PopupTranslatedBinding((LinearLayoutCompat) rootView, autoTranslateContainer,
                    autoTranslateFromToTextView, autoTranslateSwitch, autoTranslateTextView,
                    disclaimerTextView, translatedIntoContainer, translatedIntoImageView,
                    translatedIntoLanguageTextView, translatedIntoTextView);
        }
        // getResourceName resolves the numeric ID to its full resource name. It throws
        // Resources.NotFoundException if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
