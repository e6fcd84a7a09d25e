/*
 * Holds one table-of-contents row and fills its title and page range from a Section, routing row
 * taps to the adapter's listener. Both text views are nullable lookups, so a layout without either
 * id still binds.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Section

class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val title: TextView? = itemView.findViewById(R.id.title)
  val pages: TextView? = itemView.findViewById(R.id.pages)

  fun bind(section: Section, listener: TocPopupAdapter.Listener) {
    // When the start page has no section name, the row falls back to a formatted page name as its
    // title and leaves the range blank.
    if (section.startPage.section.isNullOrEmpty()) {
      title?.apply {
        context?.getString(R.string.toc_page_number)?.let { text = String.format(it, section.startPage.name) }
      }
      pages?.text = ""
    } else {
      title?.text = section.startPage.section
      pages?.apply {
        // A single-page section shows one number, e.g. start 3 and end 3 gives "3", while start 3
        // and end 5 gives "3 - 5".
        text = if (section.startPage.number == section.endPage.number) section.startPage.number.toString()
        else "${section.startPage.number} - ${section.endPage.number}"
      }
    }

    itemView.setOnClickListener { listener.onClick(section) }
    // Selection state is pushed on every bind, since recycled holders would otherwise keep the
    // previous row's highlight.
    title?.isSelected = section.isSelected
    pages?.isSelected = section.isSelected
  }

  companion object {
    fun create(parent: ViewGroup?): SectionViewHolder {
      return SectionViewHolder(
        LayoutInflater.from(parent?.context).inflate(
          R.layout.toc_item,
          parent,
          false
        )
      )
    }
  }
}
