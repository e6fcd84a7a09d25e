/*
 * Lists Section rows for the table-of-contents popup, creating SectionViewHolder rows and handing
 * each the shared click listener.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.layout.Section

class TocPopupAdapter(val listener: Listener) : RecyclerView.Adapter<SectionViewHolder>() {

  /**
   * Starts empty; callers replace the list and must notify the adapter themselves, since the
   * setter does no refresh.
   */
  var sections: List<Section> = listOf()
  override fun getItemCount() = sections.size

  override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
    holder.bind(sections[position], listener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
    return SectionViewHolder.create(parent)
  }

  interface Listener {
    fun onClick(section: Section)
  }
}
