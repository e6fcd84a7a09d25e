// Stand-in for Marfeel Compass (com.marfeel.compass is not served).
package com.marfeel.compass.core.model.compass

enum class ConversionScope {
    User,
    Session,
    Page,
}
