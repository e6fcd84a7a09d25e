/*
 * Contract for pluggable video playback: a creator builds a provider, and initView attaches it to
 * a container for one campaign gift and reports playback events to the listener until release.
 */
package com.evsanor.dravino.android.campaigns.providers

import android.view.ViewGroup
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem

interface VideoProvider {

    fun initView(container: ViewGroup, campaign: CampaignGiftItem, listener: VideoProviderListener)

    fun release()

    interface VideoProviderListener {
        fun onAdStart()

        fun onTimeUpdate(time: Int)

        fun onComplete()

        fun onError()
    }

    interface VideoProviderCreator {
        fun create(): VideoProvider
    }
}
