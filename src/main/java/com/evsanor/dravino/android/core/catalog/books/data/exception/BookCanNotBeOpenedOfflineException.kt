package com.evsanor.dravino.android.core.catalog.books.data.exception

/** The book's licence cannot be checked offline (expired, or the clock is not to be trusted). */
class BookCanNotBeOpenedOfflineException : Exception()
