// Stand-in for vipulasri TimelineView (not served here): a marker with a line above and below it,
// with the members the cash-flow list calls.
package com.github.vipulasri.timelineview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class TimelineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var marker: Drawable? = null
    private val startLine = Paint().apply { strokeWidth = 4f; color = Color.GRAY }
    private val endLine = Paint().apply { strokeWidth = 4f; color = Color.GRAY }

    fun setMarker(marker: Drawable?) {
        this.marker = marker
        invalidate()
    }

    /** The line above the marker, in a colour resource; viewType is the row's type. */
    fun setStartLineColor(colorRes: Int, viewType: Int) {
        startLine.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setEndLineColor(colorRes: Int, viewType: Int) {
        endLine.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val size = Math.min(width, height) / 2
        val top = height / 2 - size / 2
        canvas.drawLine(cx, 0f, cx, top.toFloat(), startLine)
        canvas.drawLine(cx, (top + size).toFloat(), cx, height.toFloat(), endLine)
        marker?.setBounds((cx - size / 2).toInt(), top, (cx + size / 2).toInt(), top + size)
        marker?.draw(canvas)
    }
}
