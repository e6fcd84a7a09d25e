/*
 * A navigation bar button built from an inflated layout with an icon, a title and an optional
 * badge; init sets its id, click action, name, analytics mapper and both icon resources. Clicks on
 * the root view go through one handler that skips disabled buttons or buttons without a listener,
 * reports taps to analytics except for MORE, runs the action and posts a
 * NavigationBarButtonClicked event on RxBus. setActive swaps the icon and tints it, and SavedState
 * carries the active flag across instance-state saves.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.NavigationBarButtonClicked
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationBarController.AnalyticsNavigationBarButtonNameMapper
import com.evsanor.dravino.android.navigation.NavigationBarController.NavigationBarButtonName
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

/**
 * layoutId lets subclasses inflate another layout; it must contain root_view, icon and title
 * views, while badge may be absent.
 */
open class NavigationBarButton(context: Context, attrs: AttributeSet?, @LayoutRes layoutId: Int = R.layout.navigation_bar_button) : LinearLayout(context, attrs) {
    private var clickListener: OnClickListener? = null
    private var active = false
    val isActive: Boolean
        get() = active
    var buttonName: NavigationBarButtonName? = null
        private set
    private var nameMapper: AnalyticsNavigationBarButtonNameMapper? = null

    @DrawableRes
    private var iconResourceId = 0

    @DrawableRes
    private var activeIconResourceId = 0
    /**
     * Read once at construction, so a later change to e-ink mode does not affect an existing
     * button.
     */
    private var isEinkMode = ServiceLocator.getInstance().userSettings.isEinkMode
    private val ivIcon: ImageView
    private val tvTitle: TextView
    /**
     * Nullable because a layout may have no badge view, in which case showBadge does nothing.
     */
    private val vBadge: View?
    private val vRoot: View
    /**
     * In vertical layouts one params object, with a bottom margin from getDimensionSize(8) on big
     * tablets and getDimensionSize(4) otherwise, is applied to both the root view and the button
     * itself.
     */
    open fun init(id: Int, name: NavigationBarButtonName?, @StringRes titleRes: Int, @DrawableRes resourceId: Int, @DrawableRes activeResourceId: Int, isVerticalLayout: Boolean, onClickAction: OnClickListener?, mapper: AnalyticsNavigationBarButtonNameMapper) {
        this.id = id
        setAction(onClickAction)
        setTitle(titleRes)
        buttonName = name
        nameMapper = mapper
        iconResourceId = resourceId
        activeIconResourceId = activeResourceId
        ivIcon.setImageResource(resourceId)
        if (isVerticalLayout) {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.bottomMargin = GlobalConfiguration.getDimensionSize(if (GlobalConfiguration.isTabletBig) 8 else 4)
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            vRoot.layoutParams = params
            this.layoutParams = params
        }
    }

    /**
     * Expects the SavedState built by onSaveInstanceState; going through setActive reapplies the
     * icon and colors, not just the flag.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        setActive(savedState.isActive)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.isActive = isActive
        return savedState
    }

    fun setAction(onClickAction: OnClickListener?) {
        clickListener = onClickAction
    }

    /**
     * Colors are looked up on every call, so a theme change is picked up the next time the state
     * is set.
     */
    fun setActive(value: Boolean) {
        val resources = context.resources
        val colorBtnActiveResId = context.resolveAttributeResourceId(R.attr.navBarButtonActive, R.color.navigation_bar_button_active)
        val colorBtnNotActiveResId = context.resolveAttributeResourceId(R.attr.navBarButtonInactive, R.color.navigation_bar_button_inactive)
        val colorButtonActive = resources.getColor(colorBtnActiveResId, null)
        val colorButtonNotActive = resources.getColor(colorBtnNotActiveResId, null)
        ivIcon.setImageResource(if (value) activeIconResourceId else iconResourceId)
        // In e-ink mode the icon keeps its own colors and only the title is tinted.
        if (!isEinkMode) {
            ivIcon.setColorFilter(if (value) colorButtonActive else colorButtonNotActive)
        }
        tvTitle.setTextColor(if (value) colorButtonActive else colorButtonNotActive)
        active = value
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabled buttons are drawn at half opacity, and the click handler also ignores them.
        alpha = if (enabled) 1f else 0.5f
        super.setEnabled(enabled)
    }

    /**
     * Shows the inactive icon whatever the current state is, so call setActive again if the button
     * should look active.
     */
    fun setImageResource(@DrawableRes resourceId: Int, @DrawableRes activeResourceId: Int) {
        iconResourceId = resourceId
        activeIconResourceId = activeResourceId
        ivIcon.setImageResource(resourceId)
    }

    fun setTitle(@StringRes titleRes: Int) {
        // Zero means no title, leaving whatever text the layout already has.
        if (titleRes != 0) {
            tvTitle.setText(titleRes)
        }
    }

    fun showBadge(show: Boolean) {
        if (vBadge == null) return
        vBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Parcels one int after the superclass state, 1 for active and 0 otherwise; readParcel must
     * read in the same order as writeToParcel writes.
     */
    class SavedState : BaseSavedState {
        var isActive = false

        constructor(superState: Parcelable?) : super(superState) {}
        private constructor(value: Parcel) : super(value) {
            readParcel(value)
        }

        constructor(value: Parcel, loader: ClassLoader?) : super(value, loader) {
            readParcel(value)
        }

        private fun readParcel(value: Parcel) {
            isActive = value.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (isActive) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(value: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(value, loader)
                }

                override fun createFromParcel(value: Parcel): SavedState {
                    return SavedState(value)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this LinearLayout makes the layout's views its children, so the
        // findViewById calls below find them.
        inflater.inflate(layoutId, this, true)
        vRoot = findViewById(R.id.root_view)
        ivIcon = findViewById(R.id.icon)
        tvTitle = findViewById(R.id.title)
        vBadge = findViewById(R.id.badge)
        vRoot.setOnClickListener(OnClickListener { v: View? ->
            if (clickListener == null || !this@NavigationBarButton.isEnabled) {
                return@OnClickListener
            }
            // A button without a name does nothing on click, even when a listener is set.
            if (buttonName != null) {
                // do not track the MORE button tap
                if (!(buttonName === NavigationBarButtonName.MORE || nameMapper == null)) {
                    val event = nameMapper!!.map(buttonName!!)
                    if (event != null) {
                        ServiceLocator.getInstance().analyticsTracker.PR_Main_Menu(event)
                    }
                }
                if (clickListener != null) {
                    clickListener!!.onClick(v)
                }
                // The bus event follows the listener call and is posted for MORE too.
                RxBus.getDefault().postEvent(NavigationBarButtonClicked(buttonName!!))
            }
        })
        // Copies the inflated root's layout params onto the button itself.
        layoutParams = vRoot.layoutParams
    }
}
