/*
 * Binds the settings_action_view layout, whose root is a FrameLayout, to its divider view and its
 * name TextView. inflate builds the layout and passes the root to bind. bind looks up both
 * children by ID and throws a NullPointerException naming the first one that is missing.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class SettingsActionViewBinding implements ViewBinding {
 @NonNull
 private final FrameLayout rootView;

 /**
  * Declared as a plain View, so bind accepts any view class with R.id.divider and performs no
  * cast.
  */
 @NonNull
 public final View divider;

 @NonNull
 public final TextView name;

 private SettingsActionViewBinding(@NonNull FrameLayout rootView, @NonNull View divider,
     @NonNull TextView name) {
   this.rootView = rootView;
   this.divider = divider;
   this.name = name;
 }

 @NonNull
 @Override
 public FrameLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static SettingsActionViewBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static SettingsActionViewBinding inflate(@NonNull LayoutInflater inflater,
     ViewGroup parent, boolean attachToParent) {
   // Inflates with false so the layout root is returned for bind; attaching to parent happens
   // below and needs a non-null parent.
   View root = inflater.inflate(R.layout.settings_action_view, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static SettingsActionViewBinding bind(@NonNull View rootView) {
   int id;
   missingId: {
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

     // Reached only when both children exist; the root must be a FrameLayout or this cast fails.
     return new SettingsActionViewBinding((FrameLayout) rootView, divider, name);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
