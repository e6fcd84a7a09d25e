/*
 * Runs a text-to-speech radio player screen. User taps, seek-bar drags and swipes on the preview
 * are turned into RadioAction or ViewAction objects for RadioViewModel. Three state flows and two
 * LiveData events from the view model are rendered back onto the binding. initViews builds the
 * page preview and wires the listeners, then starts collection, and sends Init to the view model
 * last. The TTS setup runs as a loop of startActivityForResult calls keyed by three request codes,
 * and any dead end finishes the screen.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.tts.TextToSpeech.Engine
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.callback.RadioFragmentCallback
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.utils.joinWithComma
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.databinding.FragmentRadioBinding
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.NextArticle
import com.evsanor.dravino.android.radio.events.NextSection
import com.evsanor.dravino.android.radio.events.PrevArticle
import com.evsanor.dravino.android.radio.events.PrevSection
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioDataType
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.dravino.android.radio.ui.widget.RadioPagePreview
import com.evsanor.dravino.android.radio.v2.di.RadioComponent
import com.evsanor.dravino.android.radio.v2.util.SimpleRequestListener
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Implements RadioFragmentCallback, whose stopPlayback is answered here by pausing through the
 * view model.
 */
class RadioFragment : BaseBindingFragment<FragmentRadioBinding>(), RadioFragmentCallback {

    companion object {
        /**
         * Each code tells onActivityResult which TTS step just returned, so the three values must
         * stay distinct.
         */
        private const val REQUEST_CODE_INSTALL_LANGUAGE = 10000
        private const val REQUEST_CODE_INSTALL_TTS_ENGINE = 10001
        private const val REQUEST_CODE_CHECK_TTS_DATA = 10002

        /**
         * The bundle becomes the fragment arguments, and initViews later reads the keys issue_cid
         * and issue_date from args.
         */
        fun newInstance(arguments: Bundle?) =
            RadioFragment().apply {
                this.arguments = arguments
            }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding
        get() = FragmentRadioBinding::inflate

    /**
     * Filled in onAttach; viewModel below is lazy and reads this factory on first access, so the
     * view model must not be touched before onAttach.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel: RadioViewModel by viewModels { viewModelProvider }
    /**
     * Points at the image view of whichever switcher child was last filled; onRadioArticleChanged
     * retargets it and onArticleImageChanged draws into it.
     */
    private var articleImage: ImageView? = null
    private var radioPagePreview: RadioPagePreview? = null
    private var orderHelper: OrderHelper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the component is null, nothing is injected and the first viewModel access throws
        // UninitializedPropertyAccessException.
        RadioComponent.component?.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any pending order helper before asking the view model to release the media
        // session.
        orderHelper?.clear()
        sendAction(ViewAction.ClearMediaSession)
    }

    override fun stopPlayback() {
        sendAction(RadioAction.PauseClick)
    }

    /**
     * Starts the system install-TTS-data activity, tagging its result with the given code.
     * PlayClick is sent before the launch. If no activity handles the intent, a non-cancelable
     * error dialog is shown whose only button finishes the screen.
     */
    private fun installTtsData(code: Int) {
        Intent().apply {
            action = Engine.ACTION_INSTALL_TTS_DATA
        }.also {
            try {
                sendAction(RadioAction.PlayClick)
                startActivityForResult(it, code)
            } catch (e: ActivityNotFoundException) {
                Timber.tag("RadioFragment").e(e)
                AlertDialog.Builder(requireActivity()).apply {
                    setTitle(R.string.error_dialog_title)
                    setMessage(R.string.error_tts_not_supported)
                    setCancelable(false)
                    setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                }.show()
            }
        }
    }

    /**
     * The check result comes back through onActivityResult under REQUEST_CODE_CHECK_TTS_DATA. Any
     * throwable while launching leads to a dialog where both OK and cancel finish the screen.
     */
    private fun checkTtsInstalled() {
        try {
            startActivityForResult(
                Intent(Engine.ACTION_CHECK_TTS_DATA),
                REQUEST_CODE_CHECK_TTS_DATA
            )
        } catch (e: Throwable) {
            Timber.e(e)
            showAlertDialog(
                getString(R.string.error_tts_not_supported),
                getString(R.string.btn_ok),
                null,
                Runnable { finish() },
                Runnable { finish() },
                null
            )
        }
    }

