// Stand-in for the support library's GridItemDecoration (not served by any registry), written from its callers.
package com.qunidayede.supportlibrary.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the cells of a grid, painted in the builder's colour. Builder: d the gap between
 * columns, e the gap between rows (px); f gaps at the outer edges too; g the first item is a header
 * and takes no gap; h a gap below each row.
 */
class GridItemDecoration(private val builder: Builder) : RecyclerView.ItemDecoration() {

    companion object {
        fun a(context: Context) = Builder(context)
    }

    class Builder(private val context: Context) {
        var color = 0
        var d = 0
        var e = 0
        var f = false
        var g = false
        var h = false

        fun a(colorRes: Int) = apply { color = ContextCompat.getColor(context, colorRes) }
    }

    private val paint = Paint().apply { color = builder.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (builder.g && position == 0) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        val edge = if (builder.f) builder.d else 0
        // each cell gives up the same width: the edges' and gaps' share of a row
        val total = edge * 2 + builder.d * (spanCount - 1)
        outRect.left = edge + column * (builder.d - total / spanCount)
        outRect.right = total / spanCount - outRect.left
        if (builder.h) outRect.bottom = builder.e
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), child.left.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), bounds.bottom.toFloat(), paint)
        }
    }
}
