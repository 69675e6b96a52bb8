/*
 * Wraps a two-tab date and time range picker and passes the chosen "from" and "to" values to a
 * DateTimePickerClickIntegration. The constructor configures the builder first: the range starts
 * at midnight today and ends now, and with isRestrictMaxDateRange neither date can go past the
 * present. A host then calls setClickIntegration, which also sets the day limit, and may call
 * setDefaultDate before display(). On Apply, onDateSelected either forwards the dates straight
 * away or first runs them through isValidDate. isDisplay tracks whether the dialog is showing; it
 * is cleared on apply, close and dismiss.
 */
package welratec.trakzee.widget

import android.content.Context
import com.welratec.datetimepicker.dialog.DoubleDateAndTimePickerDialog
import java.util.Calendar
import java.util.Date
import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility

class DateTimePickDialog(private val mContext: Context, var isFromSingleVehicle: Boolean = false, var isRestrictMaxDateRange: Boolean = true) : DoubleDateAndTimePickerDialog.Builder(mContext), DoubleDateAndTimePickerDialog.Listener {
    private var clickIntegration: DateTimePickerClickIntegration? = null
    var isDisplay = false
    /**
     * Largest allowed span in whole days; only isValidDate reads it, and setClickIntegration
     * overwrites it.
     */
    private var iMaxDayValidation = 7

    init {
        init()
    }

    private fun init() {

        /* Init Calendar */
        val cal = Calendar.getInstance()
        // Zeroing the time fields makes the default start midnight today, so the first range
        // covers the day so far.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        if (isRestrictMaxDateRange)
            maxDateRange(Calendar.getInstance().time)
        tab0Text(mContext.getString(R.string.from))
        tab1Text(mContext.getString(R.string.to))
        curved()
        doneButtonText(mContext.getString(R.string.apply))
        secondDateAfterFirst(true)
        minutesStep(1)
        displayAmPm(SessionHelper.getInstance(mContext).userTimeFormate.equals("12", true))
        tab0Date(Date(cal.timeInMillis))
        tab1Date(Date(Calendar.getInstance().timeInMillis))
        listener(this)
    }

    fun setDefaultDate(calFrom: Calendar?, calTo: Calendar?) {
        // Both calendars are needed; if either is null the builder keeps its defaults.
        if (calFrom != null && calTo != null) {
            tab0Date(calFrom.time)
            tab1Date(calTo.time)
        }

    }

    override fun onDateSelected(dates: List<Date>) {
        // In single-tab mode the range check is skipped and the dates go straight to the callback.
        if (isSingleTab) {
            if (clickIntegration != null) {
                isDisplay = false
                clickIntegration?.onApplyClick(Utility.toCalendar(dates[0]), Utility.toCalendar(dates[1]))
            }
        } else {
            if (isValidDate(Utility.toCalendar(dates[0]), Utility.toCalendar(dates[1]))) {
                if (clickIntegration != null) {
                    isDisplay = false
                    clickIntegration?.onApplyClick(Utility.toCalendar(dates[0]), Utility.toCalendar(dates[1]))
                }
            }
        }
    }

    override fun onClose() {
        /* Close Dialog */
        isDisplay = false
        if (clickIntegration != null)
            clickIntegration?.onCancelClick()
    }

    /**
     * A single-vehicle dialog always uses 7 days and ignores the value passed in.
     */
    fun setClickIntegration(clickIntegration: DateTimePickerClickIntegration, iMaxDayValidation: Int) {
        if (isFromSingleVehicle) {
            this.iMaxDayValidation = 7
        } else {
            this.iMaxDayValidation = iMaxDayValidation
        }
        this.clickIntegration = clickIntegration
    }

    /**
     * Integer division truncates toward zero, so -30 s gives 0 minutes and passes, while -90 s
     * gives -1 and is rejected. For spans longer than one hour only the day count matters: with a
     * limit of 7, exactly 7 days gives diffDays 7 and is rejected, but 6 days 23 hours gives 6 and
     * passes.
     */
    private fun isValidDate(calFrom: Calendar, calTo: Calendar): Boolean {
        val diff = calTo.timeInMillis - calFrom.timeInMillis
        val diffHours = diff / (60 * 60 * 1000).toLong()
        val diffMinutes = diff / (60 * 1000).toLong()
        val diffDays = diff / (24 * 60 * 60 * 1000).toLong()
        if (diffHours <= 0) {
            if (diffMinutes < 0) {
                Utility.makeToast(mContext, mContext.getString(R.string.to_date_must_be_grater_then_from_date))
                return false
            }
        } else {
            if (diffDays >= iMaxDayValidation) {
                Utility.makeToast(mContext, mContext.resources.getString(R.string.date_time_diiference_not_allowed) + "\t" + iMaxDayValidation + "\t" + mContext.resources.getString(R.string.day))
                return false
            }
            return true
        }
        return true
    }

    interface DateTimePickerClickIntegration {
        fun onApplyClick(calFrom: Calendar, calTo: Calendar)
        fun onCancelClick()
        fun onDialogDismiss()
    }

    /**
     * The dismiss callback runs on every dismissal, not only after cancel or apply.
     */
    override fun dismiss() {
        super.dismiss()
        isDisplay = false
        if (clickIntegration != null)
            clickIntegration?.onDialogDismiss()
    }

    override fun display() {
        super.display()
        isDisplay = true
    }
}
