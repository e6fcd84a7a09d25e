/*
 * Finds the on-screen rectangles of a search term on a newspaper page, loading the page's word
 * index on an io thread and caching both the parsed words and the match results. filter is the
 * entry point: for a page-and-text key it has seen before it returns the cached rectangles at
 * once, and otherwise it starts searchPage in the background and returns the last known result.
 * searchPage unzips the page's index if needed, parses it through loadList, collects the
 * rectangles of matching words, caches them under the key and completes. Completion pushes a
 * signal through the PublishSubject, whose subscriber invalidates the view so that drawing calls
 * filter again and hits the cache.
 */
package com.evsanor.dravino.android.newspaperview;

import timber.log.Timber;
import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import app.text.StringHelpers;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.WordHighlight;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import android.util.LruCache;

/**
 * The caching indexer for delivering word highlights to the Page View
 */

class PageIndex {
	/**
	 * Holds the parsed word list of a single page, keyed by page number as a string, so moving to
	 * another page reparses its index.
	 */
	private final LruCache<String, List<WordHighlight>> mPageCache = new LruCache<String, List<WordHighlight>>(1);
	/**
	 * Match results keyed "pageNumber_text", for example "12_election"; up to three entries are
	 * kept, so recently typed terms on the current page return without a new search.
	 */
	private final LruCache<String, List<RectF>> mPageItemsCache = new LruCache<String, List<RectF>>(3);
	/**
	 * Emits an empty string after each finished search; the value carries nothing and serves only
	 * as a redraw signal.
	 */
	private final PublishSubject<String> mObservable = PublishSubject.create();
	private Page mPage;
	/**
	 * Last result handed out by filter, returned again while a newer search is still running.
	 */
	private List<RectF> mRecentItems; 
	private Disposable mDisposable;
	private Disposable mInvalidateDisposable;
	
	
	public PageIndex(){}
	private void addRect(List<WordHighlight> list, Attributes attr){

		// A rect element belongs to the word element opened before it, so its rectangle goes on
		// the last entry in the list; addWord must already have run for that word.
		WordHighlight last = (WordHighlight) StringHelpers.getListItemFromEnd(1,list);
		// The index stores x, y, width and height, while Rect takes right and bottom edges: x=10,
		// w=40 gives left 10 and right 50.
		last.addRectList(new Rect(
				Integer.parseInt(attr.getValue("x")),
				Integer.parseInt(attr.getValue("y")),
				Integer.parseInt(attr.getValue("x")) + Integer.parseInt(attr.getValue("w")),
				Integer.parseInt(attr.getValue("y")) + Integer.parseInt(attr.getValue("h")))
		);
	}


	private void addWord(List<WordHighlight> result, Attributes attr){

		result.add(new WordHighlight(
				attr.getValue("text")
		));
	}

	private void emitLoadedListChanged(){
		mObservable.onNext("");
	}
	
	/**
	 * Runs on an io thread through the Completable built in filter. Disposal is checked between
	 * steps so that a newer filter call stops this search early; a stopped search neither caches
	 * anything nor completes.
	 */
	private void searchPage(Page page, String text, String cacheKey, CompletableEmitter source) {
		String pageNumber = page.getNumber()+"";
		List<WordHighlight> list;
		
		synchronized (mPageCache) {
			list = mPageCache.get(pageNumber);
		}
		
		CompletableEmitter emitter = source;
		if(emitter.isDisposed()) {
			return;
		}
		
		if (list == null) {
			File zippedIndexFile = page.getLayout().getMyLibraryItem().getIndexFile();
			File indexFile = page.getIndexFile();
			// Extracts only this page's entry from the issue archive, and only when the archive is
			// non-empty and the page file is not yet on disk; unzip errors are logged and loading
			// continues with whatever exists.
			if (zippedIndexFile.exists() && zippedIndexFile.length() != 0 && !indexFile.exists()) {
				try {
					ArrayList<String> files = new ArrayList<String>();
					files.add(indexFile.getName());
					FileUtil.unzip(zippedIndexFile, indexFile.getParentFile(), files, false, emitter);
				} catch (Throwable e) {
					Timber.e(e);
				}
			}
			
			if(emitter.isDisposed()) {
				return;
			}
			// loadList yields an empty list for a missing or unreadable file, and that empty list
			// is cached like any other.
			list = loadList(indexFile);
			
			synchronized (mPageCache) {
				mPageCache.put(pageNumber, list);
			}
		}
		
		if(emitter.isDisposed()) {
			return;
		}
		
		ArrayList<RectF> items = new ArrayList<RectF>();
		
		for (WordHighlight wh : list) {
			
			if(emitter.isDisposed()) {

				return;
				
			} else if (wh.matched(text)) {
				
				items.addAll(wh.getRectList(text, emitter));
			}
		}
		
		if(emitter.isDisposed()) {
			return;
		}
		
		synchronized (mPageItemsCache) {
				mPageItemsCache.put(cacheKey, items);
		}
		
		emitter.onComplete();
	}

