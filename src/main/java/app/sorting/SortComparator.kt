/*
 * Supplies one Comparator whose ordering is picked by kind. Both arguments are cast to the type
 * that branch expects, so comparing other types throws ClassCastException.
 */
package app.sorting

import androidx.compose.ui.node.LayoutNode
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File
import java.util.Comparator

/**
 * Comparator shared by several call sites; [kind] selects what is compared.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        return when (kind) {
            0 -> {
                // Pairs ordered by the distance between their two values.
                val leftPair = left as Pair<*, *>
                val rightPair = right as Pair<*, *>
                (leftPair.second as Number).toInt() - (leftPair.first as Number).toInt() -
                    ((rightPair.second as Number).toInt() - (rightPair.first as Number).toInt())
            }
            1 -> {
                // Most recently modified file first.
                val file = left as File
                (right as File).lastModified().compareTo(file.lastModified())
            }
            2 -> {
                val attribute = left as CrashlyticsReport.CustomAttribute
                val otherAttribute = right as CrashlyticsReport.CustomAttribute
                // Attributes sort in ascending order of the String returned by b(), compared by
                // its natural order.
                attribute.b().compareTo(otherAttribute.b())
            }
            3 -> {
                // File names in descending order.
                val file = left as File
                val otherFile = right as File
                otherFile.name.compareTo(file.name)
            }
            4 -> {
                // Only the leading part of each file name is compared.
                val file = left as File
                val otherFile = right as File
                val name = file.name
                val prefixLength = CrashlyticsReportPersistence.f
                // Every file name must be at least prefixLength characters long, or substring
                // throws StringIndexOutOfBoundsException.
                name.substring(0, prefixLength).compareTo(otherFile.name.substring(0, prefixLength))
            }
            else -> {
                // Nodes sort in ascending order of P.o.O. Only when those values are equal does
                // the comparison of o() decide the order.
                val node = left as LayoutNode
                val otherNode = right as LayoutNode
                val leftZIndex = node.P.o.O
                val rightZIndex = otherNode.P.o.O
                if (leftZIndex == rightZIndex) {
                    node.o().compareTo(otherNode.o())
                } else {
                    leftZIndex.compareTo(rightZIndex)
                }
            }
        }
    }
}
