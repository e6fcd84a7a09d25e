/*
 * Binds the settings_checkbox_view layout, a FrameLayout root with a SwitchCompat, description and
 * name TextViews and a divider view, to final typed fields. inflate builds the layout and hands
 * its root to bind. bind finds the four children in the order checkbox, description, divider,
 * name, and throws a NullPointerException naming the first missing ID.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class SettingsCheckboxViewBinding implements ViewBinding {
 @NonNull
 private final FrameLayout rootView;

 /**
  * Declared as SwitchCompat, so the view at R.id.checkbox must be a SwitchCompat or a subclass for
  * the cast in bind to succeed.
  */
 @NonNull
 public final SwitchCompat checkbox;

 @NonNull
 public final TextView description;

 @NonNull
 public final View divider;

 @NonNull
 public final TextView name;

 private SettingsCheckboxViewBinding(@NonNull FrameLayout rootView,
     @NonNull SwitchCompat checkbox, @NonNull TextView description, @NonNull View divider,
     @NonNull TextView name) {
   this.rootView = rootView;
   this.checkbox = checkbox;
   this.description = description;
   this.divider = divider;
   this.name = name;
 }

 @NonNull
 @Override
 public FrameLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static SettingsCheckboxViewBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static SettingsCheckboxViewBinding inflate(@NonNull LayoutInflater inflater,
     ViewGroup parent, boolean attachToParent) {
   // Inflates with false so bind receives the layout root rather than parent; a true
   // attachToParent needs a non-null parent.
   View root = inflater.inflate(R.layout.settings_checkbox_view, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static SettingsCheckboxViewBinding bind(@NonNull View rootView) {
   int id;
   missingId: {
     id = R.id.checkbox;
     SwitchCompat checkbox = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
     if (checkbox == null) {
       break missingId;
     }

     id = R.id.description;
     TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (description == null) {
       break missingId;
     }

     // Reuses the R.id.divider and R.id.name IDs also bound in the settings action layout; each
     // lookup searches only beneath this rootView, so the two layouts do not interfere.
     id = R.id.divider;
     View divider = ViewBindings.findChildViewById(rootView, id);
     if (divider == null) {
       break missingId;
     }

     id = R.id.name;
     TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (name == null) {
       break missingId;
     }

     // Reached only after all four lookups succeed; the root must be a FrameLayout or this cast
     // throws ClassCastException.
     return new SettingsCheckboxViewBinding((FrameLayout) rootView, checkbox, description, divider, name);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
