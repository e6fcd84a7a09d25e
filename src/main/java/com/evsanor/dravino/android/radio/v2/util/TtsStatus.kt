package com.evsanor.dravino.android.radio.v2.util

import android.speech.tts.TextToSpeech

/**
 * True for a TextToSpeech.setLanguage result meaning the voice can't read this language: its data
 * is missing or the language is not supported at all.
 */
fun Int.isTtsStatusLanguageNotSupported(): Boolean =
    this == TextToSpeech.LANG_MISSING_DATA || this == TextToSpeech.LANG_NOT_SUPPORTED
