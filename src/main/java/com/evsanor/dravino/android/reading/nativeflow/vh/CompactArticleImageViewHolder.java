/*
 * Binds a compact article card whose image sits beside the text, fitting the text into the width
 * the image leaves. When the card config does not force a description, the image is stretchable:
 * bindImage sizes its height to the status row plus up to five title lines, and the title is
 * capped at five lines. Otherwise the title and description share a budget of four lines, measured
 * with StaticLayout. bindArticle computes the text width first, since both bindImage and
 * bindWithDescription measure against it.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import pdfdownload.PdfDocumentController;

public class CompactArticleImageViewHolder extends ArticleViewHolder {

    private static final int MAX_LINES = 4;
    private static final int MAX_LINES_FOR_STRETCHABLE_IMAGE = 5;

    /**
     * Stays 0 until calcTextContentWidth runs for a card with an image; a width of 0 or less skips
     * line fitting in bindArticle.
     */
    private int mTextContentWidth = 0;
    private boolean mIsImageStretchable = false;

    private CompactArticleImageViewHolder(View itemView) {
        super(itemView);
    }

    public static CompactArticleImageViewHolder create(ViewGroup parent) {
        return new CompactArticleImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact_image, parent, false));
    }

    @Override
    public void bindArticle(@NonNull ArticleCardView card, @NonNull FlowListener flowListener, PdfDocumentController pdfDocManager, @NonNull ArticlePreviewLayoutManager layoutManager, @NonNull FlowMode mode) {
        ArticleCardView.Config config = card.getConfig();
        // A null config also counts as stretchable.
        mIsImageStretchable = config == null || !config.getAlwaysShowDescription();
        calcTextContentWidth(card);

        super.bindArticle(card, flowListener,
                pdfDocManager, layoutManager, mode);

        if(getImage() != null && mTextContentWidth > 0) {
            if (mIsImageStretchable) {
                getTitle().setMaxLines(MAX_LINES_FOR_STRETCHABLE_IMAGE);
            } else {
                bindWithDescription(card);
            }
        }

        ArticleFontSizeManager.INSTANCE.setAppearance(getTitle(), null, getStatusLine2(), getDescription());
    }

    private void calcTextContentWidth(@NonNull ArticleCardView card) {
        if (getImage() != null) {
            ViewGroup.MarginLayoutParams imageContainerLayoutParams = (ViewGroup.MarginLayoutParams)(
                    (ViewGroup)getImage().getParent()).getLayoutParams();

            ViewGroup.MarginLayoutParams imageLayoutParams = (ViewGroup.MarginLayoutParams)
                    getImage().getLayoutParams();

            // E.g. card width 1080, image width 300, container left margin 24 and feed margin 32
            // give 1080 - 300 - 24 - 64 = 692 px for text.
            mTextContentWidth = card.getWidth() -
                    imageLayoutParams.width -
                    imageContainerLayoutParams.leftMargin -
                    2 * itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin);
        }
    }

    @Override
    public void bindImage(PdfDocumentController pdfDocManager, @NonNull ArticlePreviewLayoutManager layoutManager, @NonNull Image image) {
        // The status block height is the larger of the status view's height plus its bottom margin
        // and the masthead height; the bottom of the last title line, at most the fifth, is added
        // to it. E.g. 40 + 8 = 48 against a masthead of 56 gives 56, and a 3-line title ending at
        // 150 makes the image 206 px tall.
        if(mIsImageStretchable) {
            StaticLayout layout = new StaticLayout(getTitle().getText(),
                    getTitle().getPaint(),
                    mTextContentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);

            ViewGroup.MarginLayoutParams paramsStatus = (ViewGroup.MarginLayoutParams)getStatus().getLayoutParams();

            int statusContainerHeight = Math.max(paramsStatus.height + paramsStatus.bottomMargin,
                    getTitle().getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height));

            ViewGroup.LayoutParams paramsImage = getImage().getLayoutParams();
            paramsImage.height = statusContainerHeight + layout.getLineBottom(
                    Math.min(layout.getLineCount(), MAX_LINES_FOR_STRETCHABLE_IMAGE) - 1);
        }

        super.bindImage(pdfDocManager, layoutManager, image);
    }

    @Override
    public ViewGroup.LayoutParams calculatePreviewImageLayout(int maxWidth, Image image) {
        return getImage().getLayoutParams();
    }

    private void bindWithDescription(@NonNull ArticleCardView card) {
        Article article = card.getArticle();
        int lines = 0;

        String title = article.getTitle() != null ? article.getTitle().getText() : "";
        if(TextUtils.isEmpty(title.trim())) {
            getTitle().setVisibility(View.GONE);
        } else {
            getTitle().setVisibility(View.VISIBLE);
            StaticLayout layout = new StaticLayout(title,
                    getTitle().getPaint(),
                    mTextContentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);

            lines = layout.getLineCount();
            getTitle().setMaxLines(Math.min(MAX_LINES, lines));
        }

        TextView description = getDescription();
        if (description != null) {
            // Lines not used by the title go to the description. E.g. a 3-line title gets 3 lines
            // and the description 1; a 5-line title is capped at 4, max(0, 4 - 5) = 0 hides the
            // description and clears its text; an empty title leaves all 4 lines to the
            // description.
            int descrLines = Math.max(0, MAX_LINES - lines);
            description.setVisibility(descrLines > 0 ? View.VISIBLE : View.GONE);
            description.setMaxLines(descrLines);
            ArticleFontSizeManager.INSTANCE.setTextAppearance(description);
            description.setText(descrLines > 0 ? article.getPreviewText() : null);
        }
    }

    @Override
    public boolean needHideDescriptionWithImage() {
        return false;
    }

    @Override
    public boolean doInitDescription() {
        return false;
    }

    @Override
    public boolean needHideDividerWithImage() {
        return false;
    }
}
