package com.evsanor.dravino.android.core

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build

/** Clips [path] out of the drawing area: clipOutPath from API 26, a DIFFERENCE clip before. */
fun Canvas.clipOut(path: Path) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationAndTimingUtils.clipOut(this, path)
    } else {
        clipPath(path, Region.Op.DIFFERENCE)
    }
}
