package com.evsanor.dravino.android.radio.v2.service

/**
 * Each command's string value is identical to its constant name.
 */
const val COMMAND_INIT_RADIO_PROVIDER = "COMMAND_INIT_RADIO_PROVIDER"
const val COMMAND_TTS_INSTALLED = "COMMAND_TTS_INSTALLED"
const val COMMAND_TTS_FORCE_ENGLISH = "COMMAND_TTS_FORCE_ENGLISH"
