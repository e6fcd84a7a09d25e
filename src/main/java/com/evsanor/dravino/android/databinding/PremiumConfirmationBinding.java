/*
 * Holds direct references to the views of the premium_confirmation layout so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child by id and wraps them in one instance. If any of them is
 * absent, it throws a NullPointerException naming the first missing id. All fields are final and
 * set once in the private constructor, so an instance always reflects the tree it was built from.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.OrderImageView;

public final class PremiumConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final CardView cvImageContainer;

  @NonNull
  public final FrameLayout flTopContainer;

  @NonNull
  public final OrderImageView ivOrder;

  @NonNull
  public final LinearLayout rlBottomContainer;

  /**
   * This is the same object as rootView, exposed again under the layout's root id; this field and
   * getRoot() return one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvNotNowButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitleWarning;

  @NonNull
  public final TextView tvTitle;

  private PremiumConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull CardView cvImageContainer,
      @NonNull FrameLayout flTopContainer, @NonNull OrderImageView ivOrder,
      @NonNull LinearLayout rlBottomContainer, @NonNull LinearLayout root,
      @NonNull TextView tvNotNowButton, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSubtitleWarning, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cvImageContainer = cvImageContainer;
    this.flTopContainer = flTopContainer;
    this.ivOrder = ivOrder;
    this.rlBottomContainer = rlBottomContainer;
    this.root = root;
    this.tvNotNowButton = tvNotNowButton;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitleWarning = tvSubtitleWarning;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static PremiumConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout params but still
    // returns the inflated root itself. Attaching is done separately below, so bind always
    // receives that root rather than the parent.
    View root = inflater.inflate(R.layout.premium_confirmation, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumConfirmationBinding bind(@NonNull View rootView) {
    // After a break, id holds the last id looked up, which names the view that was missing.
    int id;
    // Each lookup leaves this block on the first null. For example, if btn_action and
    // cv_image_container are found but fl_top_container is not, id still equals
    // R.id.fl_top_container. The later lookups are skipped, and the message names that view.
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cv_image_container;
      CardView cvImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvImageContainer == null) {
        break missingId;
      }

      id = R.id.fl_top_container;
      FrameLayout flTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopContainer == null) {
        break missingId;
      }

      id = R.id.iv_order;
      OrderImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      LinearLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      // This is the root view itself rather than a child lookup, so it cannot be missing. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_not_now_button;
      TextView tvNotNowButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNowButton == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_warning;
      TextView tvSubtitleWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleWarning == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PremiumConfirmationBinding((LinearLayout) rootView, btnAction, cvImageContainer,
          flTopContainer, ivOrder, rlBottomContainer, root, tvNotNowButton, tvSubtitle,
          tvSubtitleWarning, tvTitle);
    }
    // Reached only through a break; converts the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
