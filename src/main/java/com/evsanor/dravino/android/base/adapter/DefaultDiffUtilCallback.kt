/*
 * Lets DiffUtil judge list changes by asking the old item itself: isItemSame for identity, and
 * isContentSame to decide whether an item that was kept must be redrawn.
 */
package com.evsanor.dravino.android.base.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares list items through their own [DiffEquals] answers.
 */
class DefaultDiffUtilCallback<T : DiffEquals> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isItemSame(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isContentSame(newItem)
}
