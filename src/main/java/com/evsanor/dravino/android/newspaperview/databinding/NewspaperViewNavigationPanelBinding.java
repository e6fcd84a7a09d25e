/*
 * Binds the 28 child views of the newspaper_view_navigation_panel layout, rooted at a ScrollView,
 * to public final fields. The inflate overloads feed bind, which searches each id in field-name
 * order and casts wherever the field has a concrete view type. Only once every lookup has
 * succeeded does bind pass them, with the root, to the private constructor. The first id that is
 * not found ends the search and is reported by resource name in a NullPointerException, so a
 * caller gets either a fully populated binding or none at all.
 */
package com.evsanor.dravino.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.search.SearchView;
import com.evsanor.dravino.android.view.CalendarView;

public final class NewspaperViewNavigationPanelBinding implements ViewBinding {
  /**
   * The root is not looked up. It is the inflated view itself, cast to ScrollView only when the
   * constructor is called at the end of bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout actionView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backRight;

  /**
   * Typed as plain View, like pageViewSelected, statusDummy and textViewSelected, so bind stores
   * whatever view carries this id without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RelativeLayout exitPr;

  @NonNull
  public final TextView exitPrText;

  /**
   * Holds a MaterialButton from the Material components library, so the layout must place that
   * class, or a subclass of it, under this id or the cast in bind fails.
   */
  @NonNull
  public final MaterialButton favorite;

  @NonNull
  public final ImageView font;

  @NonNull
  public final RelativeLayout fontContainer;

  @NonNull
  public final ImageView fontDecrease;

  @NonNull
  public final ImageView fontIncrease;

  @NonNull
  public final ImageView icPageView;

  @NonNull
  public final ImageView icTextView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final FrameLayout pageViewButton;

  @NonNull
  public final View pageViewSelected;

  @NonNull
  public final ImageView radio;

