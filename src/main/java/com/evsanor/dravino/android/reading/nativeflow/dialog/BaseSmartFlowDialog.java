/*
 * Sizes a dialog window to a share of the usable screen and sizes it again when its content
 * changes size or the activity orientation changes. setContentView attaches a layout change
 * listener to the content, and layout callbacks reach onLayoutChanged through
 * dispatchLayoutChange, which calls adjustSize only when something relevant changed.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationLayoutChangeListener;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;

public class BaseSmartFlowDialog extends Dialog {
    /**
     * Floor for each dimension on big tablets only; the 90% size used elsewhere is never clamped.
     */
    private static final int MIN_SIZE = GlobalConfiguration.getDimensionSize(600);
    /**
     * -1 matches no orientation value, so the first layout pass always resizes.
     */
    private int mLastResizedOrientation = -1;

    public BaseSmartFlowDialog(Context context) {
        super(context);
    }

    // Entry point used by the layout change listener registered in setContentView
    public static void dispatchLayoutChange(BaseSmartFlowDialog dialog, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        dialog.onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Context activity = NavigationController.getActivity(getContext());
        // With no activity the orientation counts as 0, but size changes still trigger resizing.
        int orientation = activity != null ? activity.getResources().getConfiguration().orientation : 0;
        // top - bottom and left - right are the negated height and width, so a view that only
        // moves without changing size is not resized.
        if (mLastResizedOrientation != orientation || top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) {
            adjustSize();
            mLastResizedOrientation = orientation;
        }
    }

    public void adjustSize() {
        Point usableScreenSize = GlobalConfiguration.getAppUsableScreenSize(getContext());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the other window settings; only width and height
        // are replaced.
        layoutParams.copyFrom(getWindow().getAttributes());
        // If MIN_SIZE were 600, a usable height of 1000 gives 700, kept, while 800 gives 560,
        // raised to 600.
        int heightAt70Percent = (int) (((double) usableScreenSize.y) * 0.7d);
        int bigTabletHeight = heightAt70Percent < MIN_SIZE ? MIN_SIZE : heightAt70Percent;
        int bigTabletWidth = (int) (((double) usableScreenSize.x) * 0.7d);
        if (bigTabletWidth < MIN_SIZE) {
            bigTabletWidth = MIN_SIZE;
        }
        boolean isTabletBig = GlobalConfiguration.isTabletBig();
        // Other devices take 90% of each dimension, e.g. a width of 1200 gives 1080.
        int width = (int) (((double) usableScreenSize.x) * 0.9d);
        if (isTabletBig) {
            width = bigTabletWidth;
        }
        layoutParams.width = width;
        boolean isTabletBig2 = GlobalConfiguration.isTabletBig();
        int height = (int) (((double) usableScreenSize.y) * 0.9d);
        if (isTabletBig2) {
            height = bigTabletHeight;
        }
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        view.addOnLayoutChangeListener(new AuthorizationLayoutChangeListener(this, 2));
    }
}
