/*
 * Turns the raw schedule options response into spinner lists held on the detail activity, then
 * asks the activity to bind its dropdowns and execution fields. The lists must be filled before
 * setDropDownData and setFieldByScheduleHour run.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.ScheduleCommandRawData
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the schedule type, hour, condition, weekday and execution time lists, then the dropdowns
 * and the execution fields of the current schedule type.
 */
class RawDataObserver(private val activity: ScheduleCommandDetailActivity) :
    BaseObserver<ApiResponse<ScheduleCommandRawData>>(activity) {

    override fun onSuccess(response: ApiResponse<ScheduleCommandRawData>) {
        // A null payload becomes an empty default object, so the lists end up cleared rather than
        // keeping old entries.
        val data = response.data ?: ScheduleCommandRawData()
        fill(activity.alSchedule, data.scheduleFor)
        fill(activity.alHours, data.validity)
        fill(activity.alConditionFor, data.condition)
        activity.alWeek.clear()
        listOf(R.string.su, R.string.mo, R.string.tu, R.string.we, R.string.th, R.string.fr, R.string.sa)
            .forEachIndexed { i, day -> activity.alWeek.add(SpinnerItem((i + 1).toString(), activity.getString(day))) }
        activity.alExecutionTime.clear()
        activity.resources.getStringArray(R.array.generation_time_array)
            .forEach { activity.alExecutionTime.add(SpinnerItem(it, it)) }
        activity.setDropDownData()
        activity.setFieldByScheduleHour(activity.isEditable)
    }

    private fun fill(list: ArrayList<SpinnerItem>, items: ArrayList<NameValueModel>) {
        list.clear()
        // Each NameValueModel value becomes the spinner id, and its name becomes the label.
        items.forEach { list.add(SpinnerItem(it.value, it.name)) }
    }
}