    private fun onTtsDataInstalled() {
        // Tells the view model that TTS data is ready, using a plain command string.
        sendAction(ViewAction.SendCommand("COMMAND_TTS_INSTALLED"))
    }

    /**
     * Flow: a language install result is treated as success; an engine install result triggers a
     * fresh check; a check result of CHECK_VOICE_DATA_PASS means ready. Any other check result
     * offers an engine install, whose result returns here and checks again. For example, check
     * fails, the user installs, INSTALL_TTS_ENGINE returns, and the data is checked once more.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_INSTALL_LANGUAGE -> {
                onTtsDataInstalled()
            }
            REQUEST_CODE_INSTALL_TTS_ENGINE -> {
                checkTtsInstalled()
            }
            REQUEST_CODE_CHECK_TTS_DATA -> {
                when (resultCode) {
                    Engine.CHECK_VOICE_DATA_PASS -> {
                        onTtsDataInstalled()
                    }
                    else -> {
                        showAlertDialog(
                            getString(R.string.tts_not_installed),
                            getString(R.string.btn_ok),
                            null,
                            Runnable { installTtsData(REQUEST_CODE_INSTALL_TTS_ENGINE) },
                            Runnable { finish() },
                            null
                        )
                    }
                }
            }
        }
        // Runs for every request code, including ones not matched above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Picks the toolbar text in this order: issue title, then the byline joined with commas, then
     * the article title. With an empty issue title and a byline of two names, the joined names are
     * shown. A masthead image, when present, replaces the text.
     */
    private fun bindToolbarTitle(article: RadioArticle) {
        with(binding) {
            radioToolbarTitle.text = when {
                article.issueTitle.isNotEmpty() -> article.issueTitle
                !article.article?.byline?.joinWithComma().isNullOrEmpty() -> {
                    article.article.byline.joinWithComma()
                }
                else -> article.title
            }

            // The masthead source depends on dark mode, so light and dark themes can load
            // different images.
            val masthead = article.getMasthead(requireContext().isDarkMode)
            if (masthead.isNotNullNorEmpty()) {
                radioToolbarMasthead.toVisible()
                radioToolbarTitle.toGone()

                Glide.with(radioToolbarMasthead)
                    .load(masthead)
                    .listener(SimpleRequestListener<Drawable>().apply {
                        // A failed image load swaps back to the text title, so the toolbar never
                        // ends up blank.
                        onLoadFailed {
                            binding.radioToolbarTitle.toVisible()
                            binding.radioToolbarMasthead.toGone()
                        }
                    })
                    .into(radioToolbarMasthead)
            } else {
                radioToolbarTitle.toVisible()
                radioToolbarMasthead.toGone()
            }
        }
    }

    /**
     * Playback commands go to processRadioAction, and screen-level commands go to the ViewAction
     * overload below.
     */
    private fun sendAction(action: RadioAction) {
        viewModel.processRadioAction(action)
    }

    private fun sendAction(action: ViewAction) {
        viewModel.processViewAction(action)
    }

    /**
     * Sets the switcher's in/out animations from the change reason before showNext. Next/previous
     * article slides horizontally over 750 ms; next/previous section slides vertically. Other
     * reasons leave the previous animations in place.
     */
    private fun initSwitcherAnimation(event: ArticleChangedEvent) {
        when (event.reason) {
            NextArticle -> {
                binding.articlePreviewSwitcher.apply {
                    setInAnimation(activity, R.anim.slide_left_in_750ms)
                    setOutAnimation(activity, R.anim.slide_left_out_750ms)
                }
            }
            PrevArticle -> {
                binding.articlePreviewSwitcher.apply {
                    setInAnimation(activity, R.anim.slide_right_in_750ms)
                    setOutAnimation(activity, R.anim.slide_right_out_750ms)
                }
            }
            NextSection -> binding.articlePreviewSwitcher.setupSlideUpAnimation()
            PrevSection -> binding.articlePreviewSwitcher.setupSlideDownAnimation()
        }
    }

