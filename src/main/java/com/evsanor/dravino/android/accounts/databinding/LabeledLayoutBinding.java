/*
 * Exposes the EditText and the two TextViews of an inflated labeled_layout through a
 * LinearLayout-rooted binding. Callers use inflate, which delegates to bind, or call bind on an
 * existing view. bind finds all three children or throws, so every field of a built instance is
 * non-null.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

/**
 * A view binding for the labeled_layout.xml layout.
 */
public final class LabeledLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText textContent;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textLabel;

  private LabeledLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText textContent,
      @NonNull TextView textError, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textError = textError;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind, while a non-null
    // parent still provides layout params. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.labeled_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when one fails the break carries out the ID of that first
    // missing child and later ones are not checked.
    missingId: {
      id = R.id.text_content;
      EditText textContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new LabeledLayoutBinding((LinearLayout) rootView, textContent, textError, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
