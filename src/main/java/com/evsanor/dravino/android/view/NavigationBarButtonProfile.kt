/*
 * A navigation bar button that inflates the profile layout with an avatar, adds a top margin after
 * the base setup, and lets callers refresh the avatar and title from a Service.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.navigation.NavigationBarController.AnalyticsNavigationBarButtonNameMapper
import com.evsanor.dravino.android.navigation.NavigationBarController.NavigationBarButtonName

class NavigationBarButtonProfile(context: Context, attrs: AttributeSet? = null) : NavigationBarButton(context, attrs, R.layout.navigation_bar_button_profile) {
    private val profilePhoto: AvatarView? = findViewById(R.id.profile_photo)
    private val title: TextView? = findViewById(R.id.title)
    override fun init(id: Int, name: NavigationBarButtonName?, titleRes: Int, resourceId: Int, activeResourceId: Int, isVerticalLayout: Boolean, onClickAction: OnClickListener?, mapper: AnalyticsNavigationBarButtonNameMapper) {
        super.init(id, name, titleRes, resourceId, activeResourceId, isVerticalLayout, onClickAction, mapper)
        val layoutParams = layoutParams
        // The margin is applied only when the params are LinearLayout params, such as those set by
        // the base init in vertical layouts; any other params are left unchanged.
        val params = if (layoutParams is LayoutParams) layoutParams else null
        params?.apply {
            topMargin = context.resources.getDimension(R.dimen.navigation_bar_bigtablet_profile_padding).toInt()
        }
    }

    fun updatePhoto(service: Service?) {
        profilePhoto?.load(service?.userDisplayName, service?.profilePhotoUrl)
        // A null service counts as not registered, so the title stays visible; for registered
        // users the avatar stands alone.
        val isService = service?.isRegisteredUser ?: false
        title?.apply { visibility = if (isService) GONE else VISIBLE }
    }
}
