package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.WindowManager
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Screen metrics of the device, read once by [init] from the application context (ServiceLocator
 * and AppConfiguration call it at start). DPI is the display density, SPI the scaled (font)
 * density and SCREEN_SIZE the Configuration screen size class: 1 small, 2 normal, 3 large,
 * 4 xlarge. Large screens count as tablets, xlarge ones as big tablets.
 */
object GlobalConfiguration {

    @JvmField
    var DPI: Float = 1f

    @JvmField
    var SPI: Float = 1f

    @JvmField
    var SCREEN_SIZE: Int = Configuration.SCREENLAYOUT_SIZE_NORMAL

    private var smallestWidthDp = 0

    @JvmStatic
    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        DPI = metrics.density
        SPI = metrics.scaledDensity
        val configuration = context.resources.configuration
        SCREEN_SIZE = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        smallestWidthDp = configuration.smallestScreenWidthDp
    }

    @JvmStatic
    @get:JvmName("getIsTablet")
    val isTablet: Boolean
        get() = SCREEN_SIZE >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isTablet(): Boolean = isTablet

    @JvmStatic
    @get:JvmName("getIsTabletBig")
    val isTabletBig: Boolean
        get() = SCREEN_SIZE >= Configuration.SCREENLAYOUT_SIZE_XLARGE

    @JvmStatic
    fun isTabletBig(): Boolean = isTabletBig

    @JvmStatic
    fun isTabletSmall(): Boolean = SCREEN_SIZE == Configuration.SCREENLAYOUT_SIZE_LARGE

    /** At least 900dp on the smallest side. */
    @JvmStatic
    fun isw900dp(): Boolean = smallestWidthDp >= 900

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** dp to pixels, rounded. */
    @JvmStatic
    fun getDimensionSize(dp: Int): Int = (dp * DPI).roundToInt()

    /** sp to pixels, rounded. */
    @JvmStatic
    fun getScaledSize(sp: Int): Int = (sp * SPI).roundToInt()

    /** The size the app may draw in, without the system bars. */
    @JvmStatic
    fun getAppUsableScreenSize(context: Context?): Point {
        val metrics = (context ?: return Point()).resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** The whole display, system bars included. */
    @JvmStatic
    fun getRealScreenSize(context: Context?): Point {
        context ?: return Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val bounds = windowManager.maximumWindowMetrics.bounds
        return Point(bounds.width(), bounds.height())
    }

    @JvmStatic
    fun getRealScreenWidth(context: Context?): Int = getRealScreenSize(context).x

    @JvmStatic
    fun getRealScreenMinSize(context: Context?): Int = getRealScreenSize(context).let { min(it.x, it.y) }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = getSystemDimension(context, "status_bar_height")

    @JvmStatic
    fun getNavBarHeight(context: Context?): Int = getSystemDimension(context, "navigation_bar_height")

    private fun getSystemDimension(context: Context?, name: String): Int {
        val resources = (context ?: return 0).resources
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
