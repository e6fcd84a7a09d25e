/*
 * Brings downloadable resource packs up to date by fetching zip archives over HTTP, or from
 * same-named archives bundled under the app's assets "resources/" folder when
 * BaseUrlService.getResourceUrl returns false or throws, then unzipping them into each resource's
 * directory. download returns a Completable that runs on the IO scheduler once subscribed and
 * holds the lock on ResourceUrl.SERVICES for the whole run. Installed versions are kept in a
 * private SharedPreferences file keyed by service name, next to the app version recorded at
 * construction. downloadAsync keeps one subscription and disposes it before starting another,
 * which ends the running loop at its next disposal check.
 */
package com.evsanor.dravino.android.core.resources

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.BaseUrlService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.utils.file.FileUtil
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ResourceUrlDownloader(private val context: Context, info: GeneralInfo, private val serviceManager: ServiceManager) {

    private val TAG = ResourceUrlDownloader::class.java.simpleName
    /**
     * Mode 0 is Context.MODE_PRIVATE; every instance shares this one file.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(SETTINGS_RESOURCES_URL_DOWNLOADER, 0)
    private var downloadDisposable: Disposable? = null

    init {
        resetTimeOnVersionChanged(info)
    }

    /**
     * Writes only when the stored value differs, so a first run or an app update records the new
     * fullVersion and repeated launches of the same version leave the file untouched.
     */
    private fun resetTimeOnVersionChanged(info: GeneralInfo) {
        val fullVersion = info.fullVersion
        if (preferences.getString(LAST_TIME_CHECKED_VERSION, "") != fullVersion) {
            preferences.edit().putString(LAST_TIME_CHECKED_VERSION, fullVersion).apply()
        }
    }

    /**
     * extractResourceOnly is passed on to BaseUrlService.getResourceUrl and, when true, also skips
     * the thumbnail URL request; the resource loop itself runs the same either way.
     */
    fun download(extractResourceOnly: Boolean): Completable {
        return Completable.create { emitter ->
            synchronized(ResourceUrl.SERVICES) {
                try {

                    // An early return still passes through the finally block below, so the emitter
                    // is completed on every exit.
                    if (emitter.isDisposed) return@create

                    // A throw is treated like false, which switches every resource below to
                    // bundled assets instead of the network.
                    val resUrlInitialized = try {
                        BaseUrlService.getResourceUrl(context, extractResourceOnly)
                    } catch (t: Throwable) {
                        Timber.e(t)
                        false
                    }

                    if (!extractResourceOnly) {
                        // A failure here is only logged and does not stop the resource loop.
                        try {
                            serviceManager.preferredService?.let { service ->
                                ClientConfigService.getThumbnailUrl(service).subscribeEmpty()
                            }
                        } catch (t: Throwable) {
                            Timber.e(t)
                        }
                    }

                    if (emitter.isDisposed) return@create

                    for (resourceUrl in ResourceUrl.SERVICES.values) {

                        if (emitter.isDisposed) return@create

                        // Resources that report no need for download are skipped before any
                        // version comparison.
                        if (!resourceUrl.needDownload()) continue

                        // Holds when compareVersions of version against onlineVersion is
                        // non-negative.
                        val hasConnection = ResourceUrl.compareVersions(resourceUrl.version, resourceUrl.onlineVersion) >= 0

                        // A resource is fetched when that comparison is negative or it isn't
                        // marked downloaded; otherwise nothing more happens for it.
                        if (!hasConnection || !resourceUrl.isDownloaded) {
                            // URLs are tried in list order; the break after a successful install
                            // skips the rest, and a failed one moves on to the next.
                            for (url in resourceUrl.urlList) {

                                if (TextUtils.isEmpty(url))
                                    continue

                                var responseCode = 0
                                var resourceConnection: HttpURLConnection? = null
                                var inputStream: InputStream? = null
                                if (resUrlInitialized) {
                                    try {
                                        // Reading responseCode sends the request; any failure
                                        // disconnects and moves to the next URL.
                                        resourceConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                                        responseCode = resourceConnection.responseCode
                                    } catch (t: Throwable) {
                                        Timber.e(t)
                                        resourceConnection?.disconnect()
                                        continue
                                    }
                                } else {
                                    val apkFile = File(URL(url).file)
                                    try {
                                        inputStream = context.assets.open("resources/" + apkFile.name)
                                    } catch (e: FileNotFoundException) {
                                        Timber.e("Unable to find $apkFile")
                                    } catch (t: Throwable) {
                                        Timber.e(t)
                                    }
                                }
                                // The network path leaves inputStream null and the asset path
                                // leaves responseCode at 0, so either a 200 response or an opened
                                // asset starts extraction; anything else disconnects and tries the
                                // next URL.
                                if (responseCode == HttpURLConnection.HTTP_OK || inputStream != null) {
                                    // The temporary archive lives in the "temp" cache directory
                                    // and is deleted on both the failure and success paths.
                                    val downloadPath = File.createTempFile(resourceUrl.service, "zip", DataStorageHelper.getCacheDir("temp"))
                                    try {
                                        if (resourceConnection != null) {
                                            val connectionStream = resourceConnection.inputStream
                                            try {
                                                FileUtil.streamToFile(connectionStream, downloadPath.absolutePath)
                                            } finally {
                                                FileUtil.closeStream(connectionStream)
                                                resourceConnection.disconnect()
                                            }
                                        } else {
                                            FileUtil.streamToFile(inputStream, downloadPath.absolutePath)
                                        }

                                        FileUtil.unzip(downloadPath, resourceUrl.directory, ArrayList(), false, null)
                                    } catch (t: Throwable) {
                                        Timber.e(t)
                                        FileUtil.closeStream(inputStream)
                                        downloadPath.delete()
                                        continue
                                    }

                                    FileUtil.closeStream(inputStream)
                                    downloadPath.delete()
                                    resourceUrl.done()
                                    // The installed version is kept both in memory and in
                                    // preferences under the service name, so later runs compare
                                    // against it.
                                    resourceUrl.version = resourceUrl.onlineVersion
                                    preferences.edit().putString(resourceUrl.service, resourceUrl.version).apply()

                                    break
                                } else {
                                    resourceConnection?.disconnect()
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Timber.tag(TAG).e(e)
                } finally {
                    // Errors are only logged; the completable always completes
                    emitter.onComplete()
                }
            }

        }.subscribeOn(Schedulers.io())
    }

    fun downloadAsync() {
        // Disposing the previous run makes it return at its next isDisposed check, though it still
        // holds the lock until then.
        downloadDisposable?.dispose()
        downloadDisposable = download(false).subscribe({}, {
            Timber.tag(TAG).e(it)
        })
    }

    /**
     * Clears both the per-service versions and LAST_TIME_CHECKED_VERSION; in-memory ResourceUrl
     * state is left as it is.
     */
    fun resetAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val SETTINGS_RESOURCES_URL_DOWNLOADER = "resource_url_downloader_settings"
        private const val LAST_TIME_CHECKED_VERSION = "LAST_TIME_CHECKED_VERSION"
    }
}
