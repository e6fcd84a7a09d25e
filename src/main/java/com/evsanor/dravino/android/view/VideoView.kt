/*
 * An inline media player that plays a URL in a platform VideoView with its own control panel, and
 * animates between its laid-out rectangle and the real screen size. playVideo sets the source and
 * starts playback, but wires every control only once the media player reports it is prepared.
 * Those controls are: touch toggling of the panel, a self-reposting progress update each second,
 * play and pause, seeking, full screen, and analytics events for first start, pause/restart and
 * completion. expandAnimated saves the current margins and size into mViewParams, and
 * collapseAnimated animates back to those saved values. The init block runs initView before
 * anything touches the lateinit views.
 */
package com.evsanor.dravino.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.RectF
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evsanor.dravino.android.RichMediaVideoData
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.R

class VideoView(
    context: Context, forceFullScreen: Boolean, isAudio: Boolean,
    listener: BaseVideoView.OnCancelListener, private val analyticsData: RichMediaVideoData
) : BaseVideoView(context) {
    private val analytics: AnalyticsService = ServiceLocator.getInstance().getAnalyticsTracker()

    private lateinit var mPlayButton: ImageView

    private lateinit var mFloatPlayButton: ImageView

    private lateinit var mControlPanel: LinearLayout

    private lateinit var mVideoView: android.widget.VideoView

    private lateinit var mFullScreenButton: ImageView

    private lateinit var mLoaingIndicator: View

    private lateinit var mAudioLogo: ImageView

    private lateinit var mProgressText: TextView

    private lateinit var mProgressSeekBar: SeekBar

    // Position and size of the view before expanding, restored when collapsing
    private val mViewParams: CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(0, 0)

    /**
     * Posted by the touch handler when the panel is shown. It is removed again when the user hides
     * the panel, so an earlier post cannot hide a panel that was reopened.
     */
    private val mAutoHideRunnable =
        Runnable { mControlPanel.visibility = GONE }
    /**
     * Reposts itself on the seek bar every second until stopVideo removes it. Positions are in
     * milliseconds, matching the seek bar max that is set to the duration.
     */
    private val mUpdateRunnable = object : Runnable {
        override fun run() {
            val progress = String.format("%s", formatTime(mVideoView.currentPosition))
            mProgressText.text = progress
            mProgressSeekBar.progress = mVideoView.currentPosition
            mProgressSeekBar.postDelayed(this, DateUtils.SECOND_IN_MILLIS)
        }
    }

    private val mIsAudio: Boolean = isAudio

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        initView(context)
    }

    /**
     * A forced full screen counts as full screen even while mFullScreen is false.
     */
    override val isFullScreen: Boolean
        get() = mForceFullScreen || mFullScreen

    override fun playVideo(videoUrl: String) {
        mVideoView.setVideoPath(videoUrl)
        mVideoView.requestFocus()
        mVideoView.start()
        mFloatPlayButton.visibility = GONE
        mPlayButton.setImageResource(android.R.drawable.ic_media_pause)

        // Audio keeps the panel and logo visible and shows the loading indicator until prepared.
        // The full-screen button stays hidden, and the video surface is made transparent unless
        // forced full screen.
        if (mIsAudio) {
            mControlPanel.visibility = View.VISIBLE
            mLoaingIndicator.visibility = View.VISIBLE
            mPlayButton.visibility = View.GONE
            mFullScreenButton.visibility = View.GONE
            mAudioLogo.visibility = View.VISIBLE

            if (!mForceFullScreen) {
                mVideoView.alpha = 0f
            }
        }

        // The listeners below are set only after preparation, so the duration is known and they
        // can capture mediaPlayer directly.
        mVideoView.setOnPreparedListener { mediaPlayer ->
            mLoaingIndicator.visibility = View.GONE
            mPlayButton.visibility = View.VISIBLE
            // Returning mFullScreen consumes the touch only while expanded. Inline, the event
            // continues to normal handling.
            setOnTouchListener { _, motionEvent ->
                if (!mIsAudio && motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // A tap on a hidden panel shows it and schedules auto-hide after
                    // CONTROL_PANEL_HIDE_DELAY milliseconds. A tap on a visible panel hides it and
                    // cancels the pending hide.
                    if (mControlPanel.visibility == GONE) {
                        mControlPanel.visibility = View.VISIBLE
                        mControlPanel.postDelayed(
                            mAutoHideRunnable,
                            CONTROL_PANEL_HIDE_DELAY.toLong()
                        )
                    } else {
                        mControlPanel.visibility = GONE
                        mControlPanel.removeCallbacks(mAutoHideRunnable)
                    }
                }
                mFullScreen
            }

            mProgressSeekBar.max = mediaPlayer.duration
            mProgressSeekBar.postDelayed(mUpdateRunnable, DateUtils.SECOND_IN_MILLIS)

            mPlayButton.setOnClickListener {
                if (mediaPlayer.isPlaying) {
                    mPlayButton.setImageResource(android.R.drawable.ic_media_play)
                    mVideoView.pause()

                    // The floating play button is shown only for inline video, not for audio or in
                    // full screen.
                    if (!isFullScreen && !mIsAudio) {
                        mFloatPlayButton.visibility = View.VISIBLE
                    }
                } else {
                    mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
                    mVideoView.start()
                    mFloatPlayButton.visibility = GONE
                }
                // One "pauseReStart" event is sent per tap, whether the tap paused or resumed
                // playback.
                analytics.richMediaTracking(
                    if (mIsAudio) MediaContent.MediaContentType.audio else MediaContent.MediaContentType.video,
                    "pauseReStart", analyticsData.issueDate, analyticsData.issueSlug,
                    analyticsData.pageNumber
                )
            }

            mFloatPlayButton.setOnClickListener {
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
                mVideoView.start()
                mFloatPlayButton.visibility = GONE
            }

            mFullScreenButton.setOnClickListener {
                // In forced mode the button closes the player through the cancel listener, and
                // only after playVideo has set isAttached.
                if (mForceFullScreen) {
                    if (isAttached) {
                        mOnCancelListener.onCancel()
                    }
                } else {
                    // Assumes the parent assigned margin-capable layout params, as the animations
                    // write margins.
                    val videoParams = layoutParams as ViewGroup.MarginLayoutParams
                    val animator = createAnimator()
                    val screen = GlobalConfiguration.getRealScreenSize(context)
                    // Each click builds a new animator, and each direction attaches its own update
                    // listener to it.
                    if (!mFullScreen) {
                        mVideoView.alpha = 1f
                        expandAnimated(videoParams, animator, screen)
                    } else {
                        collapseAnimated(videoParams, animator, screen)
                        if (mIsAudio) {
                            mVideoView.alpha = 0f
                        }
                    }
                    // The flag flips at the click, not when the animation ends.
                    mFullScreen = !mFullScreen
                }
            }

            mProgressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress set by mUpdateRunnable arrives with fromUser false, so only drags
                    // seek the player and the one-second updates do not feed back into seekTo.
                    if (fromUser) {
                        mediaPlayer.seekTo(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            mediaPlayer.setOnCompletionListener {
                analytics.richMediaTracking(
                    if (mIsAudio) MediaContent.MediaContentType.audio else MediaContent.MediaContentType.video,
                    "complete", analyticsData.issueDate, analyticsData.issueSlug,
                    analyticsData.pageNumber
                )
            }

            // Sent each time the player is prepared, right after the controls are wired.
            analytics.richMediaTracking(
                if (mIsAudio) MediaContent.MediaContentType.audio else MediaContent.MediaContentType.video,
                "firstStart", analyticsData.issueDate, analyticsData.issueSlug,
                analyticsData.pageNumber
            )
        }

        // Forced mode skips animation and sizes the view to the real screen at zero margins
        // immediately.
        if (mForceFullScreen) {
            mFullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
            mFullScreen = true
            val screen = GlobalConfiguration.getRealScreenSize(context)
            val videoParams = CoordinatorLayout.LayoutParams(screen.x, screen.y)
            videoParams.leftMargin = 0
            videoParams.topMargin = 0
            layoutParams = videoParams
        }
        // Read by the full-screen button in forced mode before it calls onCancel.
        isAttached = true
    }

    override fun stopVideo(parentView: ViewGroup) {
        // Ends the one-second progress loop, which otherwise keeps reposting itself.
        mProgressSeekBar.removeCallbacks(mUpdateRunnable)
        mVideoView.stopPlayback()
    }

    override fun adjustPosition(viewRect: RectF) {
    }

    /**
     * Interpolates from full screen at 0 to the saved rectangle at 1. For example, with screen
     * width 1080, saved width 600 and value 0.5, the width is 1080 - (480 * 0.5) = 840, while
     * margins grow from 0 to the saved values.
     */
    private fun collapseAnimated(videoParams: ViewGroup.MarginLayoutParams, animator: ValueAnimator, screen: Point) {
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            videoParams.leftMargin = (value * mViewParams.leftMargin).toInt()
            videoParams.topMargin = (value * mViewParams.topMargin).toInt()
            videoParams.width = screen.x - ((screen.x - mViewParams.width) * value).toInt()
            videoParams.height = screen.y - ((screen.y - mViewParams.height) * value).toInt()
            layoutParams = videoParams
        }
        mFullScreenButton.setImageResource(R.drawable.am_fullscreen)
        animator.start()
    }

    /**
     * The current margins and size are stored before animating, because collapseAnimated needs
     * them later. For example, a saved left margin of 200 at value 0.25 becomes 200 - 50 = 150,
     * reaching 0 at value 1 while the size grows to the screen.
     */
    private fun expandAnimated(videoParams: ViewGroup.MarginLayoutParams, animator: ValueAnimator, screen: Point) {
        mViewParams.leftMargin = videoParams.leftMargin
        mViewParams.topMargin = videoParams.topMargin
        mViewParams.width = videoParams.width
        mViewParams.height = videoParams.height
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            videoParams.leftMargin = mViewParams.leftMargin - (value * mViewParams.leftMargin).toInt()
            videoParams.topMargin = mViewParams.topMargin - (value * mViewParams.topMargin).toInt()
            videoParams.width = mViewParams.width + (value * (screen.x - mViewParams.width)).toInt()
            videoParams.height = mViewParams.height + (value * (screen.y - mViewParams.height)).toInt()
            layoutParams = videoParams
        }
        mFullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
        animator.start()
    }

    /**
     * Produces 0 to 1 over ANIMATION_DURATION milliseconds, speeding up as it goes, and plays
     * once. Both animations read the fraction from it.
     */
    private fun createAnimator(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = ANIMATION_DURATION.toLong()
        animator.interpolator = AccelerateInterpolator()
        animator.repeatCount = 0
        return animator
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates into this view, so the findViewById calls below search the inflated children.
        inflater.inflate(R.layout.video_view, this)

        mVideoView = findViewById(R.id.video_view)
        mControlPanel = findViewById(R.id.control_panel)
        mProgressText = findViewById(R.id.progress_text)
        mProgressSeekBar = findViewById(R.id.progress_seekbar)
        mPlayButton = findViewById(R.id.play)
        mFullScreenButton = findViewById(R.id.full_screen)
        mFloatPlayButton = findViewById(R.id.float_play)
        mAudioLogo = findViewById(R.id.logo)
        mLoaingIndicator = findViewById(R.id.loading_indicator)

        // Multiplies the progress drawable by the grey colour to tint the bar.
        mProgressSeekBar.progressDrawable.setColorFilter(
            resources.getColor(R.color.grey_3),
            PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * Converts milliseconds to m:ss, with unbounded minutes and zero-padded seconds. For example,
     * 125000 gives 2 minutes and 125 % 60 = 5 seconds, so "2:05".
     */
    fun formatTime(time: Int): String {
        val min = time / 60000
        val sec = time / 1000 % 60
        return String.format("%d:%02d", min, sec)
    }

    companion object {
        private const val ANIMATION_DURATION = 350
        /**
         * Milliseconds before the control panel hides itself after being shown by a touch.
         */
        const val CONTROL_PANEL_HIDE_DELAY = 3000
    }
}
