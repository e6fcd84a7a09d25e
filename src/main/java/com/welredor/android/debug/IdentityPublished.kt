/*
 * Describes an identity tag and alias after they are sent, paired with the server's response.
 * Unlike Identification, it has no expiry field.
 */
package com.welredor.android.debug

import java.util.Date

data class IdentityPublished(
    override val tag: String,
    override val alias: String,
    override val priority: Int?,
    override val time: Date,
    val serverResponse: ServerResponse
) : Identify
