/*
 * Wraps one MyLibraryItem for list display and adds a mutable selection flag. Clone gives a
 * shallow copy that shares the same item, and the sort date is taken from the item's issue date.
 */
package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Date;

import timber.log.Timber;

public class MyLibraryGroup implements Cloneable {
    public final MyLibraryItem item;
    public MyLibraryGroup(MyLibraryItem item) {
        this.item = item;
    }
    public boolean isSelected;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
            return null;
        }
    }
    
    public Date getSortIssueDate() {
        return item.getIssueDate();
    }
}
