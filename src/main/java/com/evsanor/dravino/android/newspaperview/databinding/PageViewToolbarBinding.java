/*
 * Binds the page_view_toolbar layout, which has a RelativeLayout root holding the top bar, the
 * title area, the bottom tool row and a compact page slider, to one field per child. Views are
 * split into two groups. Fifteen are required: if one is not found, bind stops and throws naming
 * its id. Twelve are optional: they are looked up without a check and stored as null when absent.
 * Both inflate overloads end in bind, and the fields are set only in the private constructor, so
 * callers can use the @NonNull fields directly but must null-check the others.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderCompact;
import com.evsanor.dravino.android.search.SearchView;

public final class PageViewToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final ImageView favourite;

  public final ImageView icHome;

  public final ImageView icMore;

  /**
   * Typed only as View, so callers cast it themselves if they need a more specific widget type.
   */
  @NonNull
  public final View icPageMode;

  public final ImageView icPageSlider;

  public final LinearLayout icons;

  @NonNull
  public final ImageView ivToolsListen;

  @NonNull
  public final PageSliderCompact pageSliderCompact;

  @NonNull
  public final RelativeLayout pageViewToolbarTop;

  public final LinearLayout pageViewToolbarTopRight;

  /**
   * Held as a plain View like the dividers below; only View methods are available without a cast.
   */
  public final View searchIcon;

  public final SearchView searchView;

  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCurrentPosition;

  @NonNull
  public final ImageView titleMasthead;

  @NonNull
  public final LinearLayout titleParent;

  public final View toolbarBottomDivider;

  public final View toolbarTopDivider;

  public final ImageView toolsBookmark;

  @NonNull
  public final ImageView toolsMore;

  public final ImageView toolsShare;

  @NonNull
  public final ImageView toolsSwitchToSf;

  @NonNull
  public final FrameLayout toolsSwitchToSfBlankSpace;

  public final ImageView toolsToc;

  /**
   * Arguments follow field order; the unannotated ones may be null, which matches the optional
   * lookups in bind.
   */
  private PageViewToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout bottom, @NonNull ImageView favourite, ImageView icHome,
      ImageView icMore, @NonNull View icPageMode, ImageView icPageSlider,
      LinearLayout icons, @NonNull ImageView ivToolsListen,
      @NonNull PageSliderCompact pageSliderCompact, @NonNull RelativeLayout pageViewToolbarTop,
      LinearLayout pageViewToolbarTopRight, View searchIcon,
      SearchView searchView, @NonNull View statusBarSpacer, @NonNull TextView title,
      @NonNull TextView titleCurrentPosition, @NonNull ImageView titleMasthead,
      @NonNull LinearLayout titleParent, View toolbarBottomDivider,
      View toolbarTopDivider, ImageView toolsBookmark,
      @NonNull ImageView toolsMore, ImageView toolsShare,
      @NonNull ImageView toolsSwitchToSf, @NonNull FrameLayout toolsSwitchToSfBlankSpace,
      ImageView toolsToc) {
    this.rootView = rootView;
    this.back = back;
    this.bottom = bottom;
    this.favourite = favourite;
    this.icHome = icHome;
    this.icMore = icMore;
    this.icPageMode = icPageMode;
    this.icPageSlider = icPageSlider;
    this.icons = icons;
    this.ivToolsListen = ivToolsListen;
    this.pageSliderCompact = pageSliderCompact;
    this.pageViewToolbarTop = pageViewToolbarTop;
    this.pageViewToolbarTopRight = pageViewToolbarTopRight;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.statusBarSpacer = statusBarSpacer;
    this.title = title;
    this.titleCurrentPosition = titleCurrentPosition;
    this.titleMasthead = titleMasthead;
    this.titleParent = titleParent;
    this.toolbarBottomDivider = toolbarBottomDivider;
    this.toolbarTopDivider = toolbarTopDivider;
    this.toolsBookmark = toolsBookmark;
    this.toolsMore = toolsMore;
    this.toolsShare = toolsShare;
    this.toolsSwitchToSf = toolsSwitchToSf;
    this.toolsSwitchToSfBlankSpace = toolsSwitchToSfBlankSpace;
    this.toolsToc = toolsToc;
  }

  @NonNull
  public static PageViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without layout params from a container; the caller adds
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done below so that inflate
    // returns the inflated root, which is what bind casts and stores, rather than the parent.
    View root = inflater.inflate(R.layout.page_view_toolbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewToolbarBinding bind(@NonNull View rootView) {
    // Required views break out with their id when missing; optional ones may stay null.
    int id;
    // Only the first missing required view is reported. A later missing view shows up only after
    // the earlier ones are present.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.favourite;
      ImageView favourite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and do not assign id. They never break out, so id
      // always names the last required lookup, which is the one that triggered a failure.
      ImageView icHome = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icHome);

      ImageView icMore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icMore);

      // Required even though it sits among optional icons; without it, bind fails here with the
      // icPageMode name.
      id = R.id.icPageMode;
      View icPageMode = ViewBindings.findChildViewById(rootView, id);
      if (icPageMode == null) {
        break missingId;
      }

      // Not found means null here, not an exception; icPageSlider and icons follow the same rule.
      ImageView icPageSlider = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icPageSlider);

      LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.icons);

      id = R.id.iv_tools_listen;
      ImageView ivToolsListen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolsListen == null) {
        break missingId;
      }

      id = R.id.pageSliderCompact;
      PageSliderCompact pageSliderCompact = (PageSliderCompact) ViewBindings.findChildViewById(rootView, id);
      if (pageSliderCompact == null) {
        break missingId;
      }

      id = R.id.pageViewToolbarTop;
      RelativeLayout pageViewToolbarTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageViewToolbarTop == null) {
        break missingId;
      }

      // The top-right container, the search icon and the search view are all optional, so any of
      // them can be absent while the top bar itself is required.
      LinearLayout pageViewToolbarTopRight =
          (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.pageViewToolbarTopRight);

      View searchIcon = ViewBindings.findChildViewById(rootView, R.id.searchIcon);

      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, R.id.searchView);

      // The required chain resumes here. An earlier optional null has no effect on whether these
      // checks run.
      id = R.id.statusBarSpacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_current_position;
      TextView titleCurrentPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCurrentPosition == null) {
        break missingId;
      }

      id = R.id.title_masthead;
      ImageView titleMasthead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleMasthead == null) {
        break missingId;
      }

      id = R.id.titleParent;
      LinearLayout titleParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }

      // Both dividers and the bookmark button below are optional and stored as null when absent.
      View toolbarBottomDivider = ViewBindings.findChildViewById(rootView, R.id.toolbarBottomDivider);

      View toolbarTopDivider = ViewBindings.findChildViewById(rootView, R.id.toolbarTopDivider);

      ImageView toolsBookmark = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_bookmark);

      id = R.id.tools_more;
      ImageView toolsMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsMore == null) {
        break missingId;
      }

      // toolsShare sits between two required lookups, so a missing share button never stops
      // binding, while a missing tools_more or tools_switch_to_sf does.
      ImageView toolsShare = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_share);

      id = R.id.tools_switch_to_sf;
      ImageView toolsSwitchToSf = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolsSwitchToSf == null) {
        break missingId;
      }

      id = R.id.tools_switch_to_sf_blank_space;
      FrameLayout toolsSwitchToSfBlankSpace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsSwitchToSfBlankSpace == null) {
        break missingId;
      }

      // The last lookup is optional, so when toolsToc is absent, binding still succeeds with a
      // null field.
      ImageView toolsToc = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tools_toc);

      // Reached only when all fifteen required views are non-null. The root is cast to
      // RelativeLayout, so a root of any other type throws a ClassCastException.
      return new PageViewToolbarBinding((RelativeLayout) rootView, back, bottom, favourite, icHome,
          icMore, icPageMode, icPageSlider, icons, ivToolsListen, pageSliderCompact,
          pageViewToolbarTop, pageViewToolbarTopRight, searchIcon, searchView, statusBarSpacer,
          title, titleCurrentPosition, titleMasthead, titleParent, toolbarBottomDivider,
          toolbarTopDivider, toolsBookmark, toolsMore, toolsShare, toolsSwitchToSf,
          toolsSwitchToSfBlankSpace, toolsToc);
    }
    // For example, if title_masthead is the first required view missing, every earlier required
    // lookup has passed. id then equals R.id.title_masthead, and the message ends with its
    // package:id/title_masthead name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind.
    return rootView;
  }
}
