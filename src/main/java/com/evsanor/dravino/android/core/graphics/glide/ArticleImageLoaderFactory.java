/*
 * Chooses the Glide model for an article image or page: when a PdfDocumentController is given and
 * the article's issue has a library item, it returns a PDF model that PRLibraryGlideModule routes
 * to a local renderer. Otherwise it returns a URL string. Results are typed Object so callers can
 * hand either kind to Glide's load.
 */
package com.evsanor.dravino.android.core.graphics.glide;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderModel;
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;

import timber.log.Timber;

import pdfdownload.PdfDocumentController;

public class ArticleImageLoaderFactory {
    /**
     * A null anywhere in the chain of controller, article, issue or library item falls through to
     * the online URL.
     */
    public static Object create(PdfDocumentController pdfDocumentController, Image image) {
        Article article = image.getArticle();
        if (pdfDocumentController != null
                && article != null
                && article.getIssue() != null
                && article.getIssue().getMyLibraryItem() != null) {
            return createPdfLoader(pdfDocumentController, image);
        } else {
            return createOnlineLoader(image);
        }
    }

    @NonNull
    public static Object createPdfLoader(PdfDocumentController pdfDocumentController, Image image) {
        return new PdfImageLoaderModel(pdfDocumentController, image);
    }

    @NonNull
    public static String createOnlineLoader(Image image) {
        String url = ArticleImageUtils.getImageUrl(image, 0, false);
        Timber.i("Creating online url %s", url);
        return url;
    }

    /**
     * Page-level variant: the PDF branch builds a PdfPageLoaderModel with both scaling flags
     * false, and the other branch returns imageUrl unchanged, so a null imageUrl comes back as
     * null.
     */
    public static Object create(PdfDocumentController pdfDocumentController, Article article, String imageUrl) {
        if (pdfDocumentController != null
                && article != null
                && article.getIssue() != null
                && article.getIssue().getMyLibraryItem() != null) {
            return new PdfPageLoaderModel(pdfDocumentController, article.getPage());
        } else {
            return imageUrl;
        }
    }

    public static Object create(PdfDocumentController pdfDocumentController, Image image, int width) {
        Article article = image.getArticle();
        if (pdfDocumentController != null
                && article != null
                && article.getIssue() != null
                && article.getIssue().getMyLibraryItem() != null) {
            // The width is only logged on this branch; the PDF model does not carry it.
            Timber.i("Creating pdf loader %s", width);
            return createPdfLoader(pdfDocumentController, image);
        } else {
            Timber.i("Creating online loader %s", width);
            return createOnlineLoader(image, width);
        }
    }

    @NonNull
    public static Object createOnlineLoader(Image image, int width) {
        // Unlike the plain overload, which asks ArticleImageUtils for width 0 and false, this
        // passes the requested width and true.
        String url = ArticleImageUtils.getImageUrl(image, width, true);
        Timber.i("Creating online url %s", url);
        return url;
    }

}
