/*
 * Binds one label row layout: a FrameLayout root with eight child views, among them two TextViews,
 * a CheckBox, three ImageViews, a LinearLayout and a plain View. inflate builds the tree from
 * R.layout.labels_list_label. bind resolves each child by id in a fixed order, stops at the first
 * missing one and throws an exception that names it. The private constructor runs only after all
 * eight are found, so every public field of a returned binding is non-null.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class LabelsListLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView delete;

  /**
   * Typed as plain View, so bind accepts any view class at R.id.divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView isSelected;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final ImageView more;

  @NonNull
  public final CheckBox selection;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private LabelsListLabelBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout contentView, @NonNull ImageView delete, @NonNull View divider,
      @NonNull ImageView isSelected, @NonNull TextView labelName, @NonNull ImageView more,
      @NonNull CheckBox selection) {
    this.rootView = rootView;
    this.amount = amount;
    this.contentView = contentView;
    this.delete = delete;
    this.divider = divider;
    this.isSelected = isSelected;
    this.labelName = labelName;
    this.more = more;
    this.selection = selection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelsListLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelsListLabelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root, since attachToRoot is false. Attaching is done below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.labels_list_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelsListLabelBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in the order amount, content_view, delete, divider, is_selected, label_name,
    // more, selection. The first null one breaks out with id left at its value, so when both
    // delete and more are missing, only delete is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed here, because the field's type is View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.is_selected;
      ImageView isSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.selection;
      // Any CheckBox or subclass passes this cast. Another widget class at this id throws
      // ClassCastException.
      CheckBox selection = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded. The root must be a FrameLayout.
      return new LabelsListLabelBinding((FrameLayout) rootView, amount, contentView, delete, divider,
          isSelected, labelName, more, selection);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
