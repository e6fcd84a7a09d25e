/*
 * Wraps the kym_web_viewer screen, a ConstraintLayout root holding back, close and forward image
 * buttons, a control panel view, a constraint Group, a progress bar, an inner container and a
 * KyMWebViewerLayout. inflate builds the tree, optionally adds it to a parent and hands it to
 * bind. bind resolves all eight children by ID in a fixed order before creating the holder. Every
 * field is final and checked in bind, so code holding a binding can use any field without null
 * checks, and a layout lacking one of these IDs fails at bind time instead.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;

public final class KymWebViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView buttonForward;

  @NonNull
  public final View controlPanel;

  @NonNull
  public final Group group;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot() refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout kymWebViewerContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout webViewContainer;

  @NonNull
  public final KyMWebViewerLayout webview;

  private KymWebViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonClose, @NonNull ImageView buttonForward, @NonNull View controlPanel,
      @NonNull Group group, @NonNull ConstraintLayout kymWebViewerContainer,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout webViewContainer,
      @NonNull KyMWebViewerLayout webview) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonClose = buttonClose;
    this.buttonForward = buttonForward;
    this.controlPanel = controlPanel;
    this.group = group;
    this.kymWebViewerContainer = kymWebViewerContainer;
    this.progress = progress;
    this.webViewContainer = webViewContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KymWebViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KymWebViewerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its root; parent, if given, only
    // provides layout parameters until the optional addView below.
    View root = inflater.inflate(R.layout.kym_web_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KymWebViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the ID that was not found.
    int id;
    // The order of these lookups decides which ID the exception names when several are missing:
    // the earliest one in this sequence wins, so with both progress and webview absent the message
    // names progress.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_forward;
      ImageView buttonForward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.control_panel;
      // No cast here, because the field is declared as a plain View, so a view of any type with
      // this ID is accepted.
      View controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The container is the root cast once more, which throws ClassCastException if the layout's
      // root is not a ConstraintLayout, before progress and the remaining children are looked up.
      ConstraintLayout kymWebViewerContainer = (ConstraintLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      ConstraintLayout webViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      KyMWebViewerLayout webview = (KyMWebViewerLayout) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new KymWebViewerBinding((ConstraintLayout) rootView, buttonBack, buttonClose,
          buttonForward, controlPanel, group, kymWebViewerContainer, progress, webViewContainer,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
