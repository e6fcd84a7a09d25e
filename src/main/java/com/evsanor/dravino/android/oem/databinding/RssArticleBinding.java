/*
 * Binds the RSS article layout, whose root is a LinearLayout. inflate builds the layout, adds it
 * to parent when asked, and calls bind. bind looks up six required views and two optional ones by
 * id. A missing required view ends the lookup and throws with its resource name. A missing
 * optional view only leaves its field null, so callers must null-check descriptionOntop and
 * titleLogo.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class RssArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  public final TextView descriptionOntop;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageContextMenu;

  @NonNull
  public final View paralaxPlaceholder;

  @NonNull
  public final RelativeLayout statusFrame;

  @NonNull
  public final TextView title;

  /**
   * May be null when the inflated layout has no title_logo view; nothing in bind requires it.
   */
  public final ImageView titleLogo;

  private RssArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      TextView descriptionOntop, @NonNull ImageView image, @NonNull ImageView imageContextMenu,
      @NonNull View paralaxPlaceholder, @NonNull RelativeLayout statusFrame,
      @NonNull TextView title, ImageView titleLogo) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionOntop = descriptionOntop;
    this.image = image;
    this.imageContextMenu = imageContextMenu;
    this.paralaxPlaceholder = paralaxPlaceholder;
    this.statusFrame = statusFrame;
    this.title = title;
    this.titleLogo = titleLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RssArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RssArticleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rss_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RssArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // the optional views may be null.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The id is passed inline and not stored in id, so a missing description_ontop never reaches
      // the exception; id still holds R.id.description, which was found.
      TextView descriptionOntop = (TextView) ViewBindings.findChildViewById(rootView, R.id.description_ontop);

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_contextMenu;
      ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContextMenu == null) {
        break missingId;
      }

      id = R.id.paralax_placeholder;
      View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (paralaxPlaceholder == null) {
        break missingId;
      }

      id = R.id.status_frame;
      RelativeLayout statusFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Looked up after every required view has passed; a null here goes straight into the binding
      // and cannot cause an exception.
      ImageView titleLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.title_logo);

      // Up to two of these arguments, descriptionOntop and titleLogo, may be null; the rest were
      // all checked above.
      return new RssArticleBinding((LinearLayout) rootView, description, descriptionOntop, image,
          imageContextMenu, paralaxPlaceholder, statusFrame, title, titleLogo);
    }
    // Only required ids reach this point: if image is missing, id holds R.id.image and its name
    // appears in the message, whatever the optional views did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
