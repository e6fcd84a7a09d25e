// Stand-in for the Piano SDK (io.piano.android:* is not served): a consent purpose of PprvContainer.purposes.
package io.piano.android.consents.models

class Purpose
