/*
 * Binds the article-flow screen layout to typed fields, one per view, under a RelativeLayout root.
 * The inflate overloads turn the layout into views and pass the root to bind; bind may also be
 * called on a view already inflated from that layout. bind looks up forty-one child views by id in
 * a fixed order. Forty are required and abort with a NullPointerException naming the first absent
 * one, while source_byline_date is looked up without a check and may be held as null. Callers then
 * read the public final fields and use getRoot as the view to show.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesEmbeddedView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;

/**
 * Every field is set once in the constructor and never reassigned, so a binding stays tied to the
 * one view tree passed to bind; binding another inflated tree needs a new instance.
 */
public final class ArticleFlowLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout articleContent;

  @NonNull
  public final ArticleImages articleImages;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TranslationBadgeView articleTranslationBadgeView;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final View detailsTint;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final TextView hashtagOnimage;

  @NonNull
  public final LinearLayout headerContainter;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final ImageView imageToolbarTint;

  @NonNull
  public final TextView issueTitle;

  @NonNull
  public final MaterialButton paywallButton;

  @NonNull
  public final RelativeLayout postAuthor;

  @NonNull
  public final AvatarView postAuthorAvatar;

  @NonNull
  public final TextView postAuthorDate;

  @NonNull
  public final TextView postAuthorFollow;

  @NonNull
  public final TextView postAuthorTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton readMoreButton;

  @NonNull
  public final RelatedStoriesEmbeddedView relatedStories;

  @NonNull
  public final View scrollContainer;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final LinearLayout source;

  @NonNull
  public final TextView sourceByline;

  public final TextView sourceBylineDate;

  @NonNull
  public final TextView sourceTitle;

  @NonNull
  public final TextView statsComments;

  @NonNull
  public final LinearLayout statsCommentsParent;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final TextView statsMore;

  @NonNull
  public final LinearLayout statsMoreParent;

  @NonNull
  public final View statsSepar;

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
  public final MaterialButton tryAgainButton;

  /**
   * Private so that instances come only from bind. The argument order must match the call there
   * position by position, and since many neighbouring parameters share a type, a swap would still
   * compile and bind the wrong view.
   */
  private ArticleFlowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout articleContent, @NonNull ArticleImages articleImages,
      @NonNull TextView articleTitle,
      @NonNull TranslationBadgeView articleTranslationBadgeView, @NonNull TextView copyright,
      @NonNull View detailsTint, @NonNull TextView hashtag, @NonNull TextView hashtagOnimage,
      @NonNull LinearLayout headerContainter, @NonNull ImageView image,
      @NonNull TextView imageCaption, @NonNull ImageView imageToolbarTint,
      @NonNull TextView issueTitle, @NonNull MaterialButton paywallButton,
      @NonNull RelativeLayout postAuthor, @NonNull AvatarView postAuthorAvatar,
      @NonNull TextView postAuthorDate, @NonNull TextView postAuthorFollow,
      @NonNull TextView postAuthorTitle, @NonNull ProgressBar progress,
      @NonNull MaterialButton readMoreButton, @NonNull RelatedStoriesEmbeddedView relatedStories,
      @NonNull View scrollContainer, @NonNull MaterialButton signInButton,
      @NonNull LinearLayout source, @NonNull TextView sourceByline, TextView sourceBylineDate,
      @NonNull TextView sourceTitle, @NonNull TextView statsComments,
      @NonNull LinearLayout statsCommentsParent, @NonNull LinearLayout statsContainer,
      @NonNull TextView statsMore, @NonNull LinearLayout statsMoreParent,
      @NonNull View statsSepar, @NonNull TextView subTitle, @NonNull TagsPanel tagsPanel,
      @NonNull ArticleText text, @NonNull TextView title, @NonNull TextView titleOnimage,
      @NonNull Toolbar toolbar, @NonNull MaterialButton tryAgainButton) {
    // Plain assignments with no checks: the non-null guarantee of each @NonNull field rests
    // entirely on bind having tested its lookup first.
    this.rootView = rootView;
    this.articleContent = articleContent;
    this.articleImages = articleImages;
    this.articleTitle = articleTitle;
    this.articleTranslationBadgeView = articleTranslationBadgeView;
    this.copyright = copyright;
    this.detailsTint = detailsTint;
    this.hashtag = hashtag;
    this.hashtagOnimage = hashtagOnimage;
    this.headerContainter = headerContainter;
    this.image = image;
    this.imageCaption = imageCaption;
    this.imageToolbarTint = imageToolbarTint;
    this.issueTitle = issueTitle;
    this.paywallButton = paywallButton;
    this.postAuthor = postAuthor;
    this.postAuthorAvatar = postAuthorAvatar;
    this.postAuthorDate = postAuthorDate;
    this.postAuthorFollow = postAuthorFollow;
    this.postAuthorTitle = postAuthorTitle;
    this.progress = progress;
    this.readMoreButton = readMoreButton;
    this.relatedStories = relatedStories;
    this.scrollContainer = scrollContainer;
    this.signInButton = signInButton;
    this.source = source;
    this.sourceByline = sourceByline;
    this.sourceBylineDate = sourceBylineDate;
    this.sourceTitle = sourceTitle;
    this.statsComments = statsComments;
    this.statsCommentsParent = statsCommentsParent;
    this.statsContainer = statsContainer;
    this.statsMore = statsMore;
    this.statsMoreParent = statsMoreParent;
    this.statsSepar = statsSepar;
    this.subTitle = subTitle;
    this.tagsPanel = tagsPanel;
    this.text = text;
    this.title = title;
    this.titleOnimage = titleOnimage;
    this.toolbar = toolbar;
    this.tryAgainButton = tryAgainButton;
  }

  /**
   * Returns the same root that bind received, so after an attaching inflate it is the child just
   * added to parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's XML layout parameters
    // against, so they are dropped until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached; the parent only supplies layout parameters here, and
    // attaching is done by hand below so that bind runs on the same tree either way.
    View root = inflater.inflate(R.layout.article_flow_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowLayoutBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // article_content is looked up first, so it is the one reported when the tree holds none of
      // the required views.
      id = R.id.article_content;
      LinearLayout articleContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      // The order of these lookups decides which absent view is reported when several are missing;
      // reordering them changes the error message but not the result on success.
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

      id = R.id.article_translation_badge_view;
      // Each cast assumes the view with that id has the declared class; a view of another class
      // makes bind fail with a ClassCastException instead of the missing-view error.
      TranslationBadgeView articleTranslationBadgeView = (TranslationBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (articleTranslationBadgeView == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.details_tint;
      // No cast here, since the field is declared as plain View; a view of any class carrying this
      // id is accepted.
      View detailsTint = ViewBindings.findChildViewById(rootView, id);
      if (detailsTint == null) {
        break missingId;
      }

      id = R.id.hashtag;
      TextView hashtag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.hashtag_onimage;
      TextView hashtagOnimage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hashtagOnimage == null) {
        break missingId;
      }

      id = R.id.header_containter;
      LinearLayout headerContainter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainter == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_caption;
      TextView imageCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = R.id.image_toolbar_tint;
      ImageView imageToolbarTint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarTint == null) {
        break missingId;
      }

      id = R.id.issue_title;
      TextView issueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueTitle == null) {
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

      id = R.id.post_author_follow;
      TextView postAuthorFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postAuthorFollow == null) {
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

      id = R.id.related_stories;
      RelatedStoriesEmbeddedView relatedStories = (RelatedStoriesEmbeddedView) ViewBindings.findChildViewById(rootView, id);
      if (relatedStories == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      // Typed as plain View like detailsTint, so this binding puts no constraint on the scroll
      // container's concrete class.
      View scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.source;
      LinearLayout source = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // source_byline is required even though its date sibling below is not, so a tree carrying
      // only the date still fails at this check.
      id = R.id.source_byline;
      TextView sourceByline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceByline == null) {
        break missingId;
      }

      // Optional view: may be absent from some layout variants.
      TextView sourceBylineDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.source_byline_date);

      // The optional lookup above passes its id straight through and leaves id at
      // R.id.source_byline; id is only reassigned here, so a null sourceBylineDate can never reach
      // the throw.
      id = R.id.source_title;
      TextView sourceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
        break missingId;
      }

      id = R.id.stats_comments;
      TextView statsComments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statsComments == null) {
        break missingId;
      }

      id = R.id.stats_comments_parent;
      LinearLayout statsCommentsParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsCommentsParent == null) {
        break missingId;
      }

      id = R.id.stats_container;
      LinearLayout statsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.stats_more;
      TextView statsMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statsMore == null) {
        break missingId;
      }

      id = R.id.stats_more_parent;
      LinearLayout statsMoreParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsMoreParent == null) {
        break missingId;
      }

      id = R.id.stats_separ;
      View statsSepar = ViewBindings.findChildViewById(rootView, id);
      if (statsSepar == null) {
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

      // The cast to ArticleText means the view with this id must be that class, not a plain
      // TextView, for bind to succeed.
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

      // Last required lookup; once it passes, no failure path remains before construction.
      id = R.id.try_again_button;
      MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. With all forty-one lookups done,
      // sourceBylineDate is the only argument that may be null here.
      return new ArticleFlowLayoutBinding((RelativeLayout) rootView, articleContent, articleImages,
          articleTitle, articleTranslationBadgeView, copyright, detailsTint, hashtag,
          hashtagOnimage, headerContainter, image, imageCaption, imageToolbarTint, issueTitle,
          paywallButton, postAuthor, postAuthorAvatar, postAuthorDate, postAuthorFollow,
          postAuthorTitle, progress, readMoreButton, relatedStories, scrollContainer, signInButton,
          source, sourceByline, sourceBylineDate, sourceTitle, statsComments, statsCommentsParent,
          statsContainer, statsMore, statsMoreParent, statsSepar, subTitle, tagsPanel, text, title,
          titleOnimage, toolbar, tryAgainButton);
    }
    // Reached only through a break, so id names the first required view that was absent;
    // getResourceName gives its full name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resource name, and
    // no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
