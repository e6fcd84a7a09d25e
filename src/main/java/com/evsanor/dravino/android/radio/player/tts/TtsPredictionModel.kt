/*
 * Estimates how long text-to-speech playback of a list of sentences takes, by timing the gaps
 * between word callbacks and learning durations per word-length bucket. processNewPortion loads
 * the sentences and starts the clock, onNewWord stores the time since the previous word against
 * that word, and predict(index) pushes the new samples into the TtsModelImage and recomputes the
 * expected total. jumpTo and findPosition convert between sentence indices and playback times
 * using the image's bucket ranges. They share sentenceIndex, totalTimePlayed and
 * sentencePlayedDuration, and nothing is predicted until setModelImage supplies an image.
 */
package com.evsanor.dravino.android.radio.player.tts

import kotlin.math.abs

class TtsPredictionModel {

    private var modelImage: TtsModelImage? = null
    private var prevTimestamp: Long = 0
    private var lastWasPunctuation = false
    private var sentencePlayedDuration: Long = 0L

    /**
     * Holds the pause start time after pause(), the paused span after resume(), and is set back to
     * zero once onNewWord has subtracted it.
     */
    private var beenPaused: Long = 0L
    var parts: List<String> = emptyList()
    var sentenceIndex = 0
    /**
     * Milliseconds played, scaled by the image's speech rate; processNewPortion resets it and
     * jumpTo rewrites it.
     */
    var totalTimePlayed = 0
    var prediction = 0

    private val words = mutableMapOf<String, MutableList<Double>>()
    /**
     * Samples not yet handed to the model image, while words keeps every sample.
     */
    private val newWords = mutableMapOf<String, MutableList<Double>>()

    /**
     * The word whose duration the next onNewWord call measures.
     */
    private var previousWord = StringBuilder().toString()
    private val punctuations = ".,:;-/\\()"

    private fun getSystemTimeInMillis(): Long = System.currentTimeMillis()

    fun pause() {
        beenPaused = getSystemTimeInMillis()
    }

    fun resume() {
        if (beenPaused != 0L) {
            beenPaused = getSystemTimeInMillis() - beenPaused
        }
    }

    fun onNewWord(start: Int, end: Int) {
        val currentTimestamp = getSystemTimeInMillis()
        // Paused time is left out, so with prevTimestamp 1000, a 200 ms pause and now 1700,
        // elapsed is 500.
        val elapsed = currentTimestamp - (prevTimestamp + beenPaused)
        beenPaused = 0L
        var delta = elapsed
        // The pause after punctuation is not part of the word itself, so it is removed, and the
        // clamp stops a short gap giving a negative sample, as in 200 - 300 = 0.
        if (lastWasPunctuation) delta -= PUNCTUATION
        delta = maxOf(delta, 0)
        // The total keeps the full gap, punctuation pause included, scaled by speechRate with 1.0
        // used when there is no image.
        totalTimePlayed += (elapsed * (modelImage?.speechRate ?: 1.0)).toInt()
        sentencePlayedDuration += delta
        prevTimestamp = currentTimestamp

        if (words[previousWord] == null) {
            words[previousWord] = mutableListOf(delta.toDouble())
            newWords[previousWord] = mutableListOf(delta.toDouble())
        } else {
            words[previousWord]?.add(delta.toDouble())
            newWords[previousWord]?.add(delta.toDouble())
        }

        // Clamping keeps the word within the sentence.
        val nend = if (end >= parts[sentenceIndex].length) {
            parts[sentenceIndex].length
        } else {
            end
        }

        // Needs sentenceIndex inside parts and start no greater than the clamped end, otherwise
        // the indexing or substring throws.
        previousWord = parts[sentenceIndex].substring(start, nend)
        // The character right after the word decides whether the next measured gap holds a
        // punctuation pause.
        lastWasPunctuation = nend < parts[sentenceIndex].length && parts[sentenceIndex][nend] in punctuations
    }

    fun onNewSentence() {
        sentencePlayedDuration = 0L
    }

    fun predict(_index: Int) {
        sentenceIndex = _index
        if (_index < parts.size) {
            for ((key, value) in newWords) {
                // Uses the same buckets as the private predict, so "sentence" (8 letters) trains
                // index 3, numbers train 10, and keys that are substrings of "*~%" train 11.
                val ipa = when {
                    key.toDoubleOrNull() != null -> 10
                    key.toIntOrNull() != null -> 10
                    "*~%".contains(key) -> 11
                    key.length in 0..3 -> 0
                    key.length in 4..5 -> 1
                    key.length in 6..7 -> 2
                    key.length in 8..9 -> 3
                    key.length in 10..11 -> 4
                    key.length in 12..13 -> 5
                    key.length in 14..15 -> 6
                    key.length in 16..17 -> 7
                    else -> 8
                }
                modelImage?.updateModelIndices(ipa, value)
            }
            // Clearing makes each sample reach the model only once.
            newWords.clear()
            val cs = modelImage?.buildCurrentRanges()
            if (cs != null) {
                prediction = predict(
                    StringTokens(parts.subList(_index, parts.size).joinToString()),
                    cs
                ) + totalTimePlayed
            }
        }
    }

