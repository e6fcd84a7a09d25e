/*
 * Binds the my_library_toolbar layout, a Toolbar root with six ImageView controls and one
 * TextView, to typed final fields. Callers get a binding either by inflating the layout or by
 * passing an already inflated root to bind. Both routes end in bind, which checks the seven
 * children in declared order and stops at the first absent one. A returned binding therefore holds
 * every child, and getRoot hands back the Toolbar itself rather than a wrapper container.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class MyLibraryToolbarBinding implements ViewBinding {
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

  /**
   * The one text child in this toolbar; bind casts it to TextView, unlike the six ImageView
   * lookups.
   */
  @NonNull
  public final TextView selectionSize;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView unselectAll;

  /**
   * Receives only views that bind has already found and cast, so no null checks are needed here.
   */
  private MyLibraryToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView cancelEditMode,
      @NonNull ImageView delete, @NonNull ImageView lock, @NonNull ImageView selectAll,
      @NonNull TextView selectionSize, @NonNull ImageView unlock, @NonNull ImageView unselectAll) {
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
  public static MyLibraryToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibraryToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_library_toolbar, parent, false);
    // The root is attached only after being inflated unattached, so the value passed to bind is
    // the Toolbar root. A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibraryToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each step first stores its ID in id so the shared error path below can name it. With delete
    // missing, for instance, the lookups stop after cancel_edit_mode and the message ends in a
    // name of the form package:id/delete.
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

      // Throws ClassCastException when the root passed in is not a Toolbar, for example when bind
      // is handed a container that wraps the toolbar.
      return new MyLibraryToolbarBinding((Toolbar) rootView, cancelEditMode, delete, lock, selectAll,
          selectionSize, unlock, unselectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
