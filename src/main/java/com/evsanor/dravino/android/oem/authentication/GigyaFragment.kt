/*
 * Declares a dialog fragment with no behaviour of its own, created with a bundle as its arguments.
 */
package com.evsanor.dravino.android.oem.authentication

import android.os.Bundle
import com.evsanor.dravino.android.fragment.BaseDialogFragment

class GigyaFragment : BaseDialogFragment() {
    companion object {

        fun newInstance(bundle: Bundle?) = GigyaFragment().apply {
            arguments = bundle
        }
    }
}
