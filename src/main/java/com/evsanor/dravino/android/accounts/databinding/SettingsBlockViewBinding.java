/*
 * Wraps the settings_block_view layout, whose LinearLayout root has no children bound by ID, so
 * the binding exposes only that root. inflate builds the layout and passes the root to bind, which
 * checks it for null and casts it.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.accounts.R;

public final class SettingsBlockViewBinding implements ViewBinding {
 @NonNull
 private final LinearLayout rootView;

 private SettingsBlockViewBinding(@NonNull LinearLayout rootView) {
   this.rootView = rootView;
 }

 @NonNull
 @Override
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static SettingsBlockViewBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static SettingsBlockViewBinding inflate(@NonNull LayoutInflater inflater,
     ViewGroup parent, boolean attachToParent) {
   // parent, if given, supplies layout params only; attaching happens below and requires a
   // non-null parent.
   View root = inflater.inflate(R.layout.settings_block_view, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static SettingsBlockViewBinding bind(@NonNull View rootView) {
   // With no child lookups, this null check is the only validation; a root that is not a
   // LinearLayout fails the cast below instead.
   if (rootView == null) {
     throw new NullPointerException("rootView");
   }

   return new SettingsBlockViewBinding((LinearLayout) rootView);
 }
}
