package com.evsanor.dravino.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.testing.ReaderServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Download services against the reader stand-in: a granted issue arrives in the library as a message (get-messages)
 * with its licence URL and is downloaded by the download service (the licence, then the issue's files), and
 * the licence is renewed (renew-download-license).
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
        IssueService.requestIssue("1001", IssueService.getDateFormat().parse("2026-12-14"), false, service, null, false);
        MyLibraryCatalog library = ServiceLocator.getInstance().getMyLibraryCatalog();
        assertTrue(library.getMessages(service));
        MyLibraryItem item = library.findItem("1001", IssueService.getDateFormat().parse("2026-12-14"));
        assertEquals(2, item.getPagesCount());
        // the library starts the download itself, in the download service: the licence, then the page images
        ReaderServerRule.await("the issue's pages", () -> item.hasPages() && item.hasSmallPages());
        assertTrue(item.getPagesFile().length() > 0 && item.getSmallPagesFile().length() > 0);

        DownloadLicenseService.INSTANCE.renewDownloadLicense(item);
        assertTrue(item.getExpirationDate().getTime() > System.currentTimeMillis());
    }
}
