/*
 * Gives typed access to the dialog_account_details_link_social layout: three AppCompatTextViews
 * and two plain divider Views under a LinearLayoutCompat root. inflate builds the tree without
 * attaching it, attaches it by hand if asked, and passes the root to bind. bind finds all five
 * children by id in declaration order and throws on the first one that is missing, so a returned
 * binding never holds null fields.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class DialogAccountDetailsLinkSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so bind needs no cast and accepts any view class under this id.
   */
  @NonNull
  public final View manageDivider;

  @NonNull
  public final AppCompatTextView manageTextView;

  @NonNull
  public final View reconnectDivider;

  @NonNull
  public final AppCompatTextView reconnectTextView;

  @NonNull
  public final AppCompatTextView unlinkTextView;

  private DialogAccountDetailsLinkSocialBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View manageDivider, @NonNull AppCompatTextView manageTextView,
      @NonNull View reconnectDivider, @NonNull AppCompatTextView reconnectTextView,
      @NonNull AppCompatTextView unlinkTextView) {
    this.rootView = rootView;
    this.manageDivider = manageDivider;
    this.manageTextView = manageTextView;
    this.reconnectDivider = reconnectDivider;
    this.reconnectTextView = reconnectTextView;
    this.unlinkTextView = unlinkTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountDetailsLinkSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountDetailsLinkSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_account_details_link_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountDetailsLinkSocialBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the last assigned id to the error path. Example: if reconnectDivider is
    // missing, the message names reconnectDivider even though manageDivider and manageTextView
    // were already found.
    missingId: {
      id = R.id.manageDivider;
      View manageDivider = ViewBindings.findChildViewById(rootView, id);
      if (manageDivider == null) {
        break missingId;
      }

      id = R.id.manageTextView;
      AppCompatTextView manageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (manageTextView == null) {
        break missingId;
      }

      id = R.id.reconnectDivider;
      View reconnectDivider = ViewBindings.findChildViewById(rootView, id);
      if (reconnectDivider == null) {
        break missingId;
      }

      id = R.id.reconnectTextView;
      AppCompatTextView reconnectTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reconnectTextView == null) {
        break missingId;
      }

      id = R.id.unlinkTextView;
      AppCompatTextView unlinkTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlinkTextView == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root of the wrong type
      // therefore fails with ClassCastException rather than a missing-view error.
      return new DialogAccountDetailsLinkSocialBinding((LinearLayoutCompat) rootView, manageDivider,
          manageTextView, reconnectDivider, reconnectTextView, unlinkTextView);
    }
    // getResourceName yields the full resource name of the missing id, which forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
