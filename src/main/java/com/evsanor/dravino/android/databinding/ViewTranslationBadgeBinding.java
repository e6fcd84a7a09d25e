/*
 * Binds the view_translation_badge layout: a FrameLayout root holding a LinearLayoutCompat badge
 * container, an image, a progress bar and a text view. inflate builds the tree and passes its root
 * to bind. bind resolves the four children by id in sequence, then either returns a binding
 * holding all of them or throws, naming the first id it could not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewTranslationBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat badgeContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView textView;

  private ViewTranslationBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat badgeContainer, @NonNull AppCompatImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTranslationBadgeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the throw it equals the id whose lookup returned
    // null. For example, if badge_container and image_view are present but progress_bar is absent,
    // the message names progress_bar.
    missingId: {
      id = R.id.badge_container;

      // The badge container is looked up like any other child, so it must sit below the
      // FrameLayout root rather than be the root itself.
      LinearLayoutCompat badgeContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.image_view;

			AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.progress_bar;

			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.text_view;

			AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (textView == null) {
				break missingId;
			}

      // The FrameLayout cast fixes the expected root type, and getRoot returns this same object
      // typed as FrameLayout.
      return new ViewTranslationBadgeBinding((FrameLayout) rootView, badgeContainer, imageView,
          progressBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewTranslationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind expects. With
    // true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.view_translation_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
