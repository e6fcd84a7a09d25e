/*
 * Wraps the edit_account layout, whose only bound view is its LinearLayout root. bind looks up no
 * children, so it succeeds for any LinearLayout and throws ClassCastException for any other view
 * type.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.accounts.R;

public final class EditAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same instance as root; both come from the one root view passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  private EditAccountBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private field; callers get the same object through the public rootView field.
    return root;
  }

  @NonNull
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAccountBinding bind(@NonNull View rootView) {
    // Needed because bind has no child lookups to dereference rootView: casting null would succeed
    // and the binding would silently hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootView1 = (LinearLayout) rootView;

    return new EditAccountBinding((LinearLayout) rootView, rootView1);
  }
}
