// Stand-in for the Piano SDK (io.piano.android:* is not served): one identity of a SegmentLookupRequest.
package io.piano.android.cxense.model

class UserIdentity
