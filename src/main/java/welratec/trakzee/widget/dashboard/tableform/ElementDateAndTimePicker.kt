/*
 * A form element that shows a label and a tappable value; a tap opens a single-tab wheel dialog
 * for a date, a time or both, chosen by mPickerType. setFormData must run before the first tap,
 * because onClick reads the item's min and max. A confirmed pick is stored in calendar and shown
 * in the user's session date and time formats. getValueText re-formats the same calendar for the
 * server, so the shown text only decides whether a value exists. isValidElement blocks a required
 * field left empty and shows a toast naming the label.
 */
package welratec.trakzee.widget.dashboard.tableform

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.welratec.datetimepicker.dialog.DoubleDateAndTimePickerDialog
import com.welratec.report.detail.core.ReportTextView
import java.util.Calendar
import java.util.Date
import welratec.trakzee.R
import welratec.trakzee.databinding.LayElementDateTimePickerBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TableFormItem

class ElementDateAndTimePicker : ElementCommonProperty, View.OnClickListener {
    private var tvLabel: ReportTextView? = null
    private var tvInputText: AppCompatTextView? = null
    /**
     * Set by setValidation when the item carries TASK_FORM_VALIDATION_REQUIRED, and checked by
     * isValidElement.
     */
    private var isRequired = false
    private var mTableFormItem: TableFormItem? = null
    private val mContext: Context
    /**
     * Holds the last picked moment and starts at construction time, so it also seeds the dialog's
     * default date.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val sessionHelper = SessionHelper(context)
    /**
     * One builder is kept for the view's lifetime; each tap reconfigures it and displays it again.
     */
    private val dateTimePickerDialog = DoubleDateAndTimePickerDialog.Builder(context)
    /**
     * Decides both the dialog's columns and the text formats; the one-argument constructor keeps
     * this date-and-time default.
     */
    private var mPickerType: Int = TASK_FORM_ELEMENT_DATE_AND_TIME_PICKER

    constructor(context: Context) : super(context) {
        mContext = context
        init(context)
    }

    constructor(context: Context, pickerType: Int) : super(context) {
        mPickerType = pickerType
        mContext = context
        init(context)
    }

    fun init(context: Context) {
        val binding = LayElementDateTimePickerBinding.inflate(LayoutInflater.from(context), this, true)
        tvLabel = binding.reportDetailTextView.labelTextView
        tvInputText = binding.reportDetailTextView.valueTextView as AppCompatTextView?
        tvInputText?.setOnClickListener(this)
    }

    override fun setFormData(tableFormItem: TableFormItem) {
        mTableFormItem = tableFormItem
        tvInputText?.hint = tableFormItem.hint
        setValidation(tableFormItem.validation)
        // The lookup key is the literal "3015", the same number as DashboardFeedback's SCREEN_ID.
        tvLabel?.text = Utility.getLanguageWiseLabel("3015", tableFormItem.label)
    }

    override fun getValueText(): String {
        // An empty display means nothing was picked, so the server gets "" rather than calendar's
        // construction-time value.
        if (tvInputText?.text.isNullOrBlank()) return ""
        return getUserDateAndTimeForServer()
    }

    override fun getTaskFormItem(): TableFormItem? {
        return mTableFormItem
    }

    override fun setValidation(validations: List<Int>) {
        validations.forEach {
            when (it) {
                TASK_FORM_VALIDATION_REQUIRED -> {
                    isRequired = true
                    // Marks the label through ReportTextView's own setAsteriskMark(Boolean), not
                    // the base class helper that takes a text view.
                    tvLabel?.setAsteriskMark(true)
                }
            }
        }
    }

    override fun isValidElement(): Boolean {
        // Only a required field with blank text fails; the toast fills the item's label into the
        // table_form_date_time_validation string.
        if (tvInputText != null && tvInputText?.text != null){
            if (isRequired && tvInputText?.text.isNullOrBlank()) {
                val validationText = String.format(
                    mContext.getString(R.string.table_form_date_time_validation),
                    mTableFormItem?.label
                )
                showToast(mContext, validationText)
                return false
            }
        }

        return true
    }

