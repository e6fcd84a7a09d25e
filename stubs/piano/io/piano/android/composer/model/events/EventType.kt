// Stand-in for the Piano SDK (io.piano.android:* is not served): the event types a Composer experience sends.
package io.piano.android.composer.model.events

import io.piano.android.composer.model.DisplayMode

abstract class EventType

class ExperienceExecute(val userToken: String?, val url: String, val debug: Boolean) : EventType()

class ShowLogin : EventType()

class Meter : EventType()

class ShowTemplate : EventType()

class NonSite : EventType()

class SetResponseVariable : EventType()

class ShowRecommendations(
    val widgetId: String,
    val placeholder: String?,
    val containerSelector: String,
    val displayMode: DisplayMode,
    val showCloseButton: Boolean,
    val siteId: String,
    val type: String,
) : EventType()
