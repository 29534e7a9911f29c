// Stand-in for SVGAPlayer's SVGAVideoEntity: a decoded animation (frame rate, frame count, shape colour).
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(val fps: Int, val frames: Int, val color: Int)
