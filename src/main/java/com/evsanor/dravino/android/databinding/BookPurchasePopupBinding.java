/*
 * Binds the book_purchase_popup layout to typed fields for its close icon, image, texts and OK
 * button. inflate builds the tree and passes its root to bind. bind looks up the five required
 * children in a fixed order, throws a NullPointerException naming the first one missing, and
 * otherwise builds the binding. Unlike most layouts here, the root is kept as a plain View, and no
 * field other than rootView refers to it.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;

public final class BookPurchasePopupBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind stores the root without a cast and accepts a root of any view
     * class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView closeImageView;

    @NonNull
    public final AppCompatTextView contentTextView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialButton okButton;

    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Private; only bind creates instances, and only after every lookup has returned non-null.
     */
    private BookPurchasePopupBinding(@NonNull View rootView,
            @NonNull AppCompatImageView closeImageView,
            @NonNull AppCompatTextView contentTextView, @NonNull AppCompatImageView imageView,
            @NonNull MaterialButton okButton, @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.contentTextView = contentTextView;
        this.imageView = imageView;
        this.okButton = okButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookPurchasePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookPurchasePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so bind receives the layout's
        // own root whether or not it is attached below.
        View root = inflater.inflate(R.layout.book_purchase_popup, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookPurchasePopupBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // A break skips the return and falls through to the throw, with id holding the ID that
        // failed.
        missingId: {
            id = R.id.closeImageView;
            AppCompatImageView closeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = R.id.content_text_view;
            AppCompatTextView contentTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.image_view;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.ok_button;
            MaterialButton okButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // rootView is passed without a cast, matching the plain View field.
            return new BookPurchasePopupBinding(rootView, closeImageView, contentTextView,
                    imageView, okButton, titleTextView);
        }
        // Example: if closeImageView, content_text_view and image_view are found but ok_button is
        // not, id is R.id.ok_button, and the message carries that resource's package:id/entry
        // name; the views already found are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
