/*
 * Fills an image view with an issue thumbnail. run can first scan the thumbnail disk cache for the
 * issue date and the nine days before it, showing the first hit at once. An exact-date hit ends
 * the work; otherwise getThumbnail loads the current image from cache or server and replaces it.
 * isValidTask is rechecked between steps so an invalidated task stops early. A finally block gives
 * the view holder a null bitmap when nothing was set.
 */
package com.evsanor.dravino.android.core.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import timber.log.Timber
/**
 * Issue thumbnail loader task
 * If enabled, looks in the cache dir for a thumbnail of the issue or of an issue up to nine days older and
 * immediately sets it as a POSSIBLY old image;
 * then loads the image for the valid (current) issue and sets it.
 *
 */
class LoadIssueThumbnailTask
/**
 * A constructor
 *
 * @param view               image view to update
 * @param params             an object that defines how thumbnail image will be loaded
 * @param progressView       view showing the loading progress
 */
constructor(view: ImageView, private val params: LoadIssueThumbnailParams, progressView: View?) : ImageLoaderTask("LoadIssueThubmnailTask") {

    // Set by setImage once a bitmap reaches the view holder. The finally block in run reads it to
    // decide whether to report a null bitmap.
    private var setBitmapDone = false

    init {
        mViewHolder.setProgressView(progressView)
        mViewHolder.set(view, params.urlParams, params.nullImage)
    }

    // Tries the disk cache first, then the server, using the service's URL template followed by
    // the query string. Returns null when the task turns invalid, no service has a URL, or loading
    // fails. On success, if the newspaper has no preview size yet, it stores the bitmap's size
    // there and asks the provider to save it asynchronously.
    private fun getThumbnail(): Bitmap? {
        if(!isValidTask)
            return null

        val cachedFile = getThumbnailCacheFile(params)
        var bitmap = getThumbnailCached(cachedFile)
        if(!isValidTask)
            return null

        if (bitmap == null) {
            val service = params.thumbnailService
            val urlFormatter = service?.let {
                ClientConfigService.getThumbnailUrl(it).blockingGet()
            }
            if (TextUtils.isEmpty(urlFormatter))
                return null

            if(!isValidTask)
                return null

            bitmap = loadImageFromServer(service, cachedFile, StringBuilder().append(urlFormatter).append(params.urlParams).toString())
        }

        if (bitmap != null && isValidTask) {
            if (params.newspaper.previewWidth <= 0 || params.newspaper.previewHeight <= 0) {
                params.newspaper.setPreviewWidth(bitmap.width)
                params.newspaper.setPreviewHeight(bitmap.height)
                ServiceLocator.getInstance().newspaperProvider.updatePreviewSizeAsync(params.newspaper)
            }

            if(!isValidTask)
                return null

            return bitmap
        }
        return null
    }

    private fun getThumbnailCacheFile(params: LoadIssueThumbnailParams): File {
        val cacheKey = ImageLoaderManager.getCachekey(params.urlParams)
        // Files are spread into subfolders named by the cache key's first character; for example,
        // key a1b2 maps to store_thumbnail/a/a1b2.
        val folder = "store_thumbnail/" + cacheKey[0]
        return getCachedFile(folder, cacheKey)
    }

    private fun getThumbnailCached(file: File): Bitmap? {
        if (!file.exists() || file.length() <= 0) {
            return null
        }
        var inStream: FileInputStream? = null
        try {
            inStream = FileInputStream(file)

            if(!isValidTask)
                return null

            val opts = BitmapFactory.Options()
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.RGB_565
            return BitmapFactory.decodeFile(file.absolutePath, opts)
        } catch (e: Exception) {
            Timber.e(e)
            return null
        } finally {
            FileUtil.closeStream(inStream)
        }
    }

    // The bitmap first passes through this.params.prepareImage. Only current images, not old
    // cached ones, go into the memory cache, keyed by this.params.urlParams. The params argument,
    // which may be a clone for an older date, is what the view holder receives.
    private fun setImage(bitmap: Bitmap?, isOldCachedImage: Boolean, params: LoadIssueThumbnailParams) {
        var bitmap = bitmap

        if(!isValidTask)
            return

        bitmap = this.params.prepareImage(bitmap)
        if (bitmap == null || !isValidTask) {
            return
        }

        if (this.params.cache != null && !isOldCachedImage) {
            this.params.cache.put(this.params.urlParams, bitmap)
        }

        mViewHolder.setBitmap(
            bitmap,
            isOldCachedImage,
            params
        )
        setBitmapDone = true
    }

    override fun run() {
        // Returning here skips the finally block, so a task with no issue date leaves the view
        // untouched.
        if (!isValidTask || params.newspaper.latestIssueDate == null) {
            return
        }

        // Stays true unless an exact-date cache hit was shown. It decides whether the full load
        // runs and which flag goes with the fallback null bitmap.
        var setOldCachedImage = true
        try {
            // A true result from waitSmallDelay aborts the task before any disk access.
            if(waitSmallDelay())
                return

            var bitmap: Bitmap? = null
            var usedParams: LoadIssueThumbnailParams? = null
            var checksCount = 0
            val issueDate = params.newspaper.latestIssueDate
            if (params.loadOldCachedImage) {
                val calendar = Calendar.getInstance()
                // Cache root is two levels up from the file, above the key's one-character
                // subfolder.
                val cacheDir = getThumbnailCacheFile(params).parentFile?.parentFile
                // Ten dates are tried: the issue date and the nine days before it. For example, i
                // = 3 looks up the file for three days earlier.
                for (i in 0..9) {
                    if(!isValidTask)
                        break
                    // Each check uses a clone with a shifted date, so its query string and cache
                    // key match that day.
                    val prefetchedParams = params.clone() as LoadIssueThumbnailParams
                    calendar.time = issueDate
                    calendar.add(Calendar.DATE, -i)
                    prefetchedParams.newspaper.latestIssueDate = calendar.time
                    val cacheKey = ImageLoaderManager.getCachekey(prefetchedParams.urlParams)
                    val file = File(cacheDir?.absolutePath + "/" + cacheKey[0], cacheKey)
                    bitmap = getThumbnailCached(file)
                    if (bitmap != null) {
                        usedParams = prefetchedParams
                        checksCount = i
                        break
                    }
                }
            }

            if (bitmap != null && usedParams != null) {
                // checksCount 0 means the exact issue date was cached, so the shown image is
                // current and no further load is needed.
                setOldCachedImage = checksCount != 0
                setImage(bitmap, setOldCachedImage, usedParams)
            }
            // Resets the date on params.newspaper to the value read before the scan, so later
            // query strings use the issue date.
            params.newspaper.latestIssueDate = issueDate

            if(!isValidTask)
                return

           if(setOldCachedImage){
              getThumbnail()?.let {
                  setImage(it, false, params)
              }
           }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // Reached after normal completion, an exception or an early return inside try. If no
            // bitmap was set and nullImage is off, the holder is told to show its empty state.
            if (!setBitmapDone && !params.nullImage && isValidTask) {
                mViewHolder.setBitmap(null, setOldCachedImage, params, true)
            }
        }
    }
}
