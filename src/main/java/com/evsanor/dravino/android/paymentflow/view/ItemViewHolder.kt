/*
 * Holds direct references to one product row's views, found once by id, so callers can fill the
 * title, descriptions, price and logo without repeated lookups.
 */
package com.evsanor.dravino.android.paymentflow.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evsanor.dravino.android.paymentflow.R

class ItemViewHolder(view: View) {
    var root: View
    var title: TextView
    var details: TextView
    /**
     * findViewById returns null when an id is missing from the inflated view, so this field and
     * icon are nullable and callers must check them.
     */
    var details2: TextView?
    var price: TextView
    var icon: ImageView?

    init {
        root = view
        title = view.findViewById<TextView>(R.id.product_title)
        details = view.findViewById<TextView>(R.id.product_description)
        details2 = view.findViewById<TextView>(R.id.product_description2)
        price = view.findViewById<TextView>(R.id.product_price)
        icon = view.findViewById<ImageView>(R.id.product_logo)
    }
}
