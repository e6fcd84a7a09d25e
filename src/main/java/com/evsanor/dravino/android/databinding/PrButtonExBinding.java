/*
 * Gives typed access to the pr_button_ex layout: two buttons, an icon, a progress bar and a text
 * view under a RelativeLayout root. Inflation and binding are separate steps. Either inflate
 * overload builds the tree, and bind, which can also be called on an already inflated view,
 * resolves the five children in order. The fields of a finished binding are therefore all
 * non-null. A missing child aborts binding with a NullPointerException carrying the resource name.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrButtonExBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGreen;

  @NonNull
  public final Button btnWhite;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar statusProgress;

  @NonNull
  public final TextView text;

  private PrButtonExBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGreen,
      @NonNull Button btnWhite, @NonNull ImageView icon, @NonNull ProgressBar statusProgress,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.btnGreen = btnGreen;
    this.btnWhite = btnWhite;
    this.icon = icon;
    this.statusProgress = statusProgress;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrButtonExBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrButtonExBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the root of pr_button_ex itself because attachToRoot is false; attachment, if
    // requested, is the addView call below.
    View root = inflater.inflate(R.layout.pr_button_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrButtonExBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      // If a view with this ID exists but is not a Button, the cast throws ClassCastException
      // rather than breaking out.
      id = R.id.btnGreen;
      Button btnGreen = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGreen == null) {
        break missingId;
      }

      id = R.id.btnWhite;
      Button btnWhite = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWhite == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.status_progress;
      ProgressBar statusProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (statusProgress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new PrButtonExBinding((RelativeLayout) rootView, btnGreen, btnWhite, icon,
          statusProgress, text);
    }
    // For instance, when btnGreen and btnWhite are present but icon is not, id equals R.id.icon
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
