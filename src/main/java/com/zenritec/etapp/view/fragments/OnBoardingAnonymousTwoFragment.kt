/*
 * Builds the second onboarding page, choosing title, image, texts and header styling from a user
 * type string carried in the fragment arguments. The type is written by newInstance, read once in
 * onCreate and used in onViewCreated to pick one of three setup methods, which all write through
 * the view binding created in onCreateView. Unknown types are treated as anonymous. For registered
 * and pro users the orientation at view creation decides whether the title text goes in the title
 * or the subtitle view.
 */
package com.zenritec.etapp.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenritec.etapp.R
import com.zenritec.etapp.databinding.FragmentOnBoardingAnonymousTwoBinding
import com.zenritec.etapp.view.utils.isLandscapeMode

class OnBoardingAnonymousTwoFragment : Fragment() {

    /**
     * Assigned during onCreateView; null before that point.
     */
    private var _binding: FragmentOnBoardingAnonymousTwoBinding? = null
    /**
     * Non-null view of _binding that throws if used before inflation.
     */
    private val binding get() = _binding!!
    private var userType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give "anonymous", so the anonymous layout is the
        // default.
        userType = arguments?.getString(ARG_USER_TYPE) ?: "anonymous"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here; returning it lets the fragment manager place it in the
        // container.
        _binding = FragmentOnBoardingAnonymousTwoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after onCreateView so the binding used by every setup method already exists.
        onView()
    }

    private fun onView() {
        // Example: newInstance("subscribed") reaches setUpRegisteredUI, the same as "registered";
        // a type like "guest" reaches setUpAnonymousUI.
        when (userType) {
            "anonymous" -> setUpAnonymousUI()
            "registered" -> setUpRegisteredUI()
            "subscribed" -> setUpRegisteredUI()
            "pro" -> setUpProUI()
            else -> setUpAnonymousUI()
        }
    }

    private fun setUpAnonymousUI() {
        // Each ?. skips a view that the inflated layout variant does not contain, since those
        // binding fields are nullable.
        binding.onBoardingSecondTitle?.text = getString(R.string.on_boarding_anonymous_title)
        binding.onBoardingSecondTitle?.visibility = View.VISIBLE
        binding.onBoardingSecondImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.on_boarding_anonymous_image_two
            )
        )
        binding.onBoardingSecondSubTitle?.visibility = View.VISIBLE
        binding.onBoardingSecondSubTitle?.text = getString(R.string.on_boarding_read_text)
        binding.onBoardingSecondDetail?.visibility = View.VISIBLE
        binding.onBoardingSecondDetail?.text = getString(R.string.on_boarding_second_detail_text)
    }

    private fun setUpRegisteredUI() {
        // The logo is made visible only in the registered and pro paths.
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingSecondImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.on_boarding_registered_image_two
            )
        )

        // Manejar orientación de forma dinámica
        if (requireActivity().isLandscapeMode()) {
            // Landscape keeps the title INVISIBLE so its space stays reserved and moves the text
            // to the subtitle; portrait shows the title and sets the subtitle GONE.
            binding.onBoardingSecondTitle?.visibility = View.INVISIBLE
            binding.onBoardingSecondSubTitle?.visibility = View.VISIBLE
            binding.onBoardingSecondSubTitle?.text =
                getString(R.string.on_boarding_registered_second_title)
        } else {
            binding.onBoardingSecondTitle?.visibility = View.VISIBLE
            binding.onBoardingSecondSubTitle?.visibility = View.GONE
            binding.onBoardingSecondTitle?.text =
                getString(R.string.on_boarding_registered_second_title)
        }
    }

    private fun setUpProUI() {
        binding.onBoardingLogoElTiempo?.visibility = View.VISIBLE
        binding.onBoardingSecondImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.on_boarding_pro_image_two
            )
        )
        // Pro-only header styling: a solid colour on the top view and a drawable on the gradient
        // background.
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
            // Same landscape and portrait split as the registered path, with the pro title string.
            binding.onBoardingSecondTitle?.visibility = View.INVISIBLE
            binding.onBoardingSecondSubTitle?.visibility = View.VISIBLE
            binding.onBoardingSecondSubTitle?.text =
                getString(R.string.on_boarding_pro_second_title)
        } else {
            binding.onBoardingSecondTitle?.visibility = View.VISIBLE
            binding.onBoardingSecondSubTitle?.visibility = View.GONE
            binding.onBoardingSecondTitle?.text =
                getString(R.string.on_boarding_pro_second_title)
        }
    }

    companion object {
        private const val ARG_USER_TYPE = "arg_user_type"

        /**
         * Preferred over the constructor because the type lives in the argument bundle, which
         * survives re-creation of the fragment.
         */
        fun newInstance(userType: String): OnBoardingAnonymousTwoFragment {
            val fragment = OnBoardingAnonymousTwoFragment()
            val args = Bundle().apply {
                putString(ARG_USER_TYPE, userType)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
