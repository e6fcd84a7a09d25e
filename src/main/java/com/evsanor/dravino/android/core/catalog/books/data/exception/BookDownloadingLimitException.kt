package com.evsanor.dravino.android.core.catalog.books.data.exception

/** The server refused the book download: the account has reached its download limit. */
class BookDownloadingLimitException : Exception()
