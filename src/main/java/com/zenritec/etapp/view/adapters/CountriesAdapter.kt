/*
 * Supplies rows for an Android spinner-style list of countries, each with a flag image loaded by
 * Picasso from the country's url, a name and a "+"-prefixed phone code. getView builds the
 * collapsed item from item_country and cuts the name to its first three characters.
 * getDropDownView builds the open-list row from item_country_dropdown and shows the full name.
 * Both recycle views by keeping an ItemHolder in the view's tag, and versionSmall only changes
 * text size in the collapsed item.
 */
package com.zenritec.etapp.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.zenritec.etapp.R
import com.zenritec.etapp.data.services.responses.CountriesResponse
import com.squareup.picasso.Picasso

/**
 * versionSmall shrinks the collapsed item's text to 12sp and has no effect on dropdown rows.
 */
class CountriesAdapter(context: Context, private val countriesList: List<CountriesResponse.Country>, val versionSmall:Boolean = false) : BaseAdapter() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Caches the row's child lookups. label must exist in both layouts because of the !!, while
     * image and code may be absent and are then skipped.
     */
    private class ItemHolder(row: View?) {
        val label: TextView = row?.findViewById(R.id.item_country_text)!!
        val image: ImageView? = row?.findViewById(R.id.item_country_image)
        val code: TextView? = row?.findViewById(R.id.item_country_code)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ItemHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_country, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row was inflated by this adapter, so its tag already holds its
            // ItemHolder.
            holder = convertView.tag as ItemHolder
        }

        Picasso.get().load(countriesList[position].url).into(holder.image)
        // The range 0..2 is inclusive, so "Colombia" becomes "Col".
        holder.label.text = countriesList[position].countryName.substring(0..2)
        holder.code?.text = "+${countriesList[position].phoneCode}"
        if (versionSmall) {
            holder.label.textSize = 12f
            holder.code?.textSize = 12f
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ItemHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_country_dropdown, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemHolder
        }

        Picasso.get().load(countriesList[position].url).into(holder.image)
        holder.label.text = countriesList[position].countryName
        holder.code?.text = "+${countriesList[position].phoneCode}"

        return view
    }

    override fun getItem(i: Int): Any {
        return countriesList[i]
    }

    override fun getItemId(i: Int): Long {
        // Item ids are just positions, so they do not stay stable when the list changes.
        return i.toLong()
    }

    override fun getCount(): Int {
        return countriesList.size
    }
}
