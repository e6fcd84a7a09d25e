package com.zenritec.etapp.view.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ImageUtils {

    /**
     * Loads a vector drawable on every API level; with tint set it is recoloured with the color
     * resource, on a mutated copy so other users of the drawable keep their color. Null when the
     * resource can't be loaded.
     */
    fun getCompatVectorDrawable(context: Context, drawableRes: Int, colorRes: Int, tint: Boolean): Drawable? {
        val drawable = AppCompatResources.getDrawable(context, drawableRes) ?: return null
        if (!tint) return drawable
        return DrawableCompat.wrap(drawable).mutate().also {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, colorRes))
        }
    }
}
