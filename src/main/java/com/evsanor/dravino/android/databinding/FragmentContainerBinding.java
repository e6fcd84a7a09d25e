/*
 * Binds the fragment_container layout, whose root is a FragmentContainerView that hosts fragments;
 * the binding exposes that same view through getRoot and as container.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * Same object as rootView; bind sets it from the root, so it cannot be missing.
     */
    @NonNull
    public final FragmentContainerView container;

    private FragmentContainerBinding(@NonNull FragmentContainerView rootView,
                                     @NonNull FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // Explicit check, because the @NonNull annotation is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casts the root itself with no child lookup; throws ClassCastException if the inflated
        // root is some other view type.
        FragmentContainerView container = (FragmentContainerView) rootView;

        return new FragmentContainerBinding((FragmentContainerView) rootView, container);
    }
}
