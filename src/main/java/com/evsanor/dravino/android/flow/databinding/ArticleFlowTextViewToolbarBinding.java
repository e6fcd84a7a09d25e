/*
 * Binds the views of the article_flow_text_view_toolbar layout, whose root is an AppBarLayout, to
 * typed final fields so callers can use them without their own lookups. The inflate overloads
 * inflate that layout, optionally add it to a parent, and then hand the root to bind. bind looks
 * up each required child by resource ID in a fixed order and either builds a binding with every
 * field set or throws a NullPointerException naming the first ID it could not find. Instances hold
 * no mutable state: every reference is assigned once in the private constructor, and getRoot
 * returns the same AppBarLayout that was bound.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.search.SearchView;

public final class ArticleFlowTextViewToolbarBinding implements ViewBinding {
    /**
     * The top view of the bound hierarchy, returned by getRoot; bind sets it from the same cast
     * object it passes for articleFlowAppbar.
     */
    @NonNull
    private final AppBarLayout rootView;
    /**
     * Same object as rootView, because bind passes the cast root for both constructor arguments;
     * it is exposed publicly while rootView is only reachable through getRoot.
     */
    @NonNull
    public final AppBarLayout articleFlowAppbar;
    @NonNull
    public final CollapsingToolbarLayout articleFlowCollapsingToolbarLayout;
    @NonNull
    public final LinearLayout articleFlowExpandedToolbar;
    /**
     * Typed as the app's own SearchView class, so bind fails with a ClassCastException if the view
     * with this ID is the platform widget or any other type.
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
    public final ImageView ivIcon;
    @NonNull
    public final ImageView menu;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ImageView search;
    @NonNull
    public final TextView titleCurrentPosition;
    @NonNull
    public final LinearLayout titleHolder;
    /**
     * The androidx appcompat Toolbar rather than the platform android.widget.Toolbar; a platform
     * Toolbar with this ID fails the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout toolbarBackgroundView;
    /**
     * Declared as plain View, so bind casts nothing for it and accepts a view of any type with the
     * toolbar_extender ID.
     */
    @NonNull
    public final View toolbarExtender;
    @NonNull
    public final TextView toolbarSpinner;
    @NonNull
    public final ImageView toolbarSpinnerMasthead;
    @NonNull
    public final ImageView toolbarToc;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after all
     * lookups succeeded; every public field is therefore non-null for the life of the binding. The
     * constructor itself stores the references without checking them.
     */
    private ArticleFlowTextViewToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout articleFlowAppbar,
            @NonNull CollapsingToolbarLayout articleFlowCollapsingToolbarLayout,
            @NonNull LinearLayout articleFlowExpandedToolbar, @NonNull SearchView articleFlowSearchView,
            @NonNull ConstraintLayout categoryHeaderHolder, @NonNull ImageView changeCover,
            @NonNull Button followButton, @NonNull ImageView homeIcon, @NonNull RelativeLayout homeIconContainer,
            @NonNull ImageView homefeedLogo, @NonNull LinearLayout icons, @NonNull TextView interestTitle,
            @NonNull FrameLayout interestTitleContainer, @NonNull ImageView ivIcon, @NonNull ImageView menu,
            @NonNull ProgressBar progress, @NonNull ImageView search, @NonNull TextView titleCurrentPosition,
            @NonNull LinearLayout titleHolder, @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarBackgroundView,
            @NonNull View toolbarExtender, @NonNull TextView toolbarSpinner, @NonNull ImageView toolbarSpinnerMasthead,
            @NonNull ImageView toolbarToc, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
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
        this.ivIcon = ivIcon;
        this.menu = menu;
        this.progress = progress;
        this.search = search;
        this.titleCurrentPosition = titleCurrentPosition;
        this.titleHolder = titleHolder;
        this.toolbar = toolbar;
        this.toolbarBackgroundView = toolbarBackgroundView;
        this.toolbarExtender = toolbarExtender;
        this.toolbarSpinner = toolbarSpinner;
        this.toolbarSpinnerMasthead = toolbarSpinnerMasthead;
        this.toolbarToc = toolbarToc;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Expects the root of an inflated article_flow_text_view_toolbar layout, or any hierarchy with
     * the same IDs and view types. Each lookup is nested inside the null check of the one before,
     * so the first missing view ends the search and the later IDs are never looked up.
     */
    @NonNull
    public static ArticleFlowTextViewToolbarBinding bind(@NonNull View rootView) {
        // Cast before any lookup: a root that is not an AppBarLayout throws ClassCastException
        // here rather than the missing-view error below.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;
        // viewId is declared outside the nested blocks and reassigned before every lookup, so when
        // a null check fails it still holds the ID that was not found and the code after the
        // nesting can report it.
        int viewId = R.id.article_flow_collapsing_toolbar_layout;

        // ViewBindings.findChildViewById searches the children of rootView and their descendants,
        // not rootView itself. Each cast assumes the layout's type; a view that exists under this
        // ID but has another type throws ClassCastException instead of the missing-view error.
        CollapsingToolbarLayout articleFlowCollapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (articleFlowCollapsingToolbarLayout != null) {
          viewId = R.id.article_flow_expanded_toolbar;
          LinearLayout articleFlowExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
          if (articleFlowExpandedToolbar != null) {
            viewId = R.id.articleFlowSearchView;
            SearchView articleFlowSearchView = (SearchView) ViewBindings.findChildViewById(rootView, viewId);
            if (articleFlowSearchView != null) {
              viewId = R.id.category_header_holder;
              ConstraintLayout categoryHeaderHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
              if (categoryHeaderHolder != null) {
                // Worked example: if category_header_holder and the four views before it are found
                // but no view has the change_cover ID, viewId equals R.id.change_cover when the
                // nesting falls through, so the thrown message names that resource and
                // follow_button onward are never searched.
                viewId = R.id.change_cover;
                ImageView changeCover = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                if (changeCover != null) {
                  viewId = R.id.follow_button;
                  Button followButton = (Button) ViewBindings.findChildViewById(rootView, viewId);
                  if (followButton != null) {
                    viewId = R.id.homeIcon;
                    ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                    if (homeIcon != null) {
                      viewId = R.id.homeIcon_container;
                      RelativeLayout homeIconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                      if (homeIconContainer != null) {
                        viewId = R.id.homefeed_logo;
                        ImageView homefeedLogo = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                        if (homefeedLogo != null) {
                          viewId = R.id.icons;
                          LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                          if (icons != null) {
                            viewId = R.id.interest_title;
                            TextView interestTitle = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                            if (interestTitle != null) {
                              viewId = R.id.interest_title_container;
                              FrameLayout interestTitleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, viewId);
                              if (interestTitleContainer != null) {
                                viewId = R.id.iv_icon;
                                ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                if (ivIcon != null) {
                                  viewId = R.id.menu;
                                  ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                  if (menu != null) {
                                    viewId = R.id.progress;
                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, viewId);
                                    if (progress != null) {
                                      viewId = R.id.search;
                                      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                      if (search != null) {
                                        viewId = R.id.title_current_position;
                                        TextView titleCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                        if (titleCurrentPosition != null) {
                                          viewId = R.id.title_holder;
                                          LinearLayout titleHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                          if (titleHolder != null) {
                                            viewId = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, viewId);
                                            if (toolbar != null) {
                                              viewId = R.id.toolbarBackgroundView;
                                              RelativeLayout toolbarBackgroundView = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                                              if (toolbarBackgroundView != null) {
                                                viewId = R.id.toolbar_extender;
                                                // No cast is needed here because the field is a
                                                // plain View.
                                                View toolbarExtender = ViewBindings.findChildViewById(rootView, viewId);
                                                if (toolbarExtender != null) {
                                                  viewId = R.id.toolbar_spinner;
                                                  TextView toolbarSpinner = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                                  if (toolbarSpinner != null) {
                                                    viewId = R.id.toolbar_spinner_masthead;
                                                    ImageView toolbarSpinnerMasthead = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                                    if (toolbarSpinnerMasthead != null) {
                                                      viewId = R.id.toolbar_toc;
                                                      ImageView toolbarToc = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                                      if (toolbarToc != null) {
                                                        viewId = R.id.tv_subtitle;
                                                        TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                                        if (tvSubtitle != null) {
                                                          viewId = R.id.tv_title;
                                                          TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                                          if (tvTitle != null) {
                                                            // appBarLayout is passed twice, once as the root and
                                                            // once as articleFlowAppbar, which makes the two
                                                            // fields the same reference.
                                                            return new ArticleFlowTextViewToolbarBinding(appBarLayout,
                                                                appBarLayout, articleFlowCollapsingToolbarLayout,
                                                                articleFlowExpandedToolbar, articleFlowSearchView, categoryHeaderHolder,
                                                                changeCover, followButton, homeIcon, homeIconContainer, homefeedLogo,
                                                                icons, interestTitle, interestTitleContainer, ivIcon, menu, progress,
                                                                search, titleCurrentPosition, titleHolder, toolbar,
                                                                toolbarBackgroundView, toolbarExtender, toolbarSpinner,
                                                                toolbarSpinnerMasthead, toolbarToc, tvSubtitle, tvTitle);
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached only when a lookup returned null, because the single success path returns from
        // the innermost block. getResourceName turns the numeric ID into its full resource name so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throwing instead of returning null lets callers rely on a non-null binding with non-null
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form that inflates with no parent and without attaching, for callers that add
     * the root to a hierarchy themselves.
     */
    @NonNull
    public static ArticleFlowTextViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater creates no LayoutParams for the root, so layout
        // attributes on the layout's top element that depend on a parent are not applied until the
        // view gets params elsewhere.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach branch calls
     * addView on it.
     */
    @NonNull
    public static ArticleFlowTextViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build LayoutParams from the
        // parent without adding the view, so this method controls whether and when the addView
        // below happens.
        View root = inflater.inflate(R.layout.article_flow_text_view_toolbar, parent, false);
        // When attachToParent is true, the root is added to parent with the LayoutParams made
        // during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required child is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Satisfies ViewBinding.getRoot with the narrower AppBarLayout return type, so callers get the
     * app bar without casting.
     */
    @Override
    @NonNull
    public AppBarLayout getRoot() {
        // The same instance as articleFlowAppbar, set once in the constructor.
        return rootView;
    }
}
