/*
 * Binds the article_details_view_content tree: a FrameLayout root holding ad views, two title
 * texts, a tools block, next and previous images, a bottom banner holder, a bottom toolbar, a
 * hashtag label, a page preview, a progress bar, a toolbar and a ViewPager2. inflate produces the
 * tree and passes its root to bind. bind looks up each of the sixteen required children by id in a
 * fixed order, casts it to its expected type and builds the binding once all are found. The root
 * view fills two fields, rootView and root, so both refer to the same FrameLayout. A missing child
 * stops the lookups and raises a NullPointerException naming its resource id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

/**
 * Every field is non-null once an instance exists, because only bind calls the private constructor
 * and only after each required view was found.
 */
public final class ArticleDetailsViewContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBackground;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout adFrameLayout;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleTitleImg;

  @NonNull
  public final ArticleToolsBlock articleToolsBlock;

  @NonNull
  public final ImageView bNext;

  @NonNull
  public final ImageView bPrevious;

  @NonNull
  public final FrameLayout bannerHolderBottom;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final AnimatedPagePreview pagePreview;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same FrameLayout as rootView and getRoot, taken from the root itself rather than
   * from an id lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ArticleDetailsViewContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adBackground, @NonNull ImageView adClose,
      @NonNull FrameLayout adFrame, @NonNull FrameLayout adFrameLayout,
      @NonNull TextView articleTitle, @NonNull TextView articleTitleImg,
      @NonNull ArticleToolsBlock articleToolsBlock, @NonNull ImageView bNext,
      @NonNull ImageView bPrevious, @NonNull FrameLayout bannerHolderBottom,
      @NonNull ConstraintLayout bottomToolbar, @NonNull TextView hashtag,
      @NonNull AnimatedPagePreview pagePreview, @NonNull ProgressBar progress,
      @NonNull FrameLayout root, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adBackground = adBackground;
    this.adClose = adClose;
    this.adFrame = adFrame;
    this.adFrameLayout = adFrameLayout;
    this.articleTitle = articleTitle;
    this.articleTitleImg = articleTitleImg;
    this.articleToolsBlock = articleToolsBlock;
    this.bNext = bNext;
    this.bPrevious = bPrevious;
    this.bannerHolderBottom = bannerHolderBottom;
    this.bottomToolbar = bottomToolbar;
    this.hashtag = hashtag;
    this.pagePreview = pagePreview;
    this.progress = progress;
    this.root = root;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailsViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailsViewContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's root rather than parent, so bind works on
    // this layout; parent is used only for layout params.
    View root = inflater.inflate(R.layout.article_details_view_content, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order from adBackground to view_pager, and each result is cast to its
   * field's type. A view of the wrong class at a matching id throws ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public static ArticleDetailsViewContentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.adBackground;
      ImageView adBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adBackground == null) {
        break missingId;
      }

      id = R.id.adClose;
      ImageView adClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.adFrame;
      FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.adFrameLayout;
      FrameLayout adFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_title_img;
      TextView articleTitleImg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articleTitleImg == null) {
        break missingId;
      }

      id = R.id.article_tools_block;
      // ArticleToolsBlock here and AnimatedPagePreview below are app view classes. The layout must
      // declare them, not plain views, at these ids for the casts to pass.
      ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) ViewBindings.findChildViewById(rootView, id);
      if (articleToolsBlock == null) {
        break missingId;
      }

      id = R.id.b_next;
      ImageView bNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bNext == null) {
        break missingId;
      }

      id = R.id.b_previous;
      ImageView bPrevious = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bPrevious == null) {
        break missingId;
      }

      id = R.id.banner_holder_bottom;
      FrameLayout bannerHolderBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerHolderBottom == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      ConstraintLayout bottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.hashtag;
      TextView hashtag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.page_preview;
      AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
      if (pagePreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, so the root is cast directly.
      // This cast runs before toolbar and view_pager are checked, so a root that is not a
      // FrameLayout throws ClassCastException even when those views are missing.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup: if toolbar and view_pager are both absent, the block exits at
      // toolbar and the message names only that id.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ArticleDetailsViewContentBinding((FrameLayout) rootView, adBackground, adClose,
          adFrame, adFrameLayout, articleTitle, articleTitleImg, articleToolsBlock, bNext,
          bPrevious, bannerHolderBottom, bottomToolbar, hashtag, pagePreview, progress, root,
          toolbar, viewPager);
    }
    // id still holds the failing id, resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
