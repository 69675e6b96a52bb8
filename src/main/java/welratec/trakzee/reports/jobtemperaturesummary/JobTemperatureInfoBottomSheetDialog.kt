/*
 * Shows every field of one job temperature summary row in a bottom sheet. All the work happens in
 * `init`, which inflates the layout, copies the row's strings into their views and calls `show()`,
 * so constructing the dialog is enough to display it. The alerts line joins the count and the
 * localised word with a space, so a count of 3 reads as "3" followed by that word.
 */
package welratec.trakzee.reports.jobtemperaturesummary

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetDialog

import welratec.trakzee.R
import welratec.trakzee.databinding.LayJobTemperatureInfoBottomSheetBinding
import welratec.trakzee.models.JobTemperatureSummaryItem

class JobTemperatureInfoBottomSheetDialog(mContext: Context, item: JobTemperatureSummaryItem) :
    BottomSheetDialog(mContext, R.style.ReportBottomSheetDialog) {

    init {
        val binding = LayJobTemperatureInfoBottomSheetBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)
        // Close calls `hide()`, which takes the sheet off screen without dismissing the dialog.
        binding.ivClose.setOnClickListener { this.hide() }
        binding.tvJobName.text = item.jobName
        binding.tvPlannedStartDate.text = item.plannedStartTime
        binding.tvPlannedEndDate.text = item.plannedEndTime
        binding.tvStartDifferenceValue.text = item.difference
        binding.tvEndDifferenceValue.text = item.differenceEndTime
        binding.tvActualStartDate.text = item.actualStartTime
        binding.tvActualEndDate.text = item.actualEndTime
        binding.tvWorkEndDate.text = item.workEndTime
        binding.tvVehicle.text = item.vehicle
        binding.tvVehicleType.text = item.objectType
        binding.tvDriver.text = item.driver
        binding.tvAlerts.text = "${item.alerts} ${mContext.getString(R.string.alerts)}"
        // Called last so the sheet appears only after every field is filled.
        show()
    }
}
