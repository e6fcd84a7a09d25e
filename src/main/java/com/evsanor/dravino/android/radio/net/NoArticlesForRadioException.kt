package com.evsanor.dravino.android.radio.net

/**
 * The radio data of an issue came back without any article to read.
 */
class NoArticlesForRadioException : RuntimeException("No articles for radio")
