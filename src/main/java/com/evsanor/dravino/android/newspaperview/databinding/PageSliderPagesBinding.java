/*
 * Binds the page_slider_pages layout to typed fields: two PageSliderPageView pages, two section
 * views and three section TextViews under a RelativeLayout root. Both inflate overloads end in
 * bind. bind looks up each of the seven children by id and either returns a binding that holds all
 * of them or throws, naming the first id it could not find. The fields are set only in the private
 * constructor, so a binding that exists never has a null view.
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
import com.evsanor.dravino.android.pageslider.PageSliderPageView;

/**
 * Instances come only from bind, since the constructor is private; inflate is a thin wrapper
 * around it.
 */
public final class PageSliderPagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PageSliderPageView pageSliderPageView;

  @NonNull
  public final PageSliderPageView pageViewRight;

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

  private PageSliderPagesBinding(@NonNull RelativeLayout rootView,
      @NonNull PageSliderPageView pageSliderPageView, @NonNull PageSliderPageView pageViewRight,
      @NonNull View sectionLeft, @NonNull View sectionRight, @NonNull TextView txtSection,
      @NonNull TextView txtSectionDouble, @NonNull TextView txtSectionRight) {
    this.rootView = rootView;
    this.pageSliderPageView = pageSliderPageView;
    this.pageViewRight = pageViewRight;
    this.sectionLeft = sectionLeft;
    this.sectionRight = sectionRight;
    this.txtSection = txtSection;
    this.txtSectionDouble = txtSectionDouble;
    this.txtSectionRight = txtSectionRight;
  }

  @NonNull
  public static PageSliderPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderPagesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below instead, because inflating with attach set to true returns the parent rather than
    // the inflated root that bind expects.
    View root = inflater.inflate(R.layout.page_slider_pages, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderPagesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.page_slider_page_view;
      PageSliderPageView pageSliderPageView = (PageSliderPageView) ViewBindings.findChildViewById(rootView, id);
      if (pageSliderPageView == null) {
        break missingId;
      }

      id = R.id.page_view_right;
      PageSliderPageView pageViewRight = (PageSliderPageView) ViewBindings.findChildViewById(rootView, id);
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

      // All seven lookups have succeeded by this point. The root itself is cast to RelativeLayout,
      // so bind throws a ClassCastException if it is given a view of another type.
      return new PageSliderPagesBinding((RelativeLayout) rootView, pageSliderPageView,
          pageViewRight, sectionLeft, sectionRight, txtSection, txtSectionDouble, txtSectionRight);
    }
    // id still holds the lookup that failed. For example, if txt_section is absent, the first four
    // lookups pass, id is set to R.id.txt_section, and the break jumps here. getResourceName then
    // gives the full package:id/txt_section name, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, which is the top of the inflated layout.
    return rootView;
  }
}
