package com.evsanor.dravino.android.network.request

/** The answer of a DQ request: [Success] with the XML, or [Error] with what went wrong. */
sealed class Response
