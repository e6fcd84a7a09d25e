/*
 * Binds the search bar layout: back, close, search and magnifier icons, a loading indicator, the
 * edit frame and the autocomplete input. The inflate overloads call bind, which checks eight
 * looked-up children in order and breaks on the first missing one. Bind then reuses the root as
 * searchRoot. Every public field is non-null on success, and searchRoot and the private root refer
 * to the same RelativeLayout.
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
import com.evsanor.dravino.android.search.SearchAutoComplete;

public final class PrSearchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editFrame;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final RelativeLayout searchBackParent;

  @NonNull
  public final ImageView searchClose;

  /**
   * Typed as SearchAutoComplete, so bind's cast fails unless the layout declares that class, or a
   * subclass, under this id.
   */
  @NonNull
  public final SearchAutoComplete searchEdit;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchMagIcon;

  /**
   * The same object that getRoot returns; bind takes it from the root rather than looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout searchRoot;

  private PrSearchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editFrame, @NonNull ProgressBar loadingIndicator,
      @NonNull ImageView searchBack, @NonNull RelativeLayout searchBackParent,
      @NonNull ImageView searchClose, @NonNull SearchAutoComplete searchEdit,
      @NonNull ImageView searchIcon, @NonNull ImageView searchMagIcon,
      @NonNull RelativeLayout searchRoot) {
    this.rootView = rootView;
    this.editFrame = editFrame;
    this.loadingIndicator = loadingIndicator;
    this.searchBack = searchBack;
    this.searchBackParent = searchBackParent;
    this.searchClose = searchClose;
    this.searchEdit = searchEdit;
    this.searchIcon = searchIcon;
    this.searchMagIcon = searchMagIcon;
    this.searchRoot = searchRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent-derived layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.pr_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrSearchViewBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with its id still in `id`.
    int id;
    missingId: {
      // The eight lookups follow field order, and the first null decides which id is reported. For
      // example, with searchBack and searchIcon both absent, the message names searchBack.
      id = R.id.editFrame;
      RelativeLayout editFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (editFrame == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchBackParent;
      RelativeLayout searchBackParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBackParent == null) {
        break missingId;
      }

      id = R.id.searchClose;
      ImageView searchClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      // A view under this id of any class other than SearchAutoComplete throws a
      // ClassCastException here rather than breaking out.
      SearchAutoComplete searchEdit = (SearchAutoComplete) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchMagIcon;
      ImageView searchMagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchMagIcon == null) {
        break missingId;
      }

      // The root fills this field directly instead of being searched for; a root of another type
      // throws a ClassCastException before the constructor runs.
      RelativeLayout searchRoot = (RelativeLayout) rootView;

      return new PrSearchViewBinding((RelativeLayout) rootView, editFrame, loadingIndicator,
          searchBack, searchBackParent, searchClose, searchEdit, searchIcon, searchMagIcon,
          searchRoot);
    }
    // Only the eight looked-up children can lead here; searchRoot never does, because it is not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
