package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Density

interface DrawScope : Density {
    fun E(color: Long, topLeft: Long, size: Long, style: DrawStyle, blendMode: Int)

    fun o(): DrawContext

    /**
     * The actual size of the bounds of drawing instructions
     */
    fun q(): Long = o().b()

    fun y(): Long = SizeKt.a(o().b())

    companion object {
        /**
         * Fills a rectangle of [color] at the origin. With bit 4 of [mask] set the rectangle
         * covers the whole drawing area; bit 0x40 selects blend mode 3.
         */
        @JvmStatic
        fun B(scope: DrawScope, color: Long, size: Long, mask: Int) {
            // Size packs width in the high 32 bits and height in the low 32, both as float bits.
            var rectSize = size
            if ((mask and 4) != 0) {
                val areaSize = scope.q()
                // Width and height are taken relative to a zero origin, so they equal the area
                // size.
                val width = Float.fromBits((areaSize shr 32).toInt()) - Float.fromBits((0L shr 32).toInt())
                val height = Float.fromBits((areaSize and 0xffffffffL).toInt()) - Float.fromBits((0L and 0xffffffffL).toInt())
                val widthBits = width.toRawBits().toLong()
                // Repacks the floats into the same high-width, low-height layout.
                rectSize = (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
            }
            val blendMode = if ((mask and 0x40) != 0) 3 else 0
            // Top-left 0L places the rectangle at the origin.
            scope.E(color, 0L, rectSize, Fill, blendMode)
        }

        /** Fills a circle of [radius] and [color] around the center of the drawing area. */
        @JvmStatic
        fun T(radius: Float, color: Long, scope: LayoutNodeDrawScope) {
            // Center comes from the scope's own drawing area, so the circle follows its bounds.
            val center = scope.m.y()
            val canvasScope = scope.m
            canvasScope.m.c.h(center, radius, CanvasDrawScope.a(canvasScope, color, Fill, 3))
        }
    }
}
