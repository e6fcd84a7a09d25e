package com.evsanor.dravino.android.tooltips;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to help showing tips ability
 */
public abstract class ToolTipsDialog {
    private final List<String> mTipsSettings = new ArrayList<>();
    private final Activity mActivity;
    /**
     * A single instance, so removeCallbacks can cancel it. When it runs, it calls showDelayed(0),
     * which shows the dialog at once.
     */
    private final Runnable mTipsRunnable = () -> showDelayed(0);
    private Dialog mDialog;
    private View mLayout;


    /**
     * Construct tips dialog
     *
     * @param activity - activity
     * @param layout - layout to use
     */
    public ToolTipsDialog(Activity activity, View layout) {
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mActivity = activity;
        mLayout = layout;
        mDialog.setContentView(mLayout);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOwnerActivity(mActivity);
        // The theme sets fullscreen; clearing the flag keeps the status bar visible over the
        // translucent dialog.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLayout.setOnClickListener(v -> onClickView());
    }

    /**
     * Check if tips can be shown now
     * @return true if possible, false - otherwise
     */
    public boolean canShowTips() {
        if (mActivity.isFinishing()) {
            return false;
        }
        if (mActivity instanceof Main) {
            // In Main, the activity that hosts the navigation bar, tips show only while its bar
            // popup is visible.
            return ((Main) mActivity).getNavBarController().isNavigationPopupVisible();
        } else {
            return true;
        }
    }


    /**
     * Whether a drawer is shown; always false here.
     */
    @Deprecated
    public boolean getIsDrawerShown() {
        return false;
    }

    /**
     * Clear all internal timers if any
     */
    public void clean() {
        HandlerHolder.getHandler().removeCallbacks(mTipsRunnable);
    }

    /**
     * Dismiss tips
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Get view associated with tips dialog
     * @return a view
     */
    public View getView() {
        return mLayout;
    }

    /**
     * Check if tips are shown now
     * @return true if shown, false otherwise
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * React on view click by dismiss action
     */
    public void onClickView() {
        mDialog.dismiss();
    }

    /**
     * Try to show tips with delay once
     *
     * @param timeoutGlobal - delay timeout to postpone action
     */
    public void showDelayed(long timeoutGlobal) {
        // Cancels any pending attempt, so repeated calls leave at most one scheduled.
        HandlerHolder.getHandler().removeCallbacks(mTipsRunnable);
        if (mActivity.isFinishing()) {
            return;
        }
        // The keys are rebuilt on every call; configureTips runs only when there is at least one
        // key.
        mTipsSettings.clear();
        prepareTips(mTipsSettings);
        if (!mTipsSettings.isEmpty()) {
            configureTips(mLayout, mTipsSettings);
            mLayout.requestLayout();
        }

        if (!canShowTips()) {
            // The listener is removed first, so this dismissal does not mark the tips as shown.
            mDialog.setOnDismissListener(null);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            // setTipsShown saves whatever mTipsSettings holds at dismiss time, not at show time.
            mDialog.setOnDismissListener(dialog -> setTipsShown());
            // For example, showDelayed(500) only posts; 500 ms later showDelayed(0) rebuilds the
            // keys and shows the dialog. A negative delay neither posts nor shows.
            if (timeoutGlobal > 0) {
                HandlerHolder.getHandler().postDelayed(mTipsRunnable, timeoutGlobal);
            }
            if (!mTipsSettings.isEmpty()) {
                if (!mDialog.isShowing() && timeoutGlobal == 0) {
                    mDialog.show();
                }
            } else if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses the tip Dialog.
     * <p>
     * If fromDismissListener parameter is set to false, the Dialog's dismiss listener (if any)
     * is set to null.
     *
     * @param fromDismissListener false to remove the dismiss listener before dismissing
     */
    public void dismiss(boolean fromDismissListener) {
        if (!fromDismissListener) {
            mDialog.setOnDismissListener(null);
        }
        mDialog.dismiss();
    }

    private void setTipsShown() {
        // Save the current tips shown settings.
        ServiceLocator.getInstance().getUserSettings().setShowTips(mTipsSettings, true);
    }

    /**
     * Should setup tips buffer. Check settings and add appropriate keys.
     * @param tips - buffer
     */
    public abstract void prepareTips(List<String> tips);

    /**
     * Configure tips in appropriate layout using keys
     *
     * @param layout - layout
     * @param tips - keys
     */
    public abstract void configureTips(View layout, List<String> tips);
}
