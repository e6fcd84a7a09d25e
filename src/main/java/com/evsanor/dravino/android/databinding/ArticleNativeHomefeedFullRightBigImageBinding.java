/*
 * Holds typed references to the views of the article_native_homefeed_full_right_big_image layout,
 * whose root must be a ConstraintLayout. Both inflate overloads create the view tree and pass its
 * root to bind. bind looks up nine child ids in a fixed order and wraps bottom_panel in its own
 * nested binding. It calls the private constructor only when every id is found, so no public field
 * can be null. The first id that is not found stops the search and raises a NullPointerException
 * naming that id.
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

public final class ArticleNativeHomefeedFullRightBigImageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as the very view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleHolder;

  /**
   * Nested binding over the bottom_panel view; the panel's inner views are reached through it
   * rather than through fields here.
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
   * class or bind's cast fails.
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
   * Private, so the only instances are those bind creates after all nine lookups succeed;
   * arguments are stored unchanged.
   */
  private ArticleNativeHomefeedFullRightBigImageBinding(@NonNull ConstraintLayout rootView,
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
   * Delegates with no parent and no attach, so the inflated root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ArticleNativeHomefeedFullRightBigImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false every time, so parent supplies only layout parameters and
   * attaching is done by addView. That call requires a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static ArticleNativeHomefeedFullRightBigImageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_native_homefeed_full_right_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while root stays added to parent if
    // attaching was requested.
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedFullRightBigImageBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named.
    int id;
    // Any null lookup breaks out of this labeled block with id set to the missing id; the return
    // inside it is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.article_holder;
      // If the view with id article_holder is not a LinearLayout, this cast throws
      // ClassCastException rather than the NullPointerException below.
      LinearLayout articleHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleHolder == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // Created as soon as bottom_panel is found, ahead of the lookups for description and every
      // later id.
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
      // ClassCastException here once all children were found.
      return new ArticleNativeHomefeedFullRightBigImageBinding((ConstraintLayout) rootView,
          articleHolder, bindingBottomPanel, description, downloadedIcon, image, imageContainer,
          paralaxPlaceholder, status, title);
    }
    // Looks up the resource name for the int id, of the form package:id/entry. For example, if
    // paralax_placeholder and title are both missing, the lookups stop at paralax_placeholder, so
    // the message ends in id/paralax_placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
