package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evsanor.dravino.android.publications.databinding.IssuesRemainingBinding

/**
 * The order screen's block of three lines about the issues left; built from the layout
 * issues_remaining, which it holds as its only child.
 */
class IssuesRemaining(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val binding: IssuesRemainingBinding =
        IssuesRemainingBinding.inflate(LayoutInflater.from(context), this, true)
}
