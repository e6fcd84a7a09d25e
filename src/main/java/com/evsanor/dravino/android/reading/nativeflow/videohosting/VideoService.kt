package com.evsanor.dravino.android.reading.nativeflow.videohosting

/**
 * Provides information about a video hosting service
 */
interface VideoService {

    /**
     * Tries to resolve the video at the given [url].
     */
    fun fastResolve(url: String) : VideoInfo

    /**
     * Requests [VideoInfo] for the given [url].
     */
    fun requestInfo(url: String) : VideoInfo

    /**
     * Test is this [url] offered by [VideoService]
     */
    fun test(url: String) : Boolean
}
