/*
 * Binds the switch_compat_with_title layout: a LinearLayout root with a title TextView, a
 * description TextView, a LinearLayout under the description-container id and a SwitchCompat. bind
 * resolves the four children in a set order and either builds the binding or throws for the first
 * one it cannot find. The inflate overloads only create the tree and delegate to bind.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class SwitchCompatWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView switchCompatWithTitleDescription;

  /**
   * Bound separately from switchCompatWithTitleDescription. bind casts whatever view carries this
   * id to LinearLayout, so another container type there throws ClassCastException.
   */
  @NonNull
  public final LinearLayout switchCompatWithTitleDescriptionContainer;

  /**
   * This is the androidx SwitchCompat type, not the platform Switch. bind casts to it, so the
   * layout must declare this class or a subclass under this id.
   */
  @NonNull
  public final SwitchCompat switchCompatWithTitleSwitchcompat;

  @NonNull
  public final TextView switchCompatWithTitleTitle;

  private SwitchCompatWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView switchCompatWithTitleDescription,
      @NonNull LinearLayout switchCompatWithTitleDescriptionContainer,
      @NonNull SwitchCompat switchCompatWithTitleSwitchcompat,
      @NonNull TextView switchCompatWithTitleTitle) {
    this.rootView = rootView;
    this.switchCompatWithTitleDescription = switchCompatWithTitleDescription;
    this.switchCompatWithTitleDescriptionContainer = switchCompatWithTitleDescriptionContainer;
    this.switchCompatWithTitleSwitchcompat = switchCompatWithTitleSwitchcompat;
    this.switchCompatWithTitleTitle = switchCompatWithTitleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCompatWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchCompatWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params. When it is true, parent is
    // required, since addView is called on it directly.
    View root = inflater.inflate(R.layout.switch_compat_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchCompatWithTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The four ids are tried in this order and id keeps the one being tried. If both the
      // description and the switch are missing, the message names
      // switch_compat_with_title_description.
      id = R.id.switch_compat_with_title_description;
      TextView switchCompatWithTitleDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchCompatWithTitleDescription == null) {
        break missingId;
      }

      id = R.id.switch_compat_with_title_description_container;
      LinearLayout switchCompatWithTitleDescriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchCompatWithTitleDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.switch_compat_with_title_switchcompat;
      SwitchCompat switchCompatWithTitleSwitchcompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchCompatWithTitleSwitchcompat == null) {
        break missingId;
      }

      id = R.id.switch_compat_with_title_title;
      TextView switchCompatWithTitleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchCompatWithTitleTitle == null) {
        break missingId;
      }

      return new SwitchCompatWithTitleBinding((LinearLayout) rootView,
          switchCompatWithTitleDescription, switchCompatWithTitleDescriptionContainer,
          switchCompatWithTitleSwitchcompat, switchCompatWithTitleTitle);
    }
    // getResourceName gives the full package:type/entry name, which reads more clearly in the
    // exception message than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
