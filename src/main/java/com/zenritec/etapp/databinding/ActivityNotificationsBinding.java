/*
 * Binds the activity_notifications layout, whose root is a ConstraintLayout holding a toolbar and
 * a RecyclerView. inflate inflates the layout detached, attaches it only on request, and calls
 * bind. bind finds both views by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar optionSectionsToolbar;

  @NonNull
  public final RecyclerView rvNotifications;

  /**
   * Private; reached only from bind once both views have been found.
   */
  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar optionSectionsToolbar, @NonNull RecyclerView rvNotifications) {
    this.rootView = rootView;
    this.optionSectionsToolbar = optionSectionsToolbar;
    this.rvNotifications = rvNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves this block with id set to the view that was not found. A return happens only
    // when both lookups succeed.
    missingId: {
      id = R.id.option_sections_toolbar;
      Toolbar optionSectionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (optionSectionsToolbar == null) {
        break missingId;
      }

      id = R.id.rv_notifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((ConstraintLayout) rootView, optionSectionsToolbar,
          rvNotifications);
    }
    // Converts the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
