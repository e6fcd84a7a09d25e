/*
 * Shows a set of images, passed as string ids in the fragment arguments, in a swipeable pager with
 * previous, next and play controls, and reports gallery events to the analytics tracker along with
 * the issue date, slug and page. The pager adapter is created only after the first global layout
 * has measured the root width, because each page loads its image at that width. Previous and next
 * slide the pager with an animated fake drag. Play starts a main-thread loop: checkReadyRunnable
 * waits until the current image has a drawable, then posts playGallery, which slides forward and
 * schedules the next check.
 */
package com.evsanor.dravino.android

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.os.bundleOf
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.LoadGalleryItemTask
import com.evsanor.dravino.android.core.layout.MediaContent.MediaContentType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.newspaperview.R
import com.evsanor.dravino.android.newspaperview.databinding.ArticleImageGalleryBinding
import com.evsanor.dravino.android.view.TouchImageView
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

import java.util.ArrayList

class ArticleImageGalleryFragment : BaseBindingFragment<ArticleImageGalleryBinding>() {

    private var pageWidth = 0
    /**
     * Everything posted here runs on the main thread, so it can touch the pager and views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val resourceIds by lazy {
        arguments?.getStringArrayList(EXTRA_RESOURCE_IDS)
    }

    /**
     * Assigned in initViews; playGallery is posted only from inside this runnable, so it never
     * reads it unassigned.
     */
    private lateinit var checkReadyRunnable: Runnable
    /**
     * Missing arguments fall back to an empty string in the analytics calls.
     */
    private val issueDate by lazy { arguments?.getString(EXTRA_NEWSPAPER_DATE) ?: "" }
    private val issueSlug by lazy { arguments?.getString(EXTRA_NEWSPAPER_SLUG) ?: "" }
    private val issuePage by lazy { arguments?.getString(EXTRA_NEWSPAPER_PAGE) ?: "" }
    private val analyticsService = ServiceLocator.getInstance().analyticsTracker
    /**
     * Stays 0 until initGalleryView runs, and stays 0 when no ids were passed.
     */
    private var itemCount = 0

    /**
     * One autoplay step: slide forward, then re-arm the readiness check after the slide time plus
     * 200 ms (950 ms) while currentPosition + 1 < itemCount - 1. With 5 items, a read of 2 gives 3
     * < 4 and re-arms; a read of 3 gives 4 < 4, and the loop ends.
     */
    private val playGallery = Runnable {

        selectItem(1)

        if (currentPosition + 1 < itemCount - 1) {
            // Check again once the page transition has finished
            handler.removeCallbacks(checkReadyRunnable)
            handler.postDelayed(
                checkReadyRunnable,
                (ANIMATION_DURATION + 200).toLong()
            )
        } else {
            handler.removeCallbacks(checkReadyRunnable)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ArticleImageGalleryBinding =
        ArticleImageGalleryBinding::inflate

    override fun ArticleImageGalleryBinding.initViews() {

        // Polls every 200 ms until the current page has a drawable, then keeps it on screen for
        // 3000 ms before advancing. Removing playGallery first keeps at most one step pending.
        checkReadyRunnable = Runnable {
            if (isCurrentImageLoaded) {
                handler.removeCallbacks(playGallery)
                handler.postDelayed(playGallery, GALLERY_PLAY_SLIDE_INTERVAL.toLong())
            } else {
                handler.postDelayed(checkReadyRunnable, 200)
            }
        }

        playbackControlPrev.setOnClickListener { selectItem(-1) }
        playbackControlNext.setOnClickListener { selectItem(1) }

        // Toggles the controls and starts the loop. Stopping is done by a single tap on an image.
        playbackControlPlay.setOnClickListener {
            analyticsService.richMediaTracking(
                MediaContentType.imageGallery,
                "pauseReStart",
                issueDate,
                issueSlug,
                issuePage
            )
            changeToolbarVisibility()
            handler.post(checkReadyRunnable)
        }

        // pageWidth is 0 before the first layout pass, so the adapter, whose pages load images at
        // that width, is built here. The listener then removes itself so this runs once.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    // The width of the root layout gives us the width of the page.
                    pageWidth = this@initViews.rootView.width.toFloat().toInt()
                    initGalleryView()

                    // Once the size is retrieved, we can stop listening.
                    this@initViews.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )

        // Nullable binding fields, present only in some layout variants; both close the gallery
        // like the back button.
        dialogBackground?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        ivClose?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.applyTopAndBottomWindowInsets()
    }

    override fun onDestroyView() {
        // Drops both runnables so no pending step touches binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Animates a value from 0 to the pager width and feeds each frame's delta into a fake drag;
     * forward uses negative offsets, dragging to the left. For a 1080 px pager the deltas add up
     * to 1080, one full page.
     */
    private fun animatePagerTransition(pager: ViewPager, forward: Boolean) {
        val animator = ValueAnimator.ofInt(0, pager.width)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
                pager.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationStart(animation: Animator) {}

            // A cancelled slide must still release the fake drag so the pager can settle.
            override fun onAnimationCancel(animation: Animator) {
                pager.endFakeDrag()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            // Previous animated value, so each frame drags only by the change since the last
            // frame.
            private var mOldDragPosition = 0
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val dragPosition = animation.animatedValue as Int
                val dragOffset = dragPosition - mOldDragPosition
                mOldDragPosition = dragPosition
                pager.beginFakeDrag()
                pager.fakeDragBy((dragOffset * if (forward) -1 else 1).toFloat())
            }
        })
        animator.duration = ANIMATION_DURATION.toLong()
        pager.beginFakeDrag()
        animator.start()
    }

