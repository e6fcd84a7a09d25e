// Stand-in for the Piano SDK (io.piano.android:* is not served): one custom field value of a ProfileUpdateRequest.
package io.piano.android.id.models

class CustomField
