package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The row holding the service spinner of the publication details; its own class lets the list spacing skip it.
 */
class ServiceSelectionFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
