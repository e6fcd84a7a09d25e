/*
 * Shows an overflow menu of navigation entries in a transparent dialog, listing the visible
 * entries of items in a RecyclerView. showMorePopup closes any earlier dialog, builds a new one,
 * places its content beside the tapped button or above the bottom bar, then shows it. Each row is
 * bound from its NavigationItem. A tap on an enabled row sends an analytics event, runs the
 * entry's action and closes the dialog. Callers fill items and set each entry's flags, which the
 * adapter reads whenever it counts or binds rows.
 */
package com.evsanor.dravino.android.navigation

import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber

class NavigationBarPopup(
    private var activity: Activity,
    private val analyticsMapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper
) {

    /**
     * The dialog currently open, or null; closePopupDialog clears it, so each instance keeps at
     * most one reference.
     */
    private var popupWindow: Dialog? = null
    /**
     * Pixel size of the fixed bar. It becomes the bottom margin in the phone layout and part of
     * the left margin in the tablet layout, so the content clears the bar.
     */
    private val navigationBarHeight: Int = ServiceLocator.getInstance().context.resources
        .getDimensionPixelOffset(R.dimen.nav_bar_bottom_fixed_size)
    /**
     * Holds every entry; hidden entries stay here and are only filtered out by activeItems.
     */
    val items: MutableList<NavigationItem> = mutableListOf()

    class NavigationItem(
        var name: NavigationBarController.NavigationBarButtonName,
        var titleRes: Int,
        var iconRes: Int,
        var activeIconRes: Int,
        var action: View.OnClickListener?
    ) {
        // Active entries get the active icon, the selected text style and the selected tint;
        // notification toggles the dot on the row.
        var isActive: Boolean = false
        var notification: Boolean = false

        var isVisible: Boolean = true

        var isEnabled: Boolean = true
    }

    /**
     * Rebuilt on every read, so adapter positions index the filtered copy. With items A, B
     * (hidden) and C, position 0 is A and position 1 is C.
     */
    val activeItems: List<NavigationItem>
        get() = items.filter { it.isVisible }

    fun isPopupVisible(): Boolean {
        return popupWindow?.isShowing ?: false
    }

    fun showMorePopup(showMoreButton: View) {
        // Dismisses any open dialog first, so repeated taps replace the popup instead of stacking
        // dialogs.
        closePopupDialog()

        // While the activity is finishing, no dialog is built and popupWindow stays null.
        if (!activity.isFinishing) {
            popupWindow = object : Dialog(activity, R.style.Popup_Transparent_NoActionBar) {
                // Errors while dismissing are logged instead of thrown
                override fun dismiss() {
                    try {
                        super.dismiss()
                    } catch (e: Throwable) {
                        Timber.e(e)
                    }
                }
            }.also {
                // A transparent window background leaves only the inflated layout visible.
                it.window?.setBackgroundDrawableResource(android.R.color.transparent)
                it.setCancelable(true)
                it.setCanceledOnTouchOutside(true)
                it.setOwnerActivity(activity)
            }

            val view = LayoutInflater.from(activity).inflate(R.layout.navigation_popup, null)

            // A tap on the root that no row consumes closes the popup, as well as an outside
            // touch.
            view.setOnClickListener { closePopupDialog() }

            val list = view.findViewById<View>(R.id.list) as RecyclerView

            list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            list.adapter = object : RecyclerView.Adapter<NavigationViewHolder>() {
                // Every row uses this one view type.
                private var TYPE_NAVIGATION = 0

                override fun getItemCount(): Int {
                    return activeItems.size
                }

                override fun getItemViewType(position: Int): Int {
                    return TYPE_NAVIGATION
                }

                override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
                    val item = activeItems[position]
                    bindNavigationView(holder, item)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): NavigationViewHolder {
                    // Inflated with a null parent, so the row's root layout attributes are not
                    // applied against the RecyclerView.
                    val convertView = LayoutInflater.from(activity)
                        .inflate(R.layout.navigation_list_item_horizontal, null)
                    return NavigationViewHolder(convertView)
                }
            }

            val parameters = view.findViewById<View>(R.id.content).layoutParams as RelativeLayout.LayoutParams

            // Big tablets and landscape tablets show the popup next to the button, others above the bottom bar
            if (GlobalConfiguration.isTabletBig() || (GlobalConfiguration.isTablet() && !GlobalConfiguration.isPortrait(
                    showMoreButton.context
                ))
            ) {
                // location[1] is the button's top on screen. The top margin lifts the content by
                // getDimensionSize(80) above it; a button at y = 900 with a result of 160 gives
                // 740.
                val location = IntArray(2)
                showMoreButton.getLocationOnScreen(location)

                // -1 equals RelativeLayout.TRUE, which turns the alignment rule on.
                parameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
                parameters.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)

                parameters.topMargin = location[1] - GlobalConfiguration.getDimensionSize(80)
                parameters.leftMargin = navigationBarHeight + GlobalConfiguration.getDimensionSize(8)
            } else {
                // Otherwise the content is anchored bottom-right, raised by the bar height plus a
                // small gap.
                parameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)

                parameters.bottomMargin = navigationBarHeight + GlobalConfiguration.getDimensionSize(8)
                parameters.rightMargin = GlobalConfiguration.getDimensionSize(8)
            }

            // The content is set after its layout params are changed, so the first layout pass
            // uses them.
            popupWindow?.setContentView(view)
            popupWindow?.show()
        }
    }

    private fun bindNavigationView(holder: NavigationViewHolder, item: NavigationItem) {
        val title = activity.resources.getString(item.titleRes)
        // The spoken label is the title with a fixed prefix.
        holder.itemView.contentDescription = "Navigation $title"
        holder.title.text = title
        // The listener captures the bound entry, so a recycled holder acts on whichever entry it
        // was last bound to.
        holder.itemView.setOnClickListener { v -> onNavigationItemClick(item, this, v) }

        holder.setImageResources(item.iconRes, item.activeIconRes)
        holder.showNotification(item.notification)
        // setIsActive caches its inputs and skips restyling when they are unchanged.
        holder.setIsActive(item.isActive, item.isEnabled)
        holder.setImageIsActive(item.isActive, item.isEnabled)
        holder.setEnabled(item.isEnabled)
    }

    private fun onNavigationItemClick(item: NavigationItem, popup: NavigationBarPopup, view: View) {
        // Disabled entries ignore taps: no analytics event, no action and no close.
        if (item.isEnabled) {
            ServiceLocator.getInstance().analyticsTracker.PR_Main_Menu(
                popup.analyticsMapper.map(item.name)
            )
            val action = item.action
            if (action != null) {
                action.onClick(view)
            }

            // Runs after the action, so the action runs while the dialog is still open.
            popup.closePopupDialog()
        }
    }

    /**
     * Dismisses only a showing dialog, but clears the reference in every case.
     */
    private fun closePopupDialog() {
        if (isPopupVisible()) {
            popupWindow?.dismiss()
        }
        popupWindow = null
    }

    inner class NavigationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById<View>(R.id.image) as ImageView
        var notification: ImageView = itemView.findViewById<View>(R.id.imageRight) as ImageView
        var title: TextView = (itemView.findViewById<View>(R.id.title) as TextView).apply {
            // Tablets allow two-line titles; other devices allow one line.
            maxLines = if (GlobalConfiguration.isTablet()) 2 else 1
        }

        /**
         * A value of 0 means no resource is stored; setImageIsActive then leaves the icon
         * unchanged.
         */
        private var imageResource: Int = 0
        private var imageResourceActive: Int = 0
        /**
         * Null means no style has been applied yet, so the first setIsActive call always styles
         * the title.
         */
        private var isActive: Boolean? = null
        private var isEnabled: Boolean? = null

        fun setEnabled(enabled: Boolean) {
            itemView.isEnabled = enabled
        }


        fun setImageIsActive(isActiveItem: Boolean, isEnabled: Boolean) {
            if (imageResourceActive != 0) {
                image.setImageResource(if (isActiveItem) imageResourceActive else imageResource)
            }
            // Inactive and disabled gives the disabled color; active gives the selected color even
            // when disabled; inactive and enabled gives menu_list_item_text2.
            val colorId =
                if (!isActiveItem && !isEnabled)
                    activity.resources.getColor(R.color.navigation_text_color_disabled)
                else
                    activity.resources.getColor(if (isActiveItem) R.color.navigation_text_color_selected else R.color.menu_list_item_text2)
            // SRC_IN paints the chosen color over the icon's opaque pixels, keeping its shape.
            image.colorFilter = PorterDuffColorFilter(
                colorId,
                PorterDuff.Mode.SRC_IN
            )
        }

        fun setImageResources(normal: Int, active: Int) {
            imageResource = normal
            imageResourceActive = active
            image.setImageResource(normal)
        }

        fun setIsActive(isActive: Boolean, isEnabled: Boolean) {
            val isEnabledState = this.isEnabled
            val isActiveState = this.isActive

            // Returns early only when both cached states exist and both match the new ones.
            if (isActiveState != null && isActiveState == isActive && isEnabledState != null && isEnabledState == isEnabled)
                return

            this.isActive = isActive
            this.isEnabled = isEnabled

            if (isEnabled) {
                title.setTextAppearance(if (isActive) R.style.NavigationListItemSelected else R.style.NavigationListItem)
            } else {
                title.setTextAppearance(R.style.NavigationListItemDisabled)
            }
        }

        fun showNotification(show: Boolean) {
            notification.visibility = if (show) View.VISIBLE else View.GONE
            // The dot image is set on every call, even when it is hidden.
            notification.setImageResource(R.drawable.circle_notification)
        }
    }

}
