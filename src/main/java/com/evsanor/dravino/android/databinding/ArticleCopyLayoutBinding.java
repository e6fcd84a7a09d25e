/*
 * Binds the article_copy_layout tree: a LinearLayout root holding a content text view, a back
 * image button and a select-all text view. inflate builds the tree and hands its root to bind.
 * bind finds the three children by id in that order and constructs the binding only when all are
 * present; otherwise it throws with the first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleCopyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageButton dialogBack;

  @NonNull
  public final TextView selectAll;

  private ArticleCopyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageButton dialogBack, @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.content = content;
    this.dialogBack = dialogBack;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCopyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCopyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that the returned view is the layout root, not the parent; attaching,
    // if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.article_copy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCopyLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.content;
      // A view with this id but of another class makes the cast throw ClassCastException rather
      // than the missing-view error.
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_back;
      ImageButton dialogBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogBack == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // The LinearLayout cast assumes bind was given this layout's root.
      return new ArticleCopyLayoutBinding((LinearLayout) rootView, content, dialogBack, selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
