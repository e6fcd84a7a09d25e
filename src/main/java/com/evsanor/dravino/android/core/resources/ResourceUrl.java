/*
 * Describes the named remote resources and service endpoints the app uses. Each instance is keyed
 * by a service name and reads its stored version from private preferences when built. It keeps a
 * synchronized list of URLs, whose first entry is the primary one, and maps itself to a local
 * folder under the internal data directory's "resources/" path. One instance per service is
 * created during class initialization and registered in SERVICES by name. Subclasses change how
 * the folder is found, when a download counts as present, or how request URLs are built from the
 * stored base URL.
 */
package com.evsanor.dravino.android.core.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.di.ServiceLocator;

import ep.odyssey.PdfDocument;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.text.StringHelpers;

public class ResourceUrl {

    /**
     * Acts as the preferences key for the version, the SERVICES key, and the default folder name.
     */
    public final String service;
    /**
     * Holds the version last stored in preferences for this service, or "0" when none has been
     * saved.
     */
    public String version;
    /**
     * Names the subfolder under "resources/". It matches service except for the fonts resource,
     * which shares the online view files folder.
     */
    public String folderName;
    /**
     * Names the file whose presence means the resource is downloaded. When it is null or empty,
     * isDownloaded only checks that the folder exists.
     */
    public String documentName;

    public String onlineVersion = "";
    /**
     * Set to true for the online view files and dialogs resources. StringResourceUrl sets it to
     * false explicitly.
     */
    public boolean isMandatory = false;

    /**
     * Subclasses that only supply endpoint addresses clear this flag, and needDownload returns it
     * for services without a special case.
     */
    protected boolean isDownloadable = true;

    /**
     * Guarded by its own monitor in every accessor. Insertion order matters because getUrl returns
     * the first entry.
     */
    private final List<String> mUrlList = new ArrayList<>();

    private static final String SERVICE_ONLINE_VIEW_FILES = "online-view-files";
    private static final String SERVICE_ONLINE_VIEW_FONTS = "online-view-fonts";
    private static final String SERVICE_DIALOGS = "dialogs";
    private static final String SERVICE_MAP_FILES = "pdf-fonts-files";
    private static final String SERVICE_ONLINE_SERVICES = "online-view";
    private static final String SERVICE_BOOKS_SERVICES = "book-services";
    private static final String SERVICE_BOOKS_CATALOG_SERVICE = "book-catalog-services";
    private static final String SERVICE_BOOKS_ACCESS_SERVICE = "book-access-services";
    private static final String SERVICE_BOOKS_PURCHASE_SERVICE = "book-purchase-services";
    private static final String SERVICE_BOOKS_USERS_SERVICE = "book-users-services";
    private static final String SERVICE_PUBLICATIONS_CATALOG_SERVICE = "publications-catalog-service";
    private static final String SERVICE_BOOKS_EVENTS_SERVICES = "book-events-services";
    private static final String SERVICE_STRINGS = "translation-res";
    private static final String SERVICE_UPLOAD_LOGS = "upload-logs";

    private static final String SERVICE_GAME_PLAY_SERVICE = "game-play-services";

    /**
     * These instances are created during class initialization, and each constructor reads
     * preferences through ServiceLocator. The locator's context must therefore be ready before
     * ResourceUrl is first touched.
     */
    public static final ResourceUrl ARTICLE_HTML = new ResourceUrl(SERVICE_ONLINE_VIEW_FILES);
    public static final ResourceUrl ARTICLE_FONTS = new ResourceUrl(SERVICE_ONLINE_VIEW_FONTS);
    public static final DialogResourceUrl DIALOGS = new DialogResourceUrl();
    public static final PDFFontsResourceUrl PDF_FONTS = new PDFFontsResourceUrl();

    public static final OnlineServices ONLINE_SERVICES = new OnlineServices();
    public static final BookService BOOK_SERVICES = new BookService();
    public static final BookEventService BOOK_EVENT_SERVICES = new BookEventService();
    public static final BookCatalogService BOOK_CATALOG_SERVICE = new BookCatalogService();
    public static final BookAccessService BOOK_ACCESS_SERVICE = new BookAccessService();
    public static final BookPurchaseService BOOK_PURCHASE_SERVICE = new BookPurchaseService();
    public static final BookUsersService BOOK_USERS_SERVICE = new BookUsersService();
    public static final PublicationsCatalogService PUBLICATIONS_CATALOG_SERVICE = new PublicationsCatalogService();

    public static final LogsUpload LOGS_UPLOAD = new LogsUpload();

    public static final GamePlayService GAME_PLAY_SERVICE = new GamePlayService();

    /**
     * Maps each service name to its singleton. The static block fills it once, and every key
     * equals that instance's service field. StringResourceUrl has no entry.
     */
    public static final ConcurrentHashMap<String, ResourceUrl> SERVICES = new ConcurrentHashMap<String, ResourceUrl>();

