/*
 * Adapts a list of benefits to rows: each holder inflates one item binding unattached, and each
 * bind writes the text of the benefit at that position. The count is read from the list live, so
 * edits to it show only after a notify call.
 */
package com.zenritec.etapp.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenritec.etapp.core.services.responses.Benefit
import com.zenritec.etapp.databinding.ItemBenefitSusbcriptionBinding

/**
 * One checked line per subscription benefit, in list order.
 */
class BenefitsSusbcriptionAdapter(
    private val benefits: MutableList<Benefit>
) : RecyclerView.Adapter<BenefitsSusbcriptionAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBenefitSusbcriptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemBenefitSusbcriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvItemBenefitSusbcription.text = benefits[position].text
    }

    override fun getItemCount(): Int = benefits.size
}