    private fun ViewSwitcher.setupSlideUpAnimation() {
        setInAnimation(context, R.anim.slide_up_in)
        setOutAnimation(context, R.anim.slide_up_out)
    }

    private fun ViewSwitcher.setupSlideDownAnimation() {
        setInAnimation(context, R.anim.slide_down_in)
        setOutAnimation(context, R.anim.slide_down_out)
    }

    override fun FragmentRadioBinding.initViews() {
        // Both keys are needed to set up the PDF controller. A missing issue_cid alone also
        // selects the home-feed preview variant below.
        val issueCid = args.getString("issue_cid")
        val issueDate = args.getString("issue_date")

        root.applyTopAndBottomWindowInsets()
        if (issueCid != null && issueDate != null) {
            sendAction(ViewAction.InitPdfController(issueCid, issueDate))
        }
        // With no activity attached, no preview is created, radioPagePreview stays null, and every
        // later preview call is skipped.
        activity?.let {
            val preview = if (issueCid == null) HomeFeedRadioPagePreview(it) else RadioPagePreview(it)
            radioPagePreview = preview
            preview.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            ((articlePreviewSwitcher.parent) as? ViewGroup)?.apply {
                // Index 0 places the preview behind the switcher within their shared parent.
                addView(radioPagePreview, 0)
            }
        }
        // Initial target for article images until the first article change replaces it.
        articleImage = root.findViewById(R.id.article_preview_image)
        radioToolbar.toVisible()
        // Stays hidden until a Buffering state makes it visible.
        playbackControlStatus.toGone()
        setupViewListeners()
        // Called last, so states delivered by the view model find the preview and listeners
        // already in place.
        initializeViewModel()
    }

    private fun setupViewListeners() {
        with(binding) {
            radioToolbarToc.setOnClickListener { processRadioSections(it) }
            radioToolbarClose.setOnClickListener {
                sendAction(ViewAction.ClearMediaSession)
                routerFragment?.popBackStack()
            }
            playbackControlPlay.setOnClickListener {
                sendAction(RadioAction.PlayClick)
            }
            playbackControlNext.setOnClickListener {
                sendAction(RadioAction.PlayNextClick)
            }
            playbackControlPrev.setOnClickListener {
                sendAction(RadioAction.PlayPrevClick)
            }
            playbackControlSkip15.setOnClickListener {
                sendAction(RadioAction.FastForwardClick)
            }
            playbackControlRewind15.setOnClickListener {
                sendAction(RadioAction.RewindClick)
            }
            playbackControlSpeed.setOnClickListener {
                sendAction(RadioAction.SwitchSpeed)
            }
            radioPlaybackProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek; progress set by processTimeLine reports fromUser as
                    // false and so does not echo back as a seek.
                    if (fromUser) {
                        // The bar works in seconds (see processTimeLine), so it is scaled by 1000
                        // here; a drag to 75 sends SeekTo(75000).
                        sendAction(RadioAction.SeekTo(progress * 1000))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
            // Swallow touches so they do not reach views below the fragment
            root.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Each flow gets its own coroutine that collects only while the view is RESUMED. Collection is
     * cancelled when the view drops below RESUMED and restarts on resume. Init is sent after all
     * observers are registered.
     */
    private fun initializeViewModel() {
        with(viewModel) {
            val radioStateOwner = viewLifecycleOwner
            radioStateOwner.lifecycleScope.launch {
                radioStateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    radioState.collect { processRadioState(it) }
                }
            }
            val timeLineOwner = viewLifecycleOwner
            timeLineOwner.lifecycleScope.launch {
                timeLineOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    timeLineState.collect { processTimeLine(it) }
                }
            }
            val viewStateOwner = viewLifecycleOwner
            viewStateOwner.lifecycleScope.launch {
                viewStateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewState.collect { processViewState(it) }
                }
            }

            // One-shot LiveData events from the view model start the TTS data check or the
            // language prompt.
            installTts.observe(viewLifecycleOwner, { checkTtsInstalled() })
            installTtsLanguage.observe(viewLifecycleOwner, { requestTtsInstallLanguage() })
            sendAction(ViewAction.Init(this@RadioFragment, args))
        }
    }

