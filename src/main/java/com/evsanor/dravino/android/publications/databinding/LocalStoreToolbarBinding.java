/*
 * Binds the local_store_toolbar layout, a RelativeLayout root whose twenty public fields cover
 * nested layouts, image icons, four FloatingActionButtons, a text title, a divider View and a
 * HorizontalScrollView. inflate builds the tree and passes it to bind, which looks up nineteen
 * children by id in a fixed order and takes the root itself as localStoreToolbarRoot. A missing
 * child ends the lookup with a NullPointerException naming that id, so an instance exists only
 * when every view is present.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.dravino.android.publications.R;

public final class LocalStoreToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backParent;

  /**
   * FloatingActionButton comes from the Material Components library; the view under this id must
   * be that class or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton editTablet;

  @NonNull
  public final RelativeLayout hotSpotParent;

  /**
   * This is the same object as rootView: bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout localStoreToolbarRoot;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RelativeLayout morePhoneParent;

  @NonNull
  public final FloatingActionButton moreTablet;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final ImageView titleCenterIcon;

  @NonNull
  public final LinearLayout titleCenterParent;

  @NonNull
  public final ImageView titleMore;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final FloatingActionButton toolbarBackTablet;

  @NonNull
  public final FloatingActionButton toolbarHomeTablet;

  @NonNull
  public final LinearLayout toolbarIconsLeft;

  /**
   * Typed as plain View, so any view class under this id binds without a narrowing cast.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final LinearLayout toolbarTitle;

  @NonNull
  public final LinearLayout toolbarTitleRoot;

  @NonNull
  public final HorizontalScrollView toolbarTitleScroll;

  /**
   * Argument order must match the call at the end of bind; several neighbours share a type, such
   * as the four FloatingActionButtons and five LinearLayouts, so swapping two of them would still
   * compile but bind the wrong view to a field.
   */
  private LocalStoreToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backParent, @NonNull FloatingActionButton editTablet,
      @NonNull RelativeLayout hotSpotParent, @NonNull RelativeLayout localStoreToolbarRoot,
      @NonNull ImageView more, @NonNull RelativeLayout morePhoneParent,
      @NonNull FloatingActionButton moreTablet, @NonNull LinearLayout rightLayout,
      @NonNull TextView titleCenter, @NonNull ImageView titleCenterIcon,
      @NonNull LinearLayout titleCenterParent, @NonNull ImageView titleMore,
      @NonNull ImageView toolbarBack, @NonNull FloatingActionButton toolbarBackTablet,
      @NonNull FloatingActionButton toolbarHomeTablet, @NonNull LinearLayout toolbarIconsLeft,
      @NonNull View toolbarLine, @NonNull LinearLayout toolbarTitle,
      @NonNull LinearLayout toolbarTitleRoot, @NonNull HorizontalScrollView toolbarTitleScroll) {
    this.rootView = rootView;
    this.backParent = backParent;
    this.editTablet = editTablet;
    this.hotSpotParent = hotSpotParent;
    this.localStoreToolbarRoot = localStoreToolbarRoot;
    this.more = more;
    this.morePhoneParent = morePhoneParent;
    this.moreTablet = moreTablet;
    this.rightLayout = rightLayout;
    this.titleCenter = titleCenter;
    this.titleCenterIcon = titleCenterIcon;
    this.titleCenterParent = titleCenterParent;
    this.titleMore = titleMore;
    this.toolbarBack = toolbarBack;
    this.toolbarBackTablet = toolbarBackTablet;
    this.toolbarHomeTablet = toolbarHomeTablet;
    this.toolbarIconsLeft = toolbarIconsLeft;
    this.toolbarLine = toolbarLine;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleRoot = toolbarTitleRoot;
    this.toolbarTitleScroll = toolbarTitleScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object as localStoreToolbarRoot.
    return rootView;
  }

  @NonNull
  public static LocalStoreToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the toolbar is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStoreToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStoreToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first missing
    // child; if hotSpotParent is found but more is absent, the exception names R.id.more and no
    // later view is checked.
    missingId: {
      id = R.id.backParent;
      RelativeLayout backParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backParent == null) {
        break missingId;
      }

      id = R.id.editTablet;
      FloatingActionButton editTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (editTablet == null) {
        break missingId;
      }

      id = R.id.hotSpotParent;
      RelativeLayout hotSpotParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSpotParent == null) {
        break missingId;
      }

      // The root cast sits between the hotSpotParent and more lookups: a missing backParent,
      // editTablet or hotSpotParent is reported first, otherwise a root that is not a
      // RelativeLayout throws ClassCastException before more is searched.
      RelativeLayout localStoreToolbarRoot = (RelativeLayout) rootView;
      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.morePhoneParent;
      RelativeLayout morePhoneParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (morePhoneParent == null) {
        break missingId;
      }

      id = R.id.moreTablet;
      FloatingActionButton moreTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (moreTablet == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.titleCenterIcon;
      ImageView titleCenterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleCenterIcon == null) {
        break missingId;
      }

      id = R.id.titleCenterParent;
      LinearLayout titleCenterParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleCenterParent == null) {
        break missingId;
      }

      id = R.id.titleMore;
      ImageView titleMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      // From here the ids use underscores, such as toolbar_back and toolbar_titleRoot, while the
      // fields use camelCase, so the id in R differs from the field name.
      id = R.id.toolbar_back;
      ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_back_tablet;
      FloatingActionButton toolbarBackTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackTablet == null) {
        break missingId;
      }

      id = R.id.toolbar_home_tablet;
      FloatingActionButton toolbarHomeTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarHomeTablet == null) {
        break missingId;
      }

      id = R.id.toolbar_icons_left;
      LinearLayout toolbarIconsLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarIconsLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      // Unlike the other lookups this result is not cast, matching the plain View field.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      LinearLayout toolbarTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_titleRoot;
      LinearLayout toolbarTitleRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleRoot == null) {
        break missingId;
      }

      id = R.id.toolbar_titleScroll;
      HorizontalScrollView toolbarTitleScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleScroll == null) {
        break missingId;
      }

      // localStoreToolbarRoot and the cast rootView are one object passed in two constructor
      // slots.
      return new LocalStoreToolbarBinding((RelativeLayout) rootView, backParent, editTablet,
          hotSpotParent, localStoreToolbarRoot, more, morePhoneParent, moreTablet, rightLayout,
          titleCenter, titleCenterIcon, titleCenterParent, titleMore, toolbarBack,
          toolbarBackTablet, toolbarHomeTablet, toolbarIconsLeft, toolbarLine, toolbarTitle,
          toolbarTitleRoot, toolbarTitleScroll);
    }
    // getResourceName gives the package:type/entry form of the last id tried, so the message names
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
