/*
 * Opens newspaper issues and featured documents by going through My Library. An issue already
 * there as a real item (not virtual or advice) is opened once readiness and network settings allow
 * it. A missing issue is looked up and ordered first, and Options decide whether the order's
 * completion opens it. Every open meets in openMyLibraryItemInternal, which runs a license check
 * before starting the viewer. Pending lookups are held in one static CompositeDisposable shared by
 * all callers, so clear() cancels all of them at once.
 */
package com.evsanor.dravino.android.mylibrary;

import timber.log.Timber;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.CheckLicenseHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder.Options;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

/**
 * This class knows how to open newspaper by given cid and issue date.
 *
 * If the issue is already in My Library it is opened from there,
 * otherwise it is ordered first and may be opened once it is ready.
 */
public class OpenNewspaperHelper {
    private static final String TAG = "OpenNewspaperHelper";

    /**
     * clear() disposes the held subscriptions but, unlike dispose(), leaves the container
     * accepting new ones.
     */
    private static final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * Ensures a catalog item exists for the document and starts its download without opening a
     * viewer.
     */
    public static void downloadDocument(FeaturedContentEntity.Document document) {
        MyLibraryItem item = myLibraryItemFor(document);
        item.download(false);
    }

    private static MyLibraryItem myLibraryItemFor(FeaturedContentEntity.Document doc) {
        // Documents are keyed in the catalog as "doc_id_" plus the document id; for example, id 42
        // gives "doc_id_42".
        String docId = "doc_id_" + doc.getId();
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(docId);
        // may be virtual - we have to reinitialise
        if (item == null || item.isVirtual() || item.isAdvice()) {
            item = new MyLibraryDocumentItem(doc);
            item.setType(Newspaper.NewspaperType.Document);
            // The database id returned by insert is set on the item before it joins the catalog,
            // so the catalog entry carries the stored id.
            long dbID = MyLibraryItemDbAdapter.insert(item);
            item.setId(dbID);
            ServiceLocator.getInstance().getMyLibraryCatalog().add(item, false);
        }
        return item;
    }

    public static void openDocument(BaseActivity activity, FeaturedContentEntity.Document doc) {
        MyLibraryItem item = myLibraryItemFor(doc);
        item.download(false);
        // Starts the download, then opens the viewer right away with no section.
        activity.startActivity(ServiceLocator.getInstance().getNavigationController().getNewspaperView(item, null));
    }

    private static void openMyLibraryItemInternal(Activity activity, NewspaperInfo info, Runnable runnable, String section) {
        if (info == null) {
            return;
        }
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(info.cid, info.date);
        // Nothing happens unless the item exists and is semi-ready, and it is also either fully
        // ready, not paused by network settings, or allowed to download over mobile data. In every
        // other case the call returns without feedback.
        if (item != null && item.isSemiReady()) {
            if (item.isReady() || !NetworkConnectionManager.needPauseItemDueNetworkSettings() || item.isAllowMobileInternetDownload()) {
                // Both the viewer and the runnable start only from inside the license-check
                // callback.
                CheckLicenseHelper.checkDownloadLicense(activity, null, item,()-> {
                        Intent intent = ServiceLocator.getInstance().getNavigationController().getNewspaperView(item, section);
                        if (!TextUtils.isEmpty(info.articleId)) {
                            intent.putExtra("article_id", info.articleId);
                        }
                        // pageNumber defaults to 0, so the page extra is added only when a page
                        // was set, just as an empty articleId adds no extra.
                        if (info.pageNumber > 0) {
                            intent.putExtra("page_number", info.pageNumber);
                        }
                        activity.startActivity(intent);
                        // Runs after startActivity, so callers react only once the viewer has been
                        // launched.
                        if (runnable != null) {
                            runnable.run();
                        }

                    return null;
                });
            }
        }
    }

    public static void openMyLibraryNewspaper(BaseActivity activity, String cid, Date issueDate) {

        // Only real library items are opened. Missing, virtual or advice items are ignored here
        // rather than ordered.
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(cid, issueDate);
        if (item == null || item.isVirtual() || item.isAdvice()) {
            return;
        }

        // Only cid and date are set, so no article or page extras reach the viewer.
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.date = issueDate;
        tryOpenLibraryItem(activity, info, item, null, null);
    }

    public static void openAvailableNewspaper(BaseActivity activity, NewspaperInfo newspaperInfo, boolean includeSupplements, boolean waitForReady) {

        // Any catalog entry, even a virtual or advice one, prevents ordering.
        // openMyLibraryNewspaper then returns without opening such an entry.
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(newspaperInfo.cid, newspaperInfo.date);
        if (item != null) {
            // Without waitForReady, an existing item is neither ordered again nor opened.
            if (waitForReady) {
                openMyLibraryNewspaper(activity, newspaperInfo.cid,  newspaperInfo.date);
            }
            return;
        }

        Options options = new Options(newspaperInfo)
                .setWaitForReady(waitForReady)
                .setIncludeSupplements(includeSupplements);

        openNewspaper(activity, options);
    }

    public static void openNewspaper(BaseActivity activity, NewspaperInfo newspaperInfo) {
        Options options =  new Options(newspaperInfo);
        openNewspaper(activity, options);
    }

