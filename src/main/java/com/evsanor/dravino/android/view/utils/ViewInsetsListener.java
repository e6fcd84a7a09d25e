package com.evsanor.dravino.android.view.utils;

import android.view.View;

import y3.e2_2;
import y3.x_2;

/**
 * Insets listener that passes the host view and the horizontal and vertical flags to
 * ViewUtilKt.handleTopBottomInsets.
 */
public final class ViewInsetsListener implements x_2 {
   public final boolean applyHorizontal;
   public final boolean applyVertical;
   public final View host;

   public ViewInsetsListener(View host, boolean applyHorizontal, boolean applyVertical) {
      this.applyHorizontal = applyHorizontal;
      this.applyVertical = applyVertical;
      this.host = host;
   }

   /**
    * Returns whatever insets the helper returns.
    */
   public final e2_2 onApplyWindowInsets(View view, e2_2 insets) {
      View host = this.host;
      return ViewUtilKt.handleTopBottomInsets(this.applyHorizontal, this.applyVertical, host, view, insets);
   }
}
