/*
 * Binds the fragment_device_management layout: a LinearLayout root holding a LoadingStatusView, a
 * RecyclerView and a Toolbar, each of them required. inflate creates the layout and calls bind.
 * bind looks the three children up by id in a fixed order and fails on the first one that is
 * absent. The root is also exposed as mainRootView.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentDeviceManagementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingStatusView dataStatusView;

    /**
     * Same object as rootView, set from the root cast in bind.
     */
    @NonNull
    public final LinearLayout mainRootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    private FragmentDeviceManagementBinding(@NonNull LinearLayout rootView,
                                            @NonNull LoadingStatusView dataStatusView,
                                            @NonNull LinearLayout mainRootView,
                                            @NonNull RecyclerView recyclerView,
                                            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.dataStatusView = dataStatusView;
        this.mainRootView = mainRootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the view is added
        // afterwards by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceManagementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run data_status_view, then recycler_view, then toolbar. If, for example, only
        // toolbar is absent, the first two succeed, id is left as R.id.toolbar and the exception
        // names that view.
        missingId: {
            id = R.id.data_status_view;
            LoadingStatusView dataStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
            if (dataStatusView == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so it can never be the view that id reports.
            LinearLayout mainRootView = (LinearLayout) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The cast is to the androidx appcompat Toolbar; a view with this id of another
            // toolbar class would throw ClassCastException.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentDeviceManagementBinding((LinearLayout) rootView, dataStatusView,
                    mainRootView, recyclerView, toolbar);
        }
        // Turns the last assigned id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
