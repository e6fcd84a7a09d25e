/*
 * Gives typed access to the ten required children of the
 * article_native_homefeed_compact_right_image layout. Its fields, lookup order and checks match
 * ArticleNativeHomefeedCompactImageBinding; only the inflated layout differs. inflate creates the
 * view tree and forwards it to bind, bind resolves every child and builds the binding, and getRoot
 * hands back the root. The bottom_panel child is exposed as a nested
 * ArticleNativeHomefeedBottomPanelBinding rather than a plain view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

public final class ArticleNativeHomefeedCompactRightImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleHolder;

  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to obtain an instance, and it does so only after every
   * field's view has been found.
   */
  private ArticleNativeHomefeedCompactRightImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleHolder, @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon, @NonNull Guideline guideline,
      @NonNull ImageView image, @NonNull RoundedFrameLayout imageContainer,
      @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleHolder = articleHolder;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
    this.guideline = guideline;
    this.image = image;
    this.imageContainer = imageContainer;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNativeHomefeedCompactRightImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNativeHomefeedCompactRightImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when a parent is given, its layout params still apply to the
    // root. addView below does the attaching only when asked, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.article_native_homefeed_compact_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedCompactRightImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // The labeled block lets any null check jump to the shared throw. Because id is updated before
    // each lookup, a layout lacking only guideline reports guideline, even though later children
    // such as image are never examined.
    missingId: {
      id = R.id.article_holder;
      LinearLayout articleHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleHolder == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // Fails with the panel's own missing child before any later lookup in this method runs.
      ArticleNativeHomefeedBottomPanelBinding bottomPanelBinding = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      // The found view must be a RoundedFrameLayout; any other class throws ClassCastException at
      // this cast rather than the missing-view exception.
      RoundedFrameLayout imageContainer = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ArticleNativeHomefeedCompactRightImageBinding((ConstraintLayout) rootView,
          articleHolder, bottomPanelBinding, description, downloadedIcon, guideline, image,
          imageContainer, paralaxPlaceholder, status, title);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
