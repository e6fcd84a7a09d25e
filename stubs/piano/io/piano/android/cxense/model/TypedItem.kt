// Stand-in for the Piano SDK (io.piano.android:* is not served): the item of an ExternalTypedItem.
package io.piano.android.cxense.model

class TypedItem
