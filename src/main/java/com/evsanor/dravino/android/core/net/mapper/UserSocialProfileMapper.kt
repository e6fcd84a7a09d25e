/*
 * Common contract for turning a parsed XML node into one result type.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.utils.xml.XmlNode

interface UserSocialProfileMapper<T> {
    fun map(xmlNode: XmlNode): T
}
