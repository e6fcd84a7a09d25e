/*
 * Describes a collection action as an integer type code plus an optional Collection. The
 * constructor is private, so other code gets instances only through the companion factory methods.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.Collection

/**
 * collection defaults to null, and the open-create and collections-changed factories leave it
 * null.
 */
class CollectionsEvent private constructor(
    val type: Int,
    val collection: Collection? = null
) {

    /**
     * Codes are distinct but not sequential: delete is 0 and nothing here uses 2, so receivers
     * should match on each constant, not on a range.
     */
    companion object {
        const val EVENT_OPEN_CREATE_NEW_COLLECTION = 1
        const val EVENT_DELETE_COLLECTION = 0
        const val EVENT_EDIT_COLLECTION = 3
        const val EVENT_COLLECTION_CLICKED = 4
        const val EVENT_COLLECTIONS_CHANGED = 5
        /**
         * Because this is private, outside code can meet this value only as the type of an event
         * from collectionSelectedEvent.
         */
        private const val EVENT_COLLECTION_SELECTED = 6

        @JvmStatic
        fun openCreateNewCollectionEvent(): CollectionsEvent =
            CollectionsEvent(EVENT_OPEN_CREATE_NEW_COLLECTION)

        @JvmStatic
        fun deleteCollectionEvent(collection: Collection): CollectionsEvent =
            CollectionsEvent(EVENT_DELETE_COLLECTION, collection)

        @JvmStatic
        fun editCollectionEvent(collection: Collection): CollectionsEvent =
            CollectionsEvent(EVENT_EDIT_COLLECTION, collection)

        @JvmStatic
        fun collectionClickedEvent(collection: Collection): CollectionsEvent =
            CollectionsEvent(EVENT_COLLECTION_CLICKED, collection)

        @JvmStatic
        fun collectionsChangedEvent(): CollectionsEvent =
            CollectionsEvent(EVENT_COLLECTIONS_CHANGED)

        @JvmStatic
        fun collectionSelectedEvent(collection: Collection): CollectionsEvent = CollectionsEvent(
            EVENT_COLLECTION_SELECTED,
            collection
        )
    }
}
