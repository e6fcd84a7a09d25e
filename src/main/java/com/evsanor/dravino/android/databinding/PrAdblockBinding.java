/*
 * Holds typed references to the views of the pr_adblock layout, whose root is a RelativeLayout.
 * Both inflate overloads turn the layout into a view tree and hand its root to bind. bind finds
 * eight required children by ID, checks each for null and casts it to its declared type before
 * calling the private constructor. A missing child stops binding with a NullPointerException
 * naming the resource, so an instance that exists has every field set. The binding keeps no state
 * beyond these references, and getRoot returns the same root that bind received.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

public final class PrAdblockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimatedImageSwitcher background;

  @NonNull
  public final RelativeLayout favorite;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ProgressBar favoriteProgress;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final RelativeLayout logo;

  @NonNull
  public final NewspaperListView newspaperListView;

  /**
   * Typed as plain View, so bind applies no cast and accepts any view class carrying this ID.
   */
  @NonNull
  public final View tintView;

  private PrAdblockBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimatedImageSwitcher background, @NonNull RelativeLayout favorite,
      @NonNull ImageView favoriteIcon, @NonNull ProgressBar favoriteProgress,
      @NonNull TextView favoriteText, @NonNull RelativeLayout logo,
      @NonNull NewspaperListView newspaperListView, @NonNull View tintView) {
    this.rootView = rootView;
    this.background = background;
    this.favorite = favorite;
    this.favoriteIcon = favoriteIcon;
    this.favoriteProgress = favoriteProgress;
    this.favoriteText = favoriteText;
    this.logo = logo;
    this.newspaperListView = newspaperListView;
    this.tintView = tintView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrAdblockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no parent to produce
    // LayoutParams, so the eventual container supplies or the caller sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrAdblockBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root instead of the parent; the parent is still passed so it can supply LayoutParams for
    // that root.
    View root = inflater.inflate(R.layout.pr_adblock, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrAdblockBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      // Each lookup writes its ID into id first, so when a break leaves the block, id still holds
      // the ID that came back null. If a view with this ID exists but has another class, the cast
      // throws ClassCastException instead of breaking.
      id = R.id.background;
      AnimatedImageSwitcher background = (AnimatedImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.favorite;
      RelativeLayout favorite = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favoriteProgress;
      ProgressBar favoriteProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (favoriteProgress == null) {
        break missingId;
      }

      id = R.id.favoriteText;
      TextView favoriteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.logo;
      RelativeLayout logo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.newspaperListView;
      NewspaperListView newspaperListView = (NewspaperListView) ViewBindings.findChildViewById(rootView, id);
      if (newspaperListView == null) {
        break missingId;
      }

      id = R.id.tintView;
      View tintView = ViewBindings.findChildViewById(rootView, id);
      if (tintView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another class fails with
      // ClassCastException after all children were found.
      return new PrAdblockBinding((RelativeLayout) rootView, background, favorite, favoriteIcon,
          favoriteProgress, favoriteText, logo, newspaperListView, tintView);
    }
    // Turns the numeric ID into its full resource name for the message. With several children
    // missing, only the first in lookup order is reported, for example background ahead of
    // favorite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
