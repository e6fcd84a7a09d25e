/*
 * Lets a presenter start an activity for a result, reach the avatar ImageView and refresh it for a
 * Service.
 */
package com.evsanor.dravino.android.view.presenter.view

import android.content.Intent
import android.widget.ImageView
import com.evsanor.dravino.android.core.Service

interface AvatarUploadView {

    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun getAvatarView(): ImageView

    fun updateAvatarView(mService: Service)
}
