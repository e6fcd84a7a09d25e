package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import ji.n_2;

import w8.a_2;

/**
 * Binding for fragment_device_management. All three child views are required, and mainRootView is
 * the root itself.
 */
public final class FragmentDeviceManagementBinding implements a_2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingStatusView dataStatusView;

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
        View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up data_status_view, recycler_view and toolbar in that order. The first null result
     * ends the block, and its id is reported.
     */
    @NonNull
    public static FragmentDeviceManagementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.ViewIds.data_status_view;
            // A view of another class under this id throws ClassCastException rather than the
            // missing-view error.
            LoadingStatusView dataStatusView = (LoadingStatusView) n_2.k(id, rootView);
            if (dataStatusView == null) {
                break missingId;
            }

            // Done between lookups, so a missing data_status_view is reported before a wrong root
            // type.
            LinearLayout mainRootView = (LinearLayout) rootView;

            id = R.ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) n_2.k(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) n_2.k(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentDeviceManagementBinding((LinearLayout) rootView, dataStatusView,
                    mainRootView, recyclerView, toolbar);
        }
        // getResourceName yields "package:id/entry", e.g. a name ending in ":id/toolbar" when only
        // the toolbar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
