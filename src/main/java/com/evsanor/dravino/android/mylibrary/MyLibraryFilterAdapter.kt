package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.publications.R

/**
 * The titles of the downloaded issues, one row a title with its number of issues, in alphabetical sections.
 * A tap hands the title's latest issue to the listener.
 */
class MyLibraryFilterAdapter(private val context: Context) : RecyclerView.Adapter<MyLibraryFilterAdapter.ViewHolder>() {

    /**
     * [item] is the latest downloaded issue of the title; [section] is set on the first title of each letter.
     */
    class Item(val item: MyLibraryItem, val count: Int, val section: String?)

    fun interface Listener {
        fun onItemClick(item: Item)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val section: View = view.findViewById<View>(R.id.section)
        val sectionTitle: TextView = view.findViewById<TextView>(R.id.sectionTitle)
        val title: TextView = view.findViewById<TextView>(R.id.title)
        val count: TextView = view.findViewById<TextView>(R.id.count)
        val supplement: TextView = view.findViewById<TextView>(R.id.titleSupplementIndicator)
        val divider: View = view.findViewById<View>(R.id.divider)
    }

    private var items: List<Item> = emptyList()
    private var listener: Listener? = null
    private var isPopup = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setData(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** In the popup form the rows go without dividers. */
    fun setIsPopup(isPopup: Boolean) {
        this.isPopup = isPopup
        notifyDataSetChanged()
    }

    /**
     * Groups the issues by title, keeps each title's latest issue, and sorts the titles by name; an issue
     * without a title sorts under its cid.
     */
    fun filterItems(issues: List<MyLibraryItem>): List<Item> {
        var lastSection: String? = null
        return issues.groupBy { it.cid }
            .map { (_, group) -> group.maxByOrNull { it.issueDate?.time ?: 0L }!! to group.size }
            .sortedBy { (latest, _) -> (latest.title ?: latest.cid).orEmpty().lowercase() }
            .map { (latest, count) ->
                val letter = (latest.title ?: latest.cid).orEmpty().take(1).uppercase()
                val section = letter.takeIf { it != lastSection }
                lastSection = letter
                Item(latest, count, section)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_library_filter_list_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.section.visibility = if (item.section != null) View.VISIBLE else View.GONE
        holder.sectionTitle.text = item.section
        holder.title.text = item.item.title ?: item.item.cid
        holder.count.text = item.count.toString()
        holder.supplement.visibility = if (item.item.isSupplement) View.VISIBLE else View.GONE
        holder.divider.visibility = if (isPopup) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }
}
