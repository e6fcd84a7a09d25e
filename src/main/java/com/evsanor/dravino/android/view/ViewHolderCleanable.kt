/*
 * Requires every RecyclerView holder of this type to provide a clean method.
 */
package com.evsanor.dravino.android.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolderCleanable(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun clean()
}
