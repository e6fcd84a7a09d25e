/*
 * Holds typed references to the twenty-six named views of the article_flow_layout_simple layout,
 * under a FrameLayout root. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * view by ID in a fixed order and then calls the private constructor. No binding exists unless
 * every view was found and had the expected class, so each public field is non-null for the life
 * of the object.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.VerticalTextView;

/**
 * Final and with a private constructor, so instances come only from bind. Fields are public and
 * final, so callers read views directly but cannot replace them.
 */
public final class ArticleFlowLayoutSimpleBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type narrows the interface's View to
   * FrameLayout, so callers get the concrete root type without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout articleContent;

  @NonNull
  public final ArticleImages articleImages;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ArticleToolsBlock articleToolsBlock;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView copyright;

  /**
   * Declared as a plain View, so bind accepts whatever view carries details_tint without a cast.
   */
  @NonNull
  public final View detailsTint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton paywallButton;

  @NonNull
  public final RelativeLayout postAuthor;

  @NonNull
  public final AvatarView postAuthorAvatar;

  @NonNull
  public final TextView postAuthorDate;

  @NonNull
  public final TextView postAuthorTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton readMoreButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView sourceByline;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TagsPanel tagsPanel;

  @NonNull
  public final ArticleText text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleOnimage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerticalTextView topImageCopyright;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Only stores the arguments. bind is its only caller and passes views it has already checked for
   * null, which is what backs the NonNull annotations on the fields.
   */
  private ArticleFlowLayoutSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout articleContent, @NonNull ArticleImages articleImages,
      @NonNull TextView articleTitle, @NonNull ArticleToolsBlock articleToolsBlock,
      @NonNull TextView author, @NonNull TextView copyright, @NonNull View detailsTint,
      @NonNull ImageView image, @NonNull MaterialButton paywallButton,
      @NonNull RelativeLayout postAuthor, @NonNull AvatarView postAuthorAvatar,
      @NonNull TextView postAuthorDate, @NonNull TextView postAuthorTitle,
      @NonNull ProgressBar progress, @NonNull MaterialButton readMoreButton,
      @NonNull ScrollView scrollContainer, @NonNull MaterialButton signInButton,
      @NonNull TextView sourceByline, @NonNull TextView subTitle, @NonNull TagsPanel tagsPanel,
      @NonNull ArticleText text, @NonNull TextView title, @NonNull TextView titleOnimage,
      @NonNull Toolbar toolbar, @NonNull VerticalTextView topImageCopyright,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.articleContent = articleContent;
    this.articleImages = articleImages;
    this.articleTitle = articleTitle;
    this.articleToolsBlock = articleToolsBlock;
    this.author = author;
    this.copyright = copyright;
    this.detailsTint = detailsTint;
    this.image = image;
    this.paywallButton = paywallButton;
    this.postAuthor = postAuthor;
    this.postAuthorAvatar = postAuthorAvatar;
    this.postAuthorDate = postAuthorDate;
    this.postAuthorTitle = postAuthorTitle;
    this.progress = progress;
    this.readMoreButton = readMoreButton;
    this.scrollContainer = scrollContainer;
    this.signInButton = signInButton;
    this.sourceByline = sourceByline;
    this.subTitle = subTitle;
    this.tagsPanel = tagsPanel;
    this.text = text;
    this.title = title;
    this.titleOnimage = titleOnimage;
    this.toolbar = toolbar;
    this.topImageCopyright = topImageCopyright;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against a parent. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ArticleFlowLayoutSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since the view is then
   * added with parent.addView. parent may be null otherwise.
   */
  @NonNull
  public static ArticleFlowLayoutSimpleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching. The value returned is then the layout's own root rather than the parent, and bind
    // needs that root to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.article_flow_layout_simple, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout params built during
      // inflation.
      parent.addView(root);
    }
    // Any missing view makes bind throw, so this method either returns a complete binding or
    // raises an exception.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout holding all twenty-six IDs, whether
   * inflated here or elsewhere. Each failure is an exception. A missing ID gives
   * NullPointerException, a view of the wrong class gives ClassCastException at its cast, and a
   * root that is not a FrameLayout fails at the final cast.
   */
  @NonNull
  public static ArticleFlowLayoutSimpleBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found, which the message below reports.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code, while success returns
    // from inside it. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.article_content;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no descendant has the ID. Lookups run in field order, so the first missing ID in this
      // order is the one reported, even if several are absent.
      LinearLayout articleContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      id = R.id.articleImages;
      ArticleImages articleImages = (ArticleImages) ViewBindings.findChildViewById(rootView, id);
      if (articleImages == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.articleToolsBlock;
      ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) ViewBindings.findChildViewById(rootView, id);
      if (articleToolsBlock == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.details_tint;
      // No cast here, so this lookup can fail only by the view being absent.
      View detailsTint = ViewBindings.findChildViewById(rootView, id);
      if (detailsTint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.paywall_button;
      MaterialButton paywallButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (paywallButton == null) {
        break missingId;
      }

      id = R.id.post_author;
      RelativeLayout postAuthor = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (postAuthor == null) {
        break missingId;
      }

      id = R.id.post_author_avatar;
      AvatarView postAuthorAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.post_author_date;
      TextView postAuthorDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorDate == null) {
        break missingId;
      }

      id = R.id.post_author_title;
      TextView postAuthorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.read_more_button;
      MaterialButton readMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.source_byline;
      TextView sourceByline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceByline == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tags_panel;
      TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
      if (tagsPanel == null) {
        break missingId;
      }

      id = R.id.text;
      ArticleText text = (ArticleText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_onimage;
      TextView titleOnimage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleOnimage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_image_copyright;
      VerticalTextView topImageCopyright = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (topImageCopyright == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The root cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new ArticleFlowLayoutSimpleBinding((FrameLayout) rootView, articleContent,
          articleImages, articleTitle, articleToolsBlock, author, copyright, detailsTint, image,
          paywallButton, postAuthor, postAuthorAvatar, postAuthorDate, postAuthorTitle, progress,
          readMoreButton, scrollContainer, signInButton, sourceByline, subTitle, tagsPanel, text,
          title, titleOnimage, toolbar, topImageCopyright, tryAgainButton);
    }
    // getResourceName turns the numeric ID into its full name. For example, if the toolbar lookup
    // failed, id still equals R.id.toolbar and the name has the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
