package org.taltario.messages.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * Draws a voice note as vertical bars, one per amplitude (4..255), with the played part in the
 * colour from [setColors] and the rest in a faded copy of it. Touching or dragging seeks.
 */
class VoiceWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var amplitudes: IntArray = IntArray(0)
        set(value) {
            field = value
            invalidate()
        }

    /** Played fraction, kept within 0..1. */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /** Called with the touched fraction of the width, e.g. 0.25 for a touch a quarter in. */
    var onSeekListener: ((Float) -> Unit)? = null

    private var playedColor = Color.GRAY
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColors(color: Int) {
        playedColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = amplitudes
        if (bars.isEmpty() || width == 0 || height == 0) return
        val slot = width.toFloat() / bars.size
        // Bars take two thirds of their slot, leaving a gap between neighbours.
        val barWidth = slot * 2f / 3f
        val radius = barWidth / 2f
        val playedBars = progress * bars.size
        val unplayedColor = ColorUtils.setAlphaComponent(playedColor, 90)
        bars.forEachIndexed { i, amplitude ->
            // 255 fills the height; small values keep at least the bar's width so they stay round.
            val barHeight = (height * amplitude.coerceIn(0, 255) / 255f).coerceAtLeast(barWidth)
            val left = i * slot + (slot - barWidth) / 2f
            val top = (height - barHeight) / 2f
            paint.color = if (i < playedBars) playedColor else unplayedColor
            canvas.drawRoundRect(left, top, left + barWidth, top + barHeight, radius, radius, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = onSeekListener ?: return super.onTouchEvent(event)
        if (width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                listener((event.x / width).coerceIn(0f, 1f))
            }
        }
        return true
    }
}
