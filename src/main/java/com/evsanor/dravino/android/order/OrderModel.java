package com.evsanor.dravino.android.order;

import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the order screen works on: the title and issue chosen, their supplements and other dates, the services that
 * can deliver them, and the order being put together in mResult.
 */
public class OrderModel {

    /**
     * A block of issues shown under the chosen one: its supplements or its latest other issues.
     */
    public static class SubItems {

        public enum Type {
            SUPPLEMENTS,
            LATEST_ISSUES
        }

        public final Type type;
        public int titleRes;
        public String title;
        public final List<Newspaper> items = new ArrayList<>();

        public SubItems(Type type) {
            this.type = type;
        }
    }

    public OrderHelper.Result mResult = new OrderHelper.Result();
    public String title;
    /** The hotspot sponsor titles, once the co-branding service has answered. */
    public NotificationTitlesItem notificationTitlesItem;
    public Newspaper mMain;
    public Newspaper mSelectedNewspaper;
    public List<Newspaper> mSupplements;
    public List<IssueDateInfo> mIssueDates;
    public List<SubItems> mSubItems = new ArrayList<>();
    public Service mPreferedService;
    public List<Service> mServices;
    public List<Service> mAllServices;
    public int mClickOrigin;
    public boolean mCanLoadDates;
    public boolean mForceDownload;
    public boolean mIsFavorites;
    public boolean mOrdering;
}
