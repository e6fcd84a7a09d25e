package com.evsanor.dravino.android.campaigns.providers

/**
 * Finds the video ad player for a campaign's provider name. A player registers a creator under
 * its name; an unknown name, or no name, gives null and the campaign opens without a video.
 */
object VideoProviderFactory {

    private val creators = HashMap<String, VideoProvider.VideoProviderCreator>()

    @JvmStatic
    fun register(name: String, creator: VideoProvider.VideoProviderCreator) {
        creators[name] = creator
    }

    /** A new player for each call, so every campaign screen gets its own. */
    @JvmStatic
    fun get(name: String?): VideoProvider? = name?.let { creators[it] }?.create()
}
