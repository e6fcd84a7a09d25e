package com.evsanor.dravino.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.testing.ReaderServerRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Catalog services against the reader stand-in: the activated service's catalog loads its titles (get-titles),
 * a title lists its issues (get-issue-dates) and an issue is asked for (get-issues): a free title's is granted,
 * a paid title's needs a purchase.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps its graph and its activation in statics
@Config(instrumentedPackages = "com.evsanor.dravino.android.core.net.CatalogServicesTest")
public class CatalogServicesTest {

    @Rule
    public final ReaderServerRule server = new ReaderServerRule();

    @Test
    public void listsTitlesTheirIssuesAndGrantsAFreeIssue() throws Exception {
        Service service = server.startReader();
        NewspaperDbAdapter titles = ServiceLocator.getInstance().getNewspaperProvider();
        ReaderServerRule.await("the catalog", () -> titles.getNewspaper("1002") != null);
        assertEquals("Diario del Valle", titles.getNewspaper("1001").getTitle());

        List<IssueDateInfo> dates = IssueService.getIssueDates("1001", service, 0, null);
        assertEquals(4, dates.size());
        assertEquals("2026-12-15", IssueService.getDateFormat().format(dates.get(0).date));

        GetIssuesResponse free = IssueService.requestIssue("1001", dates.get(0).date, false, service, null, false);
        assertEquals("0", free.getResponseInfo().get("result"));
        assertEquals("1001", free.getIssueCid());
        GetIssuesResponse paid = IssueService.requestIssue("1002", dates.get(0).date, false, service, null, false);
        assertEquals("IssueBuyingRequired", paid.getResponseInfo().get("result-description"));
        assertNull(paid.getResponseInfo().get("issue-id"));
    }
}
