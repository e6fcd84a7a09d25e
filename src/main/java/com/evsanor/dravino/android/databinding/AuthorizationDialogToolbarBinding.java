/*
 * Binds the authorization_dialog_toolbar layout, whose root is a Toolbar, to typed fields. inflate
 * builds the tree and hands its root to bind. bind looks up four required children and stops with
 * a NullPointerException at the first one missing. It also looks up one optional button, which may
 * be null, and then builds the binding.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class AuthorizationDialogToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageButton dialogBack;

    @NonNull
    public final ImageButton dialogClose;

    @NonNull
    public final TextView dialogConfirm;

    @NonNull
    public final TextView dialogTitle;

    public final ImageButton dialogToolbarDone;

    /**
     * Same object as the root: bind casts rootView into it instead of looking it up.
     */
    @NonNull
    public final Toolbar toolbar;

    private AuthorizationDialogToolbarBinding(@NonNull Toolbar rootView,
            @NonNull ImageButton dialogBack, @NonNull ImageButton dialogClose,
            @NonNull TextView dialogConfirm, @NonNull TextView dialogTitle,
            ImageButton dialogToolbarDone, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.dialogBack = dialogBack;
        this.dialogClose = dialogClose;
        this.dialogConfirm = dialogConfirm;
        this.dialogTitle = dialogTitle;
        this.dialogToolbarDone = dialogToolbarDone;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthorizationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthorizationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; attaching is done separately so bind always gets
        // the layout's own root.
        View root = inflater.inflate(R.layout.authorization_dialog_toolbar, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthorizationDialogToolbarBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // A break jumps past the return to the throw, with id still set to the ID of the failed
        // lookup.
        missingId: {
            id = R.id.dialog_back;
            ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (dialogBack == null) {
                break missingId;
            }

            id = R.id.dialog_close;
            ImageButton dialogClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.dialog_confirm;
            TextView dialogConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogConfirm == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // Optional view: may be absent from some layout variants.
            ImageButton dialogToolbarDone = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.dialog_toolbar_done);

            // A cast, not a lookup; a root that is not a Toolbar throws a ClassCastException here
            // rather than the missing-view message.
            Toolbar toolbar = (Toolbar) rootView;

            // dialogToolbarDone is the only argument that can be null at this point.
            return new AuthorizationDialogToolbarBinding((Toolbar) rootView, dialogBack, dialogClose,
                    dialogConfirm, dialogTitle, dialogToolbarDone, toolbar);
        }
        // The optional lookup passes its ID directly and never writes id, so the message only ever
        // names one of the four required views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
