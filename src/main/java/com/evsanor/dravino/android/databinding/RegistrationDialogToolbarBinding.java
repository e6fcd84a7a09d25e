/*
 * Binds the registration_dialog_toolbar layout, whose root is a Toolbar holding back, close,
 * confirm, title and done controls. inflate creates the tree and bind finds the children by id.
 * Four of them are required, while dialog_toolbar_done may be absent. The root is also exposed as
 * toolbar, the same object getRoot() returns.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class RegistrationDialogToolbarBinding implements ViewBinding {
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

  public final ImageButton dialogToolbarDone;

  @NonNull
  public final Toolbar toolbar;

  private RegistrationDialogToolbarBinding(@NonNull Toolbar rootView,
      @NonNull ImageButton dialogBack, @NonNull ImageButton dialogClose,
      @NonNull TextView dialogConfirm, @NonNull TextView dialogTitle,
      ImageButton dialogToolbarDone, @NonNull Toolbar toolbar) {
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
  public static RegistrationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationDialogToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the Toolbar root itself; addView runs only when
    // attachToParent is true, and parent must not then be null.
    View root = inflater.inflate(R.layout.registration_dialog_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationDialogToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Only the four required lookups can break out. For example, a missing dialog_confirm leaves
    // id on that view and the message names it, and dialog_title is never looked up.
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

      // Optional view: may be absent in some layout variants
      id = R.id.dialog_toolbar_done;
      // No null check follows, so a missing view simply leaves this null and binding carries on.
      ImageButton dialogToolbarDone = ViewBindings.findChildViewById(rootView, id);

      // This is the root itself, not a lookup; a root that is not a Toolbar fails this cast with
      // ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new RegistrationDialogToolbarBinding((Toolbar) rootView, dialogBack, dialogClose,
          dialogConfirm, dialogTitle, dialogToolbarDone, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
