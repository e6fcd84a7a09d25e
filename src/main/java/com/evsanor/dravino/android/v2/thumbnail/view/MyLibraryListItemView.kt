/*
 * Shows a downloaded newspaper issue as a list row and keeps it in sync with a
 * DownloadedNewspaperViewVM. Binding casts the model and routes long presses to it. It also
 * subscribes on the main thread to the selected and itemChanged streams: selection tints the
 * thumbnail, and item changes redraw the ribbon and the listen button. The listen button opens the
 * radio through the navigation controller. Subscriptions from bind stay active until clear()
 * empties them.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.PublicationListItemView
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MyLibraryListItemView constructor(context: Context, attrs: AttributeSet?)
    : PublicationListItemView(context, attrs) {

    /**
     * Collects each bind's subscriptions; clear() disposes them but keeps the container open, so
     * the next bind can add to it again.
     */
    private val subscription = CompositeDisposable()

    /**
     * Setting it pads the thumbnail frame on all sides by GlobalConfiguration.getDimensionSize(2)
     * when true and by 0 when false. The selected subscription reads the flag on every emission to
     * pick a style.
     */
    var isUsingSelectionFrame = false
        set(value) {
            field = value
            val padding = if (value) GlobalConfiguration.getDimensionSize(2) else 0
            findViewById<View>(R.id.thumbnail_frame).run {
                setPadding(padding, padding, padding, padding)
            }
        }

    /**
     * Does nothing unless the context is a NavigationActivity. In any other host the button keeps
     * its previous state and visibility.
     */
    private fun bindRadioButton(imageButton: ImageButton, newspaper: NewspaperIssueDescription) {
        (context as? NavigationActivity)?.let { navigationActivity ->
            val serviceName = newspaper.serviceName
            val service =
                if (serviceName?.isEmpty() == false) {
                    ServiceLocator.getInstance().serviceManager.getByName(serviceName)
                } else {
                    ServiceLocator.getInstance().serviceManager.primaryService
                }
            // Enabled only when a service was found, that service is not offline and the issue
            // supports radio.
            val isRadioButtonEnabled = (service != null) && !service.isOffline && newspaper.isRadioSupported
            imageButton.isEnabled = isRadioButtonEnabled
            imageButton.setColorFilter(if (isRadioButtonEnabled) context.getColor(R.color.colorOnSecondary)
            else context.getColor(R.color.colorControlNormal))
            // The click passes the raw serviceName, which may be null or empty, rather than the
            // resolved service.
            imageButton.setOnClickListener{
                openRadioFromButton(
                    navigationActivity,
                    newspaper,
                    serviceName,
                    it
                )
            }
            imageButton.visibility = View.VISIBLE
        }
    }

    override fun bind(model: ThumbnailViewVM) {
        super.bind(model)

        // Throws ClassCastException for any other ThumbnailViewVM; after it, model is smart-cast
        // for the rest of bind.
        model as DownloadedNewspaperViewVM

        setOnLongClickListener { handleLongTapClick(model, it) }

        subscription += model.selected.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                findViewById<ImageView>(R.id.thumbnail).also { imageView ->
                    val frame = findViewById<View>(R.id.thumbnail_frame)
                    // Framed style uses a selected background plus a grey multiply tint; unframed
                    // uses only a green tint. Deselecting clears the tint, and in framed style
                    // also the background.
                    if (isUsingSelectionFrame) {
                        if (it) {
                            frame.background = context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                            imageView.setColorFilter(context.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)
                        } else {
                            frame.background = null
                            imageView.clearColorFilter()
                        }
                    } else {
                        if (it) {
                            imageView.setColorFilter(context.getColor(R.color.dravino_main_green), PorterDuff.Mode.MULTIPLY)
                        } else {
                            imageView.clearColorFilter()
                        }
                    }
                }
            }

        subscription += model.itemChanged.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                bindRibbon(model)
                findViewById<ImageButton>(R.id.item_listen).also {
                    bindRadioButton(it, model.newspaper)
                }
            }

        // Binds the button right away so it shows the current state before any itemChanged
        // emission.
        findViewById<ImageButton>(R.id.item_listen).also {
            bindRadioButton(it, model.newspaper)
        }
    }

    override fun clear() {
        super.clear()
        // Without this, subscriptions from the old model would keep changing the view after it is
        // rebound.
        subscription.clear()
    }

    private companion object {
        fun openRadioFromButton(
            navigationActivity: NavigationActivity,
            newspaper: NewspaperIssueDescription,
            serviceName: String?,
            view: View
        ) {
            // Sends the title, the cid, the issue date formatted by ThumbnailViewVM.urlFormatter
            // (or an empty string when there is no date) and the serviceName as received.
            ServiceLocator.getInstance()
                .navigationController
                .openRadio(
                    navigationActivity.dialogRouter,
                    newspaper.title,
                    newspaper.cid,
                    newspaper.issueDate?.let { ThumbnailViewVM.urlFormatter.format(it) } ?: "",
                    serviceName,
                    false,
                    -1
                )
        }

        fun handleLongTapClick(model: DownloadedNewspaperViewVM, view: View): Boolean {
            model.handleLongTap()
            return true
        }
    }
}
