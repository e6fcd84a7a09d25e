/*
 * Binds the tooltip_newspaper layout: a RelativeLayout root holding one required ToolTipView.
 * inflate goes through bind, which returns a binding only when that view is found and otherwise
 * throws with the resource name of its id.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.tooltips.ToolTipView;

public final class TooltipNewspaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolTipView tipsHighlight;

  /**
   * Private, so a binding always comes from bind with a non-null tooltip view.
   */
  private TooltipNewspaperBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolTipView tipsHighlight) {
    this.rootView = rootView;
    this.tipsHighlight = tipsHighlight;
  }

  @NonNull
  public static TooltipNewspaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipNewspaperBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the inflated root, not the parent, is returned; it is
    // added below when asked.
    View root = inflater.inflate(R.layout.tooltip_newspaper, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipNewspaperBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      id = R.id.tipsHighlight;
      ToolTipView tipsHighlight = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
      if (tipsHighlight == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws a ClassCastException.
      return new TooltipNewspaperBinding((RelativeLayout) rootView, tipsHighlight);
    }
    // With one lookup, id can only be R.id.tipsHighlight here, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
