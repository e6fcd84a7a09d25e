/*
 * Moves the gradient view so its vertical middle lines up with the logo's middle, and is run as a
 * plain no-argument function.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.view.View

// Centers the gradient background vertically on the logo.
internal class AdjustGradientBackground(
    private val logo: View,
    private val isTablet: Boolean,
    private val gradientBackground: View
) : () -> Unit {
    override fun invoke() {
        val intArray = IntArray(2)
        logo.getLocationInWindow(intArray)
        // Tablets use the logo's y within its parent; other devices use its position in the
        // window.
        val logoY = if (isTablet) {
            logo.y
        } else {
            intArray[1].toFloat()
        }
        val logoHeight = logo.height
        val bgHeight = gradientBackground.height
        // Heights are Ints, so halves round down: logoY 300, logo 101 and background 400 give 300
        // + 50 - 200 = 150.
        val newBgY = logoY + logoHeight / 2 - bgHeight / 2
        with(gradientBackground) {
            y = newBgY
        }
    }
}
