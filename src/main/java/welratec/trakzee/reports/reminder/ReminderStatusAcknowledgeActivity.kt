/*
 * Acknowledges one reminder on a date the user picks, with the odometer or engine-hour reading
 * when the reminder counts either one. Each change of date asks the view model for the due date at
 * that date. Save checks the readings, writes them into the reminder, and sends the
 * acknowledgement. Two observed results drive the screen: one shows the due date, and the other
 * closes the screen with RESULT_OK after a successful acknowledgement.
 */
package welratec.trakzee.reports.reminder

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import androidx.activity.viewModels
import java.util.Calendar
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityReminderStatusAcknowledgeBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.setVisible
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.ReminderStatusReportItem
import welratec.trakzee.viewmodel.ReminderViewModel
import welratec.trakzee.widget.BaseActivity

/**
 * Acknowledges one reminder of the reminder status report on a chosen date, with the odometer or
 * engine hour reading when the reminder counts them; RESULT_OK tells the report to reload.
 */
class ReminderStatusAcknowledgeActivity :
    BaseActivity<ActivityReminderStatusAcknowledgeBinding>(ActivityReminderStatusAcknowledgeBinding::inflate) {

    /**
     * The view model is bound to this activity, so its data lasts across configuration changes.
     */
    private val mViewModel by viewModels<ReminderViewModel>()
    /**
     * This is set from the intent in onCreate before any other method reads it.
     */
    private lateinit var reminder: ReminderStatusReportItem
    /**
     * The acknowledgement date starts as the current date and time.
     */
    private val ackDate: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.acknowledge_reminder))
        // The cast assumes the "reminderData" extra is present and is a ReminderStatusReportItem.
        reminder = intent.getSerializableExtra("reminderData") as ReminderStatusReportItem
        binding.rdTvObject.setLabelText(getString(R.string.`object`))
        binding.rdTvObject.setValueText(reminder.objectName)
        binding.rdTvReminderType.setLabelText(getString(R.string.reminder_type))
        binding.rdTvReminderType.setValueText(reminder.reminderType)
        binding.rdTvLastAcknowledgeDate.setLabelText(getString(R.string.previous_acknowledgement_date))
        binding.rdTvLastAcknowledgeDate.setValueText(reminder.lastAcknowledgeDate)
        binding.rdTvAcknowledgeDate.setLabelText(getString(R.string.acknowledge_date))
        binding.rdTvDueDate.setLabelText(getString(R.string.due_date))
        binding.rdEtDistance.setLabelText(getString(R.string.distance))
        // The reading fields take whole numbers, which matches the toIntOrNull check in save().
        binding.rdEtDistance.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.rdEtDistance.setValueText(reminder.distance.toString())
        // Each reading field is shown only when the reminder counts that reading. A hidden field
        // is not checked or saved.
        binding.rdEtDistance.setVisible(reminder.isDistance)
        binding.rdEtEngineHour.setLabelText(getString(R.string.engine_hour))
        binding.rdEtEngineHour.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.rdEtEngineHour.setValueText(reminder.hour.toString())
        binding.rdEtEngineHour.setVisible(reminder.isHour)
        binding.rdTvAcknowledgeDate.setOnValueTextViewClick { pickDate() }
        binding.btnSave.setOnClickListener { save() }
        // The observers are registered before the first due-date request.
        observe()
        // The first call shows today's date and asks for the due date at that date.
        onDateChanged()
    }

    private fun observe() {
        mViewModel.mReminderAckData.observe(this) {
            when (it) {
                is Result.Success -> {
                    binding.rdTvDueDate.setValueText(it.data.dueDate)
                    // The due date row is hidden when the server returns an empty due date.
                    binding.rdTvDueDate.setVisible(it.data.dueDate.isNotEmpty())
                }
                is Result.Error -> it.makeToastForServerException(this)
                else -> {}
            }
        }
        mViewModel.mAcknowledgeReminder.observe(this) {
            // A null value is skipped, because the value is reset to null once it has been
            // handled.
            it ?: return@observe
            // This hides the loading indicator shown in save(), whatever the outcome.
            hideLoading()
            when (it) {
                is Result.Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is Result.Error -> it.makeToastForServerException(this)
                else -> {}
            }
            // Resetting the value stops a later observe from replaying the old result, for example
            // a success that would finish the screen again.
            mViewModel.mAcknowledgeReminder.value = null
        }
    }

    /** Acknowledgement dates run up to today. */
    private fun pickDate() {
        DatePickerDialog(this, { _, year, month, day ->
            ackDate.set(year, month, day)
            onDateChanged()
        }, ackDate.get(Calendar.YEAR), ackDate.get(Calendar.MONTH), ackDate.get(Calendar.DAY_OF_MONTH)).apply {
            // Dates after the current moment cannot be picked.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun onDateChanged() {
        // The date is formatted with the user's date format, and this text is what the due-date
        // request receives.
        val date = DateUtility.getFormatDate(helper.dateFormat, ackDate.timeInMillis)
        binding.rdTvAcknowledgeDate.setValueText(date)
        // When offline, the label still changes but the due date is not refreshed.
        if (isInternetAvailable()) mViewModel.getReminderData(reminder, date)
    }

    private fun save() {
        // A null field value becomes an empty string, which then fails the number check.
        val distance = binding.rdEtDistance.getValueText()?.trim().orEmpty()
        val hour = binding.rdEtEngineHour.getValueText()?.trim().orEmpty()
        // For example, a distance of "12a" or "" fails when distances are counted, and a toast is
        // shown. When isDistance is false, the distance text is not checked at all.
        if ((reminder.isDistance && distance.toIntOrNull() == null) || (reminder.isHour && hour.toIntOrNull() == null)) {
            makeToast(getString(R.string.msg_plz_enter_value))
            return
        }
        // The readings are checked before connectivity, so a bad entry is reported even when
        // offline.
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        // The readings are written into the reminder itself, and the same object is then sent with
        // the date.
        if (reminder.isDistance) reminder.distance = distance.toInt()
        if (reminder.isHour) reminder.hour = hour.toInt()
        showLoading()
        // The outcome arrives through mAcknowledgeReminder, which hides the loading indicator and
        // then finishes the screen or shows the error.
        mViewModel.setAcknowledgeReminder(reminder, ackDate)
    }
}
