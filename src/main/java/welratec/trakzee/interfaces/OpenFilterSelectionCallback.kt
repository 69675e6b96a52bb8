package welratec.trakzee.interfaces

/** Asks the dashboard to open the date filter of one widget. */
fun interface OpenFilterSelectionCallback {
    fun openDateFilterSelection(widgetId: Int)
}
