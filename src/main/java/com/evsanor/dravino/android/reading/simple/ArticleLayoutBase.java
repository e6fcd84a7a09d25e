/*
 * Abstract FrameLayout base for article views, holding the article, top image, image URL and PDF
 * controller that subclasses fill and use. Callers hand content to showArticle and refresh or
 * reset it through updateView and scrollToTop.
 */
package com.evsanor.dravino.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;

import pdfdownload.PdfDocumentController;

public abstract class ArticleLayoutBase extends FrameLayout {

    /**
     * Only mPdfController is set here, through setPdfController. Only mArticle is read back,
     * through getArticle; the rest are left to subclasses.
     */
    protected PdfDocumentController mPdfController;
    protected Article mArticle;
    protected Image mTopImage;
    protected String mImageUrl;

    public ArticleLayoutBase(@NonNull Context context) {
        super(context);
    }

    /**
     * Subclasses store the article and images in the protected fields; what force changes is up to
     * each implementation.
     */
    public abstract void showArticle(Article article, Service service, String imageUrl, Image topImage,
            FlowMode flowMode, TranslationLanguages.Translation translation, DataProvider dataProvider, boolean force);

    public abstract void updateView();

    public Article getArticle() {
        return mArticle;
    }

    public void setPdfController(PdfDocumentController controller) {
        this.mPdfController = controller;
    }

    public ArticleLayoutBase(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleLayoutBase(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void scrollToTop();
}
