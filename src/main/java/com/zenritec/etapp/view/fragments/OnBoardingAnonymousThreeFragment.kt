/*
 * Builds the third onboarding page, filling one layout with a title, image, texts and header
 * styling picked by the user type passed in the arguments. newInstance stores the type in the
 * argument bundle, onCreate reads it back, onCreateView inflates the binding, and onViewCreated
 * hands off to one of three setup methods. The setup methods must run after inflation, because the
 * binding accessor throws until then. The registered and pro setups check orientation each time
 * the view is built, so the orientation at that moment decides which text view carries the title.
 */
package com.zenritec.etapp.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenritec.etapp.R
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousThreeBinding
import com.zenritec.etapp.view.utils.isLandscapeMode

class OnBoardingAnonymousThreeFragment : Fragment() {

    /**
     * Set in onCreateView; until then it is null and the accessor below must not be read.
     */
    private var _binding: FragmentOnBoardingAnonymousThreeBinding? = null
    /**
     * Throws a NullPointerException while _binding is null, so every setup method depends on
     * onCreateView having run first.
     */
    private val binding get() = _binding!!
    private var userType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built without newInstance, or with no type stored, falls back to the
        // anonymous layout.
        userType = arguments?.getString(ARG_USER_TYPE) ?: "anonymous"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentOnBoardingAnonymousThreeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView so the inflated root is already returned and the
        // binding is set.
        onView()
    }

    private fun onView() {
        // "registered" and "subscribed" share one setup, and any string not listed gets the same
        // setup as "anonymous".
        when (userType) {
            "anonymous" -> setUpAnonymousUI()
            "registered" -> setUpRegisteredUI()
            "subscribed" -> setUpRegisteredUI()
            "pro" -> setUpProUI()
            else -> setUpAnonymousUI()
        }
    }

    private fun setUpAnonymousUI() {
        // The binding fields are nullable, so each ?. call does nothing when that view is absent
        // from the inflated layout variant.
        binding.onBoardingThirdTitle?.text = getString(R.string.on_boarding_anonymous_title)
        binding.onBoardingThirdTitle?.visibility = View.VISIBLE
        binding.onBoardingThirdImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.on_boarding_anonymous_image_three
            )
        )
        binding.onBoardingThirdSubTitle?.visibility = View.VISIBLE
        binding.onBoardingThirdSubTitle?.text = getString(R.string.on_boarding_find_text)
        binding.onBoardingThirdDetail?.visibility = View.VISIBLE
        binding.onBoardingThirdDetail?.text = getString(R.string.on_boarding_third_detail_text)
    }

    private fun setUpRegisteredUI() {
        // Only the registered and pro paths show the logo; the anonymous path leaves it at its
        // layout default.
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingThirdImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.on_boarding_registered_image_three
            )
        )

        // Manejar orientación de forma dinámica
        if (requireActivity().isLandscapeMode()) {
            // In landscape the title stays INVISIBLE, still holding its space, and the subtitle
            // carries the text; portrait does the reverse and hides the subtitle with GONE so it
            // takes no space.
            binding.onBoardingThirdTitle?.visibility = View.INVISIBLE
            binding.onBoardingThirdSubTitle?.visibility = View.VISIBLE
            binding.onBoardingThirdSubTitle?.text =
                getString(R.string.on_boarding_registered_third_title)
        } else {
            binding.onBoardingThirdTitle?.visibility = View.VISIBLE
            binding.onBoardingThirdSubTitle?.visibility = View.GONE
            binding.onBoardingThirdTitle?.text =
                getString(R.string.on_boarding_registered_third_title)
        }
    }

    private fun setUpProUI() {
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingThirdImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.on_boarding_pro_image_three
            )
        )
        // Only the pro path recolours the top view and swaps the header background.
        binding.onBoardingColoredTopView?.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.wobi_clear
            )
        )
        binding.onBoardingGradientBackground?.setBackgroundResource(
            R.drawable.ic_on_boarding_header_pro_background
        )

        // Manejar orientación de forma dinámica
        if (requireActivity().isLandscapeMode()) {
            binding.onBoardingThirdTitle?.visibility = View.INVISIBLE
            binding.onBoardingThirdSubTitle?.visibility = View.VISIBLE
            binding.onBoardingThirdSubTitle?.text =
                getString(R.string.on_boarding_pro_third_title)
        } else {
            binding.onBoardingThirdTitle?.visibility = View.VISIBLE
            binding.onBoardingThirdSubTitle?.visibility = View.GONE
            binding.onBoardingThirdTitle?.text =
                getString(R.string.on_boarding_pro_third_title)
        }
    }

    companion object {
        /**
         * The same key is written by newInstance and read in onCreate.
         */
        private const val ARG_USER_TYPE = "arg_user_type"

        /**
         * Storing the type in arguments rather than a field lets the fragment manager restore it
         * when it re-creates the fragment.
         */
        fun newInstance(userType: String): OnBoardingAnonymousThreeFragment {
            val fragment = OnBoardingAnonymousThreeFragment()
            val args = Bundle().apply {
                putString(ARG_USER_TYPE, userType)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
