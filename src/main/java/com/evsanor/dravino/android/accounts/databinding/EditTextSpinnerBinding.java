/*
 * Gives typed access to the edit_text_spinner layout: a RelativeLayout root holding one required
 * EditText. bind casts the root first and then looks up the EditText, throwing with its resource
 * name if it is missing. The root is exposed both through getRoot and through the public rootView
 * field.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class EditTextSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Same instance as root; bind passes the single cast root view for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText spinnerView;

  private EditTextSpinnerBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootView,
      @NonNull EditText spinnerView) {
    this.root = root;
    this.rootView = rootView;
    this.spinnerView = spinnerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the private root, the same object as the public rootView field.
    return root;
  }

  @NonNull
  public static EditTextSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_text_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the child lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before spinner_view is checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.spinner_view;
      // The only required child; when it is absent, the break below leads to the exception.
      EditText spinnerView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      // The root is passed twice: once as the value getRoot returns and once as the public
      // rootView field.
      return new EditTextSpinnerBinding(rootView1, rootView1, spinnerView);
    }
    // id can only be R.id.spinner_view here, since it is the one lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
