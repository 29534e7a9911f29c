// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer). It reads the project's placeholder
// format, a JSON object {"fps": Int, "frames": Int, "color": "#RRGGBB"}, not real SVGA files.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class SVGAParser(private var context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Receives the files of an animation with sound; the placeholder has none, so it is never called. */
    interface PlayCallback

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** Decodes the asset now; the result is handed over on the main looper, as the library does. */
    fun decodeFromAssets(name: String, callback: ParseCompletion, playCallback: PlayCallback?) {
        // Reads on the calling thread, unlike the library, which decodes on a worker thread.
        val entity = try {
            val assets = checkNotNull(context) { "parser has no context" }.assets
            val json = JSONObject(assets.open(name).bufferedReader().use { it.readText() })
            SVGAVideoEntity(json.getInt("fps"), json.getInt("frames"),
                Color.parseColor(json.getString("color")))
        } catch (e: Exception) {
            null
        }
        Handler(Looper.getMainLooper()).post {
            if (entity == null) callback.onError() else callback.onComplete(entity)
        }
    }

    companion object {
        private val shared = SVGAParser(null)

        @JvmStatic
        fun shareParser() = shared
    }
}
