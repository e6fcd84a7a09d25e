package com.evsanor.dravino.android.radio.provider

import com.evsanor.dravino.android.radio.model.RadioData

/**
 * Radio data of a single article: the provider itself holds that article.
 */
class SingleArticleRadioItem : RadioData
