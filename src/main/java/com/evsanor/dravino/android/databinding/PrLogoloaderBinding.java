/*
 * Inflates or wraps the logo-loader layout and holds its image and two progress bars. The inflate
 * overloads end in bind, which looks up the three required children in a fixed order. It stops at
 * the first one that is absent, so the thrown message names only that first missing id even when
 * later ones are absent too.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class PrLogoloaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar logoProgress;

  @NonNull
  public final ProgressBar logoProgress2;

  private PrLogoloaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logoImage,
      @NonNull ProgressBar logoProgress, @NonNull ProgressBar logoProgress2) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.logoProgress = logoProgress;
    this.logoProgress2 = logoProgress2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrLogoloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrLogoloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through the explicit addView below, so attachToParent true with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.pr_logoloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrLogoloaderBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.logoImage;
      // Checked first, so when this view and a progress bar are both absent the message names this
      // id.
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.logoProgress;
      ProgressBar logoProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (logoProgress == null) {
        break missingId;
      }

      id = R.id.logoProgress2;
      ProgressBar logoProgress2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (logoProgress2 == null) {
        break missingId;
      }

      // All three children are non-null here; the root must still be a RelativeLayout for the cast
      // to succeed.
      return new PrLogoloaderBinding((RelativeLayout) rootView, logoImage, logoProgress,
          logoProgress2);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
