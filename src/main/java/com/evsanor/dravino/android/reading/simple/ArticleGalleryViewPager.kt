/*
 * Pager for full-screen image galleries on a black background. showImages installs an adapter that
 * inflates one page per Image, fills in its caption, byline and position text, and loads the
 * picture through Glide. A confirmed single tap on a page flips the shared mFullScreen flag and
 * hides or shows that page's text overlay. Pages bound later read the same flag, so they open in
 * the matching state. The request width comes from the activity window's visible frame and falls
 * back to the screen width.
 */
package com.evsanor.dravino.android.reading.simple

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.view.TouchImageView
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import pdfdownload.PdfDocumentController
import com.bumptech.glide.request.transition.Transition

class ArticleGalleryViewPager : ViewPager {
    /**
     * Shared by all pages: true while text overlays are hidden; only onSingleTap flips it.
     */
    private var mFullScreen: Boolean = false

    init {
        setBackgroundColor(Color.BLACK)
        pageMargin = GlobalConfiguration.getDimensionSize(10)
    }

    /**
     * Recomputed on every read; stays an empty zero-size Rect when no activity or window is found.
     */
    private val displayRectangle: Rect
        get() {
            val displayFrame = Rect()
            val window = NavigationController.getActivity(context)?.window
            window?.decorView?.getWindowVisibleDisplayFrame(displayFrame)
            return displayFrame
        }

    private val imageMaxWidth: Int
        get() {
            val width = displayRectangle.width()
            // A zero width means the window frame was unavailable, so the display metrics width is
            // used instead.
            return if (width == 0) resources.displayMetrics.widthPixels else width
        }

    /**
     * Only the tapped page's overlay changes; other pages already created keep their visibility
     * until they are bound again.
     */
    fun onSingleTap(view: View) {
        val dataView = view.findViewById<View>(R.id.dataLayout)
        dataView.visibility = if (mFullScreen) View.VISIBLE else View.INVISIBLE
        mFullScreen = !mFullScreen
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Insets go to the root view, not to the pager itself.
        rootView.applyTopAndBottomWindowInsets()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    fun showImages(images: List<Image>, image: Image?, pdfController: PdfDocumentController?) {

        val gallery = object : PagerAdapter() {

            fun bindData(itemView: View, item: Image) {
                val imageView = itemView.findViewById<View>(R.id.image) as TouchImageView
                imageView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        this@ArticleGalleryViewPager.onSingleTap(itemView)
                        // Returning false leaves the tap unconsumed.
                        return false
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return false
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        return false
                    }

                })
                val title = itemView.findViewById<View>(R.id.title) as TextView
                val index = itemView.findViewById<View>(R.id.index) as TextView
                val author = itemView.findViewById<View>(R.id.author) as TextView
                val progress = itemView.findViewById<View>(R.id.progressBar) as ProgressBar
                val dataView = itemView.findViewById<View>(R.id.dataLayout)
                dataView.visibility = if (mFullScreen) View.INVISIBLE else View.VISIBLE

                // The position is 1-based, so the third of five images passes 3 and 5 to
                // title_page. indexOf returns the first match, so duplicate images share a number.
                index.text = context.getString(R.string.title_page, images.indexOf(item) + 1, count)
                // A gallery of one image hides the counter.
                index.visibility = if (count <= 1) View.INVISIBLE else View.VISIBLE

                author.text = item.byline?.text
                title.text = item.caption?.text

                progress.toVisible()
                // The loader factory receives imageMaxWidth, while SIZE_ORIGINAL asks Glide not to
                // downscale the decoded result. The spinner stays visible until the request
                // succeeds or fails.
                Glide.with(imageView)
                    .load(ArticleImageLoaderFactory.create(pdfController, item, imageMaxWidth))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(object : CustomViewTarget<TouchImageView, Drawable>(imageView) {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            progress.toGone()
                            imageView.setImageDrawable(resource)
                            // Each loaded image starts unzoomed.
                            imageView.setZoom(1f)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            progress.toGone()
                            // errorDrawable may be null, which leaves the image view empty.
                            imageView.setImageDrawable(errorDrawable)

                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }
                    })
            }


            override fun getCount(): Int {
                return images.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // Each page is keyed by its own root view, the object instantiateItem returns.
                return view === `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val itemView = LayoutInflater.from(context).inflate(R.layout.article_gallery_item, container, false)
                container.addView(itemView)
                val item = images[position]
                bindData(itemView, item)
                return itemView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }

        adapter = gallery

        // Opens on the requested image. A null or absent image makes indexOf return -1, which
        // ViewPager clamps to the first page.
        currentItem = images.indexOf(image)
    }
}
