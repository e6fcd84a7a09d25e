// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.composer.listeners

import io.piano.android.composer.model.events.ExperienceExecute

fun interface ExperienceExecuteListener : EventTypeListener<ExperienceExecute>
