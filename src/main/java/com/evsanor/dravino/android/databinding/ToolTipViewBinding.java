/*
 * Binds the tool_tip_view layout: a RelativeLayout root with a txtTip TextView and four arrow
 * ImageViews, one per direction. bind finds the five children in a fixed order and throws for the
 * first missing id. Otherwise every field is filled, so callers can use any arrow without null
 * checks.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ToolTipViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All four arrow ids are required; a layout lacking any one of them makes bind throw.
   */
  @NonNull
  public final ImageView toolTipArrowDown;

  @NonNull
  public final ImageView toolTipArrowLeft;

  @NonNull
  public final ImageView toolTipArrowRight;

  @NonNull
  public final ImageView toolTipArrowUp;

  @NonNull
  public final TextView txtTip;

  private ToolTipViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView toolTipArrowDown, @NonNull ImageView toolTipArrowLeft,
      @NonNull ImageView toolTipArrowRight, @NonNull ImageView toolTipArrowUp,
      @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.toolTipArrowDown = toolTipArrowDown;
    this.toolTipArrowLeft = toolTipArrowLeft;
    this.toolTipArrowRight = toolTipArrowRight;
    this.toolTipArrowUp = toolTipArrowUp;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTipViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the tree is returned detached, carrying layout params from parent
    // if one was given. With true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tool_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTipViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Tried as down, left, right, up, then txtTip, and id keeps the one being tried. If
      // toolTipArrowLeft and txtTip are both missing, the message names toolTipArrowLeft.
      id = R.id.toolTipArrowDown;
      ImageView toolTipArrowDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowDown == null) {
        break missingId;
      }

      id = R.id.toolTipArrowLeft;
      ImageView toolTipArrowLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowLeft == null) {
        break missingId;
      }

      id = R.id.toolTipArrowRight;
      ImageView toolTipArrowRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowRight == null) {
        break missingId;
      }

      id = R.id.toolTipArrowUp;
      ImageView toolTipArrowUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolTipArrowUp == null) {
        break missingId;
      }

      id = R.id.txtTip;
      TextView txtTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a missing child is
      // reported ahead of a wrong root type.
      return new ToolTipViewBinding((RelativeLayout) rootView, toolTipArrowDown, toolTipArrowLeft,
          toolTipArrowRight, toolTipArrowUp, txtTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
