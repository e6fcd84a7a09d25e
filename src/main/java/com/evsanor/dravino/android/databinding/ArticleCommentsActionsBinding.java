/*
 * Binds the article_comments_actions layout, a LinearLayout row with a reply icon plus vote-up and
 * vote-down icons, each vote icon paired with a count TextView inside its own LinearLayout. bind
 * looks up all seven children in alphabetical order of their ids and throws a NullPointerException
 * naming the first one it cannot find. ArticleCommentsCommentBinding also calls bind on a nested
 * copy of this layout, so a missing child here aborts binding of the whole comment too.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleCommentsActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The LinearLayout around the vote-down controls. It is a separate view from the voteDown
   * ImageView and the voteDownCount TextView.
   */
  @NonNull
  public final LinearLayout llVoteDown;

  @NonNull
  public final LinearLayout llVoteUp;

  @NonNull
  public final ImageView reply;

  @NonNull
  public final ImageView voteDown;

  @NonNull
  public final TextView voteDownCount;

  @NonNull
  public final ImageView voteUp;

  @NonNull
  public final TextView voteUpCount;

  private ArticleCommentsActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVoteDown, @NonNull LinearLayout llVoteUp, @NonNull ImageView reply,
      @NonNull ImageView voteDown, @NonNull TextView voteDownCount, @NonNull ImageView voteUp,
      @NonNull TextView voteUpCount) {
    this.rootView = rootView;
    this.llVoteDown = llVoteDown;
    this.llVoteUp = llVoteUp;
    this.reply = reply;
    this.voteDown = voteDown;
    this.voteDownCount = voteDownCount;
    this.voteUp = voteUp;
    this.voteUpCount = voteUpCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommentsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommentsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root takes layout parameters from it.
    // It is added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_comments_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommentsActionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a check breaks out, the error path below names
    // exactly the absent view. For example, it names vote_down when ll_vote_down, ll_vote_up and
    // reply were found.
    missingId: {
      id = R.id.ll_vote_down;
      LinearLayout llVoteDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoteDown == null) {
        break missingId;
      }

      id = R.id.ll_vote_up;
      LinearLayout llVoteUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoteUp == null) {
        break missingId;
      }

      id = R.id.reply;
      ImageView reply = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.vote_down;
      ImageView voteDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      id = R.id.vote_down_count;
      TextView voteDownCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteDownCount == null) {
        break missingId;
      }

      id = R.id.vote_up;
      ImageView voteUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      id = R.id.vote_up_count;
      TextView voteUpCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteUpCount == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new ArticleCommentsActionsBinding((LinearLayout) rootView, llVoteDown, llVoteUp, reply,
          voteDown, voteDownCount, voteUp, voteUpCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
