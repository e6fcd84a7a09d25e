/*
 * Shows a sponsor credit line: the layout is inflated into this view at construction, and bind
 * fills a lead-in label and the sponsor name.
 */
package com.evsanor.dravino.android.core.cobranding.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.databinding.ViewHotZoneLogoBinding

class HotZoneLogoView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding = ViewHotZoneLogoBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(notification: NotificationTitlesItem?) {
        // A null notification leaves both labels as they were.
        notification ?: return

        // An empty broughtBy falls back to the app's string resource, while sponsorBy is shown as
        // given.
        val broughtByText =
            notification.broughtBy.ifEmpty {
                context.getString(R.string.brought_to_you_by)
            }
        binding.broughtToYouBy.text = broughtByText
        binding.sponsorName.text = notification.sponsorBy
    }
}
