/*
 * Binds the registration_view layout, a LinearLayout root holding next, previous and process
 * buttons and a ViewFlipper, to one object with final typed fields. inflate creates the layout and
 * passes its root to bind. bind finds the four children in order and throws a NullPointerException
 * naming the first missing ID. Callers can also call bind on a root they inflated themselves.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class RegistrationViewBinding implements ViewBinding {
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final Button registrationNextButton;

 @NonNull
 public final Button registrationPreviousButton;

 @NonNull
 public final Button registrationProcessButton;

 /**
  * Typed as ViewFlipper, so bind fails with ClassCastException if the view with
  * R.id.registration_switcher is of another class.
  */
 @NonNull
 public final ViewFlipper registrationSwitcher;

 private RegistrationViewBinding(@NonNull LinearLayout rootView,
     @NonNull Button registrationNextButton, @NonNull Button registrationPreviousButton,
     @NonNull Button registrationProcessButton, @NonNull ViewFlipper registrationSwitcher) {
   this.rootView = rootView;
   this.registrationNextButton = registrationNextButton;
   this.registrationPreviousButton = registrationPreviousButton;
   this.registrationProcessButton = registrationProcessButton;
   this.registrationSwitcher = registrationSwitcher;
 }

 @NonNull
 @Override
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static RegistrationViewBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static RegistrationViewBinding inflate(@NonNull LayoutInflater inflater,
     ViewGroup parent, boolean attachToParent) {
   // Attaching is done by hand below, because inflating with true would return parent rather than
   // the layout root that bind expects.
   View root = inflater.inflate(R.layout.registration_view, parent, false);
   // parent must be non-null whenever attachToParent is true.
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static RegistrationViewBinding bind(@NonNull View rootView) {
   int id;
   // A null lookup breaks to the lines after this block, where id still holds the ID of the view
   // that was not found.
   missingId: {
     id = R.id.registration_next_button;
     Button registrationNextButton = (Button) ViewBindings.findChildViewById(rootView, id);
     if (registrationNextButton == null) {
       break missingId;
     }

     id = R.id.registration_previous_button;
     Button registrationPreviousButton = (Button) ViewBindings.findChildViewById(rootView, id);
     if (registrationPreviousButton == null) {
       break missingId;
     }

     id = R.id.registration_process_button;
     Button registrationProcessButton = (Button) ViewBindings.findChildViewById(rootView, id);
     if (registrationProcessButton == null) {
       break missingId;
     }

     id = R.id.registration_switcher;
     ViewFlipper registrationSwitcher = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
     if (registrationSwitcher == null) {
       break missingId;
     }

     // Reached only when all four lookups succeeded; the cast requires the layout's root to be a
     // LinearLayout.
     return new RegistrationViewBinding((LinearLayout) rootView, registrationNextButton,
         registrationPreviousButton, registrationProcessButton, registrationSwitcher);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
