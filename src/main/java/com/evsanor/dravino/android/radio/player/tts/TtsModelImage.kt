/*
 * Keeps twelve slots for one language and pace, each holding a running sum of list averages plus a
 * count. buildCurrentRanges turns these into per-slot means, and persist stores them comma-joined
 * in SharedPreferences under a key such as model_en_150.
 */
package com.evsanor.dravino.android.radio.player.tts

import android.content.SharedPreferences

internal class TtsModelImage(val language: String, val pace: Pace, private val prefs: SharedPreferences) {
    private val _name = "model_${language}_${pace.value}"

    companion object {
        const val PREF_NAME = "model_image"
        const val RANGES = 12
    }

    /// Accumulated values of each range.
    private val _ranges = arrayOf<Double>(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)

    /// Number of elements within each range.
    private val _rangeCount = arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    val speechRate: Double by lazy {
        pace.value / 100.0
    }

    fun buildCurrentRanges(): Array<Double> {
        // A slot with no samples returns its raw sum, 0.0; a sum of 9.0 over 3 updates gives 3.0.
        return (0 until RANGES).map {
            if(_rangeCount[it] == 0)
                _ranges[it]
            else
                _ranges[it] / _rangeCount[it]
        }.toTypedArray()
    }

    fun persist() {
        prefs.edit().putString(_name, buildCurrentRanges().joinToString()).apply()
    }

    /**
     * index must lie within 0 until RANGES; an empty wordsLen averages to NaN, which then carries
     * into that slot.
     */
    fun updateModelIndices(index: Int, wordsLen: List<Double>) {
        _rangeCount[index] += 1
        _ranges[index] += wordsLen.average()
    }
}
