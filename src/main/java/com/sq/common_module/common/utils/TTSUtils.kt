/*
 * init builds the engine once on the application context and sets the Chinese locale on success;
 * shutdown releases it so a later init builds a fresh one.
 */
package com.sq.common_module.common.utils

import android.speech.tts.TextToSpeech
import com.blankj.utilcode.util.Utils
import java.util.Locale

/** One text-to-speech engine for the main screen's lifetime, speaking Chinese. */
object TTSUtils {
    private var tts: TextToSpeech? = null

    fun init() {
        if (tts != null) return
        tts = TextToSpeech(Utils.getApp()) { status ->
            if (status == TextToSpeech.SUCCESS) tts?.language = Locale.CHINA
        }
    }

    fun shutdown() {
        tts?.shutdown()
        tts = null
    }
}
