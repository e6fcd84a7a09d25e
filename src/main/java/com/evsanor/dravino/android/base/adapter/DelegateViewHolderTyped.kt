/*
 * View holder whose item starts as the Uninitialized marker. Reading item before _item is assigned
 * throws. After that, item is an unchecked cast to T.
 */
package com.evsanor.dravino.android.base.adapter

import android.view.View

@Suppress("PropertyName", "UNCHECKED_CAST")
open class DelegateViewHolderTyped<T>(
    itemView: View,
) : DelegateViewHolder(itemView) {

    var _item: Any = Uninitialized

    val item: T
        get() {
            if (_item === Uninitialized) {
                throw IllegalArgumentException("Item has not been set yet. That is an internal issue. Please report at https://github.com/sockeqwe/AdapterDelegates")
            }
            return _item as T
        }

    object Uninitialized
}
