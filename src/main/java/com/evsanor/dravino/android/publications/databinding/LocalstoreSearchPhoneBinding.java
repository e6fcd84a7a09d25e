/*
 * Binds the localstore_search_phone layout: a RelativeLayout root holding one required SearchView
 * from the com.evsanor.dravino.android.search package. inflate builds the tree and passes it to
 * bind, which fails with the id's name if that view is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.search.SearchView;

public final class LocalstoreSearchPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the SearchView imported from com.evsanor.dravino.android.search, not
   * android.widget.SearchView; the child under this id must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final SearchView search;

  private LocalstoreSearchPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchView search) {
    this.rootView = rootView;
    this.search = search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalstoreSearchPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalstoreSearchPhoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding it to the parent happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.localstore_search_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalstoreSearchPhoneBinding bind(@NonNull View rootView) {
    // With one required child the check throws directly; the cast to RelativeLayout runs only
    // after the search view is found.
    int id = R.id.search;
    SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
    if (search == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LocalstoreSearchPhoneBinding((RelativeLayout) rootView, search);
  }
}
