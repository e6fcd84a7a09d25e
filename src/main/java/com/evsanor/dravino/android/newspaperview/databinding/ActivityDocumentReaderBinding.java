/*
 * Gives typed access to the views of the document reader activity layout, so callers don't have to
 * look up IDs themselves. Callers either inflate the layout through one of the inflate overloads,
 * both of which end in bind, or pass an already inflated root to bind directly. bind looks up
 * eleven child views in a fixed order and builds the binding only when all are found; otherwise it
 * throws, naming the first one missing. The root must be a PRDrawerLayout, and that same object
 * serves both as getRoot() and as the drawerLayout field.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.NewspaperRenderView;
import com.evsanor.dravino.android.newspaperview.PageViewToolbar;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.view.InsetsDispatchingCoordinatorLayout;
import com.evsanor.dravino.android.view.InsetsDispatchingViewSwitcher;
import com.evsanor.dravino.android.view.PRDrawerLayout;

/**
 * Instances come only from bind, through the private constructor, so every field has already been
 * checked as present and of the right type in the tree under getRoot().
 */
public final class ActivityDocumentReaderBinding implements ViewBinding {
  /**
   * Backs getRoot(); when built by bind this is the same object as drawerLayout.
   */
  @NonNull
  private final PRDrawerLayout rootView;

  @NonNull
  public final FragmentContainerView dialogFragmentContainer;

  @NonNull
  public final NewspaperRenderView doublePageView;

  /**
   * Not found by ID: bind fills it by casting the root view itself, so it is identical to
   * getRoot().
   */
  @NonNull
  public final PRDrawerLayout drawerLayout;

  @NonNull
  public final InsetsDispatchingViewSwitcher newspaperViewSwitcher;

  @NonNull
  public final CoordinatorLayout newspaperviewWindow;

  @NonNull
  public final InsetsDispatchingCoordinatorLayout newspaperviewWindowContent;

  @NonNull
  public final PageSliderView pageSlider;

  @NonNull
  public final PageViewToolbar pageViewToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final NewspaperRenderView singlePageView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that bind is the only caller, and only after every lookup has succeeded; the
   * arguments are stored as given.
   */
  private ActivityDocumentReaderBinding(@NonNull PRDrawerLayout rootView,
      @NonNull FragmentContainerView dialogFragmentContainer,
      @NonNull NewspaperRenderView doublePageView, @NonNull PRDrawerLayout drawerLayout,
      @NonNull InsetsDispatchingViewSwitcher newspaperViewSwitcher,
      @NonNull CoordinatorLayout newspaperviewWindow,
      @NonNull InsetsDispatchingCoordinatorLayout newspaperviewWindowContent,
      @NonNull PageSliderView pageSlider, @NonNull PageViewToolbar pageViewToolbar,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarDownload,
      @NonNull NewspaperRenderView singlePageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dialogFragmentContainer = dialogFragmentContainer;
    this.doublePageView = doublePageView;
    this.drawerLayout = drawerLayout;
    this.newspaperViewSwitcher = newspaperViewSwitcher;
    this.newspaperviewWindow = newspaperviewWindow;
    this.newspaperviewWindowContent = newspaperviewWindowContent;
    this.pageSlider = pageSlider;
    this.pageViewToolbar = pageViewToolbar;
    this.progressBar = progressBar;
    this.progressBarDownload = progressBarDownload;
    this.singlePageView = singlePageView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the narrower PRDrawerLayout rather than View, which the ViewBinding interface allows
   * through a covariant return type.
   */
  @Override
  @NonNull
  public PRDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params and the root is left
   * detached.
   */
  @NonNull
  public static ActivityDocumentReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then used for addView.
   */
  @NonNull
  public static ActivityDocumentReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root rather than the
    // parent, which bind needs; a non-null parent still supplies layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_document_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere; throws ClassCastException if the root is not a
   * PRDrawerLayout or a found view has another type, and NullPointerException if a required ID is
   * absent.
   */
  @NonNull
  public static ActivityDocumentReaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each break leaves the block with id still holding the ID that was not found. For example, if
    // progress_bar and toolbar are both absent, the break at progress_bar fires first, so only
    // progress_bar is named.
    missingId: {
      id = R.id.dialog_fragment_container;
      FragmentContainerView dialogFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentContainer == null) {
        break missingId;
      }

      id = R.id.double_page_view;
      NewspaperRenderView doublePageView = (NewspaperRenderView) ViewBindings.findChildViewById(rootView, id);
      if (doublePageView == null) {
        break missingId;
      }

      // The drawer is the root itself; findChildViewById searches only the root's descendants, so
      // the root is cast rather than looked up.
      PRDrawerLayout drawerLayout = (PRDrawerLayout) rootView;

      id = R.id.newspaper_view_switcher;
      InsetsDispatchingViewSwitcher newspaperViewSwitcher = (InsetsDispatchingViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (newspaperViewSwitcher == null) {
        break missingId;
      }

      id = R.id.newspaperview_window;
      CoordinatorLayout newspaperviewWindow = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (newspaperviewWindow == null) {
        break missingId;
      }

      id = R.id.newspaperview_window_content;
      InsetsDispatchingCoordinatorLayout newspaperviewWindowContent = (InsetsDispatchingCoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (newspaperviewWindowContent == null) {
        break missingId;
      }

      id = R.id.pageSlider;
      PageSliderView pageSlider = (PageSliderView) ViewBindings.findChildViewById(rootView, id);
      if (pageSlider == null) {
        break missingId;
      }

      id = R.id.pageViewToolbar;
      PageViewToolbar pageViewToolbar = (PageViewToolbar) ViewBindings.findChildViewById(rootView, id);
      if (pageViewToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.single_page_view;
      NewspaperRenderView singlePageView = (NewspaperRenderView) ViewBindings.findChildViewById(rootView, id);
      if (singlePageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and, already cast, as drawerLayout.
      return new ActivityDocumentReaderBinding((PRDrawerLayout) rootView, dialogFragmentContainer,
          doublePageView, drawerLayout, newspaperViewSwitcher, newspaperviewWindow,
          newspaperviewWindowContent, pageSlider, pageViewToolbar, progressBar, progressBarDownload,
          singlePageView, toolbar);
    }
    // Converts the numeric ID into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at bind time, instead of later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
