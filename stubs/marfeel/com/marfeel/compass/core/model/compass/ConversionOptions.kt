// Stand-in for Marfeel Compass (com.marfeel.compass is not served).
package com.marfeel.compass.core.model.compass

class ConversionOptions(
    val transactionId: String? = null,
    val value: String? = null,
    val meta: Map<String, Any>? = null,
    val scope: ConversionScope? = null,
)
