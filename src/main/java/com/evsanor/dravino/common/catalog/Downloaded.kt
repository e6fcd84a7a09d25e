/*
 * Contract for listing and deleting downloaded items and for watching changes through Runnables.
 */
package com.evsanor.dravino.common.catalog

interface Downloaded {
    fun addCallback(callback: Runnable)
    fun removeCallback(callback: Runnable)
    fun removeAllCallbacks()
    fun getItems(): List<Item>
    fun deleteAll()
    fun delete(item: Item)
}
