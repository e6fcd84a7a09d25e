package com.evsanor.dravino.android.radio.model

/**
 * Radio data of a feed: it carries nothing itself, the provider keeps the article list.
 */
class HomeFeedRadioItem : RadioData
