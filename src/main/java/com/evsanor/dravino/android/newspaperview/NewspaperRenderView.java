/*
 * Hosts one page renderer, single or double page as chosen by a styled attribute, and a pool of
 * loader overlays showing per-page download progress. Each overlay's tag holds the page number it
 * shows, or null while free. showProgress reuses or creates an overlay and places it, hideProgress
 * frees them all, and invalidateProgress refreshes the tagged ones. Progress comes from the
 * PdfDocumentController given through setPdfDocumentController; until one is set, overlays are
 * placed but their bars are not updated.
 */
package com.evsanor.dravino.android.newspaperview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.dravino.android.view.LogoLoaderLayout;

import pdfdownload.PageRange;
import pdfdownload.PdfDocumentController;

import java.util.ArrayList;
import java.util.List;

public class NewspaperRenderView extends CoordinatorLayout {
    /**
     * Attribute value for a single-page renderer; any other replicaType value selects the
     * double-page renderer.
     */
    private static final int SINGLE_PAGE_VIEW = 0;

    private BaseRenderView mView;
    private List<LogoLoaderLayout> mProgress = new ArrayList<>();
    private PdfDocumentController mPdfDocumentController;

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewspaperRenderView, defStyle, 0);

        int replicaType = a.getInt(R.styleable.NewspaperRenderView_replicaType, SINGLE_PAGE_VIEW);
        BaseRenderView view = replicaType == SINGLE_PAGE_VIEW ? new SinglePageNewspaperView(context, null) : new DoublePageNewspaperView(context, null);
        addCurrentView(view);

        a.recycle();
    }

    private void addCurrentView(BaseRenderView view) {
        mView = view;
        // Index 0 keeps the renderer beneath the progress overlays added later.
        addView(view, 0);
    }

    public BaseRenderView getCurrent() {
        return mView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The double-page view is sent every event directly as well, before the default
        // interception runs.
        if (mView instanceof DoublePageNewspaperView)
            mView.dispatchTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public void hideProgress() {
        for (View v : mProgress) {
            // Freed overlays are moved left off screen, not removed, and their cleared tag lets
            // showProgress reuse them.
            v.setTranslationX(-500);
            v.setTag(null);
        }
    }

    public void invalidateProgress() {
        if (mPdfDocumentController != null) {
            for (LogoLoaderLayout l : mProgress) {
                // Only overlays with a page number are refreshed; freed ones are skipped.
                Integer i = (Integer) l.getTag();
                if (i != null) {
                    setProgress(i, l);
                }
            }
        }
    }

    public void setPdfDocumentController(PdfDocumentController pdfDocumentController) {
        mPdfDocumentController = pdfDocumentController;
    }

    public void showProgress(Integer i, float x, boolean hideLogo, boolean hideBar) {
        LogoLoaderLayout layout = null;
        for (LogoLoaderLayout l : mProgress) {
            // Reuses the first layout that is free or already tagged with this page number.
            if (l.getTag() == null || l.getTag().equals(i)) {
                layout = l;
                break;
            }
        }

        if (layout == null) {
            layout = new LogoLoaderLayout(getContext(), null);
            // New overlays show only the second bar, scaled 0 to 100 to match the progress values.
            layout.getProgressBar().setVisibility(View.GONE);
            layout.getProgressBar2().setMax(100);
            layout.getProgressBar2().setVisibility(View.VISIBLE);
            addView(layout);

            ((CoordinatorLayout.LayoutParams) layout.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            mProgress.add(layout);
        }
        // Tagging with the page number reserves this overlay until hideProgress frees it.
        layout.setTag(i);
        layout.setLogoVisibility(hideLogo ? View.INVISIBLE : View.VISIBLE);
        layout.getProgressBar2().setVisibility(hideBar ? View.GONE : View.VISIBLE);
        // Centres the logo on x.
        layout.setTranslationX(x - layout.getLogoWidth() / 2.0f);

        if (mPdfDocumentController != null) {
            setProgress(i, layout);
        }
    }

    private void setProgress(Integer i, LogoLoaderLayout layout) {
        // Unboxes the page number, so it must not be null.
        int page = i;
        int progress = 100;

        // A loaded full document counts as complete; otherwise progress is read from the chunk
        // whose page range holds the page, or stays 0 if none does.
        if (mPdfDocumentController.document == null) {
            progress = 0;
            // Locks the chunk map so the key set is not changed while it is read.
            synchronized (mPdfDocumentController.chunkDocuments) {
                for (PageRange r : mPdfDocumentController.chunkDocuments.keySet()) {
                    // Range bounds are inclusive.
                    if (page >= r.getFirstPage() && page <= r.getLastPage()) {
                        progress = r.getProgress();
                        break;
                    }
                }
            }
        }

        // The bar spins while nothing has loaded yet or once loading is complete, and shows a
        // fixed value only between those.
        layout.getProgressBar2().setIndeterminate(progress <= 0 || progress == 100);
        layout.getProgressBar2().setProgress(progress);
    }
}