    /**
     * Only an alpha of exactly 1 counts as visible and fades to 0 over 500 ms. Any other value,
     * including one mid-fade, animates from 0 up to 1.
     */
    private fun changeToolbarVisibility() {
        val alpha = binding.playbackControlBar.alpha == 1f
        ObjectAnimator.ofFloat(
            binding.playbackControlBar,
            "alpha",
            if (alpha) 1f else 0f,
            if (alpha) 0f else 1f
        ).setDuration(500)
            .start()
    }

    private val currentPosition: Int
        get() = binding.articleGallery.currentItem

    /**
     * Without ids no adapter is set, so isCurrentImageLoaded stays false and the check keeps
     * polling.
     */
    private fun initGalleryView() {
        val galleryLinks = resourceIds ?: return

        itemCount = galleryLinks.size

        binding.articleGallery.adapter = GalleryPagerAdapter(galleryLinks)
    }

    /**
     * Relies on setPrimaryItem having stored the shown page. It returns false before that, or when
     * the adapter is missing.
     */
    private val isCurrentImageLoaded: Boolean
        get() {
            val adapter = (binding.articleGallery.adapter as? GalleryPagerAdapter) ?: return false
            val currentView = adapter.currentView ?: return false
            val mainImage = currentView.findViewById<TouchImageView>(R.id.image)
            return mainImage?.drawable != null
        }

    /**
     * Cancels the pending check and slide, stopping autoplay, then toggles the controls.
     */
    private fun onSingleTap() {
        handler.removeCallbacks(checkReadyRunnable)
        handler.removeCallbacks(playGallery)
        changeToolbarVisibility()
    }

    /**
     * position is a direction: -1 goes back and 1 goes forward, while other values do nothing but
     * still return true. At either end it returns false with no animation; for example, with 5
     * items at index 4 a forward request returns false.
     */
    private fun selectItem(position: Int): Boolean {
        val count = binding.articleGallery.currentItem

        when (position) {
            -1 -> {
                if (count == 0) {
                    return false
                }
                animatePagerTransition(binding.articleGallery, false)
            }
            1 -> {
                if (count == itemCount - 1) {
                    return false
                }
                animatePagerTransition(binding.articleGallery, true)
            }
        }
        return true
    }

    /**
     * Each page view is its own key object, so isViewFromObject compares by identity and
     * destroyItem removes that view.
     */
    inner class GalleryPagerAdapter(private val galleryLinks: ArrayList<String>) :
        PagerAdapter() {

        /**
         * The page the pager currently treats as primary, read by isCurrentImageLoaded.
         */
        var currentView: View? = null
            private set

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return galleryLinks.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(
                R.layout.article_image,
                container,
                false
            )

            container.addView(view)
            val mainImage = view.findViewById<TouchImageView>(R.id.image)
            mainImage.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    onSingleTap()
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })
            // Events fire when a page is created, which the pager may do for a neighbour before it
            // is shown. With one image, position 0 is also the last, and the else-if sends only
            // firstStart.
            if (position == 0) {
                analyticsService.richMediaTracking(
                    MediaContentType.imageGallery,
                    "firstStart",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            } else if (position == galleryLinks.size - 1) {
                analyticsService.richMediaTracking(
                    MediaContentType.imageGallery,
                    "complete",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            }
            // pageWidth is already measured here because the adapter exists only after layout.
            ImageLoaderManager.getInstance()
                .execute(LoadGalleryItemTask(mainImage, galleryLinks[position], pageWidth))
            return view
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            currentView = `object` as View
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    companion object {
        /**
         * Milliseconds a loaded image stays before the next slide.
         */
        private const val GALLERY_PLAY_SLIDE_INTERVAL = 3000
        /**
         * Milliseconds per slide; playGallery waits this plus 200 before re-checking.
         */
        private const val ANIMATION_DURATION = 750

        const val EXTRA_RESOURCE_IDS = "resource_ids"

        const val EXTRA_NEWSPAPER_DATE = "NEWSPAPER_DATE"
        const val EXTRA_NEWSPAPER_SLUG = "NEWSPAPER_SLUG"
        const val EXTRA_NEWSPAPER_PAGE = "NEWSPAPER_PAGE"

        /**
         * Packs the issue metadata and image ids into the arguments that the lazy fields read.
         */
        fun newInstance(
            resourceIds: ArrayList<String>,
            issueDate: String,
            issueSlug: String,
            issuePage: String
        ) =
            ArticleImageGalleryFragment().apply {
                arguments = bundleOf(
                    EXTRA_NEWSPAPER_DATE to issueDate,
                    EXTRA_NEWSPAPER_SLUG to issueSlug,
                    EXTRA_NEWSPAPER_PAGE to issuePage
                ).apply {
                    putStringArrayList(EXTRA_RESOURCE_IDS, resourceIds)
                }
            }
    }
}
