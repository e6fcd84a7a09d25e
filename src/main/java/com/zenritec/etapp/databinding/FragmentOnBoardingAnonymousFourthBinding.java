/*
 * Gives typed access to the fourth anonymous onboarding page. inflate inflates the layout
 * detached, attaches it to the parent itself when asked, and hands the root to bind, which looks
 * up the logo and the title by id and wraps them with the root.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

/**
 * Binding for fragment_on_boarding_anonymous_fourth, the last onboarding page of anonymous users.
 * Its views are nullable, as in FragmentOnBoardingAnonymousTwoBinding: bind never throws for a
 * missing child view.
 */
public final class FragmentOnBoardingAnonymousFourthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView onBoardingLogoElTiempo;

  @Nullable
  public final TextView onBoardingFourthTitle;

  private FragmentOnBoardingAnonymousFourthBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView onBoardingLogoElTiempo,
      @Nullable TextView onBoardingFourthTitle) {
    this.rootView = rootView;
    this.onBoardingLogoElTiempo = onBoardingLogoElTiempo;
    this.onBoardingFourthTitle = onBoardingFourthTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAnonymousFourthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, is returned and bound;
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_boarding_anonymous_fourth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAnonymousFourthBinding bind(@NonNull View rootView) {
    // Searches only below rootView; a missing id leaves that field null.
    ImageView onBoardingLogoElTiempo = ViewBindings.findChildViewById(rootView, R.id.on_boarding_logo_el_tiempo);
    TextView onBoardingFourthTitle = ViewBindings.findChildViewById(rootView, R.id.on_boarding_fourth_title);

    // rootView itself must be a ConstraintLayout, otherwise the cast throws ClassCastException.
    return new FragmentOnBoardingAnonymousFourthBinding((ConstraintLayout) rootView, onBoardingLogoElTiempo, onBoardingFourthTitle);
  }
}
