/*
 * Models one catalog title (a newspaper, magazine, book, document or puzzle) and the rules for
 * reading its catalog data. Instances come from static create overloads that read a library item,
 * a featured document, SAX attributes or an XmlNode, or from NewspaperBuilder, and are then read
 * through getters. Identity for equals and hashCode is the pair of cid and latest issue date.
 * Group items feed the group-wide date and rate, while merged items feed getServices and
 * serviceContainsDate. Schedule strings are mapped to a Period, and masthead URLs are built from
 * the SmartFlowConfig download URL plus an image id.
 */
package com.evsanor.dravino.android.core.catalog;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NewspaperIssueDescription;
import com.evsanor.dravino.android.core.Period;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

import org.xml.sax.Attributes;

public class Newspaper extends AbstractEntity implements Cloneable, NewspaperIssueDescription {
    /**
     * Matches text whose first seven characters each hold either the day letter for that position
     * (S M T W T F S, either case) or a dash, with anything after them; DOTALL lets the tail span
     * line breaks. For example "SMTWTFS" and "-M-W-F- weekly" match, but "SMTWTF" (six characters)
     * does not.
     */
    private static final Pattern sSchedulePattern = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", Pattern.DOTALL);
    /**
     * Removes runs of combining marks left after NFKD decomposition, so an accented letter such as
     * "é", which decomposes into "e" plus a combining accent, becomes a plain "e".
     */
    static final Pattern sDiacriticalMarks = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public Date latestIssueDate;
    public Date latestIssueActivationDate;

    public Newspaper nightEdition;

    private String mMedia;

    /**
     * Defaults to an empty string rather than null, so getExpungeVersion returns a non-null value
     * unless something assigns null to this public field.
     */
    public String mExpungeVersion = "";
    /**
     * True by default; create(MyLibraryItem) sets it to the inverse of the item's advice flag.
     */
    public boolean mFilterCompliant = true;

    private boolean mExportAllowed;
    private boolean mPrintingAllowed;
    private boolean mReadingAllowed;
    private boolean mEnableSmart;

    private Country mCountry;
    private Language mLanguage;

    private int mBackgroundColor;
    private MastheadInfo mMastHead;

    private String mParentCid;
    private String mParentName;

    private boolean mIsRightToLeft;
    private int mRate;
    private String mSupplementName;

    private int mSupplementsCount;

    private boolean mSubscribed;
    private boolean mIsFavorite;
    private boolean mIsFree;

    private boolean mIsLanguageSupported;
    /**
     * Defaults to Newspaper; getDocumentId yields an id only when this is Document.
     */
    private NewspaperType mType = NewspaperType.Newspaper;

    private int mPreviewWidth;
    private int mPreviewHeight;

    private String mSchedule;
    private boolean mIsGroup;
    /**
     * Created empty up front and never replaced, so the group loops need no null check;
     * getGroupItems hands out this live list, so callers fill it directly.
     */
    private List<Newspaper> mGroupItems = new ArrayList<>();

    /**
     * Stays null until getMergedItems or setMergedItems runs, which is why getServices and
     * serviceContainsDate check for null before reading it.
     */
    private List<Newspaper> mMergedItems;

    private String mTitle;

    private String mSlug;

    private String mCid;


    private Integer mFeaturedOrder;

    private String mDocumentThumbnailImageId;

    private String mRegionalParentCid;
    private String mRegionalParentName;

    /**
     * Radio playback needs this above zero; see isRadioSupported.
     */
    public int mLayoutVersion;
    public int mIssueVersion;
    /**
     * Only the value 1 means disabled; every other value, zero included, leaves radio enabled.
     */
    public int mRadioDisabled;
    private String mCountryISOCode;
    private String mLanguageIso;
    private boolean mIsFeatured;
    private long mOrder;
    private String mAlternativeNames;
    /**
     * Cache for getTitleSimplified, filled on first call from a non-empty title.
     */
    private String mTitleSimplied;
    public List<Category> regions;
    public List<String> parentCidList;
    public List<Country> countries;
    public List<Category> categories;
    public FeaturedContentEntity.Document document;

