/*
 * Confirm handler for the delete alert on a schedule condition.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.models.AddConditionItem
import welratec.trakzee.util.DialogUtil

/** Removes the condition from the schedule's list once the delete is confirmed. */
class ConditionDeleteDialogInterface(
    private val activity: ScheduleCommandDetailActivity,
    private val data: AddConditionItem
) : DialogUtil.AlertButtonsDialogInterface {

    override fun positiveButtonPressed() {
        // Matches by identity, so only this exact object is dropped, even if another condition is
        // equal to it.
        activity.adapter?.let { adapter -> adapter.addAll(adapter.getAll().filter { it !== data }) }
    }
}
