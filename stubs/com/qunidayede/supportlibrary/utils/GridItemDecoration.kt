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
 * Gaps between the cells of a grid, painted in the builder's colour. Builder: columnSpace and
 * rowSpace in px; includeEdge gaps at the outer edges too; skipHeader the first item is a header
 * and takes no gap; showRowSpace a gap below each row.
 */
class GridItemDecoration(private val builder: Builder) : RecyclerView.ItemDecoration() {

    companion object {
        fun builder(context: Context) = Builder(context)
    }

    class Builder(private val context: Context) {
        var paintColor = 0
        var columnSpace = 0
        var rowSpace = 0
        var includeEdge = false
        var skipHeader = false
        var showRowSpace = false

        fun color(colorRes: Int) = apply { paintColor = ContextCompat.getColor(context, colorRes) }
    }

    private val paint = Paint().apply { color = builder.paintColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (builder.skipHeader && position == 0) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        val edge = if (builder.includeEdge) builder.columnSpace else 0
        // each cell gives up the same width: the edges' and gaps' share of a row
        val total = edge * 2 + builder.columnSpace * (spanCount - 1)
        outRect.left = edge + column * (builder.columnSpace - total / spanCount)
        outRect.right = total / spanCount - outRect.left
        if (builder.showRowSpace) outRect.bottom = builder.rowSpace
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
