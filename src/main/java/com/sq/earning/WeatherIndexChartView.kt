/*
 * Draws one segment of a value chart: a ringed dot for the current value at the horizontal centre
 * and, unless the segment is final, an S-shaped curve from that dot to the next value at the right
 * edge. setData stores the values, sizes and colours, configures the paints and marks the view
 * ready. getStartY turns each value into a y position inside the band from startEnableY to
 * endEnableY.
 */
package com.sq.earning

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils

class WeatherIndexChartView : View {

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  /**
   * Stays false until setData runs, so onDraw never draws with the unconfigured paints.
   */
  private var init = false
  private var minValue = 1f
  private var maxValue = 9f
  private var currentValue = 1f
  private var nextValue: Float? = 9f
  /**
   * This is the pixel band for values, with maxValue drawn at startEnableY and minValue at
   * endEnableY.
   */
  private var startEnableY: Float = SizeUtils.dp2px(12f).toFloat()
  private var endEnableY: Float = SizeUtils.dp2px(54f).toFloat()
  private var needDrawCircle: Boolean = true
  private var circleCenterRadius: Int = SizeUtils.dp2px(3f)
  private var circleOutRadius: Int = SizeUtils.dp2px(5f)
  private var lineWidth: Int = SizeUtils.dp2px(2f)
  private var circleCenterColor: Int = Color.parseColor("#82B9FF")
  private var circleOutColor: Int = Color.parseColor("#FFFFFF")
  private var lineColor: Int = Color.parseColor("#FFFFFF")
  private var circle1Paint = Paint()
  private var circle2Paint = Paint()
  private var linePaint = Paint()
  private var isFinal = false

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)

    if (!init) return

    val width = width.toFloat()
    val vCenter = width / 2
    val startCurrentY = getStartY(currentValue, maxValue, minValue, startEnableY, endEnableY)
    // A final segment draws only the dot, so nextValue!! is evaluated only for segments that are
    // not final.
    if (!isFinal) {
      val startNextY = getStartY(nextValue!!, maxValue, minValue, startEnableY, endEnableY)

      var point1 = Point()
      var point2 = Point()
      point1.y = startCurrentY.toInt()
      point1.x = vCenter.toInt()
      point2.y = startNextY.toInt()
      point2.x = width.toInt()


      // Both control points sit at the horizontal midpoint, each at its own end's height, so the
      // curve leaves and arrives level. For example, a width of 100 gives point1.x 50, point2.x
      // 100 and centerX 75.
      val centerX = (point1.x + point2.x) / 2;

      var point3 = Point()
      var point4 = Point()
      point3.y = point1.y
      point3.x = centerX
      point4.y = point2.y
      point4.x = centerX


      val path = Path()
      path.moveTo(point1.x.toFloat(), point1.y.toFloat())
      path.cubicTo(
        point3.x.toFloat(), point3.y.toFloat(),
        point4.x.toFloat(), point4.y.toFloat(),
        point2.x.toFloat(), point2.y.toFloat()
      )
      canvas?.drawPath(path, linePaint)
    }

    if (!needDrawCircle) return
    // The outer circle is drawn first and the smaller centre circle over it, which leaves a ring
    // of circleOutColor around it.
    canvas?.drawCircle(vCenter, startCurrentY, circleOutRadius.toFloat(), circle2Paint)
    canvas?.drawCircle(vCenter, startCurrentY, circleCenterRadius.toFloat(), circle1Paint)
  }

  fun setData(
    minValue: Float,
    maxValue: Float,
    currentValue: Float,
    nextValue: Float,
    startEnableY: Float,
    endEnableY: Float,
    needDrawCircle: Boolean,
    circleCenterRadius: Int,
    circleOutRadius: Int,
    lineWidth: Int,
    circleCenterColor: Int,
    circleOutColor: Int,
    lineColor: Int,
    isFinal: Boolean
  ) {
    init = true
    this.minValue = minValue
    this.maxValue = maxValue
    this.currentValue = currentValue
    this.nextValue = nextValue
    this.startEnableY = startEnableY
    this.endEnableY = endEnableY
    this.needDrawCircle = needDrawCircle
    this.circleCenterRadius = circleCenterRadius
    this.circleOutRadius = circleOutRadius
    this.lineWidth = lineWidth
    this.circleCenterColor = circleCenterColor
    this.circleOutColor = circleOutColor
    this.lineColor = lineColor
    this.isFinal = isFinal

    circle1Paint.color = circleCenterColor
    circle2Paint.color = circleOutColor
    linePaint.color = lineColor
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeWidth = lineWidth.toFloat()

    requestLayout()
    invalidate()
  }

  companion object {
    /**
     * Maps a value linearly onto y, with maxData at startY and minData at endY, so larger values
     * sit higher. For example, a range of 1 to 9 over 12 to 54 px puts 5 at 42 * 4 / 8 + 12 = 33.
     * When maxData equals minData it returns the midpoint instead of dividing by zero.
     */
    fun getStartY(
      currentData: Float,
      maxData: Float,
      minData: Float,
      startY: Float,
      endY: Float
    ): Float {
      val orientation = if (maxData > minData) 1 else if (maxData == minData) 0 else -1
      val midValue = (startY + endY) / 2
      return if (orientation != 0) (endY - startY) * (maxData - currentData) / (maxData - minData) + startY else midValue
    }
  }

}
