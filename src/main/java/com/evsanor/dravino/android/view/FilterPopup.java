/*
 * Shows a filter panel with a title and a recycler list that slides in from the bottom of the
 * screen. It starts hidden. setShowPopup(true) makes it visible and animates translationY from the
 * display height to 0, and setShowPopup(false) animates it back down and sets GONE when the
 * animation ends. Clicking the title bar hides it, and clicks on the rest of the panel are
 * consumed.
 */
package com.evsanor.dravino.android.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.dravino.android.R;

public class FilterPopup extends RelativeLayout {
    private TextView mTxtTitle;
    private ObjectAnimator mTranslationY;
    private boolean mIsShow;

    private ListLayoutRecyclerView mList;

    public FilterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.local_store_filter_popup, this);
        setVisibility(View.GONE);

        mTxtTitle = findViewById(R.id.txtTitle);
        mList = findViewById(R.id.list);
        // The list's current recycler gets a vertical linear layout manager before callers set any
        // adapter.
        mList.getCurrentList().setLayoutManager(new LinearLayoutManager(getContext()));

        final View titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setOnClickListener(this::hidePopup);

        // Consume clicks so they don't reach the views below the popup.
        setOnClickListener(v -> {});
    }

    private void hidePopup(View v) {
        setShowPopup(false);
    }

    public ListLayoutRecyclerView getList() {
        return mList;
    }

    public boolean isShowPopup() {
        return mIsShow;
    }

    public void setShowPopup(boolean isShow) {
        // Cancelling also calls onAnimationEnd, so an interrupted hide sets GONE here, just before
        // the show branch sets VISIBLE again.
        if (mTranslationY != null) {
            mTranslationY.cancel();
            mTranslationY = null;
        }
        mIsShow = isShow;
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        if (isShow) {
            setVisibility(VISIBLE);
            // Showing always starts from a full display height below, whatever the current offset.
            mTranslationY = ObjectAnimator.ofFloat(this, "translationY", outMetrics.heightPixels, 0);
        } else {
            // Hiding starts from the current offset, so an interrupted show reverses from where it
            // stopped.
            mTranslationY = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), outMetrics.heightPixels);
            mTranslationY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Going GONE at the end keeps the off-screen panel out of layout and input.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mTranslationY.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both directions take 300 ms and ease in and out.
        mTranslationY.setDuration(300);
        mTranslationY.start();
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }
}