    public static void openNewspaperWithOnlineCatalog(BaseActivity activity, final Options options) {
        final NewspaperInfo newspaperInfo = options.newspaperInfo;

        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(newspaperInfo.cid, newspaperInfo.date);
        // Unlike openNewspaper, this orders straight from the given cid without looking up the
        // newspaper first, so a null date reaches the order unchanged.
        if (item == null || item.isVirtual() || item.isAdvice()) {

            OrderHelperBuilder orderHelperBuilder = ServiceLocator.getInstance().getOrderService(activity);

            orderHelperBuilder
                    .setCid(newspaperInfo.cid)
                    .applyOptions(options)
                    .setDate(newspaperInfo.date)
                    .setService(ServiceLocator.getInstance().getServiceManager().getByName(newspaperInfo.serviceName))
                    .setOnOrderCompleteListener(success -> onOnlineOrderCompleted(newspaperInfo.cid, newspaperInfo, options, activity, null, null, success)
                    );
            orderHelperBuilder.orderNewspaper();
        }
        else if (options.openOnReady) {
            Timber.tag(TAG).d("Options: %s", options.toString());
            tryOpenLibraryItem(activity, newspaperInfo, item, null, null);
        }
    }

    private static void tryOpenLibraryItem(BaseActivity activity,
                                            NewspaperInfo newspaperInfo,
                                            MyLibraryItem item,
                                            Runnable runnable,
                                            String section) {
        // The large-file dialog is offered only when the item still needs downloading, the
        // activity is alive, network settings call for a pause and mobile download is not allowed.
        // The dialog's callback retries the open.
        if (!item.isReady() && activity != null && !activity.isFinishing() && NetworkConnectionManager.needPauseItemDueNetworkSettings() && !item.isAllowMobileInternetDownload()) {
            activity.showLargeFileDownloadDialog(() -> openMyLibraryItemInternal(activity, newspaperInfo, runnable, section), item);
        }
        else {
            openMyLibraryItemInternal(activity, newspaperInfo, runnable, section);
        }
    }

    public static void openNewspaper(BaseActivity activity, final Options options) {
        openNewspaper(activity, options, null, null);
    }

    public static void openNewspaper(BaseActivity activity, final Options options, Runnable runnable, String section) {
        final NewspaperInfo newspaperInfo = options.newspaperInfo;

        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(newspaperInfo.cid, newspaperInfo.date);
        if (item == null || item.isVirtual() || item.isAdvice()) {

            // Fetches the newspaper for the cid and handles it on the main thread, where the order
            // is built and started.
            io.reactivex.disposables.Disposable disposable = ServiceLocator.getInstance().getNewspaperProvider()
                    .getNewspaperObs(newspaperInfo.cid)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(newspaperItem -> {
                        final Newspaper nspr = newspaperItem.getValue();
                        // A lookup that yields no newspaper ends without ordering.
                        if (nspr == null) {
                            return;
                        }

                        // Fills a missing date with the newspaper's latest issue. This mutates the
                        // caller's NewspaperInfo, which onOnlineOrderCompleted later uses to find
                        // the item.
                        if (newspaperInfo.date == null) {
                            newspaperInfo.date = nspr.latestIssueDate;
                        }

                        OrderHelperBuilder orderHelperBuilder = ServiceLocator.getInstance().getOrderService(activity);

                        orderHelperBuilder
                                .setCid(nspr.getCid())
                                .applyOptions(options)
                                .setDate(newspaperInfo.date)
                                .setService(ServiceLocator.getInstance().getServiceManager().getByName(newspaperInfo.serviceName))
                                .setOnOrderCompleteListener(success -> onOnlineOrderCompleted(nspr.getCid(), newspaperInfo, options, activity, runnable, section, success)
                                );
                        orderHelperBuilder.orderNewspaper();
                    });

            // Kept so clear() can cancel a lookup that has not delivered yet.
            mCompositeDisposable.add(disposable);
        }
        else if (options.openOnReady) {
            Timber.tag(TAG).d("Options: %s", options.toString());
            tryOpenLibraryItem(activity, newspaperInfo, item, runnable, section);
        }

    }

    private static void onOnlineOrderCompleted(String cid, NewspaperInfo newspaperInfo, Options options, BaseActivity activity,
                                               Runnable runnable, String section, boolean success) {
        Timber.tag(TAG).d("Order completed for " + cid);
        Timber.tag(TAG).d("Options: %s", options.toString());
        // The issue opens only when the order succeeded and the options request both waiting and
        // opening. openMyLibraryItemInternal still requires the item to be semi-ready.
        if (success && options.waitForReady && options.openOnReady) {
            Timber.tag(TAG).d("Opening My Library Item");
            openMyLibraryItemInternal(activity, newspaperInfo, runnable, section);
        }

        // Runs whether or not the order succeeded. The flag is reset before navigating, so the
        // account-info request shows at most once, and only from a NavigationActivity.
        if (ServiceLocator.getInstance().getUserSettings()
                .isRequestUserInfo()) {
            ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
            if (activity instanceof NavigationActivity) {
                RouterFragment router = NavigationController.getDialogRouter(activity);
                ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(router, null);
            }
        }
    }
}
