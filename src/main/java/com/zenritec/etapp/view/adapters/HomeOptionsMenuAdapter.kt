/*
 * Turns menu options into rows. Each bind fills the name, badge and divider and sets a fresh click
 * listener, because holders are reused across positions.
 */
package com.zenritec.etapp.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenritec.etapp.databinding.ContentMenuOptionsBinding
import com.zenritec.etapp.view.interfaces.HomeMenuPresenterInterface
import com.zenritec.etapp.view.models.MenuOption

/**
 * One row per menu option: its name, its badge when set, and a divider under every row but the
 * last. A tap goes to the presenter.
 */
class HomeOptionsMenuAdapter(
    private val options: List<MenuOption>,
    private val presenter: HomeMenuPresenterInterface?
) : RecyclerView.Adapter<HomeOptionsMenuAdapter.ViewHolder>() {

    class ViewHolder(val binding: ContentMenuOptionsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ContentMenuOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.binding.idTextView.text = option.name
        holder.binding.tvBadge.visibility = if (option.showBadge) View.VISIBLE else View.GONE
        /**
         * The divider is hidden only on the last row: with three options, rows 0 and 1 show it and
         * row 2 does not.
         */
        holder.binding.idBottomView.visibility = if (position == options.size - 1) View.GONE else View.VISIBLE
        /**
         * With a null presenter the row is still clickable, but the tap does nothing.
         */
        holder.binding.root.setOnClickListener { presenter?.onItemSelected(option) }
    }

    override fun getItemCount(): Int = options.size
}
