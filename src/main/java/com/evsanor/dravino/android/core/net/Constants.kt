/*
 * Holds string constants for requests to the v2/search endpoint. These are the capitalized query
 * key names, the lowercase parameter key names, the article document type, and fixed values for
 * sort order, period and search fields.
 */
package com.evsanor.dravino.android.core.net

const val SEARCH_PATH = "v2/search"

const val ARTICLE_DOCUMENT_TYPE = "1"

const val SEARCH_QUERY_KEY = "Query"
const val SEARCH_DOCUMENT_TYPE_KEY = "DocumentsType"
const val SEARCH_SORT_ORDER_QUERY_KEY = "SortOrder"
const val SEARCH_CONTINUATION_TOKEN_QUERY_KEY = "ContinuationToken"
const val SEARCH_LANGUAGE_QUERY_KEY = "Languages"
const val SEARCH_LIMIT_QUERY_KEY = "Limit"
const val SEARCH_COUNTRY_QUERY_KEY = "Countries"
const val SEARCH_PERIOD_QUERY_KEY = "Period"
const val SEARCH_AUTHOR_QUERY_KEY = "Author"
const val SEARCH_HIDE_SAME_QUERY_KEY = "HideSame"
const val SEARCH_START_DATE_QUERY_KEY = "StartDate"
const val SEARCH_END_DATE_QUERY_KEY = "EndDate"
const val SEARCH_ADDITIONAL_SEARCH_FIELDS_KEY = "AdditionalFields"
const val SEARCH_ARTICLE_SEARCH_FIELDS_KEY = "ArticleSearchFields"

const val SEARCH_SHORT_TEXT_LENGTH_KEY = "ShortTextLength"

/**
 * These lowercase keys are kept apart from the capitalized query keys above; some names, such as
 * author and countries, exist in both forms.
 */
const val SEARCH_LANGUAGE_PARAM_KEY = "languages"
const val SEARCH_COUNTRY_PARAM_KEY = "countries"
const val SEARCH_AUTHOR_PARAM_KEY = "author"
const val SEARCH_HIDE_SAME_PARAM_KEY = "hideSimilar"

const val SEARCH_START_PARAM_KEY = "start"
const val SEARCH_STOP_PARAM_KEY = "stop"
const val SEARCH_DATE_PARAM_KEY = "date"

const val SEARCH_RELEVANCE_TYPE = "Relevance"
const val SEARCH_DATE_TYPE = "Date"

const val SEARCH_DATE_ALL_TYPE = "AllTime"

const val SEARCH_FIELDS_ALL_TYPE = "All"
