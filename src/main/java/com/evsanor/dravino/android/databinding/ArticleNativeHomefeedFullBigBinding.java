/*
 * Holds typed references to the views of the article_native_homefeed_full_big layout, whose root
 * must be a ConstraintLayout. Both inflate overloads end in bind, which looks up six child ids in
 * a fixed order. It builds a nested binding for the bottom_panel subtree and passes every result
 * to the private constructor. The first missing id stops the lookups and is reported as a
 * NullPointerException naming that id, so a finished binding never holds a null view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleNativeHomefeedFullBigBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the same view object that was passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the bottom_panel view, so that panel's own children are reached
   * through it rather than through fields of this class.
   */
  @NonNull
  public final ArticleNativeHomefeedBottomPanelBinding bottomPanel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; each argument is
   * stored exactly as given.
   */
  private ArticleNativeHomefeedFullBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleNativeHomefeedBottomPanelBinding bottomPanel,
      @NonNull TextView description, @NonNull ImageView downloadedIcon,
      @NonNull View paralaxPlaceholder, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.description = description;
    this.downloadedIcon = downloadedIcon;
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
   * Same as the three-argument overload with no parent and no attach, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static ArticleNativeHomefeedFullBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
   * layout parameters and the view is attached later by addView. Passing a null parent with
   * attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static ArticleNativeHomefeedFullBigBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_native_homefeed_full_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ArticleNativeHomefeedFullBigBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be named.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing id;
    // only a full run of lookups reaches the return inside it.
    missingId: {
      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      // Built as soon as bottom_panel is found, before any of the remaining ids are checked.
      ArticleNativeHomefeedBottomPanelBinding bindingBottomPanel = ArticleNativeHomefeedBottomPanelBinding.bind(bottomPanel);

      id = R.id.description;
      // A view that has this id but another type fails the cast with ClassCastException rather
      // than the NullPointerException below.
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadedIcon;
      ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedIcon == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ArticleNativeHomefeedFullBigBinding((ConstraintLayout) rootView, bindingBottomPanel,
          description, downloadedIcon, paralaxPlaceholder, status, title);
    }
    // Turns the int id into its resource name, of the form package:id/entry. For example, if
    // description and title are both absent, the lookups stop at description, so the message ends
    // in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
