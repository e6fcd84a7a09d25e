/*
 * Runs the onboarding pager, whose pages and closing buttons depend on the user type read from the
 * intent. onCreate reads userType before setUpViewPager, because the fragments and the optional
 * fourth page are built from it, and it marks onboarding as seen in preferences. The activity
 * listens to its own pager: each page change stores currentPosition and calls renderButtons, which
 * swaps the next, skip, start and personalize controls on the last page. Start leads to the login
 * view and skip leads to home, both through MainActivity, and each is logged to the tracker with
 * the button's text.
 */
package com.zenritec.etapp.view.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import co.minotix.eltiempo.MainActivity
import androidx.viewpager.widget.ViewPager
import com.zenritec.etapp.R
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.databinding.ActivityOnBoardingAnonymousBinding
import com.zenritec.etapp.view.adapters.OnBoardingAnonymousVPAdapter
import com.zenritec.etapp.view.enums.Views
import com.zenritec.etapp.view.fragments.OnBoardingAnonymousFourthFragment
import com.zenritec.etapp.view.fragments.OnBoardingAnonymousOneFragment
import com.zenritec.etapp.view.fragments.OnBoardingAnonymousThreeFragment
import com.zenritec.etapp.view.fragments.OnBoardingAnonymousTwoFragment
import com.zenritec.etapp.view.utils.isLandscapeMode

class OnBoardingAnonymousActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    companion object {
        private const val ARG_USER_TYPE = "arg_user_type"
    }

    private lateinit var binding: ActivityOnBoardingAnonymousBinding
    private var userType: String = ""
    private var currentPosition: Int = 0

    private var trackerManager: TrackerManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the views inflated below.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingAnonymousBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackerManager = TrackerManager.initialize(this, this)

        if (intent != null) {
            // A missing key yields a single space, which matches no known type, giving three pages
            // and the non-anonymous buttons.
            userType = intent.extras!!.getString(ARG_USER_TYPE, " ")
        }

        setUpViewPager()
        binding.onBoardingActivateSubscription?.text = Html.fromHtml(getString(R.string.greeting_dialog_activate_subscription))

        // The activate-subscription text is shown only for registered users; otherwise its
        // visibility stays as the layout sets it.
        if (userType == "registered") {
            binding.onBoardingActivateSubscription.visibility = View.VISIBLE
        }
        saveSeeOnBoarding()
    }

    private fun saveSeeOnBoarding() {
        // This is written on every start of this screen, in the private PREFERENCE_NAME file,
        // under the key seeOnBoarding.
        val sharedPreference = getSharedPreferences(
            "PREFERENCE_NAME",
            Context.MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = sharedPreference.edit()
        editor.putBoolean("seeOnBoarding", true)
        editor.apply()
    }

    private fun setUpViewPager() {
        val viewPagerAdapter = OnBoardingAnonymousVPAdapter(supportFragmentManager).apply {
            addFragment(
                OnBoardingAnonymousOneFragment.newInstance(userType)
            )
            addFragment(
                OnBoardingAnonymousTwoFragment.newInstance(userType)
            )
            addFragment(
                OnBoardingAnonymousThreeFragment.newInstance(userType)
            )
        }
        // This runs before the adapter is attached, so the pager sees its full page count from the
        // start.
        addFragmentByUser(viewPagerAdapter)

        binding.onBoardingAnonymousVp.addOnPageChangeListener(this)
        binding.onBoardingAnonymousVp.adapter = viewPagerAdapter
        binding.onBoardingTabLayoutIndicator.setupWithViewPager(binding.onBoardingAnonymousVp)
        binding.onBoardingNextSlideButton.setOnClickListener {
            onNextButtonClick()
        }
        binding.onBoardingStartButton.setOnClickListener {
            onStartButtonClick(Views.LOGIN.label)
            trackerManager?.onClickOnBoarding(binding.onBoardingStartButton.text.toString())
        }
        binding.onBoardingSkip.setOnClickListener {
            onStartButtonClick(Views.HOME.label)
            trackerManager?.onClickOnBoarding(binding.onBoardingSkip.text.toString())
        }

        // Sets the first page's buttons; it must follow the adapter assignment, since it reads the
        // page count from the adapter.
        renderButtons()
    }

    private fun addFragmentByUser(viewPagerAdapter: OnBoardingAnonymousVPAdapter) {
        // Only anonymous users get a fourth page; registered, subscribed and any other value keep
        // three.
        when (userType) {
            "anonymous" -> viewPagerAdapter.addFragment((OnBoardingAnonymousFourthFragment()))
            "registered" -> {
            }
            "subscribed" -> {}
        }
    }

    private fun onNextButtonClick() {
        // Advances one page; the page-change callback then updates currentPosition and the
        // buttons.
        if (currentPosition != 3)
            binding.onBoardingAnonymousVp?.currentItem = currentPosition + 1
    }

    private fun onStartButtonClick(view: String) {
        goToMain(view)
        finish()
    }

    private fun renderButtons() {
        // The last page is position 3 when the anonymous fourth page was added, otherwise position 2.
        if (currentPosition != (binding.onBoardingAnonymousVp.adapter?.count ?: 0) - 1) {
            binding.onBoardingNextSlideButton?.visibility = View.VISIBLE
            binding.onBoardingStartButton?.visibility = View.GONE
            binding.onBoardingSkip?.visibility = View.VISIBLE
            binding.onBoardingTabLayoutIndicator?.visibility = View.VISIBLE
            binding.onBoardingPersonalizeBenefitsButton?.visibility = View.GONE
        } else {
            binding.onBoardingNextSlideButton?.visibility = View.GONE
            binding.onBoardingStartButton?.visibility = View.VISIBLE
            binding.onBoardingSkip?.visibility = View.GONE
            // Example: a registered user in landscape gets a hidden indicator, the start button
            // relabelled to the personalize text, skip kept visible, and then start swapped for
            // the personalize button. An anonymous user in portrait sees the start button and the
            // indicator.
            if (isLandscapeMode(this) || userType != "anonymous") {
                binding.onBoardingTabLayoutIndicator?.visibility = View.GONE
            }
            if (userType != "anonymous") {
                binding.onBoardingStartButton?.text =
                    getString(R.string.on_boarding_registered_personalize_benefits)
                binding.onBoardingSkip?.visibility = View.VISIBLE
            }
            if (isLandscapeMode(this) && userType != "anonymous") {
                binding.onBoardingPersonalizeBenefitsButton?.visibility = View.VISIBLE
                binding.onBoardingStartButton?.visibility = View.GONE
            }
        }
    }

    private fun goToMain(view: String) {
        MainActivity.navigate(this, view)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position
        renderButtons()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
