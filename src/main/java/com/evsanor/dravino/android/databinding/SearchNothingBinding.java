/*
 * Binds the search empty-state layout, whose LinearLayout root is also exposed as searchNocontent.
 * inflate builds it from R.layout.search_nothing, and bind performs no child lookups.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

public final class SearchNothingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect the one
   * view.
   */
  @NonNull
  public final LinearLayout searchNocontent;

  private SearchNothingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchNocontent) {
    this.rootView = rootView;
    this.searchNocontent = searchNocontent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_nothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNothingBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this is the only validation: a null root throws with
    // the message rootView instead of the missing-view message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root layout is itself the "no content" view.
    LinearLayout searchNocontent = (LinearLayout) rootView;

    // Both arguments are the same root; a root that is not a LinearLayout has already thrown
    // ClassCastException at the earlier cast.
    return new SearchNothingBinding((LinearLayout) rootView, searchNocontent);
  }
}
