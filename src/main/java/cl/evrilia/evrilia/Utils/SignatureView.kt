/*
 * Keeps every finger stroke in one Path, which onDraw paints on screen and image paints again onto
 * a new bitmap, so what is shown and what is exported come from the same path and paint.
 */
package cl.evrilia.evrilia.Utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

/**
 * The signature pad: draws the strokes the finger makes. image renders them on a transparent
 * bitmap the size of the view; clearSignature wipes them.
 */
class SignatureView(context: Context) : View(context) {
    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4 * context.resources.displayMetrics.density
    }

    val image: Bitmap
        get() {
            // Width and height are zero before layout, and Bitmap.createBitmap rejects zero sizes,
            // so the bitmap is never smaller than 1×1 px.
            val bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawPath(path, paint)
            return bitmap
        }

    fun clearSignature() {
        path.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    /**
     * Returning true for ACTION_DOWN is what makes the view receive the MOVE and UP events that
     * follow; each DOWN starts a new subpath with moveTo, so separate strokes are not joined by a
     * line.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                for (i in 0 until event.historySize)
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                path.lineTo(event.x, event.y)
            }
            else -> return false
        }
        invalidate()
        return true
    }
}
