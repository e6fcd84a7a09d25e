/*
 * Inflates the anonymous onboarding page and, once its view exists, shows the logo and sets the
 * anonymous title. The binding is held only between onCreateView and onDestroyView.
 */
package com.zenritec.etapp.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zenritec.etapp.R
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousFourthBinding

/**
 * The last onboarding page, added only for anonymous users: the activity shows its start button
 * (to the login view) on this page.
 */
class OnBoardingAnonymousFourthFragment : Fragment() {

    private var _binding: FragmentOnBoardingAnonymousFourthBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoardingAnonymousFourthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These binding fields are nullable, so the safe calls skip them when the inflated layout
        // variant lacks the views.
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingFourthTitle?.text = getString(R.string.on_boarding_anonymous_title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here.
        _binding = null
    }
}
