/*
 * Shows an issue's articles as one list of section headers and article cards that is loaded in a
 * single pass. Without a translation the articles come from the issue layout; with one, translated
 * articles are fetched in portions of 40 keys and combined in request order. loadSections sets
 * mLoaded, so isAtEnd reports true until reset, which setTranslation calls. onDataReady is
 * overridden to pass blocks through unchanged, so the base class's related-article loading does
 * not run for issues.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import timber.log.Timber;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView;
import com.evsanor.dravino.android.rx.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class IssueDataProvider extends DataProvider {

    final IssueLayout mIssueLayout;
    /**
     * Set by loadSections and cleared by reset.
     */
    private boolean mLoaded;

    public IssueDataProvider(Service service, IssueLayout issueLayout) {
        super(service);
        mIssueLayout = issueLayout;
    }

    @Override
    public Observable<List<FlowBlock>> getData() {
        Single<List<Article>> dataReadyRx;
        if (mTranslationIso != null) {
            dataReadyRx = loadTranslation();
        } else {
            dataReadyRx = getLocalArticles();
        }

        return dataReadyRx
                .flatMapObservable(this::loadSections);
    }

    @Override
    public boolean isAtEnd() {
        return mLoaded;
    }

    @Override
    public void reset() {
        mLoaded = false;
    }

    public IssueLayout getIssueLayout() {
        return mIssueLayout;
    }

    @Override
    public Observable<List<FlowBlock>> onDataReady(List<FlowBlock> data) {
        return Observable.just(data);
    }

    @Override
    public String getViewType() {
        // Empty because this class's own loading never calls createBaseGetItemsRequest, the
        // base-class method that uses the view type.
        return "";
    }

    private Single<List<Article>> getLocalArticles() {
        return Single.fromCallable(mIssueLayout::getFlatArticles);
    }

    public Single<List<Article>> loadTranslation() {
        List<Single<JsonElement>> jsonPortionRxList = new ArrayList<>();

        // translated articles are requested in portions of 40 keys
        for (int i = 0; i < mIssueLayout.getArticleLongKeys().size(); i += 40) {
            // The index steps by 40 and the layout supplies the keys for each step; 95 keys give i
            // = 0, 40 and 80, which is three requests.
            Set<String> keys = new HashSet<>(mIssueLayout.getLongKeysPortion(i));

            Single<JsonElement> translatedJsonRx = ArticleService.getTranslatedArticles(
                    ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mIssueLayout.getMyLibraryItem().getServiceName()), keys, mTranslationIso);
            // Each portion is retried on its own through RetryWithDelay, so one failed portion
            // does not resend the others.
            jsonPortionRxList.add(translatedJsonRx.retryWhen(new RetryWithDelay(3, 2000)));
        }

        // zip waits for every portion and passes the results in list order; if any portion still
        // fails after its retries, the whole load fails.
        return Single.zip(jsonPortionRxList, this::loadTranslatedArticles);
    }

    /**
     * Parses each entry of each response's "Articles"; if parsing throws a RuntimeException, the
     * issue layout's untranslated article found by "ArticleId" takes its place, so the count stays
     * the same.
     */
    List loadTranslatedArticles(Object[] apis) throws Exception {
        List<Article> articles = new ArrayList<>();
        for (Object object : apis) {
            JsonElement feed = (JsonElement) object;
            for (JsonElement articleApi : feed.getAsJsonObject().get("Articles").getAsJsonArray()) {
                try {
                    Article article = LoaderFromJson.parse(articleApi.getAsJsonObject());
                    articles.add(article);
                } catch (RuntimeException e) {
                    Timber.e(e);
                    articles.add(mIssueLayout.getArticle(articleApi.getAsJsonObject().get("ArticleId").getAsString()));
                }
            }
        }
        return articles;
    }

    /**
     * Adds a SectionView whenever an article's page section differs from the previous article's,
     * and inside a section skips articles whose base long id was already shown. For sections S, S,
     * T with base ids a, a, a the result is [S, a, T, a]. The set is cleared at each new section,
     * so the same article can appear again under a later section.
     */
    Observable<List<FlowBlock>> loadSections(List<Article> articles) {
        mLoaded = true;
        List<FlowBlock> data = new LinkedList<>();

        HashSet<String> dataKeys = new HashSet<>();
        String section = null;

        for (Article article : articles) {
            Page page = article.getPage();
            // TextUtils.equals treats two nulls as equal, so a first article whose section is null
            // gets no header.
            if (!TextUtils.equals(section, page.getSection())) {
                section = page.getSection();
                data.add(new SectionView(section, page.getNumber()));
                dataKeys.clear();
            }
            String id = article.getBaseLongArticleId();
            if (!dataKeys.contains(id)) {
                data.add(new ArticleCardView(article));
                dataKeys.add(id);
            }
        }

        return Observable.just(data);
    }
}