    fun jumpTo(newIndex: Int) {
        val rangeStart = minOf(newIndex, sentenceIndex)
        val rangeEnd = maxOf(newIndex, sentenceIndex)
        val jumped = StringTokens(
            parts
                .subList(rangeStart, rangeEnd)
                .joinToString()
        )

        val forward = newIndex > sentenceIndex
        val cs = modelImage?.buildCurrentRanges()
        // Without an image nothing changes, not even sentenceIndex.
        if (cs != null) {
            var jumpDelta = predict(
                jumped,
                cs
            ).toLong()

            // The current sentence is already partly played, so that part is not counted again
            // going forward, and is also taken back going backward.
            if (forward) jumpDelta -= sentencePlayedDuration else jumpDelta += sentencePlayedDuration

            // Jumping to the first sentence resets the total instead of adjusting it.
            totalTimePlayed = if (newIndex == 0) {
                0
            } else {
                if (forward) {
                    totalTimePlayed + jumpDelta.toInt()
                } else {
                    totalTimePlayed - jumpDelta.toInt()
                }
            }

            // Moves sentenceIndex to the target and refreshes prediction with the adjusted total.
            predict(newIndex)
        }
    }

    fun processNewPortion(portions: List<String>) {
        sentenceIndex = 0
        parts = portions
        // The clock starts only once, so the first gap of a later portion still runs from the last
        // word of the previous one.
        if (prevTimestamp == 0L) {
            prevTimestamp = getSystemTimeInMillis()
        }
        totalTimePlayed = 0
        sentenceIndex = 0
    }

    // Finds the sentence index whose predicted start time is closest to the given time.
    fun findPosition(target: Long): Int {
        modelImage?.buildCurrentRanges()?.let { cs ->
            var delta = 0L
            var predicted = 0L
            var position = 0

            if (target > totalTimePlayed) {
                // Each step predicts sentences from the current one up to position, minus the
                // played part; with total 10000, target 13000 and cumulative values 1500 then
                // 4000, the loop stops at position 2.
                while (totalTimePlayed + predicted < target && sentenceIndex + position < parts.size - 1) {
                    position++
                    val local = StringTokens(
                        parts
                            .subList(sentenceIndex, sentenceIndex + position)
                            .joinToString()
                    )

                    val atPos = predict(local, cs).toLong() - sentencePlayedDuration
                    delta = predicted
                    predicted = atPos
                }

                position = minOf(position, parts.size - 1 - sentenceIndex)
                predicted += totalTimePlayed
                delta += totalTimePlayed
                // Keeps whichever of the last two candidates lies closer: 11500 is 1500 away and
                // 14000 only 1000, so position 2 stays.
                if (abs(target - delta) < abs(target - predicted)) {
                    position--
                }
            } else {
                predicted = totalTimePlayed.toLong()
                delta = predicted
                // Walks back one sentence at a time, adding the played part of the current
                // sentence, until the estimated start is at or before the target or index 0 is
                // reached.
                while (predicted > target && sentenceIndex + position > 0) {
                    position--
                    val local = StringTokens(
                        parts
                            .subList(sentenceIndex + position, sentenceIndex)
                            .joinToString()
                    )

                    val atPos = predict(local, cs).toLong() + sentencePlayedDuration
                    delta = predicted
                    predicted = totalTimePlayed - atPos
                }

                // At the first sentence there is no later candidate to step forward to.
                if (sentenceIndex + position > 0) {
                    if (abs(target - delta) < abs(target - predicted)) {
                        position++
                    }
                }
            }
            return sentenceIndex + position
        }
        // Without a model image no position can be estimated.
        return -1
    }

    internal fun setModelImage(modelImage: TtsModelImage) {
        // The outgoing image is persisted before being replaced, so its learned samples are kept.
        this.modelImage?.persist()
        this.modelImage = modelImage
    }

    companion object {
        /**
         * Milliseconds charged for a dot, and removed from the gap after a word followed by
         * punctuation.
         */
        const val PUNCTUATION = 300
        const val PUNCTUATION_SHORT = 200
    }

    // Estimated duration of the tokens, using per-length-bucket ranges plus punctuation pauses.
    private fun predict(tokens: StringTokens, cs: Array<Double>): Int {
        var predicted = 0
        for (word in tokens.words) {
            predicted += when {
                // Pause markers add fixed durations in milliseconds instead of a bucket value.
                word == "<paragraph_pause>" -> 250
                word == "<article_pause>" -> 2000
                word.toDoubleOrNull() != null -> cs[10].toInt()
                word.toIntOrNull() != null -> cs[10].toInt()
                "*~%".contains(word) -> cs[11].toInt()
                word.length in 0..3 -> cs[0].toInt()
                word.length in 4..5 -> cs[1].toInt()
                word.length in 6..7 -> cs[2].toInt()
                word.length in 8..9 -> cs[3].toInt()
                word.length in 10..11 -> cs[4].toInt()
                word.length in 12..13 -> cs[5].toInt()
                word.length in 14..15 -> cs[6].toInt()
                word.length in 16..17 -> cs[7].toInt()
                else -> cs[8].toInt()
            }
        }
        // Punctuation counts come from StringTokens, with commas and dashes costing the shorter
        // pause.
        predicted += tokens.commas * PUNCTUATION_SHORT
        predicted += tokens.dashes * PUNCTUATION_SHORT
        predicted += tokens.dots * PUNCTUATION
        return predicted
    }
}
