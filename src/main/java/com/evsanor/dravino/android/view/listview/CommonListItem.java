/*
 * Holds the data for one row of a menu-style list that CommonListItemBaseAdapter turns into a
 * header, a divider or a regular item. The type decides which of these the adapter builds. The
 * protected fields are read directly by the adapter in the same package, with the accessors used
 * for the rest. Click handling comes from a listener, a right-image listener or an action, and an
 * OnItemBind callback can take over the binding of the row's views.
 */
package com.evsanor.dravino.android.view.listview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.dravino.android.di.ServiceLocator;

import app.text.StringHelpers;

public class CommonListItem {

    /**
     * These values are compared against mType by the adapter; any type other than header or
     * divider is drawn as a regular item.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DIVIDER = 2;

    protected int mType;
    protected int mId;
    protected int mIcon;
    protected String mTitle;
    private String mContentDescription;
    protected String mCounter;
    protected boolean mSelected = false;
    private boolean mEnabled = true;
    protected ItemOnClickListener mListener;
    protected ItemOnClickListener mListenerRightImage;
    protected boolean mRequiresNetwork = false;
    /**
     * A layout background resource that the adapter applies only when it is greater than 0.
     */
    protected int mCustomBackground;
    protected OnItemBind onBind;
    protected ListItemAction mAction;
    /**
     * 0 means the adapter uses its own item layout.
     */
    protected int mCustomLayoutId;
    private Drawable mDrawable;
    private Object mTag;
    /**
     * Only whether this is null is read by the adapter: when it is set, the icon's color filter is
     * cleared and no tint is applied.
     */
    protected Bitmap mCustomDrawable;
    /**
     * A color resource id passed to getColor; 0 means the adapter falls back to its enabled or
     * disabled default color.
     */
    protected int mIconTintColor;
    protected boolean mTintOff;

    public ListItemAction getAction() {
        return mAction;
    }

    public String getContentDescription() {
        // An empty or null custom description falls back to the title; if both are empty the row
        // has no description, otherwise the text is joined after "Popup" through
        // StringHelpers.concatTwo.
        String target = TextUtils.isEmpty(mContentDescription) ? getTitle() : mContentDescription;

        if (TextUtils.isEmpty(target)) {
            return null;
        }

        return StringHelpers.concatTwo("Popup", target);
    }

    public String getCounter() {
        return mCounter;
    }

    public int getCustomLayoutId() {
        return mCustomLayoutId;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getIconRight() {
        // The adapter hides the right image container whenever this returns 0, so that container
        // stays hidden for this class.
        return 0;
    }

    public int getId() {
        return mId;
    }

    public boolean getSelected() {
        return mSelected;
    }

    public Object getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isRequiresNetwork() {
        return mRequiresNetwork;
    }

    public void setContentDescription(String contentDescription) {
        mContentDescription = contentDescription;
    }

    public void setCounter(String counter) {
        mCounter = counter;
    }

    public void setCustomBackground(int mCustomBackground) {
        this.mCustomBackground = mCustomBackground;
    }

    public void setCustomDrawable(Bitmap drawable) {
        this.mCustomDrawable = drawable;
    }

    public void setCustomLayoutId(int mCustomLayoutId) {
        this.mCustomLayoutId = mCustomLayoutId;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public void setIconTintColor(int mIconTintColor) {
        this.mIconTintColor = mIconTintColor;
    }

    public void setListener(ItemOnClickListener listener) {
        mListener = listener;
    }

    public void setListenerRightImage(ItemOnClickListener mListenerRightImage) {
        this.mListenerRightImage = mListenerRightImage;
    }

    public void setOnBind(OnItemBind onBind) {
        this.onBind = onBind;
    }

    public void setRequiresNetwork(boolean requiresNetwork) {
        mRequiresNetwork = requiresNetwork;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setTintOff(boolean mTintOff) {
        this.mTintOff = mTintOff;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContentDescription(int resId) {
        // Resolves the string right away through the ServiceLocator's context, so that context
        // must already be set.
        mContentDescription = ServiceLocator.getInstance().getContext().getResources().getString(resId);
    }

    public CommonListItem() {
    }

    /**
     * Sets an action but no listener; the adapter lets an action replace any click listener on the
     * row.
     */
    public CommonListItem(int type,
                          int icon,
                          String title,
                          ListItemAction action) {
        this.mType = type;
        this.mIcon = icon;
        this.mTitle = title;
        this.mAction = action;
    }

    public CommonListItem(int type,
                   int icon,
                   String title,
                   String counter,
                   ItemOnClickListener listener) {
        this.mType = type;
        this.mIcon = icon;
        this.mTitle = title;
        this.mCounter = counter;
        this.mListener = listener;
    }

    public CommonListItem(int type,
                          int icon,
                          String title,
                          String counter,
                          boolean selected,
                          ItemOnClickListener listener) {
        this(type, icon, title, counter, listener);
        this.mSelected = selected;
    }

    public CommonListItem(int type, String title) {
        // A row with no icon, counter or listener; the icon id 0 is still passed to
        // setImageResource when the row is bound.
        this(type, 0, title, null, null);
    }

    public CommonListItem(String title, String counter, boolean selected) {
        // Creates a regular item with no click listener.
        this(TYPE_ITEM, 0, title, counter, selected, null);
    }

    public static interface ItemOnClickListener {
        /**
         * Gets the clicked view, this item and the row position as it was when the row was bound.
         */
        public void onClick(View v, CommonListItem item, int position);
    }

    public static interface OnItemBind {
        /**
         * When set, the adapter calls this in place of its default binding of image, title,
         * counter and right image.
         */
        void bind(View convertView);
    }
}
