/*
 * Shows the download status of one DownloadProgressVM as an icon and a progress bar. bind stores
 * the model, sends clicks on the view to the model, and subscribes to the model's state stream
 * once the view is attached. Attaching subscribes and detaching clears, so updates only arrive
 * while the view is in a window. Each state is handled on the main thread by updateDownloadState,
 * which first sizes the icon, then picks the image, then the tint. clear drops the model and its
 * subscription, and bind calls it first, so a reused view stops listening to an earlier model.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM
import com.evsanor.dravino.android.view.utils.setMargin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DownloadProgressView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var progress: ProgressBar
    private var state: ImageView
    /**
     * clear() disposes the held subscription but keeps the container usable, so the view can
     * subscribe again after being reattached or rebound.
     */
    private val subscription = CompositeDisposable()
    private var model: DownloadProgressVM? = null
    /**
     * Holds a color resource id, not a color value; context.getColor resolves it on every update
     * for states that need no special tint.
     */
    var buttonColor = R.color.colorTextSecondary
    init {
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)

        progress = findViewById(R.id.item_download_progress)
        state = findViewById(R.id.item_state)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribe()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribe()
    }

    /**
     * While downloading, the icon is made small and shifted to fit next to the visible progress
     * bar; in every other state the bar is gone and the icon is large.
     */
    private fun checkIcons(isDownloading: Boolean) {

        progress.visibility = if (isDownloading) View.VISIBLE else View.GONE

        val size = if (isDownloading) {
            resources.getDimensionPixelOffset(R.dimen.download_progress_icon_size_small)
        } else {
            resources.getDimensionPixelOffset(R.dimen.download_progress_icon_size_large)
        }

        // The start margin is set while downloading and cleared in other states.
        state.setMargin(
                left = if (isDownloading) resources.getDimensionPixelOffset(R.dimen.download_progress_icon_margin) else 0
        )

        state.layoutParams.let {
            // The width is reduced by the padding dimension while the height keeps the full size.
            it.width = size - resources.getDimensionPixelOffset(R.dimen.download_progress_icon_padding)
            it.height = size
            // Assigning the params back makes the view request a new layout, so the size change
            // takes effect.
            state.layoutParams = it
        }
    }

    /**
     * Does nothing when no model is bound. The callback reads this.model rather than the captured
     * model, so an emission that arrives after clear() is ignored.
     */
    private fun subscribe() {
        model?.let { model ->
            subscription.add(model
                    .state
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { state -> this.model?.let { updateDownloadState(state.status, it, state.isSample) } }
            )
        }
    }

    private fun unsubscribe() {
        subscription.clear()
    }

    private fun updateDownloadState(downloadState: NewspaperDownloadProgress.StateEnum?, model: DownloadProgressVM, isSample: Boolean) {
        checkIcons(downloadState == NewspaperDownloadProgress.StateEnum.Downloading)

        val isBook = model.newspaper is Book

        // The first matching branch wins, so a locked item shows the lock whatever its download
        // state is.
        when {
            model.isLocked() ->
                state.setImageResource(R.drawable.ic_lock_filled_24dp)
            isSample && isBook ->
                state.setImageResource(R.drawable.ic_download_cloud)
            // A book in the Error state shows the check icon; other items show the renew-error
            // icon.
            downloadState == NewspaperDownloadProgress.StateEnum.Error -> when (isBook) {
                true -> state.setImageResource(R.drawable.ic_check_filled)
                else -> state.setImageResource(R.drawable.ic_renew_error)
            }
            downloadState == NewspaperDownloadProgress.StateEnum.Cloud ->
                state.setImageResource(R.drawable.ic_download_cloud)
            downloadState == NewspaperDownloadProgress.StateEnum.Ready ->
                state.setImageResource(R.drawable.ic_check_filled)
            downloadState == NewspaperDownloadProgress.StateEnum.Downloading -> {
                state.setImageResource(R.drawable.ic_stop_white_24dp)
                progress.progress = model.progress
            }
            else ->
                state.setImageResource(R.drawable.ic_download)
        }

        when {
            // Since && binds tighter than ||, this reads as (Ready, not locked, not a sample) or
            // (book in Error). For example, a book in Error gets the primary tint to match its
            // check icon, while a non-book in Error falls through to the error tint.
            downloadState == NewspaperDownloadProgress.StateEnum.Ready &&
            !model.isLocked() &&
            !isSample || isBook && downloadState == NewspaperDownloadProgress.StateEnum.Error ->

                state.colorFilter = PorterDuffColorFilter(context.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN)

            downloadState == NewspaperDownloadProgress.StateEnum.Error ->
                state.colorFilter = PorterDuffColorFilter(context.getColor(R.color.colorError), PorterDuff.Mode.SRC_IN)
            else ->
                state.colorFilter = PorterDuffColorFilter(context.getColor(buttonColor), PorterDuff.Mode.SRC_IN)
        }

    }

    /**
     * Calling clear() first cancels the previous model's stream before the new model is stored.
     */
    fun bind(model: DownloadProgressVM) {
        clear()
        this.model = model
        setOnClickListener { view ->
            this.model?.handleClick(view, NavigationController.getActivity(context))
        }
        // When the view is not yet attached, onAttachedToWindow subscribes later. When it is
        // already attached, that callback will not run again, so the subscription happens here.
        if (isAttachedToWindow) subscribe()
    }

    fun clear() {
        model = null
        unsubscribe()
    }
}
