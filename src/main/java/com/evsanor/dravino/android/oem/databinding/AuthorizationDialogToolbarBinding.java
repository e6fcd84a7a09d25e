/*
 * Holds the views of the authorization_dialog_toolbar layout, whose root is an AppCompat Toolbar
 * containing three image buttons and two text views. Both inflate overloads create the tree and
 * pass its root to bind. bind finds each child by ID in order and throws on the first one missing.
 * The Toolbar root is exposed twice, through getRoot and as the toolbar field.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class AuthorizationDialogToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageButton dialogToolbarDone;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  private AuthorizationDialogToolbarBinding(@NonNull Toolbar rootView,
      @NonNull ImageButton dialogBack, @NonNull ImageButton dialogClose,
      @NonNull TextView dialogConfirm, @NonNull TextView dialogTitle,
      @NonNull ImageButton dialogToolbarDone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dialogBack = dialogBack;
    this.dialogClose = dialogClose;
    this.dialogConfirm = dialogConfirm;
    this.dialogTitle = dialogTitle;
    this.dialogToolbarDone = dialogToolbarDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params while leaving attachment to addView; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.authorization_dialog_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationDialogToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here with id set to that lookup's ID, so the error reports the
    // first missing view in the order dialog_back, dialog_close, dialog_confirm, dialog_title,
    // dialog_toolbar_done.
    missingId: {
      id = R.id.dialog_back;
      ImageButton dialogBack = ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_toolbar_done;
      ImageButton dialogToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (dialogToolbarDone == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the toolbar comes from casting
      // rootView; a root that is not a Toolbar throws ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new AuthorizationDialogToolbarBinding((Toolbar) rootView, dialogBack, dialogClose,
          dialogConfirm, dialogTitle, dialogToolbarDone, toolbar);
    }
    // Converts the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