  /**
   * This SearchView is the app's own class from its search package, not the platform SearchView.
   * The cast in bind requires that exact class, or a subclass, under this id.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final View statusDummy;

  @NonNull
  public final FrameLayout textViewButton;

  @NonNull
  public final View textViewSelected;

  @NonNull
  public final LinearLayout titlePhone;

  @NonNull
  public final RelativeLayout topTablet;

  @NonNull
  public final TextView txtPageView;

  @NonNull
  public final TextView txtTextView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitlePhone;

  /**
   * Only bind calls this, and only after every argument has been checked for null, so each field
   * is set to a view that was present in the tree.
   */
  private NewspaperViewNavigationPanelBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout actionView, @NonNull ImageView back, @NonNull ImageView backRight,
      @NonNull View bottomView, @NonNull CalendarView calendarView, @NonNull RelativeLayout exitPr,
      @NonNull TextView exitPrText, @NonNull MaterialButton favorite, @NonNull ImageView font,
      @NonNull RelativeLayout fontContainer, @NonNull ImageView fontDecrease,
      @NonNull ImageView fontIncrease, @NonNull ImageView icPageView, @NonNull ImageView icTextView,
      @NonNull ImageView more, @NonNull FrameLayout pageViewButton, @NonNull View pageViewSelected,
      @NonNull ImageView radio, @NonNull SearchView search, @NonNull View statusDummy,
      @NonNull FrameLayout textViewButton, @NonNull View textViewSelected,
      @NonNull LinearLayout titlePhone, @NonNull RelativeLayout topTablet,
      @NonNull TextView txtPageView, @NonNull TextView txtTextView, @NonNull TextView txtTitle,
      @NonNull TextView txtTitlePhone) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.back = back;
    this.backRight = backRight;
    this.bottomView = bottomView;
    this.calendarView = calendarView;
    this.exitPr = exitPr;
    this.exitPrText = exitPrText;
    this.favorite = favorite;
    this.font = font;
    this.fontContainer = fontContainer;
    this.fontDecrease = fontDecrease;
    this.fontIncrease = fontIncrease;
    this.icPageView = icPageView;
    this.icTextView = icTextView;
    this.more = more;
    this.pageViewButton = pageViewButton;
    this.pageViewSelected = pageViewSelected;
    this.radio = radio;
    this.search = search;
    this.statusDummy = statusDummy;
    this.textViewButton = textViewButton;
    this.textViewSelected = textViewSelected;
    this.titlePhone = titlePhone;
    this.topTablet = topTablet;
    this.txtPageView = txtPageView;
    this.txtTextView = txtTextView;
    this.txtTitle = txtTitle;
    this.txtTitlePhone = txtTitlePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the ScrollView root gets no layout params from a container and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static NewspaperViewNavigationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewspaperViewNavigationPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps it from
    // attaching. The addView below attaches only when asked, and bind runs in both cases.
    View root = inflater.inflate(R.layout.newspaper_view_navigation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A ScrollView holds at most one direct child, so findChildViewById searches the subtree beneath
   * that child and never matches the root itself.
   */
  @NonNull
  public static NewspaperViewNavigationPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Example: if calendarView is absent, the four lookups before it succeed and id is left at
    // R.id.calendarView. The remaining 23 lookups never run.
    missingId: {
      id = R.id.actionView;
      RelativeLayout actionView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backRight;
      ImageView backRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backRight == null) {
        break missingId;
      }

      id = R.id.bottomView;
      // With no cast, this lookup can fail only because the view is absent, never because of its
      // type.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.exit_pr;
      RelativeLayout exitPr = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (exitPr == null) {
        break missingId;
      }

      id = R.id.exit_pr_text;
      TextView exitPrText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exitPrText == null) {
        break missingId;
      }

      id = R.id.favorite;
      MaterialButton favorite = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.font;
      ImageView font = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.font_container;
      RelativeLayout fontContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fontContainer == null) {
        break missingId;
      }

      id = R.id.font_decrease;
      ImageView fontDecrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fontDecrease == null) {
        break missingId;
      }

      id = R.id.font_increase;
      ImageView fontIncrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fontIncrease == null) {
        break missingId;
      }

      id = R.id.icPageView;
      ImageView icPageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icPageView == null) {
        break missingId;
      }

      id = R.id.icTextView;
      ImageView icTextView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icTextView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.page_view_button;
      FrameLayout pageViewButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageViewButton == null) {
        break missingId;
      }

      id = R.id.page_view_selected;
      View pageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (pageViewSelected == null) {
        break missingId;
      }

      id = R.id.radio;
      ImageView radio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.statusDummy;
      View statusDummy = ViewBindings.findChildViewById(rootView, id);
      if (statusDummy == null) {
        break missingId;
      }

      id = R.id.text_view_button;
      FrameLayout textViewButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.text_view_selected;
      View textViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelected == null) {
        break missingId;
      }

      id = R.id.titlePhone;
      LinearLayout titlePhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.topTablet;
      RelativeLayout topTablet = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topTablet == null) {
        break missingId;
      }

      id = R.id.txtPageView;
      TextView txtPageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPageView == null) {
        break missingId;
      }

      id = R.id.txtTextView;
      TextView txtTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTextView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitlePhone;
      TextView txtTitlePhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitlePhone == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another class passes every child lookup and then
      // fails with a ClassCastException rather than the missing-view message.
      return new NewspaperViewNavigationPanelBinding((ScrollView) rootView, actionView, back,
          backRight, bottomView, calendarView, exitPr, exitPrText, favorite, font, fontContainer,
          fontDecrease, fontIncrease, icPageView, icTextView, more, pageViewButton, pageViewSelected,
          radio, search, statusDummy, textViewButton, textViewSelected, titlePhone, topTablet,
          txtPageView, txtTextView, txtTitle, txtTitlePhone);
    }
    // getResourceName gives the package:type/entry form of the saved id, and concat appends it to
    // the fixed prefix. In the example above the message would end in :id/calendarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
