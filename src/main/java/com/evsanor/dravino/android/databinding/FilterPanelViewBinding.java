/*
 * Binds the filter panel layout: a LinearLayout root with a header, two ListLayoutRecyclerView
 * lists, a TextView and a ViewSwitcher. inflate creates the tree and delegates to bind, which
 * resolves the five children in declaration order and builds the binding only when none is
 * missing. The fields are final and public, so callers read views directly and the binding never
 * changes after construction.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.ListLayoutRecyclerView;

public final class FilterPanelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ListLayoutRecyclerView list;

  /**
   * list and list2 share a type, so the compiler cannot catch a swap between them. Only the IDs
   * used in bind decide which view lands in which field.
   */
  @NonNull
  public final ListLayoutRecyclerView list2;

  @NonNull
  public final TextView list2Title;

  /**
   * Only the ViewSwitcher reference is held. Which child it shows is controlled through its own
   * API, not by this class.
   */
  @NonNull
  public final ViewSwitcher switcher;

  private FilterPanelViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull ListLayoutRecyclerView list, @NonNull ListLayoutRecyclerView list2,
      @NonNull TextView list2Title, @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.list2 = list2;
    this.list2Title = list2Title;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_panel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelViewBinding bind(@NonNull View rootView) {
    int id;
    // If the header is absent, the break fires before any list is searched, so the message names
    // header even when other views are also absent.
    missingId: {
      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      ListLayoutRecyclerView list = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list2;
      ListLayoutRecyclerView list2 = (ListLayoutRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.list2Title;
      TextView list2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (list2Title == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      return new FilterPanelViewBinding((LinearLayout) rootView, header, list, list2, list2Title,
          switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
