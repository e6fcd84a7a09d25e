/*
 * Holds typed references to the views of the article_flow_toolbar layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. bind looks up each required child by id, casts it to its widget type
 * and passes them all to the private constructor. If a required child is not found, bind stops at
 * that one and throws a NullPointerException carrying its resource name, so no instance is built
 * with a null child reference. The private constructor means instances come only from inflate or
 * bind.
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

/**
 * Every field is final and set once in the constructor, so a binding holds the views found at bind
 * time. If views are later swapped out of the hierarchy, these references still point at the old
 * objects.
 */
public final class ArticleFlowToolbarBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills this field and articleFlowAppbar from the same rootView
     * argument, so both refer to one AppBarLayout object.
     */
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Same object as rootView, exposed as a public field. bind obtains it by casting the root, not
     * through an id lookup.
     */
    @NonNull
    public final AppBarLayout articleFlowAppbar;

    @NonNull
    public final CollapsingToolbarLayout articleFlowCollapsingToolbarLayout;

    @NonNull
    public final LinearLayout articleFlowExpandedToolbar;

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
    public final LinearLayout iconsWithSearch;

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

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout toolbarBackgroundView;

    /**
     * Typed as a plain View because bind does no cast on it, so any widget type under
     * toolbar_extender is accepted.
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
    public final ImageView toolbarToc;

    @NonNull
    public final TextView tvBookmarkSection;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ArticleFlowToolbarBinding(@NonNull AppBarLayout rootView,
                                      @NonNull AppBarLayout articleFlowAppbar,
                                      @NonNull CollapsingToolbarLayout articleFlowCollapsingToolbarLayout,
                                      @NonNull LinearLayout articleFlowExpandedToolbar,
                                      @NonNull SearchView articleFlowSearchView,
                                      @NonNull ConstraintLayout categoryHeaderHolder,
                                      @NonNull ImageView changeCover,
                                      @NonNull Button followButton,
                                      @NonNull ImageView homeIcon,
                                      @NonNull RelativeLayout homeIconContainer,
                                      @NonNull ImageView homefeedLogo,
                                      @NonNull LinearLayout icons,
                                      @NonNull LinearLayout iconsWithSearch,
                                      @NonNull TextView interestTitle,
                                      @NonNull FrameLayout interestTitleContainer,
                                      @NonNull ImageView ivIcon,
                                      @NonNull ImageView menu,
                                      @NonNull ProgressBar progress,
                                      @NonNull ImageView search,
                                      @NonNull TextView titleCurrentPosition,
                                      @NonNull LinearLayout titleHolder,
                                      @NonNull Toolbar toolbar,
                                      @NonNull RelativeLayout toolbarBackgroundView,
                                      @NonNull View toolbarExtender,
                                      @NonNull ImageView toolbarMenuToc,
                                      @NonNull TextView toolbarSpinner,
                                      @NonNull ImageView toolbarSpinnerMasthead,
                                      @NonNull TextView toolbarText,
                                      @NonNull ImageView toolbarToc,
                                      @NonNull TextView tvBookmarkSection,
                                      @NonNull TextView tvSubtitle,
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
        this.iconsWithSearch = iconsWithSearch;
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
        this.toolbarMenuToc = toolbarMenuToc;
        this.toolbarSpinner = toolbarSpinner;
        this.toolbarSpinnerMasthead = toolbarSpinnerMasthead;
        this.toolbarText = toolbarText;
        this.toolbarToc = toolbarToc;
        this.tvBookmarkSection = tvBookmarkSection;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Satisfies ViewBinding by returning the AppBarLayout at the top of the inflated tree, the
     * view a caller attaches or displays.
     */
    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not turned into params for any
     * container and the root stays detached. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ArticleFlowToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it. A non-null
     * parent with attachToParent false is still used by the inflater to build layout params for
     * the root.
     */
    @NonNull
    public static ArticleFlowToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching below keeps the returned view the inflated layout root
        // rather than the parent, which is what bind needs to cast to AppBarLayout.
        View root = inflater.inflate(R.layout.article_flow_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws while the root is already attached to
        // parent.
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous null check, so the method returns only when all 30
     * children are present. id is reassigned before every lookup, so at the first null it still
     * holds the id that failed, and the code after the nest can report it. A child of the wrong
     * widget type throws a ClassCastException at its cast instead of the NullPointerException
     * below.
     */
    @NonNull
    public static ArticleFlowToolbarBinding bind(@NonNull View rootView) {
        // The root itself must be an AppBarLayout. Any other root type fails this cast before any
        // child lookup runs.
        AppBarLayout articleFlowAppbar = (AppBarLayout) rootView;
        // Declared outside the nest so its last value survives to the error report after the ifs
        // close.
        int id;
        id = R.id.article_flow_collapsing_toolbar_layout;
        // ViewBindings.findChildViewById returns null, rather than throwing, when no view under
        // rootView has this id; the if-chain relies on that.
        CollapsingToolbarLayout articleFlowCollapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
        if (articleFlowCollapsingToolbarLayout != null) {
            id = R.id.article_flow_expanded_toolbar;
            LinearLayout articleFlowExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (articleFlowExpandedToolbar != null) {
                // The cast is to the SearchView class from the project's own search package, not
                // the platform SearchView, so a platform SearchView under this id would fail the
                // cast.
                id = R.id.articleFlowSearchView;
                SearchView articleFlowSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
                if (articleFlowSearchView != null) {
                    id = R.id.category_header_holder;
                    ConstraintLayout categoryHeaderHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (categoryHeaderHolder != null) {
                        id = R.id.change_cover;
                        ImageView changeCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (changeCover != null) {
                            id = R.id.follow_button;
                            Button followButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (followButton != null) {
                                id = R.id.homeIcon;
                                ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (homeIcon != null) {
                                    id = R.id.homeIcon_container;
                                    RelativeLayout homeIconContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (homeIconContainer != null) {
                                        id = R.id.homefeed_logo;
                                        ImageView homefeedLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (homefeedLogo != null) {
                                            id = R.id.icons;
                                            LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (icons != null) {
                                                id = R.id.iconsWithSearch;
                                                LinearLayout iconsWithSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (iconsWithSearch != null) {
                                                    id = R.id.interest_title;
                                                    TextView interestTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (interestTitle != null) {
                                                        id = R.id.interest_title_container;
                                                        FrameLayout interestTitleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (interestTitleContainer != null) {
                                                            id = R.id.iv_icon;
                                                            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (ivIcon != null) {
                                                                id = R.id.menu;
                                                                ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (menu != null) {
                                                                    id = R.id.progress;
                                                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                    if (progress != null) {
                                                                        id = R.id.search;
                                                                        ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (search != null) {
                                                                            id = R.id.title_current_position;
                                                                            TextView titleCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (titleCurrentPosition != null) {
                                                                                id = R.id.title_holder;
                                                                                LinearLayout titleHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (titleHolder != null) {
                                                                                    // The cast is to the AndroidX appcompat Toolbar, so
                                                                                    // a platform android.widget.Toolbar under this id
                                                                                    // would throw a ClassCastException here.
                                                                                    id = R.id.toolbar;
                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (toolbar != null) {
                                                                                        id = R.id.toolbarBackgroundView;
                                                                                        RelativeLayout toolbarBackgroundView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (toolbarBackgroundView != null) {
                                                                                            id = R.id.toolbar_extender;
                                                                                            // No cast, matching the plain View type of the
                                                                                            // toolbarExtender field.
                                                                                            View toolbarExtender = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (toolbarExtender != null) {
                                                                                                id = R.id.toolbar_menu_toc;
                                                                                                ImageView toolbarMenuToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (toolbarMenuToc != null) {
                                                                                                    id = R.id.toolbar_spinner;
                                                                                                    TextView toolbarSpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (toolbarSpinner != null) {
                                                                                                        id = R.id.toolbar_spinner_masthead;
                                                                                                        ImageView toolbarSpinnerMasthead = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (toolbarSpinnerMasthead != null) {
                                                                                                            id = R.id.toolbar_text;
                                                                                                            TextView toolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (toolbarText != null) {
                                                                                                                id = R.id.toolbar_toc;
                                                                                                                ImageView toolbarToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (toolbarToc != null) {
                                                                                                                    id = R.id.tv_bookmark_section;
                                                                                                                    TextView tvBookmarkSection = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tvBookmarkSection != null) {
                                                                                                                        id = R.id.tv_subtitle;
                                                                                                                        TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tvSubtitle != null) {
                                                                                                                            id = R.id.tv_title;
                                                                                                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvTitle != null) {
                                                                                                                                // Reached only when all 30 child lookups succeeded.
                                                                                                                                // rootView is cast again for the first argument,
                                                                                                                                // which yields the same object already held in
                                                                                                                                // articleFlowAppbar.
                                                                                                                                return new ArticleFlowToolbarBinding((AppBarLayout) rootView, articleFlowAppbar, articleFlowCollapsingToolbarLayout, articleFlowExpandedToolbar, articleFlowSearchView, categoryHeaderHolder, changeCover, followButton, homeIcon, homeIconContainer, homefeedLogo, icons, iconsWithSearch, interestTitle, interestTitleContainer, ivIcon, menu, progress, search, titleCurrentPosition, titleHolder, toolbar, toolbarBackgroundView, toolbarExtender, toolbarMenuToc, toolbarSpinner, toolbarSpinnerMasthead, toolbarText, toolbarToc, tvBookmarkSection, tvSubtitle, tvTitle);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // full name of the form package:type/entry. For example, a missing follow_button gives a
        // message ending in a name ending with id/follow_button rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of inflate and bind never null-check
        // the result. The message names only the first missing view in check order, even if later
        // ones are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
