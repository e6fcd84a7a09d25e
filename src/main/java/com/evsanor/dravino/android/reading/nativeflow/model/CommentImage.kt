/*
 * An Image for comment content. From an attachment, each preview dimension is capped at
 * MAX_PREVIEW_IMAGE_SIZE, stored as the layout rect, and written into the preview URL. From a bare
 * URL, it has a zero rect and no attachment.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.layout.LayoutRect

class CommentImage : Image {
    constructor(attachment: CommentAttachment) {
        this.commentAttachment = attachment
        val width = if (attachment.previewWidth > CommentAttachment.MAX_PREVIEW_IMAGE_SIZE)
            CommentAttachment.MAX_PREVIEW_IMAGE_SIZE else attachment.previewWidth
        val height = if (attachment.previewHeight > CommentAttachment.MAX_PREVIEW_IMAGE_SIZE)
            CommentAttachment.MAX_PREVIEW_IMAGE_SIZE else attachment.previewHeight
        mRect = LayoutRect(0, 0, width, height)
        // Every "w<digits>-h<digits>" segment in the URL is replaced with the capped width and
        // height, so the requested size matches the rect.
        mSrcUrl = attachment.previewImageUrl.replace("w[0-9]+-h[0-9]+".toRegex(),
            String.format("w%s-h%s", mRect?.width, mRect?.height))
    }

    constructor(url: String) {
        mRect = LayoutRect(0, 0, 0, 0)
        mSrcUrl = url
    }

    var commentAttachment: CommentAttachment? = null
        private set
}