    static {
        SERVICES.put(SERVICE_ONLINE_VIEW_FILES, ARTICLE_HTML);
        SERVICES.put(SERVICE_ONLINE_VIEW_FONTS, ARTICLE_FONTS);
        SERVICES.put(SERVICE_DIALOGS, DIALOGS);
        SERVICES.put(SERVICE_MAP_FILES, PDF_FONTS);

        SERVICES.put(SERVICE_ONLINE_SERVICES, ONLINE_SERVICES);
        SERVICES.put(SERVICE_BOOKS_SERVICES, BOOK_SERVICES);
        SERVICES.put(SERVICE_BOOKS_CATALOG_SERVICE, BOOK_CATALOG_SERVICE);
        SERVICES.put(SERVICE_BOOKS_ACCESS_SERVICE, BOOK_ACCESS_SERVICE);
        SERVICES.put(SERVICE_BOOKS_PURCHASE_SERVICE, BOOK_PURCHASE_SERVICE);
        SERVICES.put(SERVICE_BOOKS_USERS_SERVICE, BOOK_USERS_SERVICE);
        SERVICES.put(SERVICE_PUBLICATIONS_CATALOG_SERVICE, PUBLICATIONS_CATALOG_SERVICE);
        SERVICES.put(SERVICE_BOOKS_EVENTS_SERVICES, BOOK_EVENT_SERVICES);
        SERVICES.put(SERVICE_UPLOAD_LOGS, LOGS_UPLOAD);

        SERVICES.put(SERVICE_GAME_PLAY_SERVICE, GAME_PLAY_SERVICE);
    }

    /**
     * Name matching here ignores case, while done and needDownload use case-sensitive equals.
     */
    public ResourceUrl(String service) {
        super();
        this.service = service;
        folderName = service;

        ServiceLocator locator = ServiceLocator.getInstance();

        SharedPreferences prefs = locator.getContext().getSharedPreferences("resource_url_downloader_settings", Context.MODE_PRIVATE);
        version = prefs.getString(service, "0");

        // The fonts resource is marked downloaded once resources/online-view-files/fonts exists.
        if (SERVICE_ONLINE_VIEW_FONTS.equalsIgnoreCase(service)) {
            // Fonts live inside the online view files folder
            folderName = SERVICE_ONLINE_VIEW_FILES;
            documentName = "fonts";
        } else if (SERVICE_ONLINE_VIEW_FILES.equalsIgnoreCase(service)) {
            documentName = "ftvhtmlmain.html";
            isMandatory = true;
        }
    }

    /**
     * Returns 1 when the online version is newer, -1 when it is older and 0 when they are equal.
     * Dot-separated parts are compared numerically from the left, and the shorter version is
     * padded with zeros. For example, "1.10" against "1.9" returns 1 because 10 > 9, and "2.0"
     * against "2" returns 0. A null argument throws NullPointerException.
     */
    public static int compareVersions(String tempOnlineVersion, String tempCurrentVersion) {
        // Strings that are equal ignoring case return 0 without any parsing.
        if (tempOnlineVersion.equalsIgnoreCase(tempCurrentVersion))
            return 0;

        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "1.2." splits into two parts.
        String[] onlineVersion = tempOnlineVersion.split("\\.");
        String[] currentVersion = tempCurrentVersion.split("\\.");

        for (int i = 0, length = Math.max(onlineVersion.length, currentVersion.length); i < length; i++) {
            int onlineVersionInt = getVersionIntValue(i, onlineVersion);
            int currentVersionInt = getVersionIntValue(i, currentVersion);

            if (onlineVersionInt != currentVersionInt)
                return onlineVersionInt > currentVersionInt ? 1 : -1;
        }

        return 0;
    }

    /**
     * Yields 0 for an index past the end, an empty part, or a part that is not an integer. Only
     * the parse failure is logged, so "1.a" compares as "1.0".
     */
    private static int getVersionIntValue(int index, String[] version) {
        if (index < version.length && !TextUtils.isEmpty(version[index])) {
            try {
                return Integer.parseInt(version[index]);
            } catch (NumberFormatException ex) {
                Timber.e(ex);
            }
        }

        return 0;
    }

    /**
     * Builds a throwaway WebView only to call clearCache(true), which also removes disk cache
     * files. Because creating a WebView has threading requirements, done posts this call through
     * the handler instead of running it directly.
     */
    private static void clearCacheOnDone() {
        Context context = ServiceLocator.getInstance().getContext();
        WebView wv = new WebView(context);
        wv.clearCache(true);
    }

