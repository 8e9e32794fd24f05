// Stand-in for MPAndroidChart (not served here): the chart's drawing area and value-to-pixel mapping.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class ViewPortHandler {
    val contentRect = RectF()
}

/** Maps chart values into the content area: x over [0, xRange), y over [yMin, yMax]. */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    var xRange = 1f
    var yMin = 0f
    var yMax = 1f

    fun pixelX(x: Float) = viewPortHandler.contentRect.left + (x + 0.5f) / xRange * viewPortHandler.contentRect.width()

    fun pixelY(y: Float): Float {
        val span = if (yMax - yMin == 0f) 1f else yMax - yMin
        return viewPortHandler.contentRect.bottom - (y - yMin) / span * viewPortHandler.contentRect.height()
    }
}
