/*
 * Binds the userinterests_empty layout: a LinearLayout root holding a FrameLayout container, a
 * ProgressBar and a Toolbar. inflate builds the tree and passes its root to bind. bind looks up
 * the three children in a fixed order and keeps them in public final fields beside the root that
 * getRoot returns.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserinterestsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Toolbar toolbar;

  private UserinterestsEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ProgressBar progressbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserinterestsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, progressbar, toolbar. The first null stops the search,
    // so only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.container;

			FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.progressbar;

			ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressbar == null) {
				break missingId;
			}

			id = R.id.toolbar;

			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

      return new UserinterestsEmptyBinding((LinearLayout) rootView, container, progressbar,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the
    // NullPointerException message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserinterestsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinterestsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // still returning the layout's own root, which bind needs. Attaching happens afterwards
    // through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.userinterests_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
