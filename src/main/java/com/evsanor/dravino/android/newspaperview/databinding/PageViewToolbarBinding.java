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

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderCompact;
import com.evsanor.dravino.android.search.SearchView;

import ji.n_2;

import w8.a_2;

public final class PageViewToolbarBinding implements a_2 {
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
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added by hand, so bind always receives the
   * layout root. If attachToParent is true, a null parent makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static PageViewToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewToolbarBinding bind(@NonNull View rootView) {
    // Required views break out with their id when missing; optional ones may stay null.
    int id;
    // Only required lookups assign id. The error therefore always names a required view, the first
    // one found missing in this order.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) n_2.k(id, rootView);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = (RelativeLayout) n_2.k(id, rootView);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.favourite;
      ImageView favourite = (ImageView) n_2.k(id, rootView);
      if (favourite == null) {
        break missingId;
      }

      // Optional lookups neither set id nor break. A null result here goes straight into the
      // constructor.
      ImageView icHome = (ImageView) n_2.k(R.id.icHome, rootView);

      ImageView icMore = (ImageView) n_2.k(R.id.icMore, rootView);

      id = R.id.icPageMode;
      View icPageMode = n_2.k(id, rootView);
      if (icPageMode == null) {
        break missingId;
      }

      ImageView icPageSlider = (ImageView) n_2.k(R.id.icPageSlider, rootView);

      LinearLayout icons = (LinearLayout) n_2.k(R.id.icons, rootView);

      id = R.id.iv_tools_listen;
      ImageView ivToolsListen = (ImageView) n_2.k(id, rootView);
      if (ivToolsListen == null) {
        break missingId;
      }

      id = R.id.pageSliderCompact;
      PageSliderCompact pageSliderCompact = (PageSliderCompact) n_2.k(id, rootView);
      if (pageSliderCompact == null) {
        break missingId;
      }

      id = R.id.pageViewToolbarTop;
      RelativeLayout pageViewToolbarTop = (RelativeLayout) n_2.k(id, rootView);
      if (pageViewToolbarTop == null) {
        break missingId;
      }

      // Optional. It stays null when the layout lacks it.
      LinearLayout pageViewToolbarTopRight =
          (LinearLayout) n_2.k(R.id.pageViewToolbarTopRight, rootView);

      // searchIcon is kept as a plain View, so no cast is applied to it.
      View searchIcon = n_2.k(R.id.searchIcon, rootView);

      SearchView searchView = (SearchView) n_2.k(R.id.searchView, rootView);

      id = R.id.statusBarSpacer;
      View statusBarSpacer = n_2.k(id, rootView);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) n_2.k(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_current_position;
      TextView titleCurrentPosition = (TextView) n_2.k(id, rootView);
      if (titleCurrentPosition == null) {
        break missingId;
      }

      id = R.id.title_masthead;
      ImageView titleMasthead = (ImageView) n_2.k(id, rootView);
      if (titleMasthead == null) {
        break missingId;
      }

      id = R.id.titleParent;
      LinearLayout titleParent = (LinearLayout) n_2.k(id, rootView);
      if (titleParent == null) {
        break missingId;
      }

      View toolbarBottomDivider = n_2.k(R.id.toolbarBottomDivider, rootView);

      View toolbarTopDivider = n_2.k(R.id.toolbarTopDivider, rootView);

      ImageView toolsBookmark = (ImageView) n_2.k(R.id.tools_bookmark, rootView);

      id = R.id.tools_more;
      ImageView toolsMore = (ImageView) n_2.k(id, rootView);
      if (toolsMore == null) {
        break missingId;
      }

      ImageView toolsShare = (ImageView) n_2.k(R.id.tools_share, rootView);

      id = R.id.tools_switch_to_sf;
      ImageView toolsSwitchToSf = (ImageView) n_2.k(id, rootView);
      if (toolsSwitchToSf == null) {
        break missingId;
      }

      id = R.id.tools_switch_to_sf_blank_space;
      FrameLayout toolsSwitchToSfBlankSpace = (FrameLayout) n_2.k(id, rootView);
      if (toolsSwitchToSfBlankSpace == null) {
        break missingId;
      }

      ImageView toolsToc = (ImageView) n_2.k(R.id.tools_toc, rootView);

      // Several neighbouring arguments share a type (ImageView, View, LinearLayout). A swapped
      // argument would still compile and bind the wrong view, so the order must match the
      // constructor. Also throws ClassCastException if rootView is not a RelativeLayout.
      return new PageViewToolbarBinding((RelativeLayout) rootView, back, bottom, favourite, icHome,
          icMore, icPageMode, icPageSlider, icons, ivToolsListen, pageSliderCompact,
          pageViewToolbarTop, pageViewToolbarTopRight, searchIcon, searchView, statusBarSpacer,
          title, titleCurrentPosition, titleMasthead, titleParent, toolbarBottomDivider,
          toolbarTopDivider, toolsBookmark, toolsMore, toolsShare, toolsSwitchToSf,
          toolsSwitchToSfBlankSpace, toolsToc);
    }
    // getResourceName throws Resources.NotFoundException for an id the resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
