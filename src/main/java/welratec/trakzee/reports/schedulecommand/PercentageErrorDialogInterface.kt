/*
 * Supplies the button handler for an informational alert, where pressing the negative button runs
 * no code at all.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.util.DialogUtil

/** The '%' notice only informs; the message stays as typed for the user to correct. */
class PercentageErrorDialogInterface : DialogUtil.AlertButtonDialogInterface {
    override fun negativeButtonPressed() {}
}
