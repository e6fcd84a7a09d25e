/*
 * Fills the first onboarding page according to a user-type string passed in the arguments.
 * onCreate reads the type, onCreateView inflates the view binding, and onViewCreated picks one of
 * three setups that change texts, images and visibility. Registered and subscribed users share one
 * setup, anonymous and any unknown type share another, and pro has its own colours and background.
 * The registered and pro setups also depend on orientation, moving the title text into the
 * subtitle view in landscape.
 */
package com.zenritec.etapp.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenritec.etapp.R
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousOneBinding
import com.zenritec.etapp.view.utils.isLandscapeMode

class OnBoardingAnonymousOneFragment : Fragment() {

    /**
     * Set in onCreateView. The binding getter throws if it is read before that.
     */
    private var _binding: FragmentOnBoardingAnonymousOneBinding? = null
    private val binding get() = _binding!!
    /**
     * The default covers a missing argument, and onView also treats any unknown value as
     * anonymous.
     */
    private var userType:String = ""

    companion object {
        private const val ARG_USER_TYPE = "arg_user_type"

        fun newInstance(userType: String): OnBoardingAnonymousOneFragment =
            OnBoardingAnonymousOneFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_TYPE, userType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give "anonymous".
        userType = arguments?.getString(ARG_USER_TYPE) ?: "anonymous"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoardingAnonymousOneBinding.inflate( inflater, container, false )
        return binding.root
    }

    /**
     * The setup runs here, after inflation, because it writes into the binding's views and calls
     * requireContext and requireActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onView()
    }

    private fun onView() {
        when(userType) {
            "anonymous" -> {
                setUpAnonymousUI()
            }
            "registered" -> {
                setUpRegisteredUI()
            }
            "subscribed" -> {
                setUpRegisteredUI()
            }
            "pro" -> {
                setUpProUI()
            }
            else -> {
                setUpAnonymousUI()
            }
        }
    }

    /**
     * Shows the same title, image, subtitle and detail in both orientations, unlike the other two
     * setups.
     */
    private fun setUpAnonymousUI() {
        // The safe calls are needed because the generated binding marks these views nullable, so
        // some layout variants lack them, and a missing view is skipped.
        binding.onBoardingFirstTitle?.text = getString(R.string.on_boarding_anonymous_title)
        binding.onBoardingFirstTitle?.visibility = View.VISIBLE
        binding.onBoardingFirstImage?.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.on_boarding_anonymous_image_one))
        binding.onBoardingFirstSubTitle?.visibility = View.VISIBLE
        binding.onBoardingFirstSubTitle?.text = getString(R.string.on_boarding_know_text)
        binding.onBoardingFirstDetail?.visibility = View.VISIBLE
        binding.onBoardingFirstDetail?.text = getString(R.string.on_boarding_first_detail_text)
    }

    private fun setUpRegisteredUI() {
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingFirstImage?.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.on_boarding_registered_image_one
            )
        )
        // In landscape the title becomes INVISIBLE, keeping its space, and its text goes into the
        // subtitle. In portrait the title shows the text and the subtitle is GONE, giving up its
        // space.
        if (requireActivity().isLandscapeMode()) {
            binding.onBoardingFirstTitle?.visibility = View.INVISIBLE
            binding.onBoardingFirstSubTitle?.visibility = View.VISIBLE
            binding.onBoardingFirstSubTitle?.text = getString(R.string.on_boarding_registered_first_title)
        }
        else {
            binding.onBoardingFirstTitle?.visibility = View.VISIBLE
            binding.onBoardingFirstSubTitle?.visibility = View.GONE
            binding.onBoardingFirstTitle?.text = getString(R.string.on_boarding_registered_first_title)
        }
    }

    private fun setUpProUI() {
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingFirstImage?.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.on_boarding_pro_image_one
            )
        )
        // Only the pro setup recolours the top view and changes the header background; the other
        // types keep the layout defaults.
        binding.onBoardingColoredTopView?.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.wobi_clear))
        binding.onBoardingGradientBackground?.setBackgroundResource(R.drawable.ic_on_boarding_header_pro_background)
        // Same orientation split as setUpRegisteredUI, but with the pro title text.
        if (requireActivity().isLandscapeMode()) {
            binding.onBoardingFirstTitle?.visibility = View.INVISIBLE
            binding.onBoardingFirstSubTitle?.visibility = View.VISIBLE
            binding.onBoardingFirstSubTitle?.text = getString(R.string.on_boarding_pro_first_title)
        }
        else {
            binding.onBoardingFirstTitle?.visibility = View.VISIBLE
            binding.onBoardingFirstSubTitle?.visibility = View.GONE
            binding.onBoardingFirstTitle?.text = getString(R.string.on_boarding_pro_first_title)
        }
    }
}
