/*
 * Wraps a layout whose root is a NewspaperViewNavigationPanel and which exposes no child views, so
 * the binding only hands that root back through getRoot.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.dravino.android.newspaperview.R;

public final class NewspaperViewNavigationPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final NewspaperViewNavigationPanel rootView;

  private NewspaperViewNavigationPanelLayoutBinding(@NonNull NewspaperViewNavigationPanel rootView
      ) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NewspaperViewNavigationPanel getRoot() {
    return rootView;
  }

  @NonNull
  public static NewspaperViewNavigationPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewspaperViewNavigationPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.newspaper_view_navigation_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewspaperViewNavigationPanelLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is the only case checked
    // here, and the message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with a ClassCastException.
    return new NewspaperViewNavigationPanelLayoutBinding((NewspaperViewNavigationPanel) rootView);
  }
}
