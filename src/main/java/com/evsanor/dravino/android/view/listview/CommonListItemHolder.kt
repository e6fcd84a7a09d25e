/*
 * Caches one list row's child views so an adapter can reuse them, hiding the count and right image
 * by default.
 */
package com.evsanor.dravino.android.view.listview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.dravino.android.R

class CommonListItemHolder(val view: View) {

    val image = view.findViewById<ImageView>(R.id.image)
    val imageRight = view.findViewById<ImageView>(R.id.imageRight)
    val imageRightParent = view.findViewById<View>(R.id.imageRightParent)
    /**
     * The title is required: a missing view makes this cast throw, unlike the nullable lookups.
     */
    val txtTitle = view.findViewById(R.id.title) as TextView
    val txtCount = view.findViewById<TextView>(R.id.count)

    init {
        txtCount?.visibility = View.GONE
        imageRightParent?.visibility = View.GONE
    }

}
