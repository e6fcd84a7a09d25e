package com.zenritec.etapp.view.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenritec.etapp.data.services.api.UserDataApi
import com.zenritec.etapp.hilt.AppModule
import com.zenritec.etapp.viewmodels.PackageLandingStep2ViewModel

/**
 * The member injection Hilt generates for PackageLandingStep2Fragment: on first attach the
 * fragment's view model is built from AppModule's user-service Retrofit and the host activity.
 */
abstract class Hilt_PackageLandingStep2Fragment : Fragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val module = AppModule()
            val retrofit = module.provideRetrofitSeg(context, module.provideOkHttpClient())
            (this as PackageLandingStep2Fragment).viewModel =
                PackageLandingStep2ViewModel(requireActivity(), retrofit.create(UserDataApi::class.java))
        }
    }
}
