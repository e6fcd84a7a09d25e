/*
 * Names the three kinds of source that radio data can come from.
 */
package com.evsanor.dravino.android.radio.model

enum class RadioDataType {
    ISSUE, HOME_FEED, SINGLE_ARTICLE
}
