/*
 * Binds the fragment_home_options_menu layout, exposing the menu container, a close button, a
 * RecyclerView of options, a text view, a linear layout and an included footer. Both inflate
 * overloads inflate detached and end in bind, which can also take an existing root. bind takes
 * blurBackgroundMenuSections from the root itself, wraps the included footer in its own binding
 * and checks the remaining children in a fixed order. Any missing child ends the checks with a
 * NullPointerException naming that child.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class FragmentHomeOptionsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, held under its layout ID.
   */
  @NonNull
  public final ConstraintLayout blurBackgroundMenuSections;

  /**
   * Holds a nested binding of the included layout rather than a plain view, so its children are
   * reached through this object.
   */
  @NonNull
  public final HomeMenuFooterBinding include2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageButton menuClose;

  @NonNull
  public final ConstraintLayout menuContent;

  @NonNull
  public final RecyclerView menuOptions;

  @NonNull
  public final TextView textView;

  private FragmentHomeOptionsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blurBackgroundMenuSections, @NonNull HomeMenuFooterBinding include2,
      @NonNull LinearLayout linearLayout4, @NonNull ImageButton menuClose,
      @NonNull ConstraintLayout menuContent, @NonNull RecyclerView menuOptions,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.blurBackgroundMenuSections = blurBackgroundMenuSections;
    this.include2 = include2;
    this.linearLayout4 = linearLayout4;
    this.menuClose = menuClose;
    this.menuContent = menuContent;
    this.menuOptions = menuOptions;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's ConstraintLayout root, which bind casts; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_home_options_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeOptionsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself carries this ID, so no lookup or null check is needed; a root that is not
      // a ConstraintLayout makes this cast throw.
      ConstraintLayout blurBackgroundMenuSections = (ConstraintLayout) rootView;

      id = R.id.include2;
      // The include is first found as a plain View, because the field stores a binding built from
      // it rather than the view itself.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // HomeMenuFooterBinding.bind runs before the later lookups, so if it throws, linearLayout4
      // and the other children are never checked.
      HomeMenuFooterBinding binding_include2 = HomeMenuFooterBinding.bind(include2);

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.menu_close;
      ImageButton menuClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClose == null) {
        break missingId;
      }

      id = R.id.menu_content;
      // A second ConstraintLayout inside the root, separate from blurBackgroundMenuSections, which
      // is the root itself.
      ConstraintLayout menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menu_options;
      RecyclerView menuOptions = ViewBindings.findChildViewById(rootView, id);
      if (menuOptions == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after the include and all five remaining children are found; rootView and
      // blurBackgroundMenuSections are passed the same object.
      return new FragmentHomeOptionsMenuBinding((ConstraintLayout) rootView,
          blurBackgroundMenuSections, binding_include2, linearLayout4, menuClose, menuContent,
          menuOptions, textView);
    }
    // id still holds the ID of the lookup that failed, so getResourceName gives a name such as
    // package:id/menu_close for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
