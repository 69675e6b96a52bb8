package welratec.trakzee.reports.addalert

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.TextWatcher
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    private var mCompanyId: String? = null
    private var mAlertTypeId = 0
    private var objectDialog: MultiSelectionDialog? = null
    private var mBranchId = "0"
    private var mObjectId = "0"

    private fun showHideNoOfAlertPanel(isVisible: Boolean, alertTypeId: String = "0") {
        binding.rdNoOfAlertDuration.visibility = if (isVisible) View.VISIBLE else View.GONE
        updateNoOfAlertConfigUI(alertTypeId)
        binding.rdNoOfAlert.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The condition option is never shown for alert type 117
        if (alertTypeId.toInt() != 117) {
            binding.rdNoOfAlertCondition.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        } else {
            binding.rdNoOfAlertCondition.visibility = View.GONE
        }

    }

    fun getVehicleData() {
        // When offline, no request is sent and the settings dialog opens instead.
        if (isInternetAvailable()) {
            showLoading()
            remote.getVehicleData(helper.getUserId(), mCompanyId, mBranchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetVehicleDataObserver(this@AddAlertActivity))
        } else {
            openSettingDialog()
        }
    }

    private fun updateObjectList(spinnerItems: ArrayList<SpinnerItem>) {
        // Inserts an "All" entry with id "0" at the front of the caller's list. This matches the
        // default mObjectId of "0", so an unset selection shows as "All".
        spinnerItems.add(
            0,
            SpinnerItem("0", getString(R.string.all))
        )
        objectDialog?.addData(spinnerItems, mObjectId)
        objectDialog?.getAdapter()?.setSaveData(mObjectId)
        // Falls back to the "All" label when objectDialog is null or has no name.
        binding.rdTvObject.setValueText(objectDialog?.getName() ?: getString(R.string.all))
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ed_schedule_time -> try {
                var date: String? = null
                var time: String? = null
                // This holds the day of month and is passed as the picker's day argument. The
                // picker opens on the date already in calFrom.
                val mYear: Int = calFrom.get(Calendar.DAY_OF_MONTH)
                val mMonth: Int = calFrom.get(Calendar.MONTH)
                val myear: Int = calFrom.get(Calendar.YEAR)
                val mHour: Int = calFrom.get(Calendar.HOUR_OF_DAY)
                val mMinute: Int = calFrom.get(Calendar.MINUTE)

                var datePickerDialog = DatePickerDialog(
                    this, { _, pickedYear, pickedMonth, pickedDay ->
                        calFrom.set(Calendar.YEAR, pickedYear)
                        // Both Calendar.MONTH and DatePickerDialog count months from zero, so the
                        // picked month is stored without adjustment.
                        calFrom.set(Calendar.MONTH, pickedMonth)
                        calFrom.set(Calendar.DATE, pickedDay)
                        date = DateUtility.getFormatDate(
                            "dd-MM-yyyy",
                            calFrom.timeInMillis
                        )
                        // The time picker opens only after a date is chosen, in 24-hour mode.
                        // calFrom keeps the new date even if the time picker is then dismissed.
                        val timePickerDialog = TimePickerDialog(
                            this, { _, pickedHour, pickedMinute ->
                                calFrom.set(Calendar.HOUR_OF_DAY, pickedHour)
                                calFrom.set(Calendar.MINUTE, pickedMinute)
                                time =
                                    DateUtility.getFormatDate(
                                        "HH:mm",
                                        calFrom.timeInMillis
                                    )
                                binding.panelLocation.edScheduleTime.setText(
                                    DateUtility.getFormatDate(
                                        "$date $time",
                                        calFrom.timeInMillis
                                    )
                                )
                            }, mHour, mMinute, true
                        )
                        timePickerDialog.show()
                    }, myear, mMonth, mYear
                )
                // Days before the instant currently in calFrom cannot be picked. Because calFrom
                // is updated on each pick, later choices can never go back before an earlier one.
                datePickerDialog.datePicker.minDate = calFrom.timeInMillis
                datePickerDialog.show()
            } catch (e: Exception) {
                // Any failure while building or showing the pickers is only logged, and the field
                // stays unchanged.
                e.printStackTrace()
            }
        }
    }

    private fun getPOISummaryData(sCompanyId: String) {
        if (isInternetAvailable()) {
            showLoading()
            remote.getAlertPOIData(helper.getUserId(), sCompanyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GetPOISummaryDataObserver(this)
                )
        } else {
            openSettingDialog()
        }
    }

    private fun getGeofenceSummaryData(sCompanyId: String) {
        if (isInternetAvailable()) {
            showLoading()
            // Unlike the POI request, geofence data is also filtered by the current mAlertTypeId,
            // so that value must be set before this call.
            remote.getAlertGeofenceData(helper.getUserId(), sCompanyId, mAlertTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GetGeofenceSummaryDataObserver(this)
                )
        } else {
            openSettingDialog()
        }
    }
}
