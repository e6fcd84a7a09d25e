/*
 * Inflates the bookmark social-info layout into this LinearLayout and exposes the avatar and text
 * views for callers to fill; the post-date view stays private.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.view.AvatarView

class SocialInfoBookmark(context: Context?) : LinearLayout(context) {
    val imgAvatar: AvatarView
    val txtUsername: TextView
    private val txtPostDate: TextView
    val txtText: TextView
    val txtMore: TextView


   init {
       // Passing this as the root attaches the inflated views, so the returned view is this layout
       // and every lookup below searches it.
       val layout = LayoutInflater.from(context).inflate(R.layout.article_socialinfo_bookmark, this)
       imgAvatar = layout.findViewById(R.id.avatar)
       txtUsername = layout.findViewById(R.id.username)
       txtPostDate = layout.findViewById(R.id.post_date)
       txtText = layout.findViewById(R.id.text)
       txtMore = layout.findViewById(R.id.text_more)
   }

    override fun onDetachedFromWindow() {
        // The avatar is cleared when the view leaves the window, before the superclass handles the
        // detach.
        imgAvatar.clear()
        super.onDetachedFromWindow()
    }
}
