/*
 * Binds the local store filter popup layout: a LinearLayout root holding a list of the app's
 * ListLayoutRecyclerView class, a LinearLayout title container and a title TextView. inflate
 * builds the tree from R.layout.local_store_filter_popup. bind looks up the three children by id.
 * It returns a binding only if all three are present, and otherwise throws with the resource name
 * of the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.ListLayoutRecyclerView;

public final class LocalStoreFilterPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the view at R.id.list to ListLayoutRecyclerView, so the layout must use that class
   * or a subclass there, or binding throws ClassCastException.
   */
  @NonNull
  public final ListLayoutRecyclerView list;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView txtTitle;

  private LocalStoreFilterPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ListLayoutRecyclerView list, @NonNull LinearLayout titleLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.list = list;
    this.titleLayout = titleLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStoreFilterPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreFilterPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent. Attaching is done by addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.local_store_filter_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreFilterPopupBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run list, titleLayout, txtTitle. If both titleLayout and txtTitle are missing, the
    // break on titleLayout means only it is reported.
    missingId: {
      id = R.id.list;
      ListLayoutRecyclerView list = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout for this
      // cast.
      return new LocalStoreFilterPopupBinding((LinearLayout) rootView, list, titleLayout, txtTitle);
    }
    // Resolves the first missing id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
