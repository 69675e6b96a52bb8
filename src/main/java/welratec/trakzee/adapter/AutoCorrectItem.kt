package welratec.trakzee.adapter

/** A saved login offered by the user name field's suggestions. */
data class AutoCorrectItem(val userName: String, val password: String)