    override fun onClick(v: View) {
        Utility.hideKeyboard(mContext, tvLabel)
        var title = mContext.getString(R.string.select_date)
        var displayDays = true
        var displayHours = true
        var displayMinutes = true

        // A bound of 0 means no limit. If mTableFormItem is still null, null differs from 0L and
        // the !! throws, so setFormData has to come first.
        if (mTableFormItem?.min != 0L) {
            val minDate = Calendar.getInstance()
            minDate.timeInMillis = mTableFormItem?.min!!
            dateTimePickerDialog.minDateRange(minDate.time)
        }
        if (mTableFormItem?.max != 0L) {
            val maxDate = Calendar.getInstance()
            maxDate.timeInMillis = mTableFormItem?.max!!
            dateTimePickerDialog.maxDateRange(maxDate.time)
        }
        // Date hides hours and minutes, time hides days and changes the title, date-and-time keeps
        // all three, and any other code hides every column.
        when (mPickerType) {
            TASK_FORM_ELEMENT_DATE_PICKER -> {
                displayHours = false
                displayMinutes = false
            }
            TASK_FORM_ELEMENT_TIME_PICKER -> {
                title = mContext.getString(R.string.select_time)
                displayDays = false
            }
            TASK_FORM_ELEMENT_DATE_AND_TIME_PICKER -> {

            }
            else -> {
                displayDays = false
                displayHours = false
                displayMinutes = false
            }
        }

        // singleTab shows only the first tab, so onDateSelected reads just dates[0]. AM/PM is
        // shown only when the user's setting is not 24-hour.
        dateTimePickerDialog.tab0Text(title)
            .defaultDate(calendar.time)
            .minutesStep(1)
            .singleTab(true)
            .setTab0DisplayDays(displayDays)
            .setTab0DisplayHours(displayHours)
            .setTab0DisplayMinutes(displayMinutes)
            .displayAmPm(!Utility.isUserTime24HourFormate())
            .doneButtonText(context.getString(R.string.done))
            .secondDateAfterFirst(true)
            .listener(object : DoubleDateAndTimePickerDialog.Listener {
                override fun onDateSelected(dates: List<Date?>) {
                    // Handle first selected date
                    if(dates.isNotEmpty()) {
                        // Keeping the pick in calendar makes it the default the next time the
                        // dialog opens and the source for getValueText.
                        calendar.time = dates.get(0)
                        tvInputText?.text = getDateTimeFormattedText(calendar)
                        dateTimePickerDialog.close()
                    }
                }

                override fun onClose() {
                    // Callback for onclose
                }
            })
            .curved()
            .display()
    }

    private fun getDateTimeFormattedText(calendar: Calendar) =
        when (mPickerType) {
            TASK_FORM_ELEMENT_DATE_PICKER -> {
                DateUtility.getFormatDate(
                    sessionHelper.dateFormat, calendar.timeInMillis
                )
            }
            TASK_FORM_ELEMENT_TIME_PICKER -> {
                DateUtility.getFormatDate(
                    DateUtility.getTimeFormat(sessionHelper), calendar.timeInMillis
                )
            }
            else -> { //TASK_FORM_ELEMENT_DATE_AND_TIME_PICKER
                // Date and time are joined with one space, the same shape as the server value but
                // using the user's date format instead of yyyy-MM-dd.
                DateUtility.getFormatDate(
                    sessionHelper.dateFormat + " " + DateUtility.getTimeFormat(sessionHelper), calendar.timeInMillis
                )
            }
        }

    /**
     * Dates go out as yyyy-MM-dd regardless of the display format, but time keeps the user's 12 or
     * 24 hour format; getValueText sends an empty value for an unpicked field.
     */
    private fun getUserDateAndTimeForServer() =
        when (mPickerType) {
            TASK_FORM_ELEMENT_DATE_PICKER -> {
                DateUtility.getFormatDate(
                    "yyyy-MM-dd", calendar.timeInMillis
                )
            }
            TASK_FORM_ELEMENT_TIME_PICKER -> {
                DateUtility.getFormatDate(
                    DateUtility.getTimeFormat(sessionHelper), calendar.timeInMillis
                )
            }
            else -> { //TASK_FORM_ELEMENT_DATE_AND_TIME_PICKER
                DateUtility.getFormatDate(
                    "yyyy-MM-dd " + DateUtility.getTimeFormat(sessionHelper), calendar.timeInMillis
                )
            }
        }
}
