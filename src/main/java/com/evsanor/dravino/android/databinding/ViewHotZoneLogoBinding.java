/*
 * Binds the view_hot_zone_logo layout, a LinearLayout root with two text views, broughtToYouBy and
 * sponsorName. inflate creates the tree without attaching it, optionally adds it to parent, and
 * then calls bind. bind requires both ids to be present under the root and keeps references to
 * them.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHotZoneLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView broughtToYouBy;

  @NonNull
  public final TextView sponsorName;

  private ViewHotZoneLogoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView broughtToYouBy, @NonNull TextView sponsorName) {
    this.rootView = rootView;
    this.broughtToYouBy = broughtToYouBy;
    this.sponsorName = sponsorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotZoneLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brought_to_you_by;

			// ViewBindings.findChildViewById returns null when the id is absent, and that null is
			// what triggers the break to the error path.
			TextView broughtToYouBy = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (broughtToYouBy == null) {
				break missingId;
			}

			id = R.id.sponsor_name;

			TextView sponsorName = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (sponsorName == null) {
				break missingId;
			}

      // Reaching this return means both lookups succeeded. rootView must also be a LinearLayout,
      // or the cast throws.
      return new ViewHotZoneLogoBinding((LinearLayout) rootView, broughtToYouBy, sponsorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHotZoneLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotZoneLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; with true, the addView call on
    // null throws.
    View root = inflater.inflate(R.layout.view_hot_zone_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
