/*
 * Wraps one RadioDataProvider so it travels as a single event value.
 */
package com.evsanor.dravino.android.radio.events

import com.evsanor.dravino.android.radio.provider.RadioDataProvider

data class DataProviderEvent(val provider: RadioDataProvider)
