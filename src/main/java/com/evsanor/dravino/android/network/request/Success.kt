/*
 * A Response variant holding an XmlNode and an optional DqCommand, null by default.
 */
package com.evsanor.dravino.android.network.request

import com.evsanor.dravino.android.network.requesthelper.DqCommand
import com.evsanor.dravino.android.utils.xml.XmlNode

data class Success(val xml: XmlNode, val dqCommand: DqCommand? = null) : Response()
