/*
 * Runs a two-page package purchase flow in a ViewPager2 whose pages come from
 * PackageLandingSliderAdapter, built with the tag map passed in the launching intent. Swiping is
 * off, so the next and previous buttons move between pages, and a page-change callback keeps the
 * step label and button visibility in step. On the last page, next validates the step-two
 * fragment's form before telling it to continue. The listener callbacks show progress, store the
 * chosen package and, on purchase completion, reveal a thank-you panel whose accept button returns
 * RESULT_OK with the token-update flag.
 */
package com.zenritec.etapp.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenritec.etapp.R
import com.zenritec.etapp.core.services.responses.Benefit
import com.zenritec.etapp.core.tracking.LogFirebase
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.data.services.responses.PackagesData
import com.zenritec.etapp.databinding.ActivityPackageLandingBinding
import com.zenritec.etapp.view.adapters.BenefitsSusbcriptionAdapter
import com.zenritec.etapp.view.adapters.PackageLandingSliderAdapter
import com.zenritec.etapp.view.fragments.PackageLandingStep2Fragment
import com.zenritec.etapp.view.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PackageLandingActivity : AppCompatActivity(), OnPackageLandingActivityListener {

    companion object {
        /**
         * Intent extra key under which the caller passes a serialized HashMap, read lazily by map.
         */
        const val EXTRA_MAP_TAGS = "extra_map"
        /**
         * Result extra key for the boolean returned on accept.
         */
        const val IS_SUCCESS_UPDATE_TOKEN = "isSuccessUpdateToken"
    }

    private lateinit var binding: ActivityPackageLandingBinding

    // Utils
    lateinit var sh: SessionManager
    lateinit var trackerManager: TrackerManager

    // Variables
    var packageSelected: PackagesData? = null
        /**
         * Only onSetPackageSelected writes this; it stays null until then, so earlier tracker
         * calls receive null.
         */
        private set

    @Suppress("UNCHECKED_CAST")
    val map: HashMap<String, Any>? by lazy {
        // This is null when the extra is absent; the cast does not check key or value types.
        intent?.getSerializableExtra(EXTRA_MAP_TAGS) as HashMap<String, Any>?
    }

    /**
     * This is lazy so it is built on first use, after the intent is available, and it shares the
     * same map.
     */
    private val adapter: PackageLandingSliderAdapter by lazy {
        PackageLandingSliderAdapter(this, map)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Labels are 1-based, so position 0 shows step 1 of 2.
            updateTextSteps(position + 1)
            val firstItem = adapter.isFirstItem(position)
            if (firstItem) {
                binding.packageLandingFabNext.visibility = View.VISIBLE
                binding.packageLandingFabPrevious.visibility = View.INVISIBLE
            } else if (adapter.isLastItem(position)) {
                binding.packageLandingFabPrevious.visibility = View.VISIBLE
            } else {
                binding.packageLandingFabNext.visibility = View.VISIBLE
                binding.packageLandingFabPrevious.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before onView and the page callback touch any view.
        binding = ActivityPackageLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /** Utils */
        sh = SessionManager(this)
        trackerManager = TrackerManager.initialize(this, this)

        /** Setup View */
        onView()
    }

    private fun onView() {
        /** View Pager */
        binding.packageLandingViewpager.adapter = adapter
        // With swiping disabled, every page change goes through the buttons, so leaving the last
        // page always passes the form check.
        binding.packageLandingViewpager.isUserInputEnabled = false
        // This is removed again in onDestroy.
        binding.packageLandingViewpager.registerOnPageChangeCallback(onPageChangeCallback)

        /** Button Next */
        binding.packageLandingFabNext.setOnClickListener {
            val packageLandingViewpager = binding.packageLandingViewpager
            val isLastItem = adapter.isLastItem(packageLandingViewpager.currentItem)
            if (isLastItem) {
                // This assumes the last page is a PackageLandingStep2Fragment; any other type
                // throws ClassCastException.
                val fragment = adapter.getFragment(packageLandingViewpager.currentItem)
                if ((fragment as PackageLandingStep2Fragment).checkValidForm(true)) {
                    // The ViewPager itself is handed on as the view for nextStep, and "form_ok" is
                    // tracked only after a valid form.
                    saveData(packageLandingViewpager)

                    // Send Tracker Ecommerce
                    trackerManager.ecommerceSelectProduct(sh.getPianoId(), packageSelected, "form_ok")
                }
            } else {
                // On any earlier page, next simply advances one page, e.g. from index 0 to 1.
                binding.packageLandingViewpager.currentItem =
                    packageLandingViewpager.currentItem + 1
            }
        }

        /** Button Previous */
        binding.packageLandingFabPrevious.setOnClickListener {
            val packageLandingViewpager = binding.packageLandingViewpager
            // Previous is invisible on the first page, so this is not reached at index 0 through
            // that button.
            packageLandingViewpager.currentItem =
                binding.packageLandingViewpager.currentItem - 1
        }

        /** Button Back */
        binding.packageLandingButtonBack.setOnClickListener {
            // Send Tracker Ecommerce
            trackerManager.ecommerceSelectProduct(sh.getPianoId(), packageSelected, "remove_to_cart")
            // This closes without setting a result, unlike the accept button.
            finish()
        }

        /** Benefits */
        binding.packageLandingRvBenefist.adapter =
            BenefitsSusbcriptionAdapter(
                mutableListOf(
                    Benefit().apply {
                        text = "Más de 3.500 contenidos nuevos al mes."
                    },
                    Benefit().apply {
                        text = "App periódico EL TIEMPO."
                    },
                    Benefit().apply {
                        text = "Contenido premium."
                    },
                    Benefit().apply {
                        text = "Boletines y Podcasts exclusivos."
                    },
                    Benefit().apply {
                        text = "Archivo histórico desde 1990."
                    },
                    Benefit().apply {
                        text = "PDF de El Tiempo y Revista Motor."
                    },
                    Benefit().apply {
                        // Only this benefit text comes from resources; the other six are fixed
                        // strings.
                        text = getString(R.string.package_landing_subscription_benefits_journals)
                    }
                )
            )
    }

    override fun onBackPressed() {
        // System back also tracks "remove_to_cart", after super has handled the back press.
        super.onBackPressed()
        // Send Tracker Ecommerce
        trackerManager.ecommerceSelectProduct(sh.getPianoId(), packageSelected, "remove_to_cart")
    }

    private fun saveData(view: View) {
        val fragment = adapter.getFragment(binding.packageLandingViewpager.currentItem)
        (fragment as PackageLandingStep2Fragment).nextStep(view)
    }

    override fun onDestroy() {
        binding.packageLandingViewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }

    private fun updateTextSteps(currentStep: Int) {
        // The resource is formatted with the current step and a fixed total of 2, then parsed as
        // HTML, e.g. index 1 gives step 2 of 2.
        binding.packageLandingTextSteps.text =
            Html.fromHtml(
                getString(
                    R.string.label_package_landing_steps,
                    currentStep,
                    2
                )
            )
    }

    /** Callback OnPackageLandingActivityListener */
    override fun onProgress(show: Boolean) {
        if (show) {
            binding.containerProgress.visibility = View.VISIBLE
        } else {
            // GONE also removes the overlay from layout, not just from sight.
            binding.containerProgress.visibility = View.GONE
        }
    }

    override fun onSetPackageSelected(packagesData: PackagesData) {
        packageSelected = packagesData
    }

    override fun onPurchaseFinish(isSuccessUpdateToken: Boolean) {

        LogFirebase.thankYouPage()

        // Send Tracker Ecommerce
        trackerManager.validateUserSession(sh.getSubPiano(), sh.getSubPianoType())
        // A mutable copy of the intent map is sent, or null when no map was passed.
        trackerManager.log6C(map?.toMutableMap(), sh.getPianoId(), packageSelected, false)

        // The panel swap runs in lifecycleScope, so it does not run once the activity is
        // destroyed.
        lifecycleScope.launch {
            binding.packageLandingButtonBack.visibility = View.GONE
            binding.containerThankYouPage.visibility = View.VISIBLE
        }

        // Accept gets its handler only here, capturing this call's isSuccessUpdateToken.
        binding.packageLandingBtnAccept.setOnClickListener {
            // Send Tracker Ecommerce
            trackerManager.log6D(map?.toMutableMap(), sh.getPianoId(), packageSelected, false)

            // Return the result and close
            val intent = Intent()
            intent.putExtra(IS_SUCCESS_UPDATE_TOKEN, isSuccessUpdateToken)
            // RESULT_OK is set only on this path.
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }
}
