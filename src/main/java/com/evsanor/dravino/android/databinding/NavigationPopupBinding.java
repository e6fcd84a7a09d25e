/*
 * Binds the navigation_popup layout to typed fields so callers can reach its views without
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order and either returns a fully populated
 * binding or throws naming the first missing id. Every field is assigned once in the private
 * constructor, so a binding exists only when all five child views were found.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class NavigationPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBottom;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final View clickView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the same object as rootView, since bind casts the root to RelativeLayout for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout navigationPopupRoot;

  private NavigationPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowBottom,
      @NonNull ImageView arrowLeft, @NonNull View clickView, @NonNull LinearLayout content,
      @NonNull RecyclerView list, @NonNull RelativeLayout navigationPopupRoot) {
    this.rootView = rootView;
    this.arrowBottom = arrowBottom;
    this.arrowLeft = arrowLeft;
    this.clickView = clickView;
    this.content = content;
    this.list = list;
    this.navigationPopupRoot = navigationPopupRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while leaving the root detached; it is added by hand below when asked. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.navigation_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrowBottom;
      ImageView arrowBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowBottom == null) {
        break missingId;
      }

      id = R.id.arrowLeft;
      ImageView arrowLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root view itself serves as the popup root, so it must be a RelativeLayout or this cast
      // throws ClassCastException.
      RelativeLayout navigationPopupRoot = (RelativeLayout) rootView;

      return new NavigationPopupBinding((RelativeLayout) rootView, arrowBottom, arrowLeft, clickView,
          content, list, navigationPopupRoot);
    }
    // Reached only by a break, with id holding the first absent view; for example, if arrowBottom
    // and arrowLeft resolve but clickView does not, the message names the clickView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
