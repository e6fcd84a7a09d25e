/*
 * Binds the views of the newspaper_view layout, whose root is a PRDrawerLayout, to typed final
 * fields so callers can reach them without their own findViewById calls. Both inflate overloads
 * end in bind. bind looks up 13 child views by id in a fixed order and hands them, with the root,
 * to the private constructor. A missing id stops the lookup and raises an exception that names it.
 * Once built, an instance only holds these references and does no further lookups, so its fields
 * stay tied to the tree it was bound to.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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

public final class NewspaperViewBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. getRoot returns it, and the drawerLayout field holds
   * the same object because bind passes the root in for both.
   */
  @NonNull
  private final PRDrawerLayout rootView;

  @NonNull
  public final FragmentContainerView dialogFragmentContainer;

  /**
   * doublePageView and singlePageView share the NewspaperRenderView type and differ only by the id
   * they were found under, so swapping those ids in the layout would swap the fields silently.
   */
  @NonNull
  public final NewspaperRenderView doublePageView;

  /**
   * Unlike the other fields, this one is not looked up. bind casts the root itself, so this is the
   * same instance getRoot returns.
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
  public final CoordinatorLayout rlSliderContainer;

  @NonNull
  public final NewspaperRenderView singlePageView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ViewStub removes itself from the tree when it is inflated, so this reference stays as it was
   * bound. Binding the same root again after the stub is inflated would fail on this id.
   */
  @NonNull
  public final ViewStub viewStubNavigationPanel;

  private NewspaperViewBinding(@NonNull PRDrawerLayout rootView,
      @NonNull FragmentContainerView dialogFragmentContainer,
      @NonNull NewspaperRenderView doublePageView, @NonNull PRDrawerLayout drawerLayout,
      @NonNull InsetsDispatchingViewSwitcher newspaperViewSwitcher,
      @NonNull CoordinatorLayout newspaperviewWindow,
      @NonNull InsetsDispatchingCoordinatorLayout newspaperviewWindowContent,
      @NonNull PageSliderView pageSlider, @NonNull PageViewToolbar pageViewToolbar,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarDownload,
      @NonNull CoordinatorLayout rlSliderContainer, @NonNull NewspaperRenderView singlePageView,
      @NonNull Toolbar toolbar, @NonNull ViewStub viewStubNavigationPanel) {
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
    this.rlSliderContainer = rlSliderContainer;
    this.singlePageView = singlePageView;
    this.toolbar = toolbar;
    this.viewStubNavigationPanel = viewStubNavigationPanel;
  }

  @Override
  @NonNull
  public PRDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is left detached for
   * the caller to place.
   */
  @NonNull
  public static NewspaperViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewspaperViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params from it, but attaching is
    // left to the explicit addView below. That way both choices of attachToParent go through the
    // same bind call.
    View root = inflater.inflate(R.layout.newspaper_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field-name order. A view that is found but has the wrong class fails with a
   * ClassCastException at its cast, not with the missing-view message.
   */
  @NonNull
  public static NewspaperViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A break from this block skips the constructor call and falls through to the error path
    // below. A normal exit from the block cannot happen because the block ends in a return.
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

      // findChildViewById searches the root's children, not the root itself, so the drawer is
      // taken from the root by a cast instead. A root that is not a PRDrawerLayout fails here with
      // a ClassCastException.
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

      id = R.id.rlSliderContainer;
      CoordinatorLayout rlSliderContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSliderContainer == null) {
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

      id = R.id.viewStubNavigationPanel;
      ViewStub viewStubNavigationPanel = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStubNavigationPanel == null) {
        break missingId;
      }

      return new NewspaperViewBinding((PRDrawerLayout) rootView, dialogFragmentContainer,
          doublePageView, drawerLayout, newspaperViewSwitcher, newspaperviewWindow,
          newspaperviewWindowContent, pageSlider, pageViewToolbar, progressBar, progressBarDownload,
          rlSliderContainer, singlePageView, toolbar, viewStubNavigationPanel);
    }
    // getResourceName turns the saved id into its package:type/entry name. For example, if the
    // page slider is absent, id still holds R.id.pageSlider and the message ends in the package
    // name followed by :id/pageSlider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
