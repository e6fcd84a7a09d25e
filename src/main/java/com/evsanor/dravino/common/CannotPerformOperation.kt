package com.evsanor.dravino.common

/**
 * The operation can't be done in the current state.
 */
class CannotPerformOperation : Exception()