    /**
     * Maps each playback state to one widget change; the log tag reads processViewState here too.
     */
    internal fun processRadioState(it: RadioState) {
        Timber.tag("processViewState").d(it::class.java.simpleName)
        when (it) {
            is RadioState.PlaybackState -> binding.playbackControlPlay.setImageResource(
                if (it.isPlaying) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_arrow_white_24dp
            )
            is RadioState.Buffering -> {
                // While buffering, the spinner replaces the play button. INVISIBLE rather than
                // GONE keeps the layout from shifting.
                binding.playbackControlStatus.visibility = if (it.isBuffering) View.VISIBLE else View.INVISIBLE
                binding.playbackControlPlay.visibility = if (it.isBuffering) View.INVISIBLE else View.VISIBLE
            }
            is RadioState.Duration -> binding.radioPlaybackProgress.max = it.value
            is RadioState.TimelineState -> binding.radioPlaybackContainer.visibility = if (it.isEnabled) View.VISIBLE else View.GONE
            is RadioState.PlaybackRateChanged -> onRadioPlaybackRateChanged(it)
            is RadioState.ArticleChanged -> onRadioArticleChanged(it)
        }
    }

    /**
     * An Unknown reason refills the visible child in place with no animation. Any other reason
     * fills the hidden child, then animates to it with showNext.
     */
    private fun onRadioArticleChanged(state: RadioState.ArticleChanged) {
        val nextView = if (state.event.reason == Unknown) {
            binding.articlePreviewSwitcher.currentView
        } else {
            binding.articlePreviewSwitcher.nextView
        }
        bindToolbarTitle(state.event.article)
        nextView?.findViewById<TextView>(R.id.article_preview_title)?.text = state.event.article.title
        // Retargets articleImage to the newly filled child, cleared and hidden until
        // ArticleImageChanged supplies a bitmap.
        articleImage =
            nextView?.findViewById<ImageView>(R.id.article_preview_image)?.apply {
                setImageBitmap(null)
                visibility = View.GONE
            }

        radioPagePreview?.apply {
            articleChanged(state.event.article)
            reDraw()
        }

        if (state.event.reason != Unknown) {
            initSwitcherAnimation(state.event)
            binding.articlePreviewSwitcher.showNext()
        }

        // Keeps the dot indicator on the view model's current article after every change.
        binding.dotPager.setCurrentItem(viewModel.currentArticleIndex)
    }

    /**
     * The rate is a percentage: 50, 100 and 150 get their own icons, and any other value, such as
     * 200 or 125, shows the 2.0x icon.
     */
    private fun onRadioPlaybackRateChanged(state: RadioState.PlaybackRateChanged) {
        binding.playbackControlSpeed.setImageResource(
            when (state.value) {
                50 -> R.drawable.ic_05x
                100 -> R.drawable.ic_10x
                150 -> R.drawable.ic_15x
                else -> R.drawable.ic_20x
            }
        )
    }

    /**
     * The pair holds seconds played and seconds left; both labels are formatted by convertTime.
     */
    internal fun processTimeLine(value: Pair<Int, Int>) {
        val (played, left) = value

        // A played value beyond the current max, for example one that arrives before a larger
        // Duration, leaves the bar and played label unchanged. The remaining-time label is still
        // updated.
        if (played <= binding.radioPlaybackProgress.max) {
            binding.radioPlaybackProgress.progress = played
            binding.radioPlaybackPlayed.text = convertTime(played)
        }
        binding.radioPlaybackLeft.text = convertTime(left)
    }

