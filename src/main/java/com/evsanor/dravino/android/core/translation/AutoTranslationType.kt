/*
 * Names the two reading flows that each carry their own auto-translation switch.
 */
package com.evsanor.dravino.android.core.translation

enum class AutoTranslationType {
    TEXT_VIEW,
    ARTICLE_DETAILS
}
