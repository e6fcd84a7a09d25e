package co.minotix.eltiempo.liveactivity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Draws a drawable resource into a square bitmap of sizeDp, for notification image views. Returns
 * null when the drawable can't be loaded or drawn, and callers then set the resource itself.
 */
object DrawableBitmapLoader {
  fun load(context: Context, drawableId: Int, sizeDp: Float): Bitmap? = runCatching {
    val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.resources.displayMetrics)
      .toInt().coerceAtLeast(1)
    val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
    Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888).also { bitmap ->
      drawable.setBounds(0, 0, sizePx, sizePx)
      drawable.draw(Canvas(bitmap))
    }
  }.getOrNull()
}
