/*
 * Builds OnBoardingAnonymousActivity with each arg_user_type and checks its ViewPager: four pages
 * for anonymous users, and three for registered ones, whose first page carries the registered
 * title. Firebase is started before each test. For anonymous users the start button shows on the
 * last page. Tapping it starts an activity whose data URI has path=login, finishes the onboarding
 * and sets seeOnBoarding in the PREFERENCE_NAME preferences.
 */
package com.zenritec.etapp.view.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import co.minotix.eltiempo.testing.ManifestFirebase
import com.zenritec.etapp.R
import com.zenritec.etapp.view.fragments.OnBoardingAnonymousOneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnBoardingAnonymousActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun firebase() {
        // Firebase starts as at process start, from the manifest's provider and the project values in res.
        ManifestFirebase.start()
    }

    @Test
    fun anonymousUsersSeeFourPagesAndStartOpensTheLoginView() {
        val intent = Intent(context, OnBoardingAnonymousActivity::class.java).putExtra("arg_user_type", "anonymous")
        val activity = Robolectric.buildActivity(OnBoardingAnonymousActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager>(R.id.on_boarding_anonymous_vp)
        assertEquals(4, pager.adapter!!.count)
        // Index 3 is the last of the four pages; idling the main looper runs anything the page
        // change posted before the button's visibility is read.
        pager.currentItem = 3
        ShadowLooper.idleMainLooper()
        val start = activity.findViewById<View>(R.id.on_boarding_start_button)
        assertEquals(View.VISIBLE, start.visibility)

        start.performClick()

        val next = shadowOf(activity).nextStartedActivity
        // The login target is carried as the path query parameter of the started intent's data
        // URI.
        assertEquals("login", next.data!!.getQueryParameter("path"))
        assertTrue(activity.isFinishing)
        // Seeing the onboarding is remembered.
        assertTrue(context.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).getBoolean("seeOnBoarding", false))
    }

    @Test
    fun registeredUsersSeeTheRegisteredFirstPage() {
        val intent = Intent(context, OnBoardingAnonymousActivity::class.java).putExtra("arg_user_type", "registered")
        val activity = Robolectric.buildActivity(OnBoardingAnonymousActivity::class.java, intent).setup().get()
        // Idled before the fragment search below, so work posted during setup has run.
        ShadowLooper.idleMainLooper()

        val pager = activity.findViewById<ViewPager>(R.id.on_boarding_anonymous_vp)
        assertEquals(3, pager.adapter!!.count)
        // first throws if no OnBoardingAnonymousOneFragment is attached, and requireView throws if
        // that fragment has no view yet.
        val first = activity.supportFragmentManager.fragments.first { it is OnBoardingAnonymousOneFragment }
        val title = first.requireView().findViewById<TextView>(R.id.on_boarding_first_title)
        assertEquals(activity.getString(R.string.on_boarding_registered_first_title), title.text.toString())
    }
}
