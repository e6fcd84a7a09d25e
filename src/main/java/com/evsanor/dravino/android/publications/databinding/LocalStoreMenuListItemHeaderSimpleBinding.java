/*
 * Binds the local_store_menu_list_item_header_simple layout, a FrameLayout root with one required
 * TextView. inflate builds the tree and passes it to bind, which checks for the title and then
 * wraps both views.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class LocalStoreMenuListItemHeaderSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private LocalStoreMenuListItemHeaderSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreMenuListItemHeaderSimpleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreMenuListItemHeaderSimpleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout params; adding to the parent
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_menu_list_item_header_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreMenuListItemHeaderSimpleBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; a missing title throws at once, naming
    // its resource.
    int id = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast runs after the title check, so a missing title is reported before a
    // wrong root type.
    return new LocalStoreMenuListItemHeaderSimpleBinding((FrameLayout) rootView, title);
  }
}
