/*
 * Fragment with no behaviour of its own; it only inflates fragment_empty without attaching it to
 * the container.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R

class EmptyFragment : BaseFragment()
{
    override fun onCreateView(inflater: LayoutInflater,
			      container: ViewGroup?,
			      savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_empty, container, false)
	return view
    }
}
