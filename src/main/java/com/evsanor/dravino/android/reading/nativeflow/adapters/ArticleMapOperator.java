/*
 * Adapts two article helpers to a single UnaryOperator. The held article is paired with each
 * input, and switching_field picks which helper runs.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;

import java.util.function.UnaryOperator;

public final class ArticleMapOperator implements UnaryOperator {
    public final Article article;
    public final int switching_field;

    public ArticleMapOperator(Article article, int i) {
        this.switching_field = i;
        this.article = article;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Value 0 expects an Article input, and any other value expects a FlowBlock, so an input
        // of the wrong type fails with ClassCastException.
        switch (this.switching_field) {
            case 0:
                return DataProvider.pickLoadedArticle(this.article, (Article) obj);
            default:
                return DataProvider.replaceArticleBlock(this.article, (FlowBlock) obj);
        }
    }
}
