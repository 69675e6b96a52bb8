package welratec.trakzee.interfaces

/** Result of a selection dialog: the checked ids and their names, comma-joined. */
fun interface DialogSelectionIntegration {
    fun onApplyClick(checkId: String, checkName: String)
}
