/*
 * Binds a layout with a LinearLayout root and fifteen child views of RecyclerView, MaterialButton,
 * TextInputLayout, CheckBox, ImageButton, TextView, FrameLayout and LinearLayout types. Callers
 * either inflate the layout or bind an existing root. In both paths bind resolves each child by ID
 * in field declaration order, then either returns a fully populated binding or throws, naming the
 * first absent view. The binding holds view references only and adds no listeners or state of its
 * own.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.R;

public final class EditBookmarkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookmarkDeletetionView;

  /**
   * Only the RecyclerView itself is held. Its adapter and layout manager are not set by this class
   * and are left to the caller.
   */
  @NonNull
  public final RecyclerView bookmarks;

  @NonNull
  public final LinearLayout bookmarksContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout createLabel;

  @NonNull
  public final MaterialButton createLabelButton;

  @NonNull
  public final MaterialButton deleteLabelButton;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final TextView dialogDone;

  @NonNull
  public final LinearLayout labelList;

  @NonNull
  public final CheckBox labelMakePublic;

  /**
   * This is the TextInputLayout wrapper, not the text field itself. The typed text is reached
   * through its getEditText(), which returns null if the layout contains no EditText.
   */
  @NonNull
  public final TextInputLayout labelName;

  @NonNull
  public final LinearLayout progressMessage;

  @NonNull
  public final LinearLayout removeBoormark;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. Parameter order must match the argument order in bind's return statement:
   * several parameters share the type LinearLayout, so a swap would still compile and silently put
   * views in the wrong fields.
   */
  private EditBookmarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookmarkDeletetionView, @NonNull RecyclerView bookmarks,
      @NonNull LinearLayout bookmarksContainer, @NonNull FrameLayout content,
      @NonNull LinearLayout createLabel, @NonNull MaterialButton createLabelButton,
      @NonNull MaterialButton deleteLabelButton, @NonNull ImageButton dialogBack,
      @NonNull TextView dialogDone, @NonNull LinearLayout labelList,
      @NonNull CheckBox labelMakePublic, @NonNull TextInputLayout labelName,
      @NonNull LinearLayout progressMessage, @NonNull LinearLayout removeBoormark,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmarkDeletetionView = bookmarkDeletetionView;
    this.bookmarks = bookmarks;
    this.bookmarksContainer = bookmarksContainer;
    this.content = content;
    this.createLabel = createLabel;
    this.createLabelButton = createLabelButton;
    this.deleteLabelButton = deleteLabelButton;
    this.dialogBack = dialogBack;
    this.dialogDone = dialogDone;
    this.labelList = labelList;
    this.labelMakePublic = labelMakePublic;
    this.labelName = labelName;
    this.progressMessage = progressMessage;
    this.removeBoormark = removeBoormark;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When a parent is given, the inflater
   * uses it to build the root's layout parameters, even though attaching waits for addView.
   */
  @NonNull
  public static EditBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_bookmark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBookmarkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so the error path after the block always knows
    // which view was not found. The checks run in field order, so only the first missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.bookmark_deletetion_view;
      LinearLayout bookmarkDeletetionView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkDeletetionView == null) {
        break missingId;
      }

      id = R.id.bookmarks;
      RecyclerView bookmarks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.bookmarks_container;
      LinearLayout bookmarksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarksContainer == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.create_label;
      LinearLayout createLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (createLabel == null) {
        break missingId;
      }

      id = R.id.create_label_button;
      MaterialButton createLabelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (createLabelButton == null) {
        break missingId;
      }

      id = R.id.delete_label_button;
      MaterialButton deleteLabelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteLabelButton == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.dialog_done;
      TextView dialogDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogDone == null) {
        break missingId;
      }

      id = R.id.label_list;
      LinearLayout labelList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.label_make_public;
      CheckBox labelMakePublic = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (labelMakePublic == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextInputLayout labelName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID is in camelCase, so the lookup uses R.id.progressMessage
      // exactly as written. Renaming the ID in the layout requires changing this line too.
      id = R.id.progressMessage;
      LinearLayout progressMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.remove_boormark;
      LinearLayout removeBoormark = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeBoormark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All fifteen views have been found by this point. rootView is cast to LinearLayout, so a
      // root of another type throws ClassCastException here instead of the missing-view error.
      return new EditBookmarkLayoutBinding((LinearLayout) rootView, bookmarkDeletetionView,
          bookmarks, bookmarksContainer, content, createLabel, createLabelButton, deleteLabelButton,
          dialogBack, dialogDone, labelList, labelMakePublic, labelName, progressMessage,
          removeBoormark, title);
    }
    // getResourceName turns the stored ID into a package:type/name string for the message. It
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
