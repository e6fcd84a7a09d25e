/*
 * Lists languages as tappable rows that show each language's name and newspaper count. A tap is
 * forwarded to an optional listener along with the adapter's filter. Every view type inflates the
 * same row layout, and rows are bound by position. The listener is read at click time, so one set
 * after binding still receives clicks.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R

import java.text.NumberFormat

class LanguageAdapter(
    val data: List<Language>,
    val filter: NewspaperFilter
) : RecyclerView.Adapter<LanguageAdapter.LanguageItemViewHolder>() {
    /**
     * While this is null, taps are ignored.
     */
    var listener: Listener? = null

    override fun onBindViewHolder(holder: LanguageItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context);
        val itemView =
            layoutInflater.inflate(R.layout.local_store_language_item, parent, false)
        return LanguageItemViewHolder(itemView)
    }

    override fun getItemCount() = data.size

    inner class LanguageItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)

        fun bind(theLanguage: Language) {
            title.text = theLanguage.name
            // NumberFormat.getInstance() uses the default locale, so 1200 may show as "1,200" in
            // an English locale.
            count.text = NumberFormat.getInstance().format(theLanguage.newspaperCount);
            // The listener is reset on every bind so that a recycled row reports the language it
            // currently displays.
            itemView.setOnClickListener {
                this@LanguageAdapter.listener?.onLanguageClicked(theLanguage, this@LanguageAdapter.filter)
            }
        }
    }


    interface Listener {
        fun onLanguageClicked(language: Language, filter: NewspaperFilter)
    }
}
