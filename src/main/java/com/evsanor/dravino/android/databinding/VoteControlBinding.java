/*
 * Binds the vote_control layout, a RelativeLayout root with eight required children: two
 * LinearLayouts, four ImageViews and two TextViews. bind resolves them one by one and hands all
 * eight to the private constructor, so a binding exists only when every view is present. getRoot
 * returns the RelativeLayout.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoteControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the eight child fields, which are public and
   * final.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout voteBar;

  @NonNull
  public final ImageView voteBarDown;

  @NonNull
  public final TextView voteBarDownText;

  @NonNull
  public final LinearLayout voteBarTextLayout;

  @NonNull
  public final ImageView voteBarUp;

  @NonNull
  public final TextView voteBarUpText;

  @NonNull
  public final ImageView voteDown;

  @NonNull
  public final ImageView voteUp;

  /**
   * Private, so instances come only from bind, which ensures none of the nine arguments is null.
   */
  private VoteControlBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout voteBar,
      @NonNull ImageView voteBarDown, @NonNull TextView voteBarDownText,
      @NonNull LinearLayout voteBarTextLayout, @NonNull ImageView voteBarUp,
      @NonNull TextView voteBarUpText, @NonNull ImageView voteDown, @NonNull ImageView voteUp) {
    this.rootView = rootView;
    this.voteBar = voteBar;
    this.voteBarDown = voteBarDown;
    this.voteBarDownText = voteBarDownText;
    this.voteBarTextLayout = voteBarTextLayout;
    this.voteBarUp = voteBarUp;
    this.voteBarUpText = voteBarUpText;
    this.voteDown = voteDown;
    this.voteUp = voteUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteControlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: vote_bar, vote_bar_down, vote_bar_down_text,
    // vote_bar_text_layout, vote_bar_up, vote_bar_up_text, vote_down, vote_up. If vote_bar_up and
    // vote_down are both missing, the error reports vote_bar_up because it is checked first.
    missingId: {
      id = R.id.vote_bar;

			LinearLayout voteBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (voteBar == null) {
				break missingId;
			}

			id = R.id.vote_bar_down;

			ImageView voteBarDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (voteBarDown == null) {
				break missingId;
			}

			id = R.id.vote_bar_down_text;

			TextView voteBarDownText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (voteBarDownText == null) {
				break missingId;
			}

			id = R.id.vote_bar_text_layout;

			// voteBarTextLayout must be a LinearLayout; a different container type under this id
			// throws ClassCastException before the null check is reached.
			LinearLayout voteBarTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (voteBarTextLayout == null) {
				break missingId;
			}

			id = R.id.vote_bar_up;

			ImageView voteBarUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (voteBarUp == null) {
				break missingId;
			}

			id = R.id.vote_bar_up_text;

			TextView voteBarUpText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (voteBarUpText == null) {
				break missingId;
			}

			id = R.id.vote_down;

			ImageView voteDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (voteDown == null) {
				break missingId;
			}

			id = R.id.vote_up;

			ImageView voteUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (voteUp == null) {
				break missingId;
			}

      // Argument order must match the constructor. The four ImageViews share one type and the two
      // TextViews another, so swapping two of the same type would still compile but wire the wrong
      // views.
      return new VoteControlBinding((RelativeLayout) rootView, voteBar, voteBarDown,
          voteBarDownText, voteBarTextLayout, voteBarUp, voteBarUpText, voteDown, voteUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
