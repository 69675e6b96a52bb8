/*
 * Runs when the commands for a device type arrive. It rebuilds the activity's SMS and GPRS lists
 * and the id-to-text map, then lets setCommandData show them.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.DeviceCommandModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Splits the device type's commands into the SMS and GPRS lists, keeps each command's text as the
 * message template, and refreshes the command picker.
 */
class CommandDataObserver(private val activity: ScheduleCommandDetailActivity) :
    BaseObserver<ApiResponse<DeviceCommandModel>>(activity) {

    override fun onSuccess(response: ApiResponse<DeviceCommandModel>) {
        // All three are cleared even on null data, so commands of a previous device type never
        // remain.
        activity.alSMSCommand.clear()
        activity.alGPRSCommand.clear()
        activity.htCommandMessage.clear()
        response.data?.let { data ->
            data.sms.forEach { add(activity.alSMSCommand, it) }
            data.gprs.forEach { add(activity.alGPRSCommand, it) }
        }
        // Called only after both lists and the map are complete.
        activity.setCommandData()
    }

    private fun add(list: ArrayList<SpinnerItem>, command: DeviceCommandModel.Command) {
        list.add(SpinnerItem(command.commandId.toString(), command.commandName))
        // Keyed by the same id string as the spinner item, so a picked command finds its text. An
        // id in both lists keeps the GPRS text, which is written last.
        activity.htCommandMessage[command.commandId.toString()] = command.command
    }
}
