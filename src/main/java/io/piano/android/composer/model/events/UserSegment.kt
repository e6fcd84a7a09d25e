/*
 * Event type whose only payload is a boolean state.
 */
package io.piano.android.composer.model.events

data class UserSegment(val state: Boolean) : EventType()
