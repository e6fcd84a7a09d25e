package com.evsanor.dravino.android.core.net.exception

/** A DQ answer that lacks what the request must return (an activation without its ids). */
class InvalidResponseException : Exception("Invalid response")
