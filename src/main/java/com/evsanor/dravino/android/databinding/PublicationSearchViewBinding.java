/*
 * Binds the publication_search_view layout, a RelativeLayout search bar. It holds an edit field, a
 * loading indicator, back, close and magnifier icons, and nested RelativeLayouts for the edit area
 * and back button. inflate creates the tree and hands it to bind, which finds seven children by id
 * and then reuses the root as searchRoot. Any missing child stops binding with a
 * NullPointerException that carries the resource name of the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PublicationSearchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editFrame;

  @NonNull
  public final EditText etSearchView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final RelativeLayout searchBackParent;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final ImageView searchMagIcon;

  /**
   * This is the same object as rootView; this field and getRoot() return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout searchRoot;

  private PublicationSearchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editFrame, @NonNull EditText etSearchView,
      @NonNull ProgressBar loadingIndicator, @NonNull ImageView searchBack,
      @NonNull RelativeLayout searchBackParent, @NonNull ImageView searchClose,
      @NonNull ImageView searchMagIcon, @NonNull RelativeLayout searchRoot) {
    this.rootView = rootView;
    this.editFrame = editFrame;
    this.etSearchView = etSearchView;
    this.loadingIndicator = loadingIndicator;
    this.searchBack = searchBack;
    this.searchBackParent = searchBackParent;
    this.searchClose = searchClose;
    this.searchMagIcon = searchMagIcon;
    this.searchRoot = searchRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind always receives the search root; attaching only happens
    // below when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.publication_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicationSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order. For example, if only search_mag_icon is absent, the six
    // earlier views are found, the seventh returns null and breaks out, and the message names
    // search_mag_icon.
    missingId: {
      id = R.id.editFrame;
      RelativeLayout editFrame = ViewBindings.findChildViewById(rootView, id);
      if (editFrame == null) {
        break missingId;
      }

      id = R.id.et_search_view;
      EditText etSearchView = ViewBindings.findChildViewById(rootView, id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchBackParent;
      RelativeLayout searchBackParent = ViewBindings.findChildViewById(rootView, id);
      if (searchBackParent == null) {
        break missingId;
      }

      id = R.id.searchClose;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_mag_icon;
      ImageView searchMagIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchMagIcon == null) {
        break missingId;
      }

      // Taken from the root itself, so no lookup or null check is needed; a root that is not a
      // RelativeLayout fails this cast.
      RelativeLayout searchRoot = (RelativeLayout) rootView;

      return new PublicationSearchViewBinding((RelativeLayout) rootView, editFrame, etSearchView,
          loadingIndicator, searchBack, searchBackParent, searchClose, searchMagIcon, searchRoot);
    }
    // Reached only when a lookup breaks out; id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
