/*
 * Gives typed access to the views of the page_slider_compact_pages layout, whose outermost view is
 * cast to RelativeLayout. The inflate methods inflate that layout and pass its root to bind. bind
 * finds nine child views by ID and throws a NullPointerException naming the first missing one, so
 * a built instance has every field set. Two fields are PageSliderCompactPageView, three are
 * TextView and four are left as plain View.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.pageslider.PageSliderCompactPageView;

public final class PageSliderCompactPagesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final PageSliderCompactPageView pageSliderPageView;

  @NonNull
  public final PageSliderCompactPageView pageViewRight;

  @NonNull
  public final View sectionLeft;

  @NonNull
  public final View sectionRight;

  @NonNull
  public final TextView txtSection;

  @NonNull
  public final TextView txtSectionDouble;

  @NonNull
  public final TextView txtSectionRight;

  private PageSliderCompactPagesBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull PageSliderCompactPageView pageSliderPageView,
      @NonNull PageSliderCompactPageView pageViewRight, @NonNull View sectionLeft,
      @NonNull View sectionRight, @NonNull TextView txtSection, @NonNull TextView txtSectionDouble,
      @NonNull TextView txtSectionRight) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.pageSliderPageView = pageSliderPageView;
    this.pageViewRight = pageViewRight;
    this.sectionLeft = sectionLeft;
    this.sectionRight = sectionRight;
    this.txtSection = txtSection;
    this.txtSectionDouble = txtSectionDouble;
    this.txtSectionRight = txtSectionRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderCompactPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderCompactPagesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Any attaching happens on the next lines, and
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.page_slider_compact_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderCompactPagesBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored before every lookup, so a null result that breaks out of this labelled
    // block leaves id pointing at the missing view. If only txt_section_double were absent, the
    // seven earlier lookups would succeed and id would end as R.id.txt_section_double.
    missingId: {
      id = R.id.divider_left;
      // Plain View lookups carry no cast, so any view type with this ID passes.
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.page_slider_page_view;
      // The view under this ID has to be a PageSliderCompactPageView, or the cast throws
      // ClassCastException.
      PageSliderCompactPageView pageSliderPageView = (PageSliderCompactPageView) ViewBindings.findChildViewById(rootView, id);
      if (pageSliderPageView == null) {
        break missingId;
      }

      id = R.id.page_view_right;
      PageSliderCompactPageView pageViewRight = (PageSliderCompactPageView) ViewBindings.findChildViewById(rootView, id);
      if (pageViewRight == null) {
        break missingId;
      }

      id = R.id.section_left;
      View sectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (sectionLeft == null) {
        break missingId;
      }

      id = R.id.section_right;
      View sectionRight = ViewBindings.findChildViewById(rootView, id);
      if (sectionRight == null) {
        break missingId;
      }

      id = R.id.txt_section;
      TextView txtSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      id = R.id.txt_section_double;
      TextView txtSectionDouble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSectionDouble == null) {
        break missingId;
      }

      id = R.id.txt_section_right;
      TextView txtSectionRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSectionRight == null) {
        break missingId;
      }

      // All nine lookups have succeeded at this point.
      return new PageSliderCompactPagesBinding((RelativeLayout) rootView, dividerLeft, dividerRight,
          pageSliderPageView, pageViewRight, sectionLeft, sectionRight, txtSection,
          txtSectionDouble, txtSectionRight);
    }
    // Builds the message from the resource name of the first ID that failed. IDs checked after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
