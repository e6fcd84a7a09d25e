/*
 * Sends a click to one of two handlers picked by kind. Each handler gets the three untyped values
 * cast to its own parameter types, so the caller must pair each kind with values of matching
 * types.
 */
package com.evsanor.dravino.android.flow

import android.view.View
import android.widget.ImageView
import com.evsanor.dravino.android.core.Service
import kotlin.jvm.internal.l0_2

/**
 * A mismatched value is not caught at construction; it only fails as a ClassCastException when the
 * click happens.
 */
class FlowClickListener constructor(val initiator: Any,
                                    val mediator: Any,
                                    val fab: Any,
                                    val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind 0 handles the favorite button, any other kind the bookmarks action
        when (kind) {
            // The View that was clicked is passed through unchanged and may be null, as onClick
            // allows.
            0 -> FavoriteButtonClickHandler.onFavoriteClicked(initiator as l0_2, mediator as TextViewFeedFragment, fab as ImageView, v)
            else -> BookmarksFragment.onCollectionsDialogClick(initiator as BookmarksFragment, mediator as Service, fab as String, v)
        }
    }
}
