/*
 * Copies the three fields of a SessionStats unchanged into a new TemplateSessionStats.
 */
package io.piano.android.composer.model

fun SessionStats.toTemplateSessionStats(): TemplateSessionStats {
    return TemplateSessionStats(
        hitLimit = hitLimit,
        sessionCount = sessionCount,
        sessionLimit = sessionLimit,
    )
}
