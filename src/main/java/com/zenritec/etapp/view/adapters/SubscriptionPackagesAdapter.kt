/*
 * Renders each package into a card and keeps a single selection through the items' own isSelected
 * flags. Binding writes the text, prices and selection state, and shows the promo image only for a
 * promotion that has a URL. It also installs one click handler on both the card and its radio
 * button.
 */
package com.zenritec.etapp.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.zenritec.etapp.data.services.responses.PackagesData
import com.zenritec.etapp.databinding.ItemSubscriptionPackageBinding

/**
 * The subscription packages as radio cards: title, message, the full and the subscriber price,
 * and the promotion image when the package is on promotion. Tapping a card selects it alone and
 * reports it.
 */
class SubscriptionPackagesAdapter(
    private val packages: List<PackagesData>,
    private val onSelected: (PackagesData) -> Unit
) : RecyclerView.Adapter<SubscriptionPackagesAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSubscriptionPackageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSubscriptionPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = packages[position]
        val b = holder.binding
        b.tvSubscriptionPackagesTitle.text = item.titulo
        /**
         * A null description becomes empty text.
         */
        b.tvSubscriptionPackagesMessage1.setTextWithHTML(item.descriptionTextApp.orEmpty())
        b.tvSubscriptionPackagesPrice1.text = item.precionosuscrip
        b.tvSubscriptionPackagesPrice2.text = item.preciosuscripto
        b.tvSubscriptionPackagesExtra1.text = item.periodicidadFactura
        b.tvSubscriptionPackagesExtra2.text = item.mensaje
        b.rbSubscriptionPackages.isChecked = item.isSelected
        if (item.promocion == 1 && !item.urlImagen.isNullOrEmpty()) {
            b.ivSubscriptionPackagesPromo.visibility = View.VISIBLE
            Picasso.get().load(item.urlImagen).into(b.ivSubscriptionPackagesPromo)
        } else {
            b.ivSubscriptionPackagesPromo.visibility = View.GONE
        }
        val select = View.OnClickListener {
            // Compared by identity: tapping the second of three packages leaves the flags false,
            // true, false, even if another item is equal to it.
            packages.forEach { it.isSelected = it === item }
            // Every row is redrawn, so the old selection's radio unticks before the callback runs.
            notifyDataSetChanged()
            onSelected(item)
        }
        b.cardSubscriptionPackages.setOnClickListener(select)
        /**
         * The radio button gets the same handler, so a tap on it also clears the others.
         */
        b.rbSubscriptionPackages.setOnClickListener(select)
    }

    override fun getItemCount(): Int = packages.size
}
