/*
 * Binds the hotspot welcome layout. inflate builds the view tree from
 * R.layout.fragment_hotspot_welcome and hands its root to bind. bind looks up eight child views by
 * id and stores them, together with the root, in one object whose fields are all final. Because
 * bind checks every one of those views, a layout edit that drops or renames an id fails when
 * binding, with the id's resource name in the message, instead of leaving a null field. Callers
 * then read the public fields and getRoot.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentHotspotWelcomeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the view it is given to that class; getRoot returns
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final AppCompatTextView dismissButton;

  @NonNull
  public final ImageView ivClose;

  /**
   * bind casts the view at R.id.loadingStatusView to this app's LoadingStatusView, so the layout
   * must use that class or a subclass there.
   */
  @NonNull
  public final LoadingStatusView loadingStatusView;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and it calls this only after every lookup has
   * returned a non-null view.
   */
  private FragmentHotspotWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull AppCompatTextView dismissButton,
      @NonNull ImageView ivClose, @NonNull LoadingStatusView loadingStatusView,
      @NonNull ImageView toolbarLogo, @NonNull AppCompatTextView tvDescription,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dismissButton = dismissButton;
    this.ivClose = ivClose;
    this.loadingStatusView = loadingStatusView;
    this.toolbarLogo = toolbarLogo;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotspotWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the layout_ attributes on the layout's root produce no
    // layout params, since there is no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotspotWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // what bind needs. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_hotspot_welcome, parent, false);
    // Attachment is done by hand here, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotspotWelcomeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labelled block with id still holding that
    // view's id, and the lookups after it are skipped. They run in field order, so if both
    // btnContinue and tv_title are missing, the error names btnContinue.
    missingId: {
      id = R.id.btnContinue;
      // A view with the right id but another class throws ClassCastException here, not the
      // missing-view error below.
      MaterialButton btnContinue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      AppCompatTextView dismissButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingStatusView;
      LoadingStatusView loadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A layout whose root is not a FrameLayout
      // fails this cast.
      return new FragmentHotspotWelcomeBinding((FrameLayout) rootView, btnContinue, dismissButton,
          ivClose, loadingStatusView, toolbarLogo, tvDescription, tvTime, tvTitle);
    }
    // getResourceName gives the package:id/name form, so a missing ivClose is reported with a name
    // ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
