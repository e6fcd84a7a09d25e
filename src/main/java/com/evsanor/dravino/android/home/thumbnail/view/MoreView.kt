package com.evsanor.dravino.android.home.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evsanor.dravino.android.publications.databinding.MoreViewBinding

/**
 * The last cell of the home publications carousel: a thumbnail-sized tile with the calendar icon
 * that leads to more issues. The carousel sizes its thumbnail like the publication thumbnails.
 */
class MoreView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        MoreViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
