/*
 * Holds typed references to the views of the my_library_filter_list_item layout, so callers reach
 * them without their own lookups. Both inflate overloads build the view tree and hand it to bind.
 * bind finds nine child views by ID, casts each to its declared widget class, and passes them with
 * the root to the private constructor. Because only bind calls the constructor, an instance exists
 * only when every one of those views was found, so none of the public fields is null on a returned
 * binding. The root must be a LinearLayout, and because the fields are final, a binding stays tied
 * to the one tree it was built from.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class MyLibraryFilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * Kept as a plain View, so bind does no cast here and accepts a view of any class that carries
   * the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView titleSupplementIndicator;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it just stores the
   * references it is given.
   */
  private MyLibraryFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull View divider, @NonNull ImageView image, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout section, @NonNull TextView sectionTitle, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer, @NonNull TextView titleSupplementIndicator) {
    this.rootView = rootView;
    this.count = count;
    this.divider = divider;
    this.image = image;
    this.rightLayout = rightLayout;
    this.section = section;
    this.sectionTitle = sectionTitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.titleSupplementIndicator = titleSupplementIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static MyLibraryFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate would otherwise return
    // the parent instead of the item root; a given parent still supplies layout params. Passing
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.my_library_filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryFilterListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A break leaves the block with id still holding the lookup that failed. For example, if count
    // and divider are found but image is not, id is R.id.image and the message ends with a name of
    // the form package:id/image.
    missingId: {
      id = R.id.count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleSupplementIndicator;
      TextView titleSupplementIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleSupplementIndicator == null) {
        break missingId;
      }

      // Reached only after all nine lookups pass; the cast throws ClassCastException if the bound
      // root is not a LinearLayout.
      return new MyLibraryFilterListItemBinding((LinearLayout) rootView, count, divider, image,
          rightLayout, section, sectionTitle, title, titleContainer, titleSupplementIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
