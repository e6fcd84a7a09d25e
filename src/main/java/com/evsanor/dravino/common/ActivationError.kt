package com.evsanor.dravino.common

/**
 * The device is not activated yet: there is no primary service to download from.
 */
class ActivationError : Exception()