	/**
	 * Expects words/word[text]/rect[x,y,w,h] and fills the result through SAX start-element
	 * listeners; on a parse error it logs and returns the words read up to that point.
	 */
	private List<WordHighlight> loadList(File file){

		final ArrayList<WordHighlight> result = new ArrayList<WordHighlight>();

		if (file.exists()) {
			BufferedInputStream bufferedInput = null;

			try {
				bufferedInput = new BufferedInputStream( new FileInputStream(file) );

				// parsing
				RootElement root = new RootElement("words");
				root.getChild("word").setStartElementListener(
						attributes -> addWord(result, attributes)
						);
				root.getChild("word").getChild("rect").setStartElementListener(
						attributes -> addRect(result, attributes)
						);

				Xml.parse(bufferedInput, Xml.Encoding.UTF_8,  root.getContentHandler());

			} catch (Throwable t) {
				Timber.e(t);
			} finally{
				FileUtil.closeStream(bufferedInput);
			}
		
		}
		
		return result;

	}

	public List<RectF> filter(View view, Page page, String text) {
		
		// Only one search is kept running: the previous one is cancelled before any other step.
		if (mDisposable != null) {
			mDisposable.dispose();
		}
		mDisposable = null;
		
		// A page change drops all state of the old page, and when a view is given, a new
		// subscription invalidates it on the main thread each time a search finishes.
		if(mPage != page) {
			recycle();
			if (view != null) {
				mInvalidateDisposable = getLoadedListObservable()
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(value -> view.postInvalidate());
			}
		}
		
		mPage = page;
		
		String cacheKey = page.getNumber() + "_" + text;
		
		synchronized (mPageItemsCache) {
			List<RectF> cachedItems = mPageItemsCache.get(cacheKey);
			if(cachedItems != null) {
				mRecentItems = cachedItems;
				if(mDisposable != null) {
					mDisposable.dispose();
					mDisposable = null;
				}
				return cachedItems;
			} 
		}
		
		// Empty text starts no search and returns null, because searchPage never stores a result
		// under an empty-text key.
		if (TextUtils.isEmpty(text)) {
			mRecentItems = null;
		}
		
		if (!TextUtils.isEmpty(text)) {
			CompletableOnSubscribe onSubscribe = emitter -> searchPage(page, text, cacheKey, emitter);
			Completable completable = Completable.create(onSubscribe)
												.subscribeOn(Schedulers.io());
			mDisposable = completable.subscribe(() -> emitLoadedListChanged(),
												Timber::e);
		}
		
		// For a new term this is still the previous term's rectangles, or null, until the search
		// completes and the redraw calls filter again.
		return mRecentItems;
	}

	public PublishSubject<String> getLoadedListObservable() {
		return mObservable;
	}
	
	public void recycle() {
		
		if(mInvalidateDisposable != null) {
			mInvalidateDisposable.dispose();
		}
		mInvalidateDisposable = null;
		
		if (mDisposable != null) {
			mDisposable.dispose();
		}
		mDisposable = null;
		
		mPage = null;
		mRecentItems = null;
		
		synchronized (mPageItemsCache) {
			ViewUtils.clearCache(mPageItemsCache);
		}
		
		synchronized (mPageCache) {
			ViewUtils.clearCache(mPageCache);
		}
	}
}
