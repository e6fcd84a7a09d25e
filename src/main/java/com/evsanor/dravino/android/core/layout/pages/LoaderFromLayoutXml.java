/*
 * Builds Page objects while an android.sax parser walks the page elements of a layout XML. The
 * constructor registers a start listener that creates the current page from its attributes and an
 * end listener that attaches the links, media content and articles gathered by child loaders, then
 * appends the page. Each child loader collects data for one page and is reset at that page's end.
 * getPages and getMediaContent are read after parsing: the page list stays null until a page has
 * ended, and the media list stays null when no page carried media.
 */
package com.evsanor.dravino.android.core.layout.pages;

import android.sax.Element;
import android.sax.EndElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Link;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.layout.Page;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;

public class LoaderFromLayoutXml
{
    /**
     * Created at the first page end, so null means no page has finished yet.
     */
    private List<Page> mPages = null;
    private List<MediaContent> mMediaContentList = null;
    /**
     * The page currently being parsed: the start listener sets it and the end listener reads it,
     * so only one page is in progress at a time.
     */
    private Page page;
    
    public LoaderFromLayoutXml(final IssueLayout mIssueLayout, final Element pagesElement, final boolean shouldSkipMediaContent)
    {
        final Link.Loader loader = new Link.Loader(pagesElement.getChild("link"));
        // A mutable holder lets the try block below assign the loader while the end listener still
        // captures a final reference. Its value stays null when media is skipped or the loader
        // cannot be built.
        final NDWrapper<MediaContent.Loader> mediaContentLoaderWrapper = new NDWrapper<MediaContent.Loader>();

        if (!shouldSkipMediaContent)
        {
            try
            {
                // Any exception while building the media loader is only logged and leaves the
                // holder null, which the end listener treats as no media.
                mediaContentLoaderWrapper.value = new MediaContent.Loader(mIssueLayout.getLayoutFile(), pagesElement.getChild("mediaRegions").getChild("mediaRegion"));
            }
            catch (Exception e1)
            {
                Timber.e(e1);
            }
        }
        final com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml articlesLoader = new com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml(mIssueLayout, pagesElement.getChild("article"));
        
        loader.load();
        
        pagesElement.setStartElementListener(attributes -> onStartPage(mIssueLayout, articlesLoader, attributes));
        pagesElement.setEndElementListener(new EndElementListener() {
            public void end() {
                // Links are copied into a new list before the loader is reset for the next page.
                page.mLinks = new ArrayList<Link>(loader.getLinks());
                loader.reset();

                if (!shouldSkipMediaContent)
                {
                    if (mediaContentLoaderWrapper.value != null && mediaContentLoaderWrapper.value.hasContent())
                    {
                        // The page receives the loader's list itself. Each item is then stamped
                        // with the page number and also added to the issue-wide list.
                        page.mMediaContent = mediaContentLoaderWrapper.value.getContent();
                        
                        if (mMediaContentList == null)
                        {
                            mMediaContentList = new LinkedList<MediaContent>();
                        }
                        
                        for (MediaContent mediaContent : mediaContentLoaderWrapper.value.getContent())
                        {
                            // For example, media found while page 5 is open gets page number 5, so
                            // the flat list can still be matched to pages.
                            mediaContent.setPageNumber(page.getNumber());
                            
                            mMediaContentList.add(mediaContent);
                        }
                        mediaContentLoaderWrapper.value.reset();
                    }
                }
                
                // Articles are taken before reset is called, so that they stay with this page
                // rather than the next.
                page.mArticles = articlesLoader.getArticles();
                articlesLoader.reset();
                
                if (mPages == null)
                {
                    mPages = new ArrayList<Page>();
                }
                
                mPages.add(page);
            }
        });
    }

    private void onStartPage(IssueLayout mIssueLayout, com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml articlesLoader, Attributes attributes)
    {
        page = new Page();
        page.mIssueLayout = mIssueLayout;
        // A missing or non-numeric number attribute throws NumberFormatException, and a missing
        // zoom_scales attribute makes split throw NullPointerException; neither is caught here.
        page.mNumber = Integer.parseInt(attributes.getValue("number"));
        page.mName = attributes.getValue("name");
        page.mSection = attributes.getValue("section");
        page.mRect = LayoutRect.create(attributes.getValue("rect"));
        // For example, zoom_scales "100,200,400" gives {100, 200, 400}. A space after a comma
        // would make parseInt throw.
        String[] zoomScaleStrings = attributes.getValue("zoom_scales").split(",");
        page.mZoomScales = new int[zoomScaleStrings.length];
        for (int i = 0; i < zoomScaleStrings.length; i++)
        {
            page.mZoomScales[i] = Integer.parseInt(zoomScaleStrings[i]);
        }
        
        // Hands the new page to the article loader before the child elements of this page are
        // parsed.
        articlesLoader.setPage(page);
    }


    public List<MediaContent> getMediaContent()
    {
        return mMediaContentList;
    }
    
    public List<Page> getPages()
    {
        return mPages;
    }
    
    public void reset()
    {
        if (mPages != null)
        {
            mPages = null;
        }
    }
}
