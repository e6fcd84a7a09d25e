package com.evsanor.dravino.android.utils.xml

import android.content.Context
import com.evsanor.dravino.android.utils.R
import com.evsanor.dravino.android.utils.file.FileUtil

/**
 * Provides regex for 'width' & 'height' html html spans.
 */
val widthRegex = " width=\"([^\"]+)\"".toRegex()
val heightRegex = " height=\"([^\"]+)\"".toRegex()
/**
 * Provides flag whether both width and height spans are present.
 */
fun String.canCalculateRatio() = widthRegex.containsMatchIn(this) && heightRegex.containsMatchIn(this)

fun Context.getYoutubeIframeWrapper(): String = FileUtil.readStream(resources.openRawResource(R.raw.youtube_iframe)).toString().trim()

/**
 * Changes old 'width' iframe param to 'new-width' px & 'height' iframe param to a px value derived
 * from the old width/height ratio, where new-width is equal to desired width param.
 * For a percentage width the old height value is kept.
 */
fun String.setIframeWidthToPercentage(width:Int):String{
    // Without both attributes no ratio can be derived, so the markup is returned unchanged.
    if(!this.canCalculateRatio()){
        return this
    }

    val old:String = widthRegex.find(this)?.value ?: "0"
    // Only digits are kept, so "560" and "100%" both parse as numbers; a value with no digits
    // makes toInt throw.
    var oldValue = old.filter { Character.isDigit(it) }.toInt()

    var oldHeight = heightRegex.find(this)?.value ?: "0"
    var oldHeightValue = oldHeight.filter { Character.isDigit(it) }.toInt()

    var newHeightValue = if(!old.contains('%')) {
        // Example: width="560" height="315" with width 300 gives 315/560 * 300 = 168.75,
        // so the height becomes 169px.
        val greater = ((oldHeightValue.toFloat() / oldValue))
        Math.round(greater * width)
    }else{
        oldHeightValue
    }


    // replace swaps every occurrence of the matched text, not only the first.
    var updatedIframe = this.replace(old, " width=\"$width" + "px\"")
    updatedIframe = updatedIframe.replace(oldHeight, " height=\"$newHeightValue" + "px\"")

    return updatedIframe
}
