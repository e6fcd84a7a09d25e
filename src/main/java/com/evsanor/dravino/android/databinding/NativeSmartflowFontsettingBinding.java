/*
 * Binds the native_smartflow_fontsetting layout, whose root must be a LinearLayout, to three
 * children: the SeekBar amFontCurrent and the ImageViews amFontDecrease and amFontIncrease. The
 * inflate methods create the tree and pass it to bind. bind requires all three children and throws
 * naming the first one missing. The binding only holds references to these views, and any
 * listeners or values have to be set on the exposed fields by its callers.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class NativeSmartflowFontsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar amFontCurrent;

  @NonNull
  public final ImageView amFontDecrease;

  @NonNull
  public final ImageView amFontIncrease;

  private NativeSmartflowFontsettingBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar amFontCurrent, @NonNull ImageView amFontDecrease,
      @NonNull ImageView amFontIncrease) {
    this.rootView = rootView;
    this.amFontCurrent = amFontCurrent;
    this.amFontDecrease = amFontDecrease;
    this.amFontIncrease = amFontIncrease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeSmartflowFontsettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not applied and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeSmartflowFontsettingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while adding is done separately. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.native_smartflow_fontsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeSmartflowFontsettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    // The order of checks is am_font_current, am_font_decrease, am_font_increase. If the SeekBar
    // is present but both ImageViews are absent, the message names am_font_decrease.
    missingId: {
      id = R.id.am_font_current;
      // If the view under this id is not a SeekBar, the cast throws ClassCastException instead of
      // the missing-view error.
      SeekBar amFontCurrent = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (amFontCurrent == null) {
        break missingId;
      }

      id = R.id.am_font_decrease;
      ImageView amFontDecrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amFontDecrease == null) {
        break missingId;
      }

      id = R.id.am_font_increase;
      ImageView amFontIncrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amFontIncrease == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NativeSmartflowFontsettingBinding((LinearLayout) rootView, amFontCurrent,
          amFontDecrease, amFontIncrease);
    }
    // getResourceName gives the readable name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
