/*
 * Binds the oem_more layout, a CoordinatorLayout root with a required child fragment container and
 * an optional masterDetail view. Inflation goes through bind, which throws a NullPointerException
 * naming the resource only when the fragment container is missing. masterDetail is stored exactly
 * as the lookup returns it, so it may be null.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class OemMoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView childFragmentContainer;

  public final View masterDetail;

  private OemMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView childFragmentContainer, View masterDetail) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.masterDetail = masterDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemMoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root itself; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.oem_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemMoreBinding bind(@NonNull View rootView) {
    int id;
    // Only the child fragment container can take the break, so the exception path always names
    // child_fragment_container.
    missingId: {
      id = R.id.child_fragment_container;
      FragmentContainerView childFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.master_detail;
      // The result is not checked, so an absent master_detail yields a binding whose masterDetail
      // is null rather than an exception.
      View masterDetail = ViewBindings.findChildViewById(rootView, id);

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new OemMoreBinding((CoordinatorLayout) rootView, childFragmentContainer,
          masterDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
