/*
 * Caches the title, date and image views of a single-issue layout, found once by id at
 * construction so callers can set them directly.
 */
package com.evsanor.dravino.android.paymentflow.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evsanor.dravino.android.paymentflow.R

class SingleIssueViewHolder(view: View) {
    var title: TextView
    var date: TextView
    var image: ImageView

    init {
        title = view.findViewById<TextView>(R.id.title)
        date = view.findViewById<TextView>(R.id.date)
        image = view.findViewById<ImageView>(R.id.single_issue_image)
    }
}
