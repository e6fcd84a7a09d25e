package com.evsanor.dravino.common

/**
 * The account is not allowed to get this issue (not signed in, or no rights to it).
 */
class AuthorizationError : Exception()
