/*
 * Wraps the popup_wrapper_layout resource, whose root is itself a FragmentContainerView, so no
 * child lookups are made. inflate creates the tree and optionally adds it to a parent. bind casts
 * the root and exposes that single view both through getRoot and as popupFragmentContainer.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class PopupWrapperLayoutBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView popupFragmentContainer;

    private PopupWrapperLayoutBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView popupFragmentContainer) {
        this.rootView = rootView;
        this.popupFragmentContainer = popupFragmentContainer;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_wrapper_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupWrapperLayoutBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast raises ClassCastException if the root is not a FragmentContainerView.
        FragmentContainerView view = (FragmentContainerView) rootView;

        // Both constructor arguments are the same object, so popupFragmentContainer and getRoot()
        // always return one view.
        return new PopupWrapperLayoutBinding((FragmentContainerView) rootView, view);
    }
}
