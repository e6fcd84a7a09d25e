package com.evsanor.dravino.android.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.evsanor.dravino.android.publications.R

/**
 * The download mark of an issue: a cloud while only on the server, a stop button with progress while downloading,
 * a tick once on the device, and the download arrow when a download was stopped or failed.
 */
class NewspaperDownloadProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    enum class StateEnum { None, Cloud, Downloading, Stopped, Ready, Error }

    init {
        LayoutInflater.from(context).inflate(R.layout.newspaper_download_progress, this, true)
    }

    private val iconCloud: ImageView = findViewById<ImageView>(R.id.icon_cloud)
    private val iconDownload: ImageView = findViewById<ImageView>(R.id.icon_download)
    private val iconDownloaded: ImageView = findViewById<ImageView>(R.id.icon_downloaded)
    private val iconStop: ImageView = findViewById<ImageView>(R.id.icon_stop)
    private val progress: ProgressBar = findViewById<ProgressBar>(R.id.progress)

    var state: StateEnum = StateEnum.None
        set(value) {
            field = value
            iconCloud.visibility = if (value == StateEnum.Cloud) View.VISIBLE else View.GONE
            iconStop.visibility = if (value == StateEnum.Downloading) View.VISIBLE else View.GONE
            progress.visibility = if (value == StateEnum.Downloading) View.VISIBLE else View.GONE
            iconDownloaded.visibility = if (value == StateEnum.Ready) View.VISIBLE else View.GONE
            iconDownload.visibility = if (value == StateEnum.Stopped || value == StateEnum.Error) View.VISIBLE else View.GONE
        }

    init {
        state = StateEnum.None
    }
}
