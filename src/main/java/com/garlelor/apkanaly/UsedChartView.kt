/*
 * Draws a two-series bar chart from UsedBean entries. Each entry gets a blue bar for num and a red
 * bar for time, labelled with their values and with the date underneath. setData replaces the list
 * and invalidates the view. onDraw recomputes all scaling from the current list on every pass, so
 * no layout state is kept between draws.
 */
package com.garlelor.apkanaly

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.garlelor.apkanaly.utils.FileUtil

import java.text.SimpleDateFormat
import java.util.Locale

class UsedChartView : View {

    private val linePaint = Paint()
    private val numPaint = Paint()
    private val timePaint = Paint()
    private val datePaint = Paint()

    private val usedBeans: MutableList<UsedBean> = mutableListOf()

    constructor(context: Context) : super(context) {
        linePaint.color = Color.LTGRAY
        linePaint.strokeWidth = 2.0f
        numPaint.color = Color.parseColor("#0080FF")
        timePaint.color = Color.parseColor("#F12B6B")
        datePaint.color = ContextCompat.getColor(context, R.color.text_color)
        datePaint.textAlign = Paint.Align.CENTER
        datePaint.textSize = 20.0f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        linePaint.color = Color.LTGRAY
        linePaint.strokeWidth = 2.0f
        numPaint.color = Color.parseColor("#0080FF")
        timePaint.color = Color.parseColor("#F12B6B")
        datePaint.color = ContextCompat.getColor(context, R.color.text_color)
        datePaint.textAlign = Paint.Align.CENTER
        datePaint.textSize = 20.0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is half the width; for example, 1000 px wide gives 500 px tall.
        setMeasuredDimension(width, width * 5 / 10)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Leaves 40 px at the bottom for the date labels drawn at height - 16.
        val baseHeight = height * 1.0f - 40f
        // 纵坐标
        canvas.drawLine(10f, 10f, 10f, baseHeight, linePaint)
        // 横坐标
        canvas.drawLine(10f, baseHeight, width * 1.0f - 10f, baseHeight, linePaint)

        // With no data only the axes are drawn; this also guarantees that the max lookups below
        // find an entry.
        if (usedBeans.isEmpty()) return

        // 柱形宽度
        val gap = width / (usedBeans.size * 3f)
        numPaint.strokeWidth = gap
        timePaint.strokeWidth = gap

        val numUsedBean = usedBeans.maxByOrNull {
            it.num
        }
        // Headroom of 30 keeps the tallest num bar below the top, so a max of 70 scales against
        // 100.
        val numMax = numUsedBean!!.num + 30

        val timeUsedBean = usedBeans.maxByOrNull {
            it.time
        }
        // The 1.2 factor leaves headroom, and the added 1 keeps the divisor nonzero when every
        // time is 0.
        val timeMax = 1 + 1.2f * timeUsedBean!!.time

        for (i in usedBeans.indices) {
            // Bars grow up from baseHeight; num 70 against numMax 100 with baseHeight 460 reaches
            // up to y = 138.
            val numHeight = baseHeight - usedBeans[i].num * 1.0f / numMax * baseHeight
            val timeHeight = baseHeight - usedBeans[i].time * 1.0f / timeMax * baseHeight
            canvas.drawLine(gap * (i * 3f + 1f), numHeight, gap * (i * 3f + 1f), baseHeight, numPaint)
            canvas.drawLine(gap * (i * 3f + 2f), timeHeight, gap * (i * 3f + 2f), baseHeight, timePaint)

            canvas.drawText(
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(usedBeans[i].date),
                gap * (i * 3f + 1.5f),
                height - 16f,
                datePaint
            )
            // Value labels sit 10 px above each bar top.
            canvas.drawText(usedBeans[i].num.toString(), gap * (i * 3f + 1f), numHeight - 10, datePaint)
            canvas.drawText(FileUtil.convertDuration(usedBeans[i].time), gap * (i * 3f + 2f), timeHeight - 10, datePaint)
        }
    }

    fun setData(list: List<UsedBean>) {
        usedBeans.clear()
        usedBeans.addAll(list)
        invalidate()
    }


}
