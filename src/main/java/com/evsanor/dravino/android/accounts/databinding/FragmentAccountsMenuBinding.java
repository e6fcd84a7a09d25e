/*
 * Gives typed access to the fragment_accounts_menu layout: a ConstraintLayout root and one
 * required RecyclerView. inflate builds the tree and passes its root to bind. bind looks up the
 * RecyclerView by id and throws with that id's resource name if it is absent, so rvAccounts is
 * never null in a returned binding.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class FragmentAccountsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only bound child; it is guaranteed non-null once bind returns.
   */
  @NonNull
  public final RecyclerView rvAccounts;

  private FragmentAccountsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAccounts) {
    this.rootView = rootView;
    this.rvAccounts = rvAccounts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_accounts_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvAccounts;
      // When the id exists but belongs to a view that is not a RecyclerView, this cast throws
      // ClassCastException instead of the missing-view error.
      RecyclerView rvAccounts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      // The root is cast after the lookup, so it must be a ConstraintLayout or this line throws.
      return new FragmentAccountsMenuBinding((ConstraintLayout) rootView, rvAccounts);
    }
    // Reached only when rvAccounts is missing; the message carries the full resource name of
    // R.id.rvAccounts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
