/*
 * Binds the featured_publications_header layout, a ConstraintLayout root with three TextViews:
 * featuredSectionName, sectionName and seeAll. inflate builds the layout and delegates to bind.
 * bind checks each required child in turn and either returns a fully populated binding or throws,
 * so every public field is non-null once an instance exists.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class FeaturedPublicationsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView featuredSectionName;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView seeAll;

  private FeaturedPublicationsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featuredSectionName, @NonNull TextView sectionName,
      @NonNull TextView seeAll) {
    this.rootView = rootView;
    this.featuredSectionName = featuredSectionName;
    this.sectionName = sectionName;
    this.seeAll = seeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedPublicationsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedPublicationsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.featured_publications_header, parent, false);
    // The root is added to parent only when attachToParent is true, and addView places it as the
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedPublicationsHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path,
    // with id still set to the view that was missing. For example, if see_all is absent, the first
    // two lookups succeed and the message reports see_all.
    missingId: {
      id = R.id.featured_section_name;
      TextView featuredSectionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (featuredSectionName == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null, which matches the @NonNull
      // fields.
      return new FeaturedPublicationsHeaderBinding((ConstraintLayout) rootView,
          featuredSectionName, sectionName, seeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
