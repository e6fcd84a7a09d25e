/*
 * Binds the tooltip_sf layout, a RelativeLayout holding two ToolTipView instances. The inflate
 * overloads build the tree and pass it to bind, which looks up tipsActionMenu then
 * tipsExpandGesture. bind throws for the first one missing, so a constructed binding always has
 * both.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.tooltips.ToolTipView;

public final class TooltipSfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A project ToolTipView type; bind casts to it, so the layout must declare ToolTipView or a
   * subclass under this id or a ClassCastException results.
   */
  @NonNull
  public final ToolTipView tipsActionMenu;

  @NonNull
  public final ToolTipView tipsExpandGesture;

  private TooltipSfBinding(@NonNull RelativeLayout rootView, @NonNull ToolTipView tipsActionMenu,
      @NonNull ToolTipView tipsExpandGesture) {
    this.rootView = rootView;
    this.tipsActionMenu = tipsActionMenu;
    this.tipsExpandGesture = tipsExpandGesture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipSfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipSfBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip_sf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipSfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tipsActionMenu is tried first, so when both are absent the exception names tipsActionMenu,
      // not tipsExpandGesture.
      id = R.id.tipsActionMenu;
      ToolTipView tipsActionMenu = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
      if (tipsActionMenu == null) {
        break missingId;
      }

      id = R.id.tipsExpandGesture;
      ToolTipView tipsExpandGesture = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
      if (tipsExpandGesture == null) {
        break missingId;
      }

      return new TooltipSfBinding((RelativeLayout) rootView, tipsActionMenu, tipsExpandGesture);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
