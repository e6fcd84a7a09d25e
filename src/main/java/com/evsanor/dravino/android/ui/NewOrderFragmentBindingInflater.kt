/*
 * Stateless function object that inflates the order layout binding, forwarding inflater, optional
 * parent and attach flag to the generated inflate.
 */
package com.evsanor.dravino.android.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.publications.databinding.OrderBinding

internal object NewOrderFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): OrderBinding = OrderBinding.inflate(inflater, container, attachToParent)
}
