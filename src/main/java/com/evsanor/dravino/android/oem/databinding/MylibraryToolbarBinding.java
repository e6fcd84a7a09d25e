/*
 * Binds the mylibrary_toolbar layout, whose root is an androidx Toolbar carrying six image views
 * and a TextView for the selection size. The image views are cancel edit mode, delete, lock,
 * unlock, select all and unselect all. inflate creates the Toolbar and optionally adds it to a
 * parent, then bind resolves each of the seven children by ID in order and builds the holder. A
 * missing child stops binding with an exception naming the first absent ID, so a binding that is
 * built always has all seven references.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class MylibraryToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView cancelEditMode;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TextView selectionSize;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView unselectAll;

  private MylibraryToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView cancelEditMode,
      @NonNull ImageView delete, @NonNull ImageView lock, @NonNull ImageView selectAll,
      @NonNull TextView selectionSize, @NonNull ImageView unlock,
      @NonNull ImageView unselectAll) {
    this.rootView = rootView;
    this.cancelEditMode = cancelEditMode;
    this.delete = delete;
    this.lock = lock;
    this.selectAll = selectAll;
    this.selectionSize = selectionSize;
    this.unlock = unlock;
    this.unselectAll = unselectAll;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MylibraryToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylibraryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the Toolbar itself is returned; a supplied parent only contributes
    // layout params, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mylibrary_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylibraryToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the ID that was not found.
    int id;
    // Lookup order matters only for the error: if, say, lock and unlock are both missing, lock is
    // checked first and its name appears in the message.
    missingId: {
      id = R.id.cancel_edit_mode;
      ImageView cancelEditMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelEditMode == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selection_size;
      TextView selectionSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectionSize == null) {
        break missingId;
      }

      id = R.id.unlock;
      ImageView unlock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unselect_all;
      ImageView unselectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unselectAll == null) {
        break missingId;
      }

      // The Toolbar cast runs last, after all seven children were found, so a root of another type
      // surfaces as ClassCastException only for an otherwise complete layout.
      return new MylibraryToolbarBinding((Toolbar) rootView, cancelEditMode, delete, lock, selectAll,
          selectionSize, unlock, unselectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
