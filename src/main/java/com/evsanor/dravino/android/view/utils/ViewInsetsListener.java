/*
 * Window-insets listener that hands each insets dispatch to ViewUtilKt.handleTopBottomInsets,
 * along with the stored host view and the two flags choosing horizontal and vertical handling. The
 * flags and host are fixed at construction.
 */
package com.evsanor.dravino.android.view.utils;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
   public final boolean applyHorizontal;
   public final boolean applyVertical;
   public final View host;

   public ViewInsetsListener(View host, boolean applyHorizontal, boolean applyVertical) {
      this.applyHorizontal = applyHorizontal;
      this.applyVertical = applyVertical;
      this.host = host;
   }

   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      View host = this.host;
      // Returns whatever the helper returns, which the framework then passes on as the insets for
      // the view.
      return ViewUtilKt.handleTopBottomInsets(this.applyHorizontal, this.applyVertical, host, view, insets);
   }
}
