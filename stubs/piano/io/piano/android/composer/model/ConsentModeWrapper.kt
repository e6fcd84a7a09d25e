// Stand-in for the Piano SDK (io.piano.android:* is not served): one consent mode of PprvContainer.consent.
package io.piano.android.composer.model

import io.piano.android.consents.models.ConsentMode

class ConsentModeWrapper(val mode: ConsentMode)
