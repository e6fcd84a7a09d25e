/*
 * Holds a set of page numbers from one issue together with its id, owning account number, creation
 * date and the bookmark collections it belongs to. It can be built from JSON, from a stored
 * BookmarkedPageSet, or from an id alone, and offers set-like queries on its pages. A null page
 * set counts as empty for the count, emptiness, containment and intersection checks.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PageSet
{
	/**
	 * Formats dates as the day without padding, a short US English month name and a four-digit
	 * year; the formatter is shared by all instances.
	 */
	private static SimpleDateFormat sDisplayFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
	private Service mService;
	private String mId;
	private String mIssue;
	private String mEnAccountNumber;
	private Set<Integer> mPages;
	private Date mCreatedDate;
	private Set<BookmarkedCollection> mCollections;
	private Set<String> mCollectionIds;
	private List<BookmarkedPage> mBookmarkedPages;

	@Override
	public boolean equals(Object obj)
	{
		if((obj instanceof PageSet))
		{
			PageSet other = (PageSet)obj;
			if(other.mIssue != null && other.mIssue.equals(mIssue) && mPages != null && other.mPages != null)
			{
				return isTheSamePages(other.mPages);
			}
		}
		return false;
	}

	public PageSet(JsonElement jPageSet)
	{
		JsonObject root = jPageSet.getAsJsonObject();
		mId = root.get("id").getAsString();
		mIssue = root.get("issue").getAsString();
		JsonArray jPages = root.get("pages").getAsJsonArray();
		// An empty "pages" array leaves mPages null rather than creating an empty set.
		if(jPages.size() > 0)
		{
			mPages = new HashSet<Integer>();
			for(int i =0;i<jPages.size();i++)
			{
				mPages.add(jPages.get(i).getAsInt());
			}
		}
	}

	public PageSet(String id, Service service)
	{
		mId = id;
		mService = service;
	}

	/**
	 * The issue is not set by this constructor.
	 */
	public PageSet(BookmarkedPageSet p_pageSet, Service service)
	{
		mId = p_pageSet.getPageSetId();
		mEnAccountNumber = p_pageSet.getEnAccountNumber();
		mPages = p_pageSet.getPageNumbers();
		mBookmarkedPages = p_pageSet.getPages();
		mService = service;
	}

	public boolean containsPages(Set<Integer> pages)
	{
		return mPages != null && mPages.containsAll(pages);
	}
	public List<BookmarkedPage> getBookmarkedPages()
	{
		return mBookmarkedPages;
	}
	public Set<BookmarkedCollection> getCollections()
	{
		return mCollections;
	}
	public Date getCreatedDate()
	{
		return mCreatedDate;
	}
	public String getCreatedDateFormatted()
	{
		return sDisplayFormat.format(mCreatedDate);
	}
	public String getEnAccountNumber()
	{
		return mEnAccountNumber;
	}
	public String getId()
	{
		return mId;
	}
	public Set<Integer> getPages()
	{
		return mPages;
	}
	public int getPagesCount(){
		return mPages == null ? 0 : mPages.size();
	}
	public Service getService()
	{
		return mService;
	}
	public boolean intersects(Set<Integer> pages)
	{
		return mPages != null && !java.util.Collections.disjoint(mPages, pages);
	}
	public boolean isEmpty()
	{
		return mPages == null || mPages.isEmpty();
	}
	/**
	 * Needs setCollections to have run first, since that is where the id set is built; the ids are
	 * compared as sets, so order does not matter.
	 */
	public boolean isTheSameCollections(Set<Collection> collections)
	{
		Set<String> newCollectionIds = Collection.extractIds(collections);
		return mCollectionIds.size() == newCollectionIds.size() &&
			mCollectionIds.containsAll(newCollectionIds);
	}
	/**
	 * True when the sizes match and, if this set has pages, the given set contains all of them.
	 * For example, {1,2} against {2,1} is true and {1,2} against {1,3} is false; with no pages
	 * here, only an empty set matches.
	 */
	public boolean isTheSamePages(Set<Integer> pages)
	{
		return getPagesCount() == pages.size() && (mPages == null || pages.containsAll(mPages));
	}
	/**
	 * Replaces the contents in place, creating the set first if none exists.
	 */
	public void rebuildPages(Set<Integer> pages)
	{
		if(mPages == null)
		{
			mPages = new HashSet<Integer>();
		}
		mPages.clear();
		mPages.addAll(pages);
	}
	/**
	 * Builds the collection id set alongside, which isTheSameCollections relies on.
	 */
	public void setCollections(Set<BookmarkedCollection> sysCollections)
	{
		mCollections = sysCollections;
		mCollectionIds = new HashSet<String>(mCollections.size());
		for(BookmarkedCollection c:mCollections)
		{
			mCollectionIds.add(c.getCollectionId());
		}
	}
	public void setCreatedDate(Date createdDate)
	{
		mCreatedDate = createdDate;
	}
}