    /**
     * Builds a minimal entry from a saved library item. The service id is set only when the item
     * names a service and the service manager knows that name; otherwise it is left untouched.
     * Only cid, title, issue date and filter compliance are copied.
     */
    public static Newspaper create(MyLibraryItem libItem) {
        Newspaper paper = new Newspaper();

        Service service = null;
        String serviceName = libItem.getServiceName();
        if (serviceName != null) {
            service = ServiceLocator.getInstance().getServiceManager().getByName(serviceName);
        }
        if (service != null) {
            paper.setServiceId(service.getId());
        }
        paper.mCid = libItem.getCid();
        paper.mTitle = libItem.getTitle();
        paper.latestIssueDate = libItem.getIssueDate();
        paper.mFilterCompliant = !libItem.isAdvice();

        return paper;
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException the error is logged
     * and null is returned, so callers must be ready for null.
     */
    @Override
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();

        } catch (CloneNotSupportedException e) {
            Timber.e(e);
        }
        return result;
    }

    /**
     * Two entries are equal when they are of exactly the same class and share both cid and latest
     * issue date. Every other field, the service included, is ignored, so the same title and date
     * from two services compare equal. Keep this in step with hashCode, which hashes the same two
     * fields.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Newspaper newspaper = (Newspaper)obj;

        return Extensions.equals(latestIssueDate, newspaper.latestIssueDate)
                && Extensions.equals(mCid, newspaper.mCid);
    }

    /**
     * Builds extra searchable text. Title and alternative names are decomposed with NFKD and, only
     * when that changes them, the mark-stripped form is added; the raw alternative names are
     * always added when present, and the parts are joined by single spaces. For example a title
     * "Le Télégramme" with no alternative names gives "Le Telegramme", while a plain ASCII title
     * gives an empty string. The original title itself is never included. The title must be
     * non-null, because Normalizer.normalize rejects null.
     */
    public String getAlternativeNames() {
        StringBuilder sb = new StringBuilder();
        String name = mTitle;
        String alt1 = Normalizer.normalize(name, Normalizer.Form.NFKD);
        if (!name.equals(alt1)) {
            sb.append(sDiacriticalMarks.matcher(alt1).replaceAll(""));
        }

        if (!TextUtils.isEmpty(mAlternativeNames)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(mAlternativeNames);
            String normalizedNames = Normalizer.normalize(mAlternativeNames, Normalizer.Form.NFKD);
            if (!mAlternativeNames.equals(normalizedNames)) {
                sb.append(" ");
                sb.append(sDiacriticalMarks.matcher(normalizedNames).replaceAll(""));
            }
        }

        return sb.toString();
    }

    /**
     * Asks the newspaper provider for every service that carries this cid, unlike getServices,
     * which only looks at this entry and its merged items.
     */
    public List<Service> getAvailableServices() {
        return ServiceLocator.getInstance().getNewspaperProvider().getServices(mCid);
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public String getCid() {
        return mCid;
    }

    public Country getCountry() {
        return mCountry;
    }

    public String getCountryISOCode() {
        // Never returns null; an unset code becomes an empty string.
        return mCountryISOCode == null ? "" : mCountryISOCode;
    }

    /**
     * Prefixes the cid for documents only, so cid "123" gives "doc_id_123"; any other type gives
     * null.
     */
    public String getDocumentId() {
        return mType == NewspaperType.Document ? "doc_id_" + mCid : null;
    }

    public String getDocumentThumbnailImageId() {
        return mDocumentThumbnailImageId;
    }

    @Override
    public boolean getEnableSmart() {
        return mEnableSmart;
    }

    public boolean getExportAllowed() {
        return mExportAllowed;
    }

    @Override
    public String getExpungeVersion() {
        return mExpungeVersion;
    }

    public Integer getFeaturedOrder() {
        return mFeaturedOrder;
    }

    public List<Newspaper> getGroupItems() {
        return mGroupItems;
    }

    /**
     * Starts from this entry's own date and moves to any group item whose date is later. While the
     * running result is null, the next item's date is taken as is, even if null; once it is
     * non-null, items with a null or not-later date are skipped. For example, with no own date and
     * items dated [none, D2, D1] where D1 is before D2, the result goes null, D2, then stays D2.
     */
    public Date getGroupLatestIssueDate() {
        Date result = latestIssueDate;
        for (Newspaper t : getGroupItems()) {
            if (result != null) {
                if (t.latestIssueDate == null
                        || t.latestIssueDate.compareTo(result) <= 0) {
                    continue;
                }
            }

            result = t.latestIssueDate;
        }

        return result;
    }

    /**
     * Highest rate across this entry and its group items; with an empty group it is just this
     * entry's rate.
     */
    public int getGroupRate() {
        int result = mRate;
        for (Newspaper t : getGroupItems()) {
            result = Math.max(result, t.getRate());
        }

        return result;
    }

    @Override
    public Date getIssueDate() {
        return latestIssueDate;
    }

    @Override
    public int getIssueVersion() {
        return mIssueVersion;
    }

    public Language getLanguage() {
        return mLanguage;
    }

    public String getLanguageIso() {
        return mLanguageIso;
    }

    public MastheadInfo getMastHead() {
        return mMastHead;
    }

    public Date getMaxIssueDate() {
        return latestIssueDate;
    }

    public String getMedia() {
        return mMedia;
    }

    /**
     * Creates the list on first call and returns the stored list itself, so anything added to it
     * is seen later by getServices and serviceContainsDate.
     */
    public List<Newspaper> getMergedItems() {
        if (mMergedItems == null) {
            mMergedItems = new ArrayList<>();
        }

        return mMergedItems;
    }

    public long getOrder() {
        return mOrder;
    }

    public String getParentCid() {
        return mParentCid;
    }

    public String getParentName() {
        return mParentName;
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    @Override
    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    @Override
    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public boolean getPrintingAllowed() {
        return mPrintingAllowed;
    }

    public int getRate() {
        return mRate;
    }

    public boolean getReadingAllowed() {
        return mReadingAllowed;
    }

    /**
     * Maps the right-to-left flag to the strings "RTL" or "LTR".
     */
    public String getReadingDirection() {
        return mIsRightToLeft ? "RTL" : "LTR";
    }

    public String getRegionalParentCid() {
        return mRegionalParentCid;
    }

    public String getRegionalParentName() {
        return mRegionalParentName;
    }

    /**
     * True when there is no schedule or when it starts with a seven-character day mask, so
     * "SMTWTFS" gives true and "weekly" gives false.
     */
    public static boolean showFullDate(String schedule) {
        return TextUtils.isEmpty(schedule) || sSchedulePattern.matcher(schedule).matches();
    }

    public Period getSchedulePeriod() {
        return getSchedulePeriod(mSchedule);
    }

    /**
     * Lower-cases the text with Locale.US and matches it against fixed keywords, returning null
     * for null, empty or unrecognised input. Note that "smtwsfs" maps to Daily as written here.
     * Text of seven or more characters that matches no keyword falls through to the day-mask
     * handling below.
     */
    public static Period getSchedulePeriod(String rawSchedule) {
        if (rawSchedule != null && rawSchedule.length() > 0) {
            String schedule = rawSchedule.toLowerCase(Locale.US);
            if ("daily".equals(schedule)) {
                return Period.Daily;
            } else if ("smtwsfs".equals(schedule)) {
                return Period.Daily;
            } else if ("weekly".equals(schedule)) {
                return Period.Weekly;
            } else if ("biweekly".equals(schedule) ||
                    "bi-weekly".equals(schedule) ||
                    "fortnightly".equals(schedule) ||
                    "smtwtfsbiweekly".equals(schedule)) {
                return Period.BiWeekly;
            } else if ("monthly".equals(schedule)) {
                return Period.Monthly;
            } else if ("bimonthly".equals(schedule) ||
                    "bi-monthly".equals(schedule)) {
                return Period.BiMonthly;
            } else if ("quarterly".equals(schedule)) {
                return Period.Quarterly;
            } else if ("semiannual".equals(schedule) ||
                    "semi annual".equals(schedule) ||
                    "semi-annual".equals(schedule)) {
                return Period.HalfYearly;
            } else if ("annual".equals(schedule)) {
                return Period.Yearly;
            } else if ("biannual".equals(schedule) ||
                    "bi-annual".equals(schedule)) {
                return Period.BiYearly;
            } else if ("irregular".equals(schedule)) {
                return Period.Irregular;
            } else if ("oneoff".equals(schedule) ||
                    "one-off".equals(schedule)) {
                return Period.OneOff;
            } else if (rawSchedule.length() >= 7) {
                // Taken from the raw text, not the lower-cased copy; the mask pattern accepts
                // either case anyway.
                String first7 = rawSchedule.substring(0, 7);
                // replace removes every occurrence of these seven characters, not only the leading
                // one, and the rest is parsed recursively. Since the first seven characters always
                // occur at the start, each call removes at least seven characters, so the
                // recursion ends. For example "SMTWTFS monthly" leaves "monthly", which gives
                // Monthly.
                Period period = getSchedulePeriod(rawSchedule.replace(first7, "").trim());
                // A period from the suffix wins only if it is declared after Weekly in Period, so
                // this depends on that enum's order; Daily or Weekly from the suffix is ignored in
                // favour of the mask count.
                if (period != null && period.ordinal() > Period.Weekly.ordinal()) {
                    return period;
                }

                // Day mask such as "SMTWTFS" or "-M-W-F-": count the publishing days
                Matcher matcher = sSchedulePattern.matcher(first7);
                if (matcher.matches()) {
                    int count = 0;
                    for (int i = 0, len = Math.min(7, first7.length()); i < len; i++) {
                        char c = first7.charAt(i);
                        if (c != '-') {
                            count++;
                        }
                    }
                    // One publishing day, as in "---W---", means Weekly; five or more, as in
                    // "SMTWTFS" (seven), means Daily. Two to four days, as in "-M-W-F-" (three),
                    // fall through to null.
                    if (count == 1) {
                        return Period.Weekly;
                    }
                    if (count >= 5) {
                        return Period.Daily;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String getSchedule() {
        return mSchedule;
    }

    /**
     * Resolves the stored service id through the service manager; null when the id is unknown.
     */
    @Override
    public String getServiceName() {
        Service service = ServiceLocator.getInstance().getServiceManager().getById(getServiceId());
        if (service != null) {
            return service.getName();
        }

        return null;
    }

    /**
     * Gathers this entry's own service plus, recursively, the services of every merged item, keyed
     * by name so that services sharing a name collapse into one, with the last one put winning.
     * Hashtable order is unspecified, so the returned list has no defined order. Service names
     * must be non-null, as Hashtable rejects null keys.
     */
    public List<Service> getServices() {
        Hashtable<String, Service> set = new Hashtable<>();

        Service service = ServiceLocator.getInstance().getServiceManager().getById(getServiceId());
        if (service != null) {
            set.put(service.getName(), service);
        }
        if (mMergedItems != null && !mMergedItems.isEmpty()) {
            for (Newspaper item : mMergedItems) {
                for (Service tmp : item.getServices()) {
                    set.put(tmp.getName(), tmp);
                }
            }
        }

        return new ArrayList<>(set.values());
    }

    /**
     * Falls back to the cid when no slug was set.
     */
    public String getSlug() {
        return mSlug == null ? mCid : mSlug;
    }

    public boolean getSubscribed() {
        return mSubscribed;
    }

    public String getSupplementName() {
        return mSupplementName;
    }

    public int getSupplementsCount() {
        return mSupplementsCount;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Computes the simplified title once and then returns the cached value; a null or empty title
     * leaves the cache empty and returns null.
     */
    public String getTitleSimplified() {
        if (mTitleSimplied == null && !TextUtils.isEmpty(mTitle)) {
            mTitleSimplied = simplifyTitle(mTitle);
        }
        return mTitleSimplied;
    }

    /**
     * Drops a leading "The " (case-sensitive, trailing space required) and trims, so "The Times"
     * gives "Times", while "the times" and "Theatre" stay as they are.
     */
    public static String simplifyTitle(String name) {
        return name.replaceFirst("^The ", "").trim();
    }

    public NewspaperType getType() {
        return mType;
    }

    @Override
    public boolean hasSupplements() {
        return mSupplementsCount > 0;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mCid == null) ? 0 : mCid.hashCode());
        result = prime * result + ((latestIssueDate == null) ? 0 : latestIssueDate.hashCode());
        return result;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public boolean isFeatured() {
        return mIsFeatured;
    }

    @Override
    public boolean isFree() {
        return mIsFree;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    public boolean isLanguageSupported() {
        return mIsLanguageSupported;
    }

    public boolean isRadioDisabled() {
        return mRadioDisabled == 1;
    }

    @Override
    public boolean isRadioSupported()
    {
        // Radio needs all three: not disabled, a supported language, and a positive layout
        // version.
        return !isRadioDisabled() && isLanguageSupported() && mLayoutVersion > 0;
    }

    public boolean isRightToLeft() {
        return mIsRightToLeft;
    }

    @Override
    public boolean isSponsored() {
        return false;
    }

    /**
     * A supplement has a non-empty parent cid that differs from its own cid. Both are lower-cased
     * by the XML factories, so the case-sensitive comparison is consistent for those entries. The
     * cid must be non-null whenever a parent cid is set.
     */
    public boolean isSupplement() {
        if (TextUtils.isEmpty(mParentCid)) {
            return false;
        }

        return !mCid.equals(mParentCid);
    }

    /**
     * Checks this entry and its direct merged items (one level only, unlike getServices) for an
     * issue date equal to the given date under the given service id. A null date or service gives
     * false.
     */
    public boolean serviceContainsDate(Service tab, Date date) {
        if (date == null || tab == null)
            return false;

        ArrayList<Newspaper> list = new ArrayList<>();
        list.add(this);

        if (mMergedItems != null && !mMergedItems.isEmpty()) {
            list.addAll(mMergedItems);
        }

        for (Newspaper paper : list) {
            if (date.equals(paper.latestIssueDate) &&
                    tab.getId() == paper.getServiceId()) {
                return true;
            }
        }

        return false;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public void setCountry(Country country) {
        mCountry = country;
    }

    public void setCountryISOCode(String countryISOCode) {
        mCountryISOCode = countryISOCode;
    }

    public void setEnableSmart(boolean enableSmart) {
        mEnableSmart = enableSmart;
    }

    public void setExportAllowed(boolean exportAllowed) {
        mExportAllowed = exportAllowed;
    }

    public void setFeaturedOrder(Integer featuredOrder) {
        mFeaturedOrder = featuredOrder;
    }

    public void setGroup(boolean isGroup) {
        mIsGroup = isGroup;
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public void setIsFeatured(boolean isFeatured) {
        mIsFeatured = isFeatured;
    }

    public void setIsFree(boolean isFree) {
        mIsFree = isFree;
    }

    public void setIsLanguageSupported(boolean isLanguageSupported) {
        mIsLanguageSupported = isLanguageSupported;
    }

    public void setIsRightToLeft(boolean isRightToLeft) {
        mIsRightToLeft = isRightToLeft;
    }

    public void setLanguage(Language language) {
        mLanguage = language;
    }

    public void setLanguageIso(String languageIso) {
        mLanguageIso = languageIso;
    }

    public void setMastHead(MastheadInfo mastHead) {
        mMastHead = mastHead;
    }

    public void setMedia(String media) {
        mMedia = media;
    }

    public void setMergedItems(List<Newspaper> mergedItems) {
        mMergedItems = mergedItems;
    }

    public void setOrder(long order) {
        mOrder = order;
    }

    public void setParentCid(String parentCid) {
        mParentCid = parentCid;
    }

    public void setParentName(String parentName) {
        mParentName = parentName;
    }

    public void setPreviewHeight(int previewHeight) {
        mPreviewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        mPreviewWidth = previewWidth;
    }

    public void setPrintingAllowed(boolean printingAllowed) {
        mPrintingAllowed = printingAllowed;
    }

    public void setRate(int rate) {
        mRate = rate;
    }

    public void setReadingAllowed(boolean readingAllowed) {
        mReadingAllowed = readingAllowed;
    }

    public void setRegionalParentCid(String regionalParentCid) {
        mRegionalParentCid = regionalParentCid;
    }

    public void setRegionalParentName(String regionalParentName) {
        mRegionalParentName = regionalParentName;
    }

    public void setSchedule(String schedule) {
        mSchedule = schedule;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }

    public void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;
    }

    public void setSupplementName(String supplementName) {
        mSupplementName = supplementName;
    }

    public void setSupplementsCount(int supplementsCount) {
        mSupplementsCount = supplementsCount;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(NewspaperType type) {
        mType = type;
    }

    /**
     * Returns the title followed by a space, or falls back to the inherited toString when the
     * title is null or empty.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mTitle)) {
            sb.append(mTitle + " ");
        }

        if (sb.length() > 0) {
            return sb.toString();
        }

        return super.toString();
    }

    /**
     * Maps a featured document to a Document-typed entry whose cid is the document id as text. The
     * document must have a thumbnail, because its image id is read without a null check. The
     * document itself is kept in the public document field.
     */
    public static Newspaper create(FeaturedContentEntity.Document document) {
        Newspaper paper = new Newspaper();

        paper.mCid = String.valueOf(document.getId());
        paper.mTitle = document.getTitle();
        paper.mType = NewspaperType.Document;
        paper.mDocumentThumbnailImageId = document.getThumbnail().getImageId();
        paper.document = document;

        return paper;
    }

    /**
     * Reads one catalog element's SAX attributes. The cid and parent-cid attributes must be
     * present, since getValue returns null for a missing attribute and toLowerCase would then
     * throw. Locale.US lower-casing keeps ids stable under locales with special case rules. The
     * background colour is parsed as base 16 with white as the default; rate and preview sizes are
     * parsed as base 10 with 0 as the default. Unlike the XmlNode overload, this one does not read
     * alternative-names, so getAlternativeNames then covers only the title.
     */
    public static Newspaper create(long serviceId, Attributes attributes) {
        Newspaper newspaper = new Newspaper();

        newspaper.setServiceId(serviceId);

        newspaper.mCid = attributes.getValue("cid").toLowerCase(Locale.US);
        newspaper.mTitle = attributes.getValue("title");
        newspaper.mParentName = attributes.getValue("parent-name");
        newspaper.mReadingAllowed = Extensions.getBoolAttrValue(attributes.getValue("reading-allowed"));
        newspaper.mPrintingAllowed = Extensions.getBoolAttrValue(attributes.getValue("printing-allowed"));
        newspaper.mExportAllowed = Extensions.getBoolAttrValue(attributes.getValue("export-allowed"));
        newspaper.mEnableSmart = Extensions.getBoolAttrValue(attributes.getValue("enable-smart"));
        newspaper.mBackgroundColor = Extensions.getIntAttrValue(attributes.getValue("image-background-color"), 16, Color.WHITE);
        newspaper.mMedia = attributes.getValue("media");

        newspaper.mIsRightToLeft = Extensions.getBoolAttrValue(attributes.getValue("is-right-to-left"));
        newspaper.mRate = Extensions.getIntAttrValue(attributes.getValue("rate"), 10, 0);
        newspaper.mSupplementName = attributes.getValue("supplement-name");
        newspaper.mSchedule = attributes.getValue("schedule");
        newspaper.mSubscribed = Extensions.getBoolAttrValue(attributes.getValue("subscribed"));
        newspaper.mCountryISOCode = attributes.getValue("countryISOCode");
        newspaper.mLanguage = new Language(attributes.getValue("language"), attributes.getValue("languageISOCode"));
        newspaper.mLanguageIso = attributes.getValue("languageISOCode");
        newspaper.mIsFavorite = Extensions.getBoolAttrValue(attributes.getValue("is-favorite"));
        newspaper.mIsFree = Extensions.getBoolAttrValue(attributes.getValue("is-free"));
        newspaper.mParentCid = attributes.getValue("parent-cid").toLowerCase(Locale.US);
        newspaper.mIsLanguageSupported = Extensions.getBoolAttrValue(attributes.getValue("is-language-supported"));

        // A missing type attribute defaults to the Newspaper name, and NewspaperType.parse maps
        // any unknown text to Newspaper as well.
        newspaper.mType = NewspaperType.parse(Extensions.optGetValue(attributes, "type", NewspaperType.Newspaper.name()));

        newspaper.mPreviewWidth = Extensions.getIntAttrValue(attributes.getValue("preview-width"), 10, 0);
        newspaper.mPreviewHeight = Extensions.getIntAttrValue(attributes.getValue("preview-height"), 10, 0);

        newspaper.mRegionalParentCid = attributes.getValue("regional-parent-cid");
        newspaper.mRegionalParentName = attributes.getValue("regional-parent-name");
        newspaper.mSlug = attributes.getValue("slug");

        return newspaper;
    }

    /**
     * Same attribute mapping as the SAX overload, plus alternative-names; keep the two in step
     * when adding attributes. The cid and parent-cid attributes must be present here too, because
     * they are lower-cased directly.
     */
    public static Newspaper create(long serviceId, XmlNode node) {
        Newspaper newspaper = new Newspaper();

        newspaper.setServiceId(serviceId);

        newspaper.mCid = node.getAttribute("cid").toLowerCase(Locale.US);
        newspaper.mTitle = node.getAttribute("title");
        newspaper.mParentName = node.getAttribute("parent-name");
        newspaper.mReadingAllowed = Extensions.getBoolAttrValue(node.getAttribute("reading-allowed"));
        newspaper.mPrintingAllowed = Extensions.getBoolAttrValue(node.getAttribute("printing-allowed"));
        newspaper.mExportAllowed = Extensions.getBoolAttrValue(node.getAttribute("export-allowed"));
        newspaper.mEnableSmart = Extensions.getBoolAttrValue(node.getAttribute("enable-smart"));
        newspaper.mBackgroundColor = Extensions.getIntAttrValue(node.getAttribute("image-background-color"), 16, Color.WHITE);
        newspaper.mMedia = node.getAttribute("media");

        newspaper.mIsRightToLeft = Extensions.getBoolAttrValue(node.getAttribute("is-right-to-left"));
        newspaper.mRate = Extensions.getIntAttrValue(node.getAttribute("rate"), 10, 0);
        newspaper.mSupplementName = node.getAttribute("supplement-name");
        newspaper.mSchedule = node.getAttribute("schedule");
        newspaper.mSubscribed = Extensions.getBoolAttrValue(node.getAttribute("subscribed"));
        newspaper.mCountryISOCode = node.getAttribute("countryISOCode");
        newspaper.mLanguage = new Language(node.getAttribute("language"), node.getAttribute("languageISOCode"));
        newspaper.mLanguageIso = node.getAttribute("languageISOCode");
        newspaper.mIsFavorite = Extensions.getBoolAttrValue(node.getAttribute("is-favorite"));
        newspaper.mIsFree = Extensions.getBoolAttrValue(node.getAttribute("is-free"));
        newspaper.mParentCid = node.getAttribute("parent-cid").toLowerCase(Locale.US);
        newspaper.mIsLanguageSupported = Extensions.getBoolAttrValue(node.getAttribute("is-language-supported"));

        newspaper.mType = NewspaperType.parse(Extensions.optGetValue(node, "type", NewspaperType.Newspaper.name()));

        newspaper.mPreviewWidth = Extensions.getIntAttrValue(node.getAttribute("preview-width"), 10, 0);
        newspaper.mPreviewHeight = Extensions.getIntAttrValue(node.getAttribute("preview-height"), 10, 0);

        newspaper.mRegionalParentCid = node.getAttribute("regional-parent-cid");
        newspaper.mRegionalParentName = node.getAttribute("regional-parent-name");
        newspaper.mAlternativeNames = node.getAttribute("alternative-names");
        newspaper.mSlug = node.getAttribute("slug");

        return newspaper;
    }

    /**
     * Finds the masthead object under either "Mastheads" or "mastheads" and reads both image ids
     * under either capitalisation. The colour image is preferred and the white one is the
     * fallback; with neither, or with no masthead object, the result is null. For example image id
     * "abc" with height 40 gives the download URL followed by "abc?encoding=png&height=40"; a null
     * height is written as "null".
     */
    public static String buildColorMastheadUrl(JsonObject item, Integer height)
    {
        JsonObject mastheads       = JsonHelper.getAsJsonObjectFromKeys(item, "Mastheads", "mastheads");
        if (mastheads != null) {
            String colorImageId        = JsonHelper.getFromKeys(mastheads, null, new String[]{"ColorImageId", "colorImageId"});
            String whiteImageId       = JsonHelper.getFromKeys(mastheads, null, new String[]{"WhiteImageId", "whiteImageId"});
            if (colorImageId != null) {
                return SmartFlowConfig.getInstance().getValue().getDownloadUrl() + colorImageId + "?encoding=" + "png" + "&height=" + height;
            } else if (whiteImageId != null) {
                return SmartFlowConfig.getInstance().getValue().getDownloadUrl() + whiteImageId + "?encoding=" + "png" + "&height=" + height;
            }
        }
        return null;
    }

    /**
     * Mirror of buildColorMastheadUrl with the preference reversed: white first, colour as the
     * fallback.
     */
    public static String buildWhiteMastheadUrl(JsonObject item, Integer height)
    {
        JsonObject mastheads       = JsonHelper.getAsJsonObjectFromKeys(item, "Mastheads", "mastheads");
        if (mastheads != null) {
            String colorImageId        = JsonHelper.getFromKeys(mastheads, null, new String[]{"ColorImageId", "colorImageId"});
            String whiteImageId       = JsonHelper.getFromKeys(mastheads, null, new String[]{"WhiteImageId", "whiteImageId"});
            if (whiteImageId != null) {
                return SmartFlowConfig.getInstance().getValue().getDownloadUrl() + whiteImageId + "?encoding=" + "png" + "&height=" + height;
            } else if (colorImageId != null) {
                return SmartFlowConfig.getInstance().getValue().getDownloadUrl() + colorImageId + "?encoding=" + "png" + "&height=" + height;
            }
        }
        return null;
    }

    /**
     * Uses the entry's parsed masthead. The colour image is used only when white is not preferred;
     * otherwise the white image is used. So preferring white with only a colour image gives null,
     * while not preferring white with only a white image still gives the white URL. The paper must
     * be non-null.
     */
    public static String buildMastheadUrl(Newspaper paper, Integer height, boolean preferWhiteMasthead)
    {
        if (paper.getMastHead() != null) {
            if (paper.getMastHead().colorImageId != null && !preferWhiteMasthead) {
                return SmartFlowConfig.getInstance().getValue().getDownloadUrl() + paper.getMastHead().colorImageId + "?encoding=" + "png" + "&height=" + height;
            } else if (paper.getMastHead().whiteImageId != null) {
                return SmartFlowConfig.getInstance().getValue().getDownloadUrl() + paper.getMastHead().whiteImageId + "?encoding=" + "png" + "&height=" + height;
            }
        }
        return null;
    }

    /**
     * Kind of catalog title; Newspaper is the default wherever a type is missing or unrecognised.
     */
    public enum NewspaperType {
        Newspaper,
        Magazine,
        Book,
        Document,
        Puzzle;

        /**
         * Case-insensitive match on the constant names; null or any other text gives Newspaper.
         * "Newspaper" needs no branch because it is the starting value.
         */
        public static NewspaperType parse(String value) {

            NewspaperType result = Newspaper;

            if ("Magazine".equalsIgnoreCase(value)) {
                result = Magazine;
            } else if ("Book".equalsIgnoreCase(value)) {
                result = Book;
            } else if ("Document".equalsIgnoreCase(value)) {
                result = Document;
            } else if ("Puzzle".equalsIgnoreCase(value)) {
                result = Puzzle;
            }

            return result;
        }

        /**
         * Puzzle has no case here and reaches the default, so it gets an empty string.
         */
        public String getAnalyticsName() {
            switch (this) {
                case Newspaper:
                    return "newspaper";

                case Magazine:
                    return "magazine";

                case Book:
                    return "book";

                case Document:
                    return "document";

                default:
                    return "";
            }
        }

        /**
         * Reads a localized plural label from the app resources through the ServiceLocator
         * context; the default branch returns the newspapers label.
         */
        public String getLocalizedName() {
            switch (this) {
                case Newspaper:
                    return ServiceLocator.getInstance().getContext().getResources().getString(R.string.newspapers);

                case Magazine:
                    return ServiceLocator.getInstance().getContext().getResources().getString(R.string.magazines);

                case Book:
                    return ServiceLocator.getInstance().getContext().getResources().getString(R.string.books);

                case Document:
                    return ServiceLocator.getInstance().getContext().getResources().getString(R.string.documents);

                case Puzzle:
                    return ServiceLocator.getInstance().getContext().getResources().getString(R.string.puzzles);

                default:
                    return ServiceLocator.getInstance().getContext().getResources().getString(R.string.newspapers);
            }
        }
    }

    /**
     * Fills one Newspaper through its setters. build returns that same instance rather than a
     * copy, so setter calls after build still change the returned object.
     */
    public static class NewspaperBuilder {

        private Newspaper mItem;

        public NewspaperBuilder() {
            mItem = new Newspaper();
        }

        public Newspaper build() {
            return mItem;
        }

        public NewspaperBuilder setCid(String cid) {
            mItem.setCid(cid);
            return this;
        }

        /**
         * The service must be non-null, as its id is read directly.
         */
        public NewspaperBuilder setService(Service service) {
            mItem.setServiceId(service.getId());
            return this;
        }

        public NewspaperBuilder setTitle(String title) {
            mItem.setTitle(title);
            return this;
        }

        public NewspaperBuilder setService(long serviceId) {
            mItem.setServiceId(serviceId);
            return this;
        }
    }
}
