/*
 * Save handler for a condition edited through ConditionFragment.
 */
package welratec.trakzee.reports.schedulecommand

/** An edited condition is changed in place, so the list only needs redrawing. */
class ConditionEditSaveClick(private val activity: ScheduleCommandDetailActivity) : ConditionFragment.OnSaveClick {

    override fun onSaveClick() {
        activity.adapter?.notifyDataSetChanged()
    }
}
