/*
 * Plays an article aloud through Android TextToSpeech one portion at a time, while a
 * TtsPredictionModel tracks time played and predicted duration. setData splits the article into
 * sentence portions with pause markers, and playLineByLine speaks the portion at the cursor. The
 * progress listener's onDone then advances the cursor and calls playLineByLine again, so portions
 * chain until the list ends. The engine callback releases a latch once language and rate are set;
 * before that, play only records that playback is wanted. stop clears _isPartFinished, so the next
 * onDone replays the same portion instead of advancing.
 */
package com.evsanor.dravino.android.radio.player.tts

import timber.log.Timber
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.radio.v2.util.isTtsStatusLanguageNotSupported
import java.text.BreakIterator
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch

class TtsPlayer(
    private val context: Context,
    language: String,
    private val initialPlaybackRate: Int,
    private val forceEnLanguage: Boolean,
    private val listener: TextToSpeachListener?
) {

    /**
     * Released once, in the engine callback after setup; only its count is read, through
     * isInitialized, so playLineByLine speaks nothing before then.
     */
    private val _ttsEngineInitialization = CountDownLatch(1)
    private lateinit var _textToSpeechObject: TextToSpeech
    private var _articleUID: String? = null
    /**
     * Portions in order: ARTICLE_PAUSE, the title if present, PARAGRAPH_PAUSE, then each sentence
     * of each text line followed by PARAGRAPH_PAUSE. For a title and one line of two sentences
     * that is six entries, indices 0 to 5.
     */
    private val _textToSpeechPortions = arrayListOf<String>()
    private var _currentPosition = 0
    private val _speechParams = Bundle()
    private var _language: Locale? =
        if (forceEnLanguage || TextUtils.isEmpty(language)) Locale.ENGLISH else Locale(language)
    /**
     * The secure setting is a percentage, so the default 100 gives 1.0. A setting of 150 with a
     * rate of 80 gives an engine rate of 1.5 * 80 / 100 = 1.2.
     */
    private val _systemDefaultRate: Float =
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.TTS_DEFAULT_RATE, 100) / 100F

    /**
     * Set once a portion is queued and cleared by stop; onDone advances the cursor only while it
     * is true.
     */
    private var _isPartFinished: Boolean = false
    private var _model: TtsPredictionModel? = null

    var isPlayPaused = false
        private set
    var currentSpeechRate: Int = initialPlaybackRate
        private set

    init {

        // when initializing TextToSpeech we need to initialize also model image
        val languageModel =
            _language?.language ?: Locale.ENGLISH.language
        // The Pace whose value equals the starting rate, or REGULAR when none matches.
        val paceModel = Pace.values().firstOrNull { it.value == initialPlaybackRate } ?: Pace.REGULAR
        val prefs = context.getSharedPreferences("model_image", Context.MODE_PRIVATE)
        val modelImage = TtsModelImage(languageModel, paceModel, prefs)
        _model = TtsPredictionModel()
        _model?.setModelImage(modelImage)
        //initialize actual Tts engine
        _textToSpeechObject = TextToSpeech(context, { status ->
            if (status != TextToSpeech.SUCCESS) {
                listener?.onTextToSpeechNotInitialized()
                safeShutdown()
                return@TextToSpeech
            }

            var code: Int
            // Any throwable from setLanguage is treated as an unsupported language.
            try {
                code = _textToSpeechObject.setLanguage(_language)
            } catch (e: Throwable) {
                Timber.e(e)
                code = TextToSpeech.LANG_NOT_SUPPORTED
            }

            val languageNotSupported = code.isTtsStatusLanguageNotSupported()

            // With forceEnLanguage set, an unsupported status is ignored and setup continues in
            // English.
            if (!forceEnLanguage && languageNotSupported) {
                safeShutdown()
                listener?.onLanguageInstallationRequested()
            } else {
                listener?.onInitialized()
                _textToSpeechObject.setSpeechRate((1f * _systemDefaultRate * currentSpeechRate) / 100)
                _textToSpeechObject.stop()
                _ttsEngineInitialization.countDown()
                // Starts playback that was requested by play or setData before the engine was
                // ready.
                if (!isPlayPaused) {
                    play()
                }
            }
        },GOOGLE_TTS_ENGINE)

        _textToSpeechObject.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
            }

            // Locks the same monitor as the @Synchronized methods, so the cursor cannot change
            // during setData, seekTo or clearData.
            override fun onDone(utteranceId: String) = synchronized(this@TtsPlayer) {
                // advance the cursor only if the current portion was played through and not interrupted by stop
                if (_isPartFinished) {
                    _currentPosition++
                }
                _model?.sentenceIndex = _currentPosition
                if (!isPlayPaused) {
                    // With six portions, finishing index 5 moves the cursor to 6 and reports
                    // completion. After an interrupted part the cursor stays put and the same
                    // portion is spoken again.
                    if (_currentPosition == _textToSpeechPortions.size && _isPartFinished) {
                        listener?.onArticleCompleted()
                    } else {
                        playLineByLine()
                    }
                }
            }

            override fun onError(utteranceId: String) {

            }

            // Word ranges are passed to the model so time played can move within a sentence.
            override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
                super.onRangeStart(utteranceId, start, end, frame)
                _model?.onNewWord(start, end)
            }
        })
    }

    private val isInitialized: Boolean
        get() = _ttsEngineInitialization.count == 0L

    @Synchronized
    private fun playLineByLine() {
        if (_textToSpeechPortions.isEmpty()) return
        if (isPlayPaused || !isInitialized) return

        // A cursor at or past the end speaks nothing.
        if (_currentPosition < _textToSpeechPortions.size) {
            val line = _textToSpeechPortions[_currentPosition]
            _model?.onNewSentence()
            _model?.predict(_currentPosition)
            listener?.onDurationRecalculated()
            // Pause markers become 250 ms and 2000 ms silences, the values in PARAGRAPH_DELAY and
            // ARTICLE_DELAY. QUEUE_FLUSH keeps only one portion queued, and every portion uses the
            // article UID as its utterance id.
            if (line == PARAGRAPH_PAUSE) {
                _textToSpeechObject.playSilentUtterance(250, TextToSpeech.QUEUE_FLUSH, _articleUID)
            } else if (line == ARTICLE_PAUSE) {
                _textToSpeechObject.playSilentUtterance(2000, TextToSpeech.QUEUE_FLUSH, _articleUID)
            } else{
                _textToSpeechObject.speak(line, TextToSpeech.QUEUE_FLUSH, _speechParams, _articleUID)
            }
            _isPartFinished = true
        }
    }

    private fun safeShutdown() {
        _textToSpeechObject.shutdown()
    }

    @Synchronized
    fun clearData() {
        _textToSpeechPortions.clear()
        _currentPosition = 0
        stop()
    }

    /**
     * Time played as reported by the model, not the portion index; 0 without a model.
     */
    val currentPosition: Long
        get() = (_model?.totalTimePlayed ?: 0).toLong()

    val duration: Long
        get() = (_model?.prediction ?: 0).toLong()

    fun pause() {
        // Set before stop so that an onDone arriving afterwards does not continue playback.
        isPlayPaused = true
        _model?.pause()
        stop()
    }

    fun play() {
        isPlayPaused = false
        _model?.resume()
        if (isInitialized) {
            playLineByLine()
        }
    }

    @Synchronized
    fun seekTo(position: Long) {
        isPlayPaused = true
        pause()
        val newPosition =  _model?.findPosition(position) ?: 0
        _currentPosition = newPosition
        _model?.jumpTo(newPosition)
        listener?.onDurationRecalculated()
        play()
    }

    @Synchronized
    @Throws(Exception::class)
    fun setData(article: Article) {
        _currentPosition = 0
        _textToSpeechPortions.clear()
        _textToSpeechPortions.add(ARTICLE_PAUSE)
        val title = article.title?.text
        if (title != null) {
            _textToSpeechPortions.add(title)
        }
        _textToSpeechPortions.add(PARAGRAPH_PAUSE)
        val iterator = BreakIterator.getSentenceInstance(_language)
        // Falls back to the region id, then to a random UUID.
        _articleUID = article.articleUID ?: (article.regionId ?: UUID.randomUUID().toString())
        article.textLines.forEach { line ->
            iterator.setText(line)
            var start = iterator.first()
            var end = iterator.next()
            while (end != BreakIterator.DONE) {
                val sentence = line.substring(start, end)
                _textToSpeechPortions.add(sentence)
                start = end
                end = iterator.next()
            }
            _textToSpeechPortions.add(PARAGRAPH_PAUSE)
        }
        // The model receives the whole list and predicts from the start, since the cursor was
        // reset to 0.
        _model?.processNewPortion(_textToSpeechPortions)
        _model?.predict(_currentPosition)
        if (!isPlayPaused) {
            play()
        }
    }

    /**
     * A null language selects English; forceEnLanguage is not consulted here.
     */
    fun setLanguage(language: String?) {
        _language = if (language != null) Locale(language) else Locale.ENGLISH

        _textToSpeechObject.setLanguage(_language)

        // when language changes we need to update model image
        val languageModel: String = _language?.language ?: Locale.ENGLISH.language
        val pace= Pace.values().firstOrNull { it.value == currentSpeechRate } ?: Pace.REGULAR
        val prefs = context.getSharedPreferences("model_image", Context.MODE_PRIVATE)
        val modelImage = TtsModelImage(languageModel, pace, prefs)
        _model?.setModelImage(modelImage)
        // re-predict with the new model image
        _model?.predict(_currentPosition)
        listener?.onDurationRecalculated()
    }

    /**
     * Rebuilds the model image for the new pace and predicts again before the engine rate changes.
     */
    fun setSpeechRate(rate: Int) {
        currentSpeechRate = rate

        // when rate changes we need to update model image
        val languageModel: String = _language?.language ?: Locale.ENGLISH.language
        val pace= Pace.values().firstOrNull { it.value == rate } ?: Pace.REGULAR
        val prefs = context.getSharedPreferences("model_image", Context.MODE_PRIVATE)
        val modelImage = TtsModelImage(languageModel, pace, prefs)
        _model?.setModelImage(modelImage)
        // re-predict with the new model image
        _model?.predict(_currentPosition)
        listener?.onDurationRecalculated()

        _textToSpeechObject.setSpeechRate((1f * _systemDefaultRate * rate) / 100)
        // restart the current portion at the new rate
        if (!isPlayPaused) {
            pause()
            play()
        }
    }

    fun shutdown() {
        safeShutdown()
    }

    fun stop() {
        _isPartFinished = false
        _textToSpeechObject.stop()
    }

    /**
     * onDurationRecalculated follows every new prediction or jump in the model.
     */
    interface TextToSpeachListener {
        fun onInitialized()
        fun onLanguageInstallationRequested()
        fun onTextToSpeechNotInitialized()
        fun onArticleCompleted()
        fun onDurationRecalculated()
    }

    companion object {
        /**
         * The engine package requested when the TextToSpeech instance is created.
         */
        const val GOOGLE_TTS_ENGINE = "com.google.android.tts"
        const val PARAGRAPH_PAUSE = "<paragraph_pause>"
        const val ARTICLE_PAUSE = "<article_pause>"
        const val PARAGRAPH_DELAY = 250
        const val ARTICLE_DELAY = 2000
    }
}
