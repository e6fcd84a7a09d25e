/*
 * An Image built from a video: init parses the video and copies the resulting image's fields into
 * itself.
 */
package com.evsanor.dravino.android.core.layout

class VideoPreviewImage(val articleVideo: ArticleVideo) : Image() {

    init {
        val image = Image.Loader.parse(articleVideo)
        mRect = image.mRect
        mSrcUrl = image.mSrcUrl
        mArticle = image.mArticle
        mRegionGuid = image.mRegionGuid
        mCaption = image.mCaption
        mByline = image.mByline
    }

}
