package com.evsanor.dravino.android.core.net.exception

/** The online services refused the content: the issue must be bought or a subscription is needed. */
class IssueBuyingRequiredException : Exception("IssueBuyingRequired")
