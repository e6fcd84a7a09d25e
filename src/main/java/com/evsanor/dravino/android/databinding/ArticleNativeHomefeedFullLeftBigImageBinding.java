/*
 * Holds typed references to the views of the article_native_homefeed_full_left_big_image layout,
 * whose root must be a ConstraintLayout. Each inflate path ends in bind, which resolves nine child
 * ids in a fixed order, starting with article_holder and ending with title. Along the way it wraps
 * bottom_panel in its own nested binding. Only when every lookup succeeds does the private
 * constructor run, so each public field is non-null. The first id that is not found ends the
 * search and is thrown as a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

public final class ArticleNativeHomefeedFullLeftBigImageBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the same view object that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleHolder;

  /**
   * Nested binding over the bottom_panel view; that panel's children are reached through it, not
   * through fields here.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final ImageView image;

  /**
   * Typed as the project's RoundedFrameLayout, so the view with id image_container must be that
   * class or the cast in bind fails.
   */
  @NonNull
  public final RoundedFrameLayout imageContainer;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once all nine lookups have succeeded; arguments are
   * stored unchanged.
   */
  private ArticleNativeHomefeedFullLeftBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleHolder,
      @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon, @NonNull ImageView image,
      @NonNull RoundedFrameLayout imageContainer, @NonNull View paralaxPlaceholder,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleHolder = articleHolder;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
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

  /**
   * Delegates with no parent and attachToParent false, so the inflated root receives no parent
   * layout parameters.
   */
  @NonNull
  public static ArticleNativeHomefeedFullLeftBigImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false in all cases, letting parent supply layout parameters only;
   * attaching, when requested, is done by addView, which needs a non-null parent.
   */
  @NonNull
  public static ArticleNativeHomefeedFullLeftBigImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_native_homefeed_full_left_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still leaves root added to parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedFullLeftBigImageBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named.
    int id;
    // A null lookup breaks out of this labeled block with id left at the missing id; the return
    // inside the block is reached only when all lookups succeed.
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
      // Built right after bottom_panel is found, ahead of the lookups for description and the ids
      // after it.
      ArticleNativeHomefeedBottomPanelBinding bindingBottomPanel = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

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

      id = R.id.image;
      // A view that has this id but is not an ImageView fails this cast with ClassCastException
      // instead of reaching the NullPointerException below.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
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

      // The root cast requires a ConstraintLayout root; any other root type throws
      // ClassCastException here after every child was found.
      return new ArticleNativeHomefeedFullLeftBigImageBinding((ConstraintLayout) rootView,
          articleHolder, bindingBottomPanel, description, downloadedIcon, image, imageContainer,
          paralaxPlaceholder, status, title);
    }
    // Resolves the int id to its resource name, of the form package:id/entry. For example, with
    // article_holder present but image and title missing, the lookups stop at image, so the
    // message ends in id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
