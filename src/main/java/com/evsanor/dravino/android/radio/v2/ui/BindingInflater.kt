/*
 * Exposes FragmentRadioBinding's inflate as a callable object by delegating the three-argument
 * function type to that method reference.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.radio.databinding.FragmentRadioBinding

internal object BindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding by FragmentRadioBinding::inflate