    /**
     * Null and empty URLs are ignored and duplicates are kept. The first URL added stays primary
     * until clearUrl is called.
     */
    public void addUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            synchronized (mUrlList) {
                mUrlList.add(url);
            }
        }
    }

    public void clearUrl() {
        synchronized (mUrlList) {
            mUrlList.clear();
        }
    }

    /**
     * Only the online view files and dialogs services trigger the cache clear. The work is queued,
     * so it finishes after this method returns.
     */
    public void done() {
        if (service.equals(SERVICE_ONLINE_VIEW_FILES) || service.equals(SERVICE_DIALOGS)) {
            HandlerHolder.getHandler().post(() -> clearCacheOnDone());
        }
    }

    public File getDirectory() {
        // For example, the dialogs service resolves to resources/dialogs under the internal data
        // directory.
        return new File(DataStorageHelper.getInternalDataDir(), "resources/" + folderName);
    }

    public String getUrl() {
        synchronized (mUrlList) {
            // Returns null when no URL has been added.
            return mUrlList.isEmpty() ? null : mUrlList.get(0);
        }
    }

    public List<String> getUrlList() {
        synchronized (mUrlList) {
            // Returns a copy, so callers can iterate without holding the lock while other threads
            // add or clear URLs.
            return new ArrayList<>(mUrlList);
        }
    }

    public boolean isDownloaded() {
        if (!TextUtils.isEmpty(documentName))
            return new File(getDirectory(), documentName).exists();

        // Without a document name, an existing but empty folder still counts as downloaded.
        return getDirectory().exists();
    }

    public boolean needDownload() {
        // Online view files and fonts always report true, whatever isDownloadable holds.
        if (service.equals(ResourceUrl.SERVICE_ONLINE_VIEW_FILES) || service.equals(ResourceUrl.SERVICE_ONLINE_VIEW_FONTS)) {
            return true;
        }

        return isDownloadable;
    }

    /**
     * Keyed by "pdf-fonts-files". Downloading depends on PDF support, and presence depends on
     * folder contents rather than on one named file.
     */
    public static class PDFFontsResourceUrl extends ResourceUrl {

        public PDFFontsResourceUrl() {
            super(SERVICE_MAP_FILES);
        }

        @Override
        public boolean isDownloaded() {
            File pdfFontFolder = getDirectory();
            // list() returns null when the path is not a directory or cannot be read, so the null
            // check covers both cases.
            String[] resources = pdfFontFolder.list();
            return pdfFontFolder.exists() && (resources != null) && (resources.length > 0);
        }

        @Override
        public boolean needDownload() {
            return PdfDocument.isPDFSupported();
        }
    }

    /**
     * Dialog pages may sit directly in the dialogs folder or in a nested dialogs_new folder. Every
     * page getter resolves through getDirectory.
     */
    public static class DialogResourceUrl extends ResourceUrl {

        public DialogResourceUrl() {
            super(SERVICE_DIALOGS);
            documentName = "alert3.html";
            isMandatory = true;
        }

        @Override
        public File getDirectory() {
            File mainDirectory = super.getDirectory();
            File oldDirectory = new File(mainDirectory, "platformAdapter.js");
            // A script at the top level wins, even when the nested folder also holds one.
            if (oldDirectory.exists()) {
                return mainDirectory;
            }
            // Use the nested folder only when it holds the adapter script
            File newDirectory = new File(mainDirectory, "dialogs_new/platformAdapter.js");
            if (newDirectory.exists()) {
                return new File(mainDirectory, "dialogs_new");
            }

            // When neither location has the script, the main folder is used, so isDownloaded looks
            // for alert3.html there.
            return mainDirectory;
        }

        public File getStartDocumentOffline() {
            return new File(getDirectory(), "alert3.html");
        }

        public File getLearnMoreOffine() {
            return new File(getDirectory(), "alert_learn_more.html");
        }

        public File getRegistrationConfirmation() {
            return new File(getDirectory(), "alert_reg_confirmation.html");
        }

        @Override
        public boolean isDownloaded() {
            // The resource is downloaded only if alert3.html exists in whichever folder
            // getDirectory picked.
            return getStartDocumentOffline().exists();
        }
    }

    /**
     * Endpoint holder that is never downloaded. It builds online view URLs from a base address
     * chosen by getOnlineViewUrl.
     */
    public static class OnlineServices extends ResourceUrl {

        public OnlineServices() {
            super(SERVICE_ONLINE_SERVICES);
            isDownloadable = false;
        }

        /**
         * Appends the action and the encoded token directly to the base, without adding a
         * separator. Base "B/", action "list" and token "a b" give "B/list?accessToken=a%20b". The
         * action itself is not encoded.
         */
        public String getServiceUrl(Service service, String accessToken, String action) {
            String onViewUrl = getOnlineViewUrl(service);
            if (TextUtils.isEmpty(onViewUrl))
                return null;

            return StringHelpers.newStringBuilder(onViewUrl).append(action + "?accessToken=" + Uri.encode(accessToken)).toString();
        }

        /**
         * Returns null when no base URL can be found. Otherwise it appends the auth path straight
         * onto the base.
         */
        public String getTokenUrl(Service service, String secureTicket) {
            String onViewUrl = getOnlineViewUrl(service);
            if (TextUtils.isEmpty(onViewUrl))
                return null;

            // The ticket is URL-encoded, while the language comes from the device's default
            // locale.
            return StringHelpers.newStringBuilder(onViewUrl).append(
                    "auth/?ticket=" + Uri.encode(secureTicket) + "&lng=" + Language.convertIsoJava2Net(Locale.getDefault().getLanguage())).toString();
        }

        /**
         * Falls back in order: the Service's own URL, this instance's first registered URL, then
         * the online_services string resource. Since getString does not return null, the null
         * returns in the two builders happen only when that resource string is empty too.
         */
        public String getOnlineViewUrl(Service service) {
            String onViewUrl = service != null ? service.getOnlineViewUrl() : null;
            if (TextUtils.isEmpty(onViewUrl)) {
                onViewUrl = getUrl();
                if (TextUtils.isEmpty(onViewUrl)) {
                    onViewUrl = ServiceLocator.getInstance().getContext().getResources().getString(R.string.online_services);
                }
            }
            return onViewUrl;
        }
    }

    /**
     * Only holds addresses; clearing isDownloadable makes needDownload return false.
     */
    public static class BookService extends ResourceUrl {

        public BookService() {
            super(SERVICE_BOOKS_SERVICES);
            isDownloadable = false;
        }
    }

    public static class BookEventService extends ResourceUrl {

        public BookEventService() {
            super(SERVICE_BOOKS_EVENTS_SERVICES);
            isDownloadable = false;
        }

        /**
         * Uses only this service's first URL and returns null when none is registered. Unlike
         * OnlineServices, it inserts "/" before the query, so base "E/" and action "open" give
         * "E/open/?accessToken=...".
         */
        public String getServiceUrl(String accessToken, String action) {
            String bookServiceUrl = getUrl();
            if (TextUtils.isEmpty(bookServiceUrl))
                return null;

            return StringHelpers.newStringBuilder(bookServiceUrl).append(action + "/?accessToken=" + Uri.encode(accessToken)).toString();
        }
    }

    /**
     * Address-only service; needDownload returns false.
     */
    public static class BookCatalogService extends ResourceUrl {

        public BookCatalogService() {
            super(SERVICE_BOOKS_CATALOG_SERVICE);
            isDownloadable = false;
        }
    }

    public static class BookAccessService extends ResourceUrl {

        public BookAccessService() {
            super(SERVICE_BOOKS_ACCESS_SERVICE);
            isDownloadable = false;
        }
    }

    public static class BookPurchaseService extends ResourceUrl {

        public BookPurchaseService() {
            super(SERVICE_BOOKS_PURCHASE_SERVICE);
            isDownloadable = false;
        }
    }

    public static class BookUsersService extends ResourceUrl {

        public BookUsersService() {
            super(SERVICE_BOOKS_USERS_SERVICE);
            isDownloadable = false;
        }
    }

    public static class PublicationsCatalogService extends ResourceUrl {

        public PublicationsCatalogService() {
            super(SERVICE_PUBLICATIONS_CATALOG_SERVICE);
            isDownloadable = false;
        }
    }

    /**
     * Not registered in SERVICES and has no static instance. When built, it treats
     * resources/translation-res/strings.xml as the marker for a completed download.
     */
    public static class StringResourceUrl extends ResourceUrl {

        public StringResourceUrl() {
            super(SERVICE_STRINGS);
            isMandatory = false;
            documentName = "strings.xml";
        }
    }

    /**
     * Address-only service whose first URL is the base for log uploads.
     */
    public static class LogsUpload extends ResourceUrl {

        public LogsUpload() {
            super(SERVICE_UPLOAD_LOGS);
            isDownloadable = false;
        }


        public String getLogsUploadUrl() {
            // Appends "/v1/upload" to the primary URL as it stands.
            return StringHelpers.concatStrings(getUrl(), "/v1/upload");
        }

    }

    /**
     * Unlike the other endpoint holders, it keeps isDownloadable true, so needDownload returns
     * true.
     */
    public static class GamePlayService extends ResourceUrl {

        public GamePlayService() {
            super(SERVICE_GAME_PLAY_SERVICE);
        }


        public String getGameBaseUrl() {
            // Appends "s/c/" with no leading slash, so the stored base URL must end with one.
            return StringHelpers.concatStrings(getUrl(),"s/c/");
        }

    }
}
