package welratec.trakzee.interfaces

/** Result of an add-data dialog: the entered values and their display text. */
fun interface DialogAddDataIntegration {
    fun onApplyClick(list: ArrayList<String>, checkName: String)
}
