/*
 * Shows a minimum-supported-version notice passed in the launching intent, and decides whether
 * leaving the screen should restart MainActivity. onCreate calls getExtras before setupView,
 * because getExtras reads the extra and a shared-preference flag and setupView fills the list from
 * that extra. The refreshMainActivity value set in getExtras drives both the toolbar's up button
 * and back handling.
 */
package com.zenritec.etapp.view.activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import co.minotix.eltiempo.MainActivity
import com.zenritec.etapp.R
import com.zenritec.etapp.databinding.ActivityNotificationsBinding
import com.zenritec.etapp.view.adapters.NotificationsAdapter
import com.zenritec.etapp.view.utils.ImageUtils

class NotificationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationsBinding
    private var notificationMinimumSupported: String? = null
    private var refreshMainActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.optionSectionsToolbar)

        ImageUtils.getCompatVectorDrawable(
            this, R.drawable.ic_icon_arrow_2_left, R.color.blue_main,
            true
        ).let {
            supportActionBar?.setHomeAsUpIndicator(it)
        }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Up and back behave alike: when a refresh is pending, MainActivity is started again after
        // this screen finishes.
        binding.optionSectionsToolbar.setNavigationOnClickListener {
            if (refreshMainActivity) {
                finish()
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                finish()
            }
        }
        getExtras()
        setupView()
    }

    /**
     * Sets refreshMainActivity only the first time an intent carries the version extra. The
     * preference flag then turns true, so later arrivals with the extra leave refresh off. Any
     * launch without the extra clears the flag, so the next arrival triggers a refresh again.
     */
    private fun getExtras() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (intent.getStringExtra("minimum_supported_version") != null) {
            notificationMinimumSupported = intent.getStringExtra("minimum_supported_version")
            if (!preferences.getBoolean("USER_VERSION_ALERT_2_MINIMUM_SUPPORTED", false)) {
                refreshMainActivity = true
                preferences.edit().putBoolean("USER_VERSION_ALERT_2_MINIMUM_SUPPORTED", true).apply()
            }
        } else {
            preferences.edit().putBoolean("USER_VERSION_ALERT_2_MINIMUM_SUPPORTED", false).apply()
        }
    }

    private fun setupView() {
        // With no extra, no adapter is set and the list stays empty; otherwise it holds the single
        // version string.
        notificationMinimumSupported?.let {
            val notificationList = listOf(it)
            binding.rvNotifications.adapter = NotificationsAdapter(this, notificationList)
        }
    }

    override fun onBackPressed() {
        if (refreshMainActivity) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            finish()
        }
        super.onBackPressed()
    }
}
