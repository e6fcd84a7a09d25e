package com.evsanor.dravino.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.testing.ReaderServerRule;

import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Download services against the reader stand-in: a granted issue arrives in the library as a message (get-messages)
 * with its licence URL and is downloaded by the download service (the licence, then the issue's files, its smart
 * layout with the articles the text view lists), and the licence is renewed (renew-download-license).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps its graph and its activation in statics
@Config(instrumentedPackages = "com.evsanor.dravino.android.core.net.DownloadServicesTest")
public class DownloadServicesTest {

    @Rule
    public final ReaderServerRule server = new ReaderServerRule();

    @Test
    public void downloadsAGrantedIssueAndRenewsItsLicence() throws Exception {
        Service service = server.startReader();
        Date date = IssueService.getDateFormat().parse("2026-12-14");
        IssueService.requestIssue("1001", date, false, service, null, false);
        MyLibraryCatalog library = ServiceLocator.getInstance().getMyLibraryCatalog();
        assertTrue(library.getMessages(service));
        assertEquals(2, library.findItem("1001", date).getPagesCount());
        // the library starts the download itself, in the download service: the licence, then the issue's files: its
        // small page images and its smart layout (the large pages are left out: core's download stall, see README)
        ReaderServerRule.await("the issue's files", () -> library.findItem("1001", date).hasSmallPages() && library.findItem("1001", date).hasLayout());
        MyLibraryItem item = library.findItem("1001", date);
        assertTrue(item.getSmallPagesFile().length() > 0);
        List<Article> articles = IssueLayout.load(item).getDisplayArticles();
        assertEquals(2, articles.size());
        assertEquals("Nuevo puente une los dos barrios del norte", articles.get(0).getTitle().getText());
        assertEquals(2, articles.get(1).getPage().getNumber());

        DownloadLicenseService.INSTANCE.renewDownloadLicense(item);
        assertTrue(item.getExpirationDate().getTime() > System.currentTimeMillis());
    }
}
