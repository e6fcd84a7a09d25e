/*
 * Binds the navigation_list_item layout, a RelativeLayout root with a content group, two images, a
 * title and two selector views. inflate builds the layout and passes it to bind. bind looks up the
 * six child ids in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

/**
 * The root here is a RelativeLayout, unlike the LinearLayout roots of the bar button bindings.
 * Code that swaps between these layouts must not assume one root type.
 */
public final class NavigationListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageRight;

  /**
   * The horizontal and vertical selectors are plain Views with no cast, so any view class works.
   * Both must be present in the layout, even if callers show only one.
   */
  @NonNull
  public final View navigatorSelectorHorizontal;

  @NonNull
  public final View navigatorSelectorVertical;

  @NonNull
  public final TextView title;

  /**
   * Returned by getRoot. It is the root passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so instances come only from bind after all six lookups succeed. The argument order
   * must match the call in bind, since several arguments share the type View or ImageView.
   */
  private NavigationListItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView image, @NonNull ImageView imageRight,
      @NonNull View navigatorSelectorHorizontal, @NonNull View navigatorSelectorVertical,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.imageRight = imageRight;
    this.navigatorSelectorHorizontal = navigatorSelectorHorizontal;
    this.navigatorSelectorVertical = navigatorSelectorVertical;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. With attachToParent true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.navigation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast happens only at construction, so a wrong root type
   * surfaces as ClassCastException after every child has been found.
   */
  @NonNull
  public static NavigationListItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The id names here are camelCase, unlike the snake_case ids in the other layouts. A renamed
      // id in the layout must be matched exactly.
      id = R.id.imageRight;
      ImageView imageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // This lookup has no cast, like the vertical selector below, so only a null result can fail
      // it.
      id = R.id.navigatorSelectorHorizontal;
      View navigatorSelectorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSelectorHorizontal == null) {
        break missingId;
      }

      id = R.id.navigatorSelectorVertical;
      View navigatorSelectorVertical = ViewBindings.findChildViewById(rootView, id);
      if (navigatorSelectorVertical == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NavigationListItemBinding((RelativeLayout) rootView, content, image, imageRight,
          navigatorSelectorHorizontal, navigatorSelectorVertical, title);
    }
    // For example, if content exists but image does not, id still holds R.id.image, and the
    // message names image, not the later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
