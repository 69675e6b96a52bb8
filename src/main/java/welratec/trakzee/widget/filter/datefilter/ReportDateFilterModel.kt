/*
 * Immutable date filter entry holding an id, a display name and a tag string.
 */
package welratec.trakzee.widget.filter.datefilter

data class ReportDateFilterModel(
    val id: Int,
    val dateName: String,
    val dateTag: String
)
