/*
 * Shows a list of countries, each with its name, its newspaper count formatted for the default
 * locale, and an optional flag. Whether flags show depends on
 * appConfiguration.features.showCountryFlagsInCatalog. A tap sends the country and the adapter's
 * filter to the optional listener. Data is read directly from the list, without diffing.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.graphics.CountryImageUriBuilder
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.publications.R

import java.text.NumberFormat

class CountryAdapter(
    val data: List<Country>,
    val filter: NewspaperFilter,
    val appConfiguration: AppConfiguration
) : RecyclerView.Adapter<CountryAdapter.CountryItemViewHolder>() {

    interface Listener {
        fun onCountryClicked(country: Country, filter: NewspaperFilter)
    }

    /**
     * Read when a tap happens; while it is null, taps are ignored.
     */
    var listener: Listener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CountryItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.local_store_country_item, parent, false)

        return CountryItemViewHolder(v)
    }

    inner class CountryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)
        val image: ImageView = itemView.findViewById(R.id.flag)

        fun bind(theCountry: Country) {
            title.text = theCountry.name
            // Uses grouping for the default locale, so 1234 shows as "1,234" in an English locale.
            count.text = NumberFormat.getInstance().format(theCountry.newspapersCount)
            if (appConfiguration.features.showCountryFlagsInCatalog) {
                // The flag is loaded through Glide with an RxUrlLoadModel built from the flag URI
                // and the country's ISO code.
                val countryFlagUri = CountryImageUriBuilder().getCountryFlagUri(theCountry)
                Glide.with(image)
                        .load(RxUrlLoadModel(countryFlagUri, theCountry.getISOCode()))
                        .into(image)
                // Set to visible again on each bind, because a reused cell may have been hidden
                // earlier.
                image.toVisible()
            } else {
                image.toGone()
            }
            // A new listener is set on each bind, so a reused cell reports the country it now
            // shows.
            itemView.setOnClickListener { listener?.onCountryClicked(theCountry, filter) }
        }
    }
}
