/*
 * Models one issue of a newspaper, keyed by an id string whose first four characters are the cid
 * and whose next eight are a yyyyMMdd date. The constructors derive cid and date from that id, and
 * create(JsonObject) builds an Issue from either of two JSON layouts; the newer layout has its id
 * assembled from cid, date and fixed padding. Masthead URLs are set only inside a callback handed
 * to SmartFlowConfig.subscribe, so they stay null until that callback runs. The slug and the
 * library item are looked up through ServiceLocator on first use and cached in fields.
 */
package com.evsanor.dravino.android.core.layout;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThumbnailUrl;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

public class Issue {

    private String mId;
    private String mCId;
    private String mTitle;
    private String mColorMasthead;
    private String mWhiteMasthead;
    private Date mDate;
    private String mSlug;
    @Deprecated
    private MyLibraryItem mMyLibraryItem;
    private String mLanguageCode;
    private int mVersion;

    public Issue() {
    }

    /**
     * Cid and date come from the id itself; a null or empty id leaves both null, and a non-empty
     * id needs at least four characters for the cid substring.
     */
    public Issue(String id, String title) {
        mId = id;
        mTitle = title;
        mCId = getCidFromIssue(id);
        mDate = getDateFromIssue(id);
    }

    public Issue(String id, String title, String language, int version) {
        this(id, title);
        mLanguageCode = language;
        mVersion = version;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public String getCid() {
        return mCId;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public int getVersion() {
        return mVersion;
    }

    public Date getDate() {
        return mDate;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    /**
     * The stored URL already ends in "?encoding=png", so this yields something like base + imageId
     * + "?encoding=png&height=48"; returns null when no masthead was parsed.
     */
    public String getWhiteMasthead(int masthHeadPixelHeight) {
        return hasWhiteMasthead() ? mWhiteMasthead + "&height=" + masthHeadPixelHeight : null;
    }

    public String getColorMasthead(int masthHeadPixelHeight) {
        return hasColorMasthead() ? mColorMasthead + "&height=" + masthHeadPixelHeight : null;
    }

    /**
     * The literal text "null" is treated the same as a missing value.
     */
    public boolean hasWhiteMasthead() {
        return mWhiteMasthead != null && !mWhiteMasthead.equals("null");
    }

    public boolean hasColorMasthead() {
        return mColorMasthead != null && !mColorMasthead.equals("null");
    }

    /**
     * Unlike getDateStringFromIssue there is no length check here, so the id must have at least
     * twelve characters.
     */
    public String getDateString() {
        return mId.substring(4, 12);
    }

    public String getPagePreviewUrl(final Service service, final int page) {
        // Uses a default page width of 240.
        return getPagePreviewUrl(service, page, 240);
    }

    /**
     * mDate must be non-null, which needs an id of at least twelve characters with a parseable
     * date.
     */
    public String getDateString(String dateFormat, Locale locale) {
        return new SimpleDateFormat(dateFormat, locale).format(mDate);
    }

    /**
     * The base URL is fetched only when the network is available and a service is given, and
     * blockingGet makes the calling thread wait for it; otherwise the provider returns null.
     */
    public String getPagePreviewUrl(final Service service, final int page, final int pageWidth) {
        return new ThumbnailUrl().create(new ThumbnailUrl.Provider() {

            @Override
            public String provideBaseUrl() {
                return NetworkConnectionManager.isNetworkAvailable() && service != null ? ClientConfigService.getThumbnailUrl(service).blockingGet() : null;
            }

            @NotNull
            @Override
            public ThumbnailUrl.Parameters provideParameters() {
                return new ThumbnailUrl.Parameters(
                        mCId, page, mDate,
                        null, mVersion, null, pageWidth,
                        null, null);
            }
        });
    }

    /**
     * Looks up the catalog item once; if the catalog has none, a virtual item carrying this issue
     * id is created and cached, so this never returns null and later calls return the same object.
     */
    public MyLibraryItem getMyLibraryItem() {
        if (mMyLibraryItem == null) {
            mMyLibraryItem = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(mId);
        }

        if (mMyLibraryItem == null) {
            mMyLibraryItem = new MyLibraryItem();
            mMyLibraryItem.setIssueId(mId);
            mMyLibraryItem.setVirtual(true);
        }

        return mMyLibraryItem;
    }

    /**
     * Defaults to the cid and is replaced by the newspaper's slug when the provider knows the cid.
     */
    public String getSlug() {
        if (mSlug == null) {
            mSlug = getCid();
            Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCid());
            if (newspaper != null)
                mSlug = newspaper.getSlug();
        }

        return mSlug;
    }

    public static Issue create(String issueId, String title) {
        return new Issue(issueId, title);
    }

    public static Issue create(JsonObject obj) {
        if (obj.isJsonNull()) {
            return null;
        }

        //old
        if (!obj.has("issueVer") && !obj.has("version")) {
            return parseOldFormat(obj);
        }

        //new
        return parseNewFormat(obj);
    }

    public static Issue createFromIssueId(String issueId) {
        return new Issue(issueId, "");
    }

    /**
     * Like createFromIssueId, but the title is taken from the newspaper provider, or "" when the
     * cid is unknown.
     */
    public static Issue buildFromIssueId(String issueId) {
        final Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(getCidFromIssue(issueId));
        return new Issue(issueId, newspaper != null ? newspaper.getTitle() : "");
    }

    private static Issue parseOldFormat(JsonObject obj) {
        // Each field accepts either capitalisation of its key.
        String issueId = JsonHelper.getFromKeys(obj, null, "id", "Id");
        String title = JsonHelper.getFromKeys(obj, null, "title", "Title");
        String cid = JsonHelper.getFromKeys(obj, null, "cid", "CID");

        Issue issue = create(issueId, title);
        // The JSON cid overrides the cid the constructor derived from the id.
        issue.mCId = cid;
        issue.mLanguageCode = JsonHelper.getFromKeys(obj, null, "Language", "language");
        return parseMastHeads(issue, obj);
    }

    /**
     * Title, cid and mastheads come from the nested "newspaper" object; date and slug from the top
     * level.
     */
    private static Issue parseNewFormat(JsonObject obj) {
        JsonObject np = JsonHelper.getAsJsonObject(obj, "newspaper");
        String title = JsonHelper.get(np, "name", null);
        String date_s = JsonHelper.get(obj, "date", null);
        String cid = JsonHelper.get(np, "cid", null);

        int version = 0;

        if (obj.has("issueVer")) {
            version = JsonHelper.get(obj, "issueVer", version);
        } else if (obj.has("version")) {
            version = JsonHelper.get(obj, "version", version);
        }

        //the version in the issue id is always 0
        version = 0;

        // The version read above is overwritten with zero before this point, so every id built
        // here has "00" in the version slot.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        final SimpleDateFormat idDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

        // A parseable ISO-style timestamp is reduced to eight yyyyMMdd digits; on failure date_s
        // keeps its raw text and goes into the id unchanged.
        try {
            final Date date = format.parse(date_s);
            if (date != null) {
                date_s = idDateFormat.format(date);
            }
        } catch (Exception ignored) {
        }

        // Builds cid + date + "000000" + two-digit version + "001001", e.g. cid "abcd" and date
        // "YYYYMMDD" give "abcdYYYYMMDD00000000001001" (26 characters), which the constructor then
        // splits back into cid and date.
        String issueId = String.format(Locale.US, "%s%s%s%02d%s", cid, date_s, "000000", version, "001001");

        Issue issue = create(issueId, title);
        // Setting the slug here lets getSlug return it without a provider lookup.
        issue.mSlug = JsonHelper.getFromKeys(obj, null, "slugs.newspaper");

        return parseMastHeads(issue, np);
    }

    private static Issue parseMastHeads(Issue issue, JsonObject obj) {

        // Without a mastheads object no callback is registered and both masthead URLs stay null.
        JsonObject mastheads = JsonHelper.getAsJsonObjectFromKeys(obj, "Mastheads", "mastheads");

        if (mastheads != null) {
            SmartFlowConfig.getInstance().subscribe(
                    (config) -> applyMastheadUrls(mastheads, issue, config)
            );
        }

        return issue;
    }

    /**
     * Each URL is the config's download URL + image id + "?encoding=png", and each is set only
     * when its id key is present.
     */
    private static void applyMastheadUrls(JsonObject mastheadObj, Issue issue, SmartFlowConfig config) throws Exception {
        String colorMasthead = JsonHelper.getFromKeys(mastheadObj, null, "ColorImageId", "colorImageId");
        String whiteMasthead = JsonHelper.getFromKeys(mastheadObj, null, "WhiteImageId", "whiteImageId");

        if (colorMasthead != null) {
            issue.mColorMasthead = config.getDownloadUrl() + colorMasthead + "?encoding=png";
        }

        if (whiteMasthead != null) {
            issue.mWhiteMasthead = config.getDownloadUrl() + whiteMasthead + "?encoding=png";
        }
    }

    public static String getCidFromIssue(String issueId) {
        return TextUtils.isEmpty(issueId) ? null : issueId.substring(0, 4);
    }

    public static String getDateStringFromIssue(String issueId) {
        // Requires more than eleven characters and returns characters 4 to 11.
        return TextUtils.isEmpty(issueId) || issueId.length() <= 11 ? null : issueId.substring(4, 12);
    }

    public static Date getDateFromIssue(String issueId) {
        String s = getDateStringFromIssue(issueId);
        return parseIssueDate(s);
    }

    /**
     * Null or empty input, or text that fails to parse, yields null; parse failures are also
     * logged.
     */
    private static Date parseIssueDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date);
            } catch (Throwable t) {
                Timber.e(t);
            }
        }

        return null;
    }
}
