/*
 * Gives typed access to the views of the page_slider_compact layout, whose outermost view must be
 * a LinearLayout. The inflate methods inflate that layout and pass the root to bind. bind finds
 * nine child views by ID in a fixed order and throws a NullPointerException naming the first one
 * absent, so a built instance has every field set. Fields are final and are assigned once in the
 * private constructor.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;

public final class PageSliderCompactBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it receives to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSectionNext;

  @NonNull
  public final ImageView btnSectionPrev;

  @NonNull
  public final View pageSliderTopDivider;

  @NonNull
  public final RecyclerView pageView;

  @NonNull
  public final RelativeLayout pageViewParent;

  @NonNull
  public final RecyclerView sectionView;

  @NonNull
  public final RelativeLayout sectionViewParent;

  @NonNull
  public final RecyclerView sectionViewPhone;

  @NonNull
  public final TextView txtSection;

  private PageSliderCompactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSectionNext, @NonNull ImageView btnSectionPrev,
      @NonNull View pageSliderTopDivider, @NonNull RecyclerView pageView,
      @NonNull RelativeLayout pageViewParent, @NonNull RecyclerView sectionView,
      @NonNull RelativeLayout sectionViewParent, @NonNull RecyclerView sectionViewPhone,
      @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.btnSectionNext = btnSectionNext;
    this.btnSectionPrev = btnSectionPrev;
    this.pageSliderTopDivider = pageSliderTopDivider;
    this.pageView = pageView;
    this.pageViewParent = pageViewParent;
    this.sectionView = sectionView;
    this.sectionViewParent = sectionViewParent;
    this.sectionViewPhone = sectionViewPhone;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderCompactBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand instead, so a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.page_slider_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only within rootView, so it has to be a root that holds all nine IDs listed
   * below.
   */
  @NonNull
  public static PageSliderCompactBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so a break out of this labelled block leaves
    // id naming the view that was not found. With pageView missing, for instance, id is
    // R.id.pageView when the block exits.
    missingId: {
      id = R.id.btnSectionNext;
      ImageView btnSectionNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSectionNext == null) {
        break missingId;
      }

      id = R.id.btnSectionPrev;
      ImageView btnSectionPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSectionPrev == null) {
        break missingId;
      }

      id = R.id.page_slider_top_divider;
      // Kept as a plain View with no cast, so any view type under this ID is accepted.
      View pageSliderTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (pageSliderTopDivider == null) {
        break missingId;
      }

      id = R.id.pageView;
      RecyclerView pageView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.pageViewParent;
      RelativeLayout pageViewParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageViewParent == null) {
        break missingId;
      }

      id = R.id.sectionView;
      RecyclerView sectionView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      id = R.id.sectionViewParent;
      RelativeLayout sectionViewParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionViewParent == null) {
        break missingId;
      }

      id = R.id.sectionViewPhone;
      RecyclerView sectionViewPhone = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sectionViewPhone == null) {
        break missingId;
      }

      id = R.id.txtSection;
      TextView txtSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // Only reached after all nine lookups returned non-null views.
      return new PageSliderCompactBinding((LinearLayout) rootView, btnSectionNext, btnSectionPrev,
          pageSliderTopDivider, pageView, pageViewParent, sectionView, sectionViewParent,
          sectionViewPhone, txtSection);
    }
    // getResourceName turns the ID into a readable name for the message. The block exits at the
    // first null, so later missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
