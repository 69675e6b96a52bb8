/*
 * Marks the first row of each run of equal typeName by putting the type above the name in the same
 * row.
 */
package welratec.trakzee.main.expense.filter.dialog

import android.content.Context
import welratec.trakzee.models.DefaultItem

/** Single choice whose items are grouped under their typeName, shown as a header line. */
class SingleSelectionHeaderDialog(context: Context, theme: Int) : SingleSelectionDialog(context, theme) {
    override fun rowText(rows: List<DefaultItem>, position: Int): String {
        val item = rows[position]
        // For rows typed A, A, B, the texts are "A\n\nx", "y", "B\n\nz". An A row after the B run
        // would get the A header again. With a search active, this compares filtered neighbours.
        val isFirstOfGroup = position == 0 || rows[position - 1].typeName != item.typeName
        return if (isFirstOfGroup && item.typeName.isNotEmpty()) "${item.typeName}\n\n${item.name}" else item.name
    }
}
