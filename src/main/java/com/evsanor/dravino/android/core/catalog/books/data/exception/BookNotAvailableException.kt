package com.evsanor.dravino.android.core.catalog.books.data.exception

/** The book is not in the library and cannot be had. */
class BookNotAvailableException : Exception()
