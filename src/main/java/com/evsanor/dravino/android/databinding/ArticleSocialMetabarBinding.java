/*
 * Binds the article_social_metabar layout, a LinearLayout root holding an icon and a text view.
 * inflate builds the tree and calls bind. bind finds the icon and text by id and reuses the root
 * itself as socialInfoInfo, so only two lookups can fail.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleSocialMetabarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView socialInfoIcon;

  /**
   * Same object as the root returned by getRoot, exposed as a public field.
   */
  @NonNull
  public final LinearLayout socialInfoInfo;

  @NonNull
  public final TextView socialInfoText;

  private ArticleSocialMetabarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView socialInfoIcon, @NonNull LinearLayout socialInfoInfo,
      @NonNull TextView socialInfoText) {
    this.rootView = rootView;
    this.socialInfoIcon = socialInfoIcon;
    this.socialInfoInfo = socialInfoInfo;
    this.socialInfoText = socialInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSocialMetabarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is added with addView after
   * detached inflation.
   */
  @NonNull
  public static ArticleSocialMetabarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_social_metabar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSocialMetabarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the text, so when both are missing the message names social_info_icon.
      id = R.id.social_info_icon;
      ImageView socialInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (socialInfoIcon == null) {
        break missingId;
      }

      // The root layout itself is the social info container.
      LinearLayout socialInfoInfo = (LinearLayout) rootView;

      id = R.id.social_info_text;
      TextView socialInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (socialInfoText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here and above, so a root of another type fails with
      // ClassCastException.
      return new ArticleSocialMetabarBinding((LinearLayout) rootView, socialInfoIcon, socialInfoInfo,
          socialInfoText);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
