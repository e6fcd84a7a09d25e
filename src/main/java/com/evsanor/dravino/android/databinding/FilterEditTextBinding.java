/*
 * Binds the filter field layout: a RelativeLayout root holding a FilterEditText, two ImageViews
 * and a ProgressBar. Views are inflated into a tree, handed to bind, checked one by one, and
 * stored in final public fields. The class keeps no other state, so showing or hiding the progress
 * bar or cancel icon is up to the caller.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.FilterEditText;

public final class FilterEditTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  /**
   * This field has the project's own FilterEditText type, so the layout must declare that class
   * for this ID. A plain EditText there would make bind throw ClassCastException.
   */
  @NonNull
  public final FilterEditText filter;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ProgressBar progress;

  private FilterEditTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull FilterEditText filter, @NonNull ImageView filterIcon,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filter = filter;
    this.filterIcon = filterIcon;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards still lets parent shape the root's layout parameters.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.filter_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterEditTextBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order cancel, filter, filter_icon, progress. The first null breaks
    // out with id left on that view, and the code after the block reports it.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filter;
      FilterEditText filter = (FilterEditText) ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FilterEditTextBinding((RelativeLayout) rootView, cancel, filter, filterIcon,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
