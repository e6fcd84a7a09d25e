/*
 * Keeps identity actions, both Identification and IdentityPublished entries.
 */
package com.welredor.android.debug

internal val FILTER_IDENTITY =
    { action: DebugAction -> action is Identification || action is IdentityPublished }
