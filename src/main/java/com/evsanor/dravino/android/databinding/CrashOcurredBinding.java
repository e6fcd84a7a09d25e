/*
 * Binds the crash_ocurred layout, a LinearLayout root with one required CheckBox, dont_ask, and
 * exposes the checkbox as dontAsk. Callers go through inflate or bind, and the private constructor
 * is reached only after bind has found the checkbox.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class CrashOcurredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox dontAsk;

  private CrashOcurredBinding(@NonNull LinearLayout rootView, @NonNull CheckBox dontAsk) {
    this.rootView = rootView;
    this.dontAsk = dontAsk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashOcurredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashOcurredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. Attachment happens only
    // through addView below, and only when attachToParent is true, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.crash_ocurred, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashOcurredBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has a single exit path: a found checkbox returns a
    // binding, and a missing one falls through to the exception naming dont_ask.
    missingId: {
      id = R.id.dont_ask;
      CheckBox dontAsk = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dontAsk == null) {
        break missingId;
      }

      return new CrashOcurredBinding((LinearLayout) rootView, dontAsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
