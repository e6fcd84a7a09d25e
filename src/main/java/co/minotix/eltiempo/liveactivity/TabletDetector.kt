package co.minotix.eltiempo.liveactivity

import android.content.Context

/**
 * Tablets get their own notification channels and layouts. A smallest width of 600dp or more is
 * a tablet; it does not change with rotation.
 */
object TabletDetector {
  fun isTablet(context: Context): Boolean =
    context.resources.configuration.smallestScreenWidthDp >= 600
}
