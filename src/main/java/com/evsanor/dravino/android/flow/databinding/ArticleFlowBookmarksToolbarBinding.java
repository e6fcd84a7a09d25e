/*
 * Binds the views of the article_flow_bookmarks_toolbar layout, whose root is an AppBarLayout, to
 * twenty-seven public fields. inflate creates the layout and passes its root to bind. bind uses
 * the root itself as the app bar field, then looks up twenty-six child views by id in a fixed
 * order. It either returns a binding with every field set or throws naming the first id it could
 * not find. The fields are final and assigned only in the private constructor, so callers get a
 * binding only when the whole layout matches and can read any field without a null check.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.search.SearchView;

public final class ArticleFlowBookmarksToolbarBinding implements ViewBinding {
  /**
   * The AppBarLayout returned by getRoot, and the same object that articleFlowAppbar holds.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Not looked up by id: bind fills it with rootView, so it is the layout root exposed under a
   * public name.
   */
  @NonNull
  public final AppBarLayout articleFlowAppbar;

  @NonNull
  public final CollapsingToolbarLayout articleFlowCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout articleFlowExpandedToolbar;

  /**
   * Typed as the project's own search SearchView class from the imports, so the cast in bind
   * succeeds only if the layout declares that class under this id.
   */
  @NonNull
  public final SearchView articleFlowSearchView;

  @NonNull
  public final ConstraintLayout categoryHeaderHolder;

  @NonNull
  public final ImageView changeCover;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final RelativeLayout homeIconContainer;

  @NonNull
  public final ImageView homefeedLogo;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final TextView interestTitle;

  @NonNull
  public final FrameLayout interestTitleContainer;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView titleCurrentPosition;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarBackgroundView;

  /**
   * Typed as plain View, and bind does no cast for it, so the layout may use any view type under
   * this id.
   */
  @NonNull
  public final View toolbarExtender;

  @NonNull
  public final ImageView toolbarMenuToc;

  @NonNull
  public final TextView toolbarSpinner;

  @NonNull
  public final ImageView toolbarSpinnerMasthead;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBookmarkSection;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share a type (ImageView, TextView), so swapping two of them in the call in bind would still
   * compile but put views in the wrong fields. Keep the argument order in bind matched to this
   * list.
   */
  private ArticleFlowBookmarksToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout articleFlowAppbar,
      @NonNull CollapsingToolbarLayout articleFlowCollapsingToolbarLayout,
      @NonNull LinearLayout articleFlowExpandedToolbar, @NonNull SearchView articleFlowSearchView,
      @NonNull ConstraintLayout categoryHeaderHolder, @NonNull ImageView changeCover,
      @NonNull Button followButton, @NonNull ImageView homeIcon,
      @NonNull RelativeLayout homeIconContainer, @NonNull ImageView homefeedLogo,
      @NonNull LinearLayout icons, @NonNull TextView interestTitle,
      @NonNull FrameLayout interestTitleContainer, @NonNull ImageView menu,
      @NonNull ProgressBar progress, @NonNull ImageView search,
      @NonNull TextView titleCurrentPosition, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarBackgroundView, @NonNull View toolbarExtender,
      @NonNull ImageView toolbarMenuToc, @NonNull TextView toolbarSpinner,
      @NonNull ImageView toolbarSpinnerMasthead, @NonNull TextView toolbarText,
      @NonNull TextView toolbarTitle, @NonNull TextView tvBookmarkSection,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleFlowAppbar = articleFlowAppbar;
    this.articleFlowCollapsingToolbarLayout = articleFlowCollapsingToolbarLayout;
    this.articleFlowExpandedToolbar = articleFlowExpandedToolbar;
    this.articleFlowSearchView = articleFlowSearchView;
    this.categoryHeaderHolder = categoryHeaderHolder;
    this.changeCover = changeCover;
    this.followButton = followButton;
    this.homeIcon = homeIcon;
    this.homeIconContainer = homeIconContainer;
    this.homefeedLogo = homefeedLogo;
    this.icons = icons;
    this.interestTitle = interestTitle;
    this.interestTitleContainer = interestTitleContainer;
    this.menu = menu;
    this.progress = progress;
    this.search = search;
    this.titleCurrentPosition = titleCurrentPosition;
    this.toolbar = toolbar;
    this.toolbarBackgroundView = toolbarBackgroundView;
    this.toolbarExtender = toolbarExtender;
    this.toolbarMenuToc = toolbarMenuToc;
    this.toolbarSpinner = toolbarSpinner;
    this.toolbarSpinnerMasthead = toolbarSpinnerMasthead;
    this.toolbarText = toolbarText;
    this.toolbarTitle = toolbarTitle;
    this.tvBookmarkSection = tvBookmarkSection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFlowBookmarksToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFlowBookmarksToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned. The root is then
    // added to parent only when attachToParent is true, and in that case parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.article_flow_bookmarks_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFlowBookmarksToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its id before searching, so a break out of this labelled block
    // leaves id naming the view that was absent. Because the checks run one after another, only
    // the first missing view in this order is reported, even if several are absent.
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not an AppBarLayout throws
      // ClassCastException at once instead of the missing-view error.
      AppBarLayout articleFlowAppbar = (AppBarLayout) rootView;

      id = R.id.article_flow_collapsing_toolbar_layout;
      // findChildViewById searches below rootView, and the cast on its result throws
      // ClassCastException rather than reaching the null check if a view with this id exists but
      // has another type. The same holds for every cast lookup that follows.
      CollapsingToolbarLayout articleFlowCollapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.article_flow_expanded_toolbar;
      LinearLayout articleFlowExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowExpandedToolbar == null) {
        break missingId;
      }

      id = R.id.articleFlowSearchView;
      // If the view under this id is a different search view class, the cast fails here, ahead of
      // all later lookups.
      SearchView articleFlowSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowSearchView == null) {
        break missingId;
      }

      id = R.id.category_header_holder;
      ConstraintLayout categoryHeaderHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryHeaderHolder == null) {
        break missingId;
      }

      id = R.id.change_cover;
      ImageView changeCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changeCover == null) {
        break missingId;
      }

      id = R.id.follow_button;
      Button followButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeIcon_container;
      RelativeLayout homeIconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeIconContainer == null) {
        break missingId;
      }

      id = R.id.homefeed_logo;
      ImageView homefeedLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homefeedLogo == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.interest_title;
      TextView interestTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (interestTitle == null) {
        break missingId;
      }

      id = R.id.interest_title_container;
      FrameLayout interestTitleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (interestTitleContainer == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title_current_position;
      TextView titleCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCurrentPosition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackgroundView;
      RelativeLayout toolbarBackgroundView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackgroundView == null) {
        break missingId;
      }

      id = R.id.toolbar_extender;
      // No cast follows this lookup, so only a missing id can stop binding at this step.
      View toolbarExtender = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExtender == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_toc;
      ImageView toolbarMenuToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuToc == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner;
      TextView toolbarSpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner_masthead;
      ImageView toolbarSpinnerMasthead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinnerMasthead == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_section;
      TextView tvBookmarkSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkSection == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the private root and once as
      // articleFlowAppbar, so both fields refer to the one AppBarLayout.
      return new ArticleFlowBookmarksToolbarBinding((AppBarLayout) rootView, articleFlowAppbar,
          articleFlowCollapsingToolbarLayout, articleFlowExpandedToolbar, articleFlowSearchView,
          categoryHeaderHolder, changeCover, followButton, homeIcon, homeIconContainer,
          homefeedLogo, icons, interestTitle, interestTitleContainer, menu, progress, search,
          titleCurrentPosition, toolbar, toolbarBackgroundView, toolbarExtender, toolbarMenuToc,
          toolbarSpinner, toolbarSpinnerMasthead, toolbarText, toolbarTitle, tvBookmarkSection,
          tvTitle);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into the resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
