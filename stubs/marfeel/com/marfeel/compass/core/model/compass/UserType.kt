// Stand-in for Marfeel Compass (com.marfeel.compass is not served).
package com.marfeel.compass.core.model.compass

sealed class UserType(val id: Int) {
    object Anonymous : UserType(1)
    object Logged : UserType(2)
    object Paid : UserType(3)
    class Custom(val value: Int) : UserType(value)
}
