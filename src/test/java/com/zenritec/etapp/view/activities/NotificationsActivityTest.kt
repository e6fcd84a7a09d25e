/*
 * Launches NotificationsActivity with and without a minimum_supported_version extra. It checks the
 * list the activity shows and the USER_VERSION_ALERT_2_MINIMUM_SUPPORTED flag it keeps in the
 * default shared preferences. With the extra, one item is listed and the flag is set; without it,
 * no adapter is attached and a flag left true is cleared. Pressing back on the activity starts
 * MainActivity.
 */
package com.zenritec.etapp.view.activities

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import co.minotix.eltiempo.MainActivity
import com.zenritec.etapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the preferences again from the application context.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun firstMinimumVersionAlertIsListedAndBackReopensTheMainActivity() {
        val intent = Intent(context, NotificationsActivity::class.java)
            .putExtra("minimum_supported_version", "Actualiza la app para seguir leyendo")
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rv_notifications)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(prefs.getBoolean("USER_VERSION_ALERT_2_MINIMUM_SUPPORTED", false))

        // onBackPressed is called directly; nextStartedActivity then returns the most recent
        // intent Robolectric recorded as started from this activity.
        activity.onBackPressed()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutAnAlertTheListIsEmptyAndTheFlagIsCleared() {
        // apply updates the in-memory preferences at once, so the activity built next reads true
        // even though the disk write is asynchronous.
        prefs.edit().putBoolean("USER_VERSION_ALERT_2_MINIMUM_SUPPORTED", true).apply()

        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()

        // The no-alert case leaves the list with no adapter at all, not an empty one.
        assertNull(activity.findViewById<RecyclerView>(R.id.rv_notifications).adapter)
        assertFalse(prefs.getBoolean("USER_VERSION_ALERT_2_MINIMUM_SUPPORTED", true))
    }
}
