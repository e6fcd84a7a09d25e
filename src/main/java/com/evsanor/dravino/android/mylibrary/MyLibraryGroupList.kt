/*
 * ArrayList of MyLibraryGroup that adds a per-cid count and removal of all groups with a given
 * cid; the overridden members only delegate to ArrayList.
 */
package com.evsanor.dravino.android.mylibrary

class MyLibraryGroupList : ArrayList<MyLibraryGroup>() {
    override fun contains(element: MyLibraryGroup): Boolean {
        return super.contains(element)
    }

    /**
     * When includePurchaseAdvices is false, groups whose item is an advice or is virtual are not
     * counted.
     */
    fun getCount(cid: String, includePurchaseAdvices: Boolean): Int {
        var result = 0
        for (group in this) {
            if (cid == group.item.cid && (includePurchaseAdvices || (!group.item.isAdvice && !group.item.isVirtual))) result += 1
        }
        return result
    }

    override val size: Int
        get() {
            return super.size
        }

    override fun indexOf(element: MyLibraryGroup): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MyLibraryGroup): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(i: Int): MyLibraryGroup {
        return super.removeAt(i)
    }

    fun removeByCid(cid: String) {
        var i = 0
        while (i < size) {
            if ((get(i)).item.cid == cid) {
                // Post-decrement removes index i, then the i-- and the following i++ cancel out,
                // so the element shifted into i is checked next. Example: removing A from [A, A,
                // B] deletes index 0 twice and leaves [B].
                removeAt(i--)
            }
            i++
        }
    }

    override fun remove(element: MyLibraryGroup): Boolean {
        return super.remove(element)
    }
}
