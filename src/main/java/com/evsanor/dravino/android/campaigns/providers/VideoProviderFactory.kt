package com.evsanor.dravino.android.campaigns.providers

/**
 * Finds the video ad player for a campaign's provider name. The program holds no player (no
 * VideoProvider implementation is in the tree), so every name, or no name, gives null and the
 * campaign opens without a video.
 */
object VideoProviderFactory {

    @JvmStatic
    fun get(name: String?): VideoProvider? = null
}
