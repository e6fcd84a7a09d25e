/*
 * Compact article card in which the title and description share a budget of four text lines. After
 * the base class binds, the title is measured with a StaticLayout at the card's width minus a
 * configured margin. The title gets up to four lines, and the description gets whatever the title
 * leaves, hidden when nothing is left. The preview image is sized to a 3:2 ratio, using either the
 * image view's current width or half the viewport minus padding.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import pdfdownload.PdfDocumentController;

public class SmallArticleViewHolder extends ArticleViewHolder {
    /**
     * Combined line budget shared by the title and description.
     */
    private static final int MAX_LINES = 4;

    private SmallArticleViewHolder(View itemView) {
        super(itemView);
    }

    public static SmallArticleViewHolder create(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_small, parent, false);
        return new SmallArticleViewHolder(item);
    }

    @Override
    public boolean doInitDescription() {
        // Returns false so the base class skips its own description setup. The line fitting below
        // then fills the description.
        return false;
    }

    @Override
    public void applyFontSizes() {
        super.applyFontSizes();
        // The base sizes are applied first, then the title is switched to the smaller preview
        // appearance.
        ArticleFontSizeManager.INSTANCE.setPreviewDecreasedTitleAppearance(getTitle());
    }

    @Override
    public void bindArticle(@NonNull ArticleCardView headerData,
                            @NonNull FlowListener flowListener,
                            PdfDocumentController pdfDocumentController,
                            @NonNull ArticlePreviewLayoutManager layoutManager,
                            @NonNull FlowMode flowMode) {
        // The base class runs first, so the fitting below overrides the title and description
        // limits it sets.
        super.bindArticle(headerData, flowListener, pdfDocumentController, layoutManager, flowMode);

        // Available text area
        int textWidth = headerData.getWidth() - GlobalConfiguration.getDimensionSize(24);
        // A zero or negative width, for example when the card has not been measured yet, skips the
        // fitting. The font appearance below is still applied.
        if (textWidth > 0) {
            // The card's left or right position is stored as a tag keyed by a string resource id,
            // for other code to read from the view.
            itemView.setTag(R.string.home_feed_single_cell_is_left, headerData.isLeft());
            
            Article article = headerData.getArticle();

            // A null title is measured as empty text, which still yields one line in the
            // StaticLayout.
            String title = article.getTitle() != null ? article.getTitle().getText() : "";
            // The title is measured with the TextView's own paint at the available width, so the
            // line count matches how it will wrap.
            StaticLayout layout = new StaticLayout(title, getTitle().getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);

            // Title visible lines
            int titleLinesCount = Math.min(MAX_LINES, layout.getLineCount());
            getTitle().setMaxLines(titleLinesCount);

            // Description visible lines: whatever the title leaves free, hidden when none is left
            if (getDescription() != null) {
                // This uses the full measured count, not the capped one. A 3-line title gives the
                // description 4 - 3 = 1 line and keeps it visible. A 6-line title gives max(0, -2)
                // = 0, so the description is hidden while the title is cut to 4 lines.
                int showDescriptionMaxLines = Math.max(0, MAX_LINES - layout.getLineCount());
                getDescription().setVisibility(showDescriptionMaxLines > 0 ? View.VISIBLE : View.GONE);
                getDescription().setMaxLines(showDescriptionMaxLines);
                getDescription().setText(headerData.getArticle().getPreviewText());
            }
        }
        // This runs on both paths and passes null for the second view argument.
        ArticleFontSizeManager.INSTANCE.setAppearance(getTitle(), null, getStatusLine2(), getDescription());
    }

    @Override
    public boolean needHideDescriptionWithImage() {
        // Returns false, so the description is never hidden just because an image is present. Its
        // visibility comes only from the line budget above.
        return false;
    }

    @Override
    public ViewGroup.LayoutParams calculatePreviewImageLayout(int viewportWidth, Image image) {
        ViewGroup.LayoutParams lp;
        int imageWidth;
        // A width already measured on the image view is reused, which keeps the size stable across
        // rebinds.
        if (getImage().getWidth() > 0) {
            imageWidth = getImage().getWidth();
        } else {
            // Fallback for an image view that has not been measured yet. With a viewport of 1080
            // and a left padding of 16, the width is (1080 - 48) / 2 = 516.
            imageWidth = (viewportWidth - itemView.getPaddingLeft() * 3) / 2;
        }
        lp = getImage().getLayoutParams();
        lp.width = imageWidth;
        // Integer math gives a 3:2 box. For a width of 516 the height is 516 * 2 / 3 = 344.
        lp.height = imageWidth * 2 / 3;
        return lp;
    }
}
