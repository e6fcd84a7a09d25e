/*
 * Binds the service-selection layout to typed fields. inflate expands the layout resource and
 * hands its root to bind. bind checks that the spinner child exists and wraps the root and the
 * spinner in an immutable holder. The root is itself a ServiceSelectionFrameLayout, so getRoot and
 * serviceSelectionRoot return the same object.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.ServiceSelectionFrameLayout;

public final class PublicationDetailsServiceSelectionBinding implements ViewBinding {
    @NonNull
    private final ServiceSelectionFrameLayout rootView;

    @NonNull
    public final ServiceSelectionFrameLayout serviceSelectionRoot;

    @NonNull
    public final Spinner serviceSpinner;

    private PublicationDetailsServiceSelectionBinding(@NonNull ServiceSelectionFrameLayout rootView,
            @NonNull ServiceSelectionFrameLayout serviceSelectionRoot, @NonNull Spinner serviceSpinner) {
        this.rootView = rootView;
        this.serviceSelectionRoot = serviceSelectionRoot;
        this.serviceSpinner = serviceSpinner;
    }

    @Override
    @NonNull
    public ServiceSelectionFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationDetailsServiceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationDetailsServiceSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view; parent only supplies layout
        // parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.publication_details_service_selection, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException, so
        // callers must pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationDetailsServiceSelectionBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup so that, when a lookup fails and control breaks out of
        // this labeled block, id still names the missing view for the error message.
        missingId: {
            // Throws ClassCastException if the view passed to bind is not a
            // ServiceSelectionFrameLayout.
            ServiceSelectionFrameLayout serviceSelectionRoot = (ServiceSelectionFrameLayout) rootView;

            id = R.id.service_spinner;
            Spinner serviceSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (serviceSpinner == null) {
                break missingId;
            }

            return new PublicationDetailsServiceSelectionBinding((ServiceSelectionFrameLayout) rootView,
                    serviceSelectionRoot, serviceSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