    /**
     * Does nothing when the view model has no sections. Each entry's listener closes the menu and
     * passes its list position as the section id.
     */
    private fun processRadioSections(anchor: View) {
        viewModel.radioSections?.let { sections ->
            val menu = ListPopupWindowEx.createThemed(anchor.context)
            sections.forEach {
                it.setListener { _, _, position ->
                    menu?.dismiss()
                    gotoSection(position)
                }
            }
            val adapter = CommonListItemBaseAdapter(anchor.context, sections)
            // The first layout is used for plain entries and the second for header entries.
            adapter.setLayouts(R.layout.menu_list_item_light_noicon, R.layout.menu_list_item_header_light)

            menu?.apply {
                anchorView = anchor.findViewById(R.id.radio_toolbar_toc)
                setAdapter(adapter)
                show()
            }
        }
    }

    private fun gotoSection(sectionId: Int) {
        sendAction(RadioAction.GoToSection(sectionId))
    }

    /**
     * Dispatches each view state to one handler; NoRadioData ends the screen.
     */
    internal fun processViewState(it: ViewState) {
        Timber.tag("processViewState").d("${it.javaClass.simpleName}")
        when (it) {
            ViewState.NoRadioData -> onNoRadioData()
            is ViewState.NewRadioData -> onNewRadioData(it)
            is ViewState.ArticleImageChanged -> onArticleImageChanged(it)
            is ViewState.SectionChanged -> onSectionChanged(it)
            is ViewState.ToolbarCurrentPositionLabel -> binding.radioToolbarCurrentPosition.setText(it.value)
            is ViewState.IssueBuyingRequired -> showOrderPopup(it.request.issueString, it.request.service)
            is ViewState.RadioTypeDetected -> setupGestureDetector(it.dataType)
        }
    }

