/*
 * Binds the gdpr_consent_dialog layout, rooted in a NestedScrollView, into three typed views: a
 * text view, a MaterialButton and an image view. inflate creates the tree and passes its root to
 * bind. bind requires all three ids in order and only then constructs the holder. The first
 * missing id ends binding with a NullPointerException naming its resource.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;

public final class GdprConsentDialogBinding implements ViewBinding {
    /**
     * Layout root, returned by getRoot with its NestedScrollView type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView consentDialogContent;

    @NonNull
    public final MaterialButton consentDialogOk;

    @NonNull
    public final ImageView ivConsentLogo;

    private GdprConsentDialogBinding(@NonNull NestedScrollView rootView,
                                     @NonNull TextView consentDialogContent,
                                     @NonNull MaterialButton consentDialogOk,
                                     @NonNull ImageView ivConsentLogo) {
        this.rootView = rootView;
        this.consentDialogContent = consentDialogContent;
        this.consentDialogOk = consentDialogOk;
        this.ivConsentLogo = ivConsentLogo;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static GdprConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no container layout parameters and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GdprConsentDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root; attaching, if asked for, is
        // done by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.gdpr_consent_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GdprConsentDialogBinding bind(@NonNull View rootView) {
        int id;
        // Left early when a required view is missing; id then holds the missing view's id.
        missingId:
        {
            // Lookups run in order; if both consent_dialog_content and iv_consent_logo are absent,
            // only consent_dialog_content is reported.
            id = R.id.consent_dialog_content;
            TextView consentDialogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (consentDialogContent == null) {
                break missingId;
            }

            id = R.id.consent_dialog_ok;
            MaterialButton consentDialogOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (consentDialogOk == null) {
                break missingId;
            }

            id = R.id.iv_consent_logo;
            ImageView ivConsentLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivConsentLogo == null) {
                break missingId;
            }

            // The root cast happens only after all three lookups, so a wrong root type fails with
            // ClassCastException rather than the missing-view error.
            return new GdprConsentDialogBinding((NestedScrollView) rootView, consentDialogContent,
                    consentDialogOk, ivConsentLogo);
        }
        // Turns the failing id into its package:id/name resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
