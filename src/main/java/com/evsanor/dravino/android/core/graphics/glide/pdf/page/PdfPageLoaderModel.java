/*
 * Glide model naming one PDF page to render and how to scale it; PdfPageFetcher reads its fields
 * directly.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page;

import com.evsanor.dravino.android.core.layout.Page;

import java.util.Objects;

import pdfdownload.PdfDocumentController;

public class PdfPageLoaderModel {

    public final Page mPage;
    public final PdfDocumentController mPdfDocumentController;
    public final int mShift = 2;
    public final boolean mIsScaledProportinally;
    public final boolean mIsScaledByWidthOnly;

    public PdfPageLoaderModel(PdfDocumentController pdfDocumentController, Page page) {
        this(pdfDocumentController, page, false, false);
    }

    public PdfPageLoaderModel(PdfDocumentController pdfDocumentController, Page page, boolean isScaledProportional, boolean isScaledByWidthOnly) {
        mPdfDocumentController = pdfDocumentController;
        mPage = page;
        mIsScaledProportinally = isScaledProportional;
        // Proportional scaling wins: width-only is stored only when proportional is off, so at
        // most one flag is true.
        mIsScaledByWidthOnly = isScaledByWidthOnly && !isScaledProportional;
    }

    @Override
    public boolean equals(Object o) {
        // Pages are compared with isTheSamePage plus both flags. The controller takes no part, so
        // models for the same page on different controllers are equal.
        return o instanceof PdfPageLoaderModel                              &&
                mPage.isTheSamePage(((PdfPageLoaderModel) o).mPage)         &&
                mIsScaledProportinally == ((PdfPageLoaderModel) o).mIsScaledProportinally &&
                mIsScaledByWidthOnly == ((PdfPageLoaderModel) o).mIsScaledByWidthOnly;

    }

    @Override
    public int hashCode() {
        int result = 17;
        // Mixes the page number, mShift and the two flags; mShift is always 2, so it never changes
        // the hash.
        result = 31*result + mPage.getNumber();
        result = 31*result + mShift;
        result = 31*result + (mIsScaledProportinally ? 1 : 0);
        result = 31*result + (mIsScaledByWidthOnly ? 1 : 0);
        return result;
    }
}
