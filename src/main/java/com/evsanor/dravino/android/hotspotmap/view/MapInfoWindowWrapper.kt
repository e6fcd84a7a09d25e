/*
 * Fills a map info window view from a HotSpotInfo and makes its child views respond to touches.
 * The constructor looks up the child views and attaches one touch listener to each interactive
 * element. A confirmed tap is forwarded to the matching click listener on hotSpotController, or to
 * the subclass through showMoreClicked. setMarker binds a hotspot's data and hands the marker to
 * every listener, which uses it to call showInfoWindow so each visual change is redrawn. Whether
 * the description is expanded survives rebinding through tvDescription.tag.
 */
package com.evsanor.dravino.android.hotspotmap.view

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import com.google.android.gms.maps.model.Marker
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.hotspotmap.R
import com.evsanor.dravino.android.hotspotmap.R.id as ViewIds
import com.evsanor.dravino.android.hotspotmap.controller.HotSpotController
import com.evsanor.dravino.android.hotspotmap.model.HotSpotInfoMarker

/**
 * The listeners handle raw touch events and never call performClick, which is what this lint check
 * reports.
 */
@SuppressLint("ClickableViewAccessibility")
abstract class MapInfoWindowWrapper(
    val vInfoWindow: View,
    private val hotSpotController: HotSpotController
) {
    private val ivIcon: ImageView = vInfoWindow.findViewById(ViewIds.status_icon)
    private val tvTitle: TextView = vInfoWindow.findViewById(ViewIds.title)
    private val tvAddress: TextView = vInfoWindow.findViewById(ViewIds.address)
    private val tvContact: TextView = vInfoWindow.findViewById(ViewIds.contact)
    private val tvUrl: TextView = vInfoWindow.findViewById(ViewIds.url)
    private val tvDistance: TextView = vInfoWindow.findViewById(ViewIds.distance)
    protected val tvDescription: TextView = vInfoWindow.findViewById(ViewIds.description)
    private val tvDescriptionText: TextView = vInfoWindow.findViewById(ViewIds.description_text)
    protected val tvDescriptionTextContainer: View = vInfoWindow.findViewById(ViewIds.description_text_container)
    private val tvMore: TextView = vInfoWindow.findViewById(ViewIds.more)
    private val vPanel1: View = vInfoWindow.findViewById(ViewIds.panel_1)

    private val contactListenerWrapper: OnInfoWindowElemTouchListener
    private val urlListenerWrapper: OnInfoWindowElemTouchListener
    private lateinit var directionListenerWrapper: OnInfoWindowElemTouchListener
    private lateinit var descriptionListenerWrapper: OnInfoWindowElemTouchListener

    /**
     * Nullable because it is only created when the button drawable resolves; setMarker skips it
     * with a safe call otherwise.
     */
    private var moreListenerWrapper: OnInfoWindowElemTouchListener? = null

    init {
        // Both the normal and the pressed background are the same green-tinted drawable, so the
        // "more" element does not change look while pressed.
        vInfoWindow.resources.getDrawable(R.drawable.abc_btn_default_mtrl_shape, null)?.let { moreListenerDefaultBgDrawable ->
            moreListenerDefaultBgDrawable.setTint(vInfoWindow.resources.getColor(R.color.dravino_main_green, null))
            moreListenerWrapper = object : OnInfoWindowElemTouchListener(tvMore, moreListenerDefaultBgDrawable, moreListenerDefaultBgDrawable) {
                override fun onClickConfirmed(v: View?, marker: Marker?) {
                    hotSpotController.findHotSpotByMarker(marker)?.let {
                        showMoreClicked(it)
                    }
                }
            }
        }

        // Shared by the contact, URL and description listeners as their pressed background; their
        // normal background is null, so releasing clears the background.
        val defaultBgDrawable = vInfoWindow.resources.getDrawable(R.drawable.abc_list_selector_background_transition_holo_dark, null)

        contactListenerWrapper =
            object : OnInfoWindowElemTouchListener(tvContact, null, defaultBgDrawable) {
                override
                fun onClickConfirmed(v: View?, marker: Marker?) {
                    hotSpotController.phoneClickListener.onClick(v)
                }
            }

        urlListenerWrapper =
            object : OnInfoWindowElemTouchListener(tvUrl, null, defaultBgDrawable) {
                override
                fun onClickConfirmed(v: View?, marker: Marker?) {
                    hotSpotController.urlClickListener.onClick(v)
                }
            }

        // run scopes the two distance drawables to this listener only.
        run {
            val bgDrawableNormal = vInfoWindow.resources.getDrawable(R.drawable.hotspotmap_distance_bg_dark, null)
            val bgDrawablePressed = vInfoWindow.resources.getDrawable(R.drawable.hotspotmap_distance_bg_dark_pressed, null)

            directionListenerWrapper =
                object : OnInfoWindowElemTouchListener(tvDistance, bgDrawableNormal, bgDrawablePressed) {
                    override
                    fun onClickConfirmed(v: View?, marker: Marker?) {
                        hotSpotController.directionClickListener.onClick(v)
                    }
                }
        }

        run {
            descriptionListenerWrapper =
                object : OnInfoWindowElemTouchListener(tvDescription, null, defaultBgDrawable) {
                    override
                    fun onClickConfirmed(v: View?, marker: Marker?) {
                        // Toggles the expanded description and records in the tag which hotspot it
                        // was expanded for, so setMarker can keep it open only for that hotspot.
                        if (tvDescriptionTextContainer.visibility == View.VISIBLE) {
                            tvDescriptionTextContainer.visibility = View.GONE
                            tvDescription.tag = null
                        } else {
                            tvDescriptionTextContainer.visibility = View.VISIBLE
                            tvDescription.tag = hotSpotController.findHotSpotByMarker(marker)
                        }
                        // Re-shows the window so the changed visibility is redrawn.
                        marker?.showInfoWindow()
                    }
                }
        }
    }


    fun setMarker(marker: Marker?, hotspot: HotSpotInfo) {

        @ColorRes val colorResId: Int
        if (hotspot.enabled) {
            colorResId = R.color.hotspot_active
        } else {
            colorResId = R.color.hotspot_inactive
        }
        // Active hotspots tint the status icon with hotspot_active and disabled ones with
        // hotspot_inactive.
        val color = vInfoWindow.resources.getColor(colorResId, null)
        ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        tvTitle.text = hotspot.title

        tvAddress.text = hotspot.address
        tvAddress.visibility = if (TextUtils.isEmpty(hotspot.address)) View.GONE else View.VISIBLE

        tvContact.text = hotspot.phone
        // The hotspot is stored in the tag of the contact, URL and distance views, where the
        // controller's click listeners receive the view.
        tvContact.tag = hotspot
        tvContact.visibility = if (TextUtils.isEmpty(hotspot.phone)) View.GONE else View.VISIBLE

        tvUrl.text = hotspot.url
        tvUrl.tag = hotspot
        tvUrl.visibility = if (TextUtils.isEmpty(hotspot.url)) View.GONE else View.VISIBLE

        tvDistance.text = ServiceLocator.getInstance().context.getString(R.string.hotspotmap_distance, hotspot.distance)
        // The text is always formatted, but it is hidden unless the distance is positive; zero or
        // negative distances show nothing.
        tvDistance.visibility = if (hotspot.distance > 0) View.VISIBLE else View.GONE
        tvDistance.tag = hotspot

        tvDescriptionText.text = hotspot.description
        // Stays open only if it was already visible for an equal hotspot. For example, expanded
        // for A and then rebound to B gives GONE, while rebinding A keeps it VISIBLE.
        tvDescriptionTextContainer.visibility =
                if (tvDescriptionTextContainer.visibility == View.VISIBLE && hotspot.equals(tvDescription.tag))
                    View.VISIBLE else View.GONE
        tvDescription.visibility = if (TextUtils.isEmpty(hotspot.description)) View.GONE else View.VISIBLE

        // The panel collapses when both of its children, distance and description, are gone.
        vPanel1.visibility =
            if (tvDistance.visibility == View.VISIBLE || tvDescription.visibility == View.VISIBLE)
                View.VISIBLE else View.GONE

        // Shows the count of other locations. For example, totalLocations 3 formats 2; 1 or less
        // hides the element.
        tvMore.text = ServiceLocator.getInstance().context.getString(R.string.hotspotmap_more_locations, hotspot.totalLocations - 1)
        tvMore.visibility = if (hotspot.totalLocations <= 1) View.GONE else View.VISIBLE

        // The listeners keep the marker for redraws and for passing to onClickConfirmed; until
        // this runs they hold null.
        moreListenerWrapper?.setMarker(marker)
        contactListenerWrapper.setMarker(marker)
        urlListenerWrapper.setMarker(marker)
        directionListenerWrapper.setMarker(marker)
        descriptionListenerWrapper.setMarker(marker)
    }

    abstract fun showMoreClicked(hotspot: HotSpotInfoMarker?)

    // Tracks the pressed state of an info window element and confirms a click shortly after the touch is released.
    abstract inner class OnInfoWindowElemTouchListener(
        private val view: View,
        private val bgDrawableNormal: Drawable?,
        private val bgDrawablePressed: Drawable?
    ) : View.OnTouchListener {

        // The no-argument Handler posts to the looper of the thread that builds the wrapper.
        private val handler = Handler()

        private var marker: Marker? = null
        private var pressed = false

        // Fires the click only if the press is still active, so a press already ended by a cancel
        // or an outside touch confirms nothing.
        private val confirmClickRunnable = Runnable {
            if (endPress()) {
                onClickConfirmed(view, marker)
            }
        }

        init {
            // Registering here wires the view as soon as each anonymous subclass is constructed.
            view.setOnTouchListener(this)
        }

        fun setMarker(marker: Marker?) {
            this.marker = marker
        }

        private fun startPress() {
            // Ignores repeated DOWN events while pressed. A new press also drops any confirmation
            // still pending from an earlier release.
            if (!pressed) {
                pressed = true
                handler.removeCallbacks(confirmClickRunnable)
                view.background = bgDrawablePressed
                if (marker != null) marker!!.showInfoWindow()
            }
        }

        // Returns whether a press was active, which makes a second endPress a no-op and stops a
        // click from being confirmed twice.
        private fun endPress(): Boolean {
            return if (pressed) {
                pressed = false
                handler.removeCallbacks(confirmClickRunnable)
                view.background = bgDrawableNormal
                if (marker != null) marker!!.showInfoWindow()
                true
            } else {
                false
            }
        }

        override fun onTouch(vv: View, event: MotionEvent): Boolean {
            // The bounds check uses coordinates local to the view. For example, with a width of
            // 200, x = 210 falls outside, ends the press and still consumes the event.
            return if (0f <= event.x && event.x <= view.width && 0f <= event.y && event.y <= view.height) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> startPress()
                    // Release does not click at once: the pressed background stays for 150 ms,
                    // then the runnable ends the press and confirms the click.
                    MotionEvent.ACTION_UP -> handler.postDelayed(confirmClickRunnable, 150)
                    MotionEvent.ACTION_CANCEL -> endPress()
                    else -> return false
                }
                true
            } else {
                endPress()
                true
            }
        }

        // Called on the handler's thread after a completed in-bounds tap, with this listener's
        // view and the last marker given to setMarker.
        abstract fun onClickConfirmed(v: View?, marker: Marker?)
    }
}
