/*
 * Pages through articles similar to one given article, twenty per request, using an item offset
 * instead of a continuation token. An empty page sets atEnd and returns one EndOfStreamView. A
 * non-empty page moves the offset forward, converts the items, and on the first page only puts a
 * card for the source article itself at the top. The title is the similar-stories string formatted
 * with the article's mSimilarsCount.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimilarArticlesDataProvider extends AbstractDataProvider implements Cloneable {

	private Article mArticle;
	/**
	 * Offset sent with the next request. A value of zero is also how the first page is recognised.
	 */
	private int mSkipItems;

	public SimilarArticlesDataProvider(Article article) {
		super(ServiceLocator.getInstance().getService());
		this.mArticle = article;
	}

	@Override
	public Observable<List<FlowBlock>> getData() {
		Single<JsonElement> request = HomeFeedService.getSimilarArticles(mService, mSkipItems, 20, mArticle.getLongArticleId())
				.onTerminateDetach()
				.observeOn(Schedulers.computation());
		Function<JsonElement, Single<List<FlowBlock>>> parser = this::parseSimilarArticles;
		return request.flatMap(parser).toObservable();
	}

	private Single<List<FlowBlock>> parseSimilarArticles(JsonElement jsonElement) throws Exception {
		JsonObject obj = jsonElement.getAsJsonObject();
		if (obj.has("Items")) {
			JsonElement itemsEl = obj.get("Items");
			if (itemsEl.isJsonArray()) {

				JsonArray jArr = itemsEl.getAsJsonArray();
				if(jArr.size()==0){
					atEnd = true;
					ArrayList<FlowBlock> arrayList = new ArrayList<>();
					arrayList.add(new EndOfStreamView());
					return Single.just(arrayList);
				}else {
					// The first-page flag is read before the offset changes. Example: the first
					// page has 20 items, so the flag is true and mSkipItems goes from 0 to 21. A
					// second page of 20 then raises it to 42 with the flag false.
					boolean addLeadingCard = mSkipItems  == 0;
					mSkipItems += (jArr.size() + 1);
					Single<List<FlowBlock>> flowObjectList = convertToFlowObjectList(jArr);
					Consumer<List<FlowBlock>> leadingCardInserter = flowBlocks -> insertLeadingCard(addLeadingCard, flowBlocks);
					// doOnSuccess adds the card to the emitted list in place, so the list coming
					// out of convertToFlowObjectList has to accept an insert at index 0.
					return flowObjectList.doOnSuccess(leadingCardInserter);
				}
			}
		}
		return Single.error(new IOException("Something went wrong"));
	}

	private void insertLeadingCard(boolean addLeadingCard, List<FlowBlock> flowBlocks) throws Exception {
		if(addLeadingCard){
			// Clears related articles and the similar count on the object returned by
			// mArticle.clone() rather than on mArticle. getTitle keeps reading mSimilarsCount from
			// mArticle.
			Article article = mArticle.clone();
			article.clearRelatedArticles();
			article.mSimilarsCount = 0;
			ArticleCardView cardView = new ArticleCardView(article);
			cardView.setSpanSize(2);
			cardView.setPreferredViewType(101);
			flowBlocks.add(0, cardView);
		}
	}

	@Override
	public String getTitle() {
		// With a null article, the title is formatted with a count of 0.
		int size = mArticle != null ? mArticle.mSimilarsCount : 0;
		return ServiceLocator.getInstance().getContext().getString(R.string.similar_stories, size);
	}

	@Override
	public String getViewType() {
		return "profile";
	}

}