    /**
     * The ISSUE check is handed to GestureListener along with four callbacks in this order: next
     * article, previous article, previous section, next section.
     */
    private fun setupGestureDetector(type: RadioDataType) {
        val gestureListener = GestureListener(
            type == RadioDataType.ISSUE,
            {
                sendAction(RadioAction.PlayNextClick)
            },
            {
                sendAction(RadioAction.PlayPrevClick)
            },
            {
                sendAction(RadioAction.PlayPrevSection)
            },
            {
                sendAction(RadioAction.PlayNextSection)
            }
        )
        // Rebuilt on every RadioTypeDetected, replacing the earlier touch listener. The listener
        // returns true, so the switcher consumes every touch.
        val gestureDetector = GestureDetector(activity, gestureListener)
        binding.articlePreviewSwitcher.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }
    }

    private fun onNoRadioData() {
        // Sets the contents button the same way onNewRadioData does, then shows a long toast and
        // closes the screen.
        binding.radioToolbarToc.visibility = if (viewModel.radioSections == null) View.INVISIBLE else View.VISIBLE
        Toast.makeText(activity, getString(R.string.no_radio), Toast.LENGTH_LONG).show()
        finish()
    }

    private fun onNewRadioData(state: ViewState.NewRadioData) {
        binding.radioToolbarToc.visibility = if (viewModel.radioSections == null) View.INVISIBLE else View.VISIBLE
        // Data that is not a RadioItem falls back to a freshly created RadioItem, so the preview
        // always receives one.
        val radioState = (state.radioData as? RadioItem) ?: RadioItem.create()
        radioPagePreview?.init(state.pdfController, state.libraryItem, radioState, state.radioItem)
        // The loading indicator is hidden only here, once data has arrived.
        binding.radioLoading.toGone()
    }

    private fun onArticleImageChanged(state: ViewState.ArticleImageChanged) {
        articleImage?.apply {
            // A null bitmap still produces a drawable, but the view is then set to GONE.
            setImageDrawable(BitmapDrawable(resources, state.bitmap))
            visibility = if (state.bitmap != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the section banner fully opaque with the section's title. It also resets the dot pager
     * to the section's article count, or 0 when the section or its articles are null.
     */
    private fun onSectionChanged(state: ViewState.SectionChanged) {
        view?.findViewById<View>(R.id.section_frame)?.apply {
            visibility = View.VISIBLE
            alpha = 1f

            findViewById<TextView>(R.id.section_title)?.text = state.section?.title
            findViewById<TextView>(R.id.section_subtitle)?.apply {
                text = title
                visibility = if (title.isNotNullNorEmpty()) View.VISIBLE else View.GONE
            }
            // Hide the section banner again after a short pause
            lifecycleScope.launch {
                // Each section change starts its own fade after 2000 ms, so fast changes can fade
                // a banner that was just refilled.
                delay(2000)
                animate().alpha(0f).withEndAction { visibility = View.GONE }
            }
            binding.dotPager.initView(
                state.section?.articles?.size ?: 0,
                viewModel.currentArticleIndex
            )
        }
    }

    /**
     * Turns seconds into m:ss with no hour field: 75 gives "1:15", 5 gives "0:05", and 3725 gives
     * "62:05".
     */
    private fun convertTime(timePosition: Int): String {
        val minutes = timePosition / 60
        val seconds = timePosition % 60
        return StringBuilder().apply {
            if (seconds < 10) {
                append(minutes).append(":0")
            } else {
                append(minutes).append(':')
            }
            append(seconds)
        }.toString()
    }

    /**
     * Download installs data under the language code, whose result counts as installed. Cancel
     * finishes the screen. The neutral choice goes on with English, treated as already installed.
     */
    private fun requestTtsInstallLanguage() {
        showAlertDialog(
            getString(R.string.tts_language_not_installed),
            getString(R.string.btn_download),
            getString(R.string.tts_use_english),
            Runnable { installTtsData(REQUEST_CODE_INSTALL_LANGUAGE) },
            Runnable { finish() },
            Runnable { onTtsDataInstalled() }
        )
    }

    /**
     * Shared non-cancelable dialog; each button dismisses first and then runs its command if one
     * is given.
     */
    private fun showAlertDialog(
        message: String?,
        okButtonText: String,
        neutralButtonText: String?,
        okCommand: Runnable?,
        cancelCommand: Runnable?,
        neutralCommand: Runnable?
    ) {
        // While finishing, no dialog appears and none of the commands run.
        if (this.isFinishing) {
            return
        }

        with(AlertDialog.Builder(requireActivity())) {
            setIcon(null)
            setMessage(message)
            setCancelable(false)
            setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                dialog.dismiss()
                cancelCommand?.run()
            }
            setPositiveButton(okButtonText) { dialog, _ ->
                dialog.dismiss()
                okCommand?.run()
            }
            setNeutralButton(neutralButtonText) { dialog, _ ->
                dialog.dismiss()
                neutralCommand?.run()
            }
            show()
        }
    }

    /**
     * Fetches a new helper on each request and keeps it so onDestroy can clear it. A null helper
     * stores null and shows nothing. Only a true order result reports the purchase to the view
     * model.
     */
    private fun showOrderPopup(issue: String?, service: Service?) {
        val locator = ServiceLocator.getInstance()
        orderHelper = locator.getOrderHelper(activity)?.apply {
            setIssue(issue, service)
            setOrderCompleteListener { result ->
                if (result) {
                    sendAction(ViewAction.LicensePurchased)
                }
            }
            setAuthorizationListener(object : OrderHelper.OnAuthorizationListener {
                override fun onAuthorize(response: GetIssuesResponse) {
                    locator.navigationController.openAuthorization(this@RadioFragment.activity, response)
                }

                override fun onRegister(response: GetIssuesResponse) {
                    // Registration opens only when a dialog router is available; otherwise the
                    // request is dropped.
                    this@RadioFragment.dialogRouter?.let {
                        locator.navigationController.openRegistration(it, response, false)
                    }
                }
            })
            // Starts the order once all listeners are attached, so no callback is missed.
            confirmOrder()
        }
    }
}
