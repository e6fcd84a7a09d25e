package com.evsanor.dravino.common

/**
 * The issue is not (or no longer) in the library catalog.
 */
class PublicationNotFound : Exception()
