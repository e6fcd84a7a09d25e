/*
 * Gives typed access to the views of the page_slider layout. Both inflate methods inflate that
 * layout and pass its root to bind, which can also be called on a root inflated elsewhere. bind
 * looks up ten child views by ID in a fixed order. It throws a NullPointerException naming the
 * first ID it cannot find, so an instance exists only when every field is set. All fields are
 * final and are assigned once in the private constructor.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.newspaperview.R;

public final class PageSliderBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind casts the view it receives to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnSectionNext;

  @NonNull
  public final ImageView btnSectionPrev;

  @NonNull
  public final ImageView hidePageSlider;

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

  private PageSliderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView btnSectionNext, @NonNull ImageView btnSectionPrev,
      @NonNull ImageView hidePageSlider, @NonNull RecyclerView pageView,
      @NonNull RelativeLayout pageViewParent, @NonNull RecyclerView sectionView,
      @NonNull RelativeLayout sectionViewParent, @NonNull RecyclerView sectionViewPhone,
      @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.back = back;
    this.btnSectionNext = btnSectionNext;
    this.btnSectionPrev = btnSectionPrev;
    this.hidePageSlider = hidePageSlider;
    this.pageView = pageView;
    this.pageViewParent = pageViewParent;
    this.sectionView = sectionView;
    this.sectionViewParent = sectionViewParent;
    this.sectionViewPhone = sectionViewPhone;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSliderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params, because attaching is always
    // off here. The root is added by hand below, so attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.page_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSliderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result that breaks out of this labelled block leaves
    // id holding the missing ID. For example, if back and btnSectionNext are found but
    // btnSectionPrev is not, id stays R.id.btnSectionPrev and the exception names that resource.
    missingId: {
      id = R.id.back;
      // A view found under this ID but of another type fails here with ClassCastException, not
      // with the missing-view exception.
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.hide_page_slider;
      ImageView hidePageSlider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hidePageSlider == null) {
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

      // Reached only when all ten lookups succeeded.
      return new PageSliderBinding((RelativeLayout) rootView, back, btnSectionNext, btnSectionPrev,
          hidePageSlider, pageView, pageViewParent, sectionView, sectionViewParent,
          sectionViewPhone, txtSection);
    }
    // Resolves the numeric ID to its resource name for the message. Checks stop at the first null,
    // so only one missing view is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
