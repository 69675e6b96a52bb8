/*
 * Date formatting, parsing and preset ranges, all in the user's time zone read from the session.
 * Every formatter is built fresh per call with English symbols and that zone. parse accepts
 * several server patterns or epoch milliseconds given as text. getDateRangeCalendarFromTag turns a
 * preset tag into a from-to pair of calendars. The filter models built here feed the date pickers,
 * and getDateDashboardFilterTag and Utility.setHeaderText match on their ids.
 */
package welratec.trakzee.extra

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import welratec.trakzee.R
import welratec.trakzee.widget.filter.datefilter.ReportDateFilterModel

object DateUtility {
    private const val SERVER_FORMAT = "dd-MM-yyyy HH:mm:ss"
    /**
     * Order matters: SimpleDateFormat.parse stops at the end of its pattern and ignores trailing
     * text. The full date-time patterns therefore come before the date-only ones, or the time
     * would be silently dropped.
     */
    private val PARSE_FORMATS = arrayOf(SERVER_FORMAT, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm", "dd-MM-yyyy", "yyyy-MM-dd")

    /**
     * A new SessionHelper per call, so a changed time zone or format takes effect on the next
     * call.
     */
    private fun helper() = SessionHelper(VTSApplication.getInstance())

    private fun userTimeZone(): TimeZone = TimeZone.getTimeZone(helper().getUserTimeZone())

    /**
     * A fresh SimpleDateFormat per call, so no instance is shared between threads. Locale.ENGLISH
     * keeps digits and AM/PM markers the same whatever the device language.
     */
    private fun formatter(format: String) = SimpleDateFormat(format, Locale.ENGLISH).apply { timeZone = userTimeZone() }

    private fun calendar(): Calendar = Calendar.getInstance(userTimeZone())

    private fun startOfDay(cal: Calendar): Calendar = cal.apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * End of day is 23:59:59 with milliseconds set to 0, the last whole second the server format
     * can show.
     */
    private fun endOfDay(cal: Calendar): Calendar = cal.apply {
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 0)
    }

    fun getFormatDate(format: String, date: Date): String = formatter(format).format(date)

    fun getFormatDate(format: String, millis: Long): String = formatter(format).format(Date(millis))

    /** A date-time string from the server shown in [format]. */
    fun getFormatDate(format: String, date: String): String = getFormatDateString(format, date)

    fun getFormattedDateAndTime(format: String, millis: Long): String = getFormatDate(format, millis)

    /** Server date-time of a dashboard request, e.g. "05-03-2024 00:00:00". */
    fun getDashboardServerDate(calendar: Calendar): String = getFormatDate(SERVER_FORMAT, calendar.time)

    /**
     * Any stored time format containing "12" selects 12-hour time with AM/PM, so 14:05:09 shows as
     * 02:05:09 PM; anything else gives 24-hour time.
     */
    fun getTimeFormat(helper: SessionHelper): String =
        if (helper.userTimeFormate.contains("12")) "hh:mm:ss a" else "HH:mm:ss"

    /**
     * A blank saved date format falls back to dd-MM-yyyy.
     */
    private fun userDateFormat(helper: SessionHelper): String =
        helper.dateFormat.ifBlank { "dd-MM-yyyy" }

    /**
     * Joins the user's date and time patterns, for example "dd-MM-yyyy hh:mm:ss a".
     */
    fun getUserFormattedDateAndTime(context: Context, millis: Long): String {
        val helper = SessionHelper(context)
        return getFormatDate("${userDateFormat(helper)} ${getTimeFormat(helper)}", millis)
    }

    fun getUserFormattedTime(context: Context, millis: Long): String =
        getFormatDate(getTimeFormat(SessionHelper(context)), millis)

    /** File-name stamp of an export, e.g. "05-03-2024 14:30:00". */
    fun getReportDateString(calendar: Calendar): String = getFormatDate(SERVER_FORMAT, calendar.time)

    private fun parse(date: String?): Date? {
        // Null, blank and "--" all mean there is no date.
        if (date.isNullOrBlank() || date == "--") return null
        // An all-digit string is read as epoch milliseconds before any pattern is tried, e.g.
        // "1700000000000".
        date.trim().toLongOrNull()?.let { return Date(it) } // milliseconds sent as text
        // The user's own date format is tried last, after the fixed server patterns.
        val formats = PARSE_FORMATS + userDateFormat(helper())
        for (format in formats) {
            try {
                // Non-lenient parsing rejects out-of-range fields, so a year-first string fails
                // the day-first patterns instead of having its year read as a day.
                val parser = formatter(format).apply { isLenient = false }
                // A pattern that does not match throws, and the loop moves on to the next one; the
                // result is null only when every pattern fails.
                return parser.parse(date.trim()) ?: continue
            } catch (_: Exception) {
            }
        }
        return null
    }

    /** Re-formats a date (text, or milliseconds as text) sent by the server; text that is not a date comes back unchanged. */
    fun getFormatDateString(format: String, date: String?): String =
        parse(date)?.let { getFormatDate(format, it) } ?: date.orEmpty()

    /**
     * A missing or unreadable date gives 0, the epoch.
     */
    fun getMillisFromDate(date: String?): Long = parse(date)?.time ?: 0L

    /** Default report range: today from midnight up to now. */
    fun getFromDate(): Calendar = startOfDay(calendar())

    /**
     * Now, in the user's time zone; each call returns a new calendar that the caller may change.
     */
    fun getToDate(): Calendar = calendar()

    /**
     * JvmName avoids a clash with the getFromDate function on the JVM; each read still builds a
     * new calendar.
     */
    @get:JvmName("fromDateValue")
    val fromDate: Calendar get() = getFromDate()

    @get:JvmName("toDateValue")
    val toDate: Calendar get() = getToDate()

    /** [from, to] of a preset range tag (Constants.TODAY, Constants.LAST_MONTH, ...). */
    fun getDateRangeCalendarFromTag(tag: String): ArrayList<Calendar> {
        // from starts at today's midnight and to at now. A tag matched by no case below keeps this
        // today-so-far range.
        val from = startOfDay(calendar())
        val to = calendar()
        when (tag) {
            // Yesterday from 00:00:00 to 23:59:59: to copies from's instant and is then moved to
            // the end of that day.
            Constants.YESTERDAY -> {
                from.add(Calendar.DAY_OF_MONTH, -1)
                to.timeInMillis = from.timeInMillis; endOfDay(to)
            }
            Constants.THIS_WEEK_SUN_TODAY -> {
                // Steps back one day at a time until Sunday; on a Sunday from stays on today.
                while (from.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) from.add(Calendar.DAY_OF_MONTH, -1)
            }
            Constants.THIS_WEEK_MON_TODAY -> {
                while (from.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) from.add(Calendar.DAY_OF_MONTH, -1)
            }
            // Worked example on a Wednesday: from goes back two days to this Monday, then seven
            // more to last Monday at 00:00. to is that Monday plus six days, Sunday at 23:59:59.
            Constants.LAST_WEEK_MON_SUN -> {
                while (from.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) from.add(Calendar.DAY_OF_MONTH, -1)
                from.add(Calendar.DAY_OF_MONTH, -7)
                to.timeInMillis = from.timeInMillis; to.add(Calendar.DAY_OF_MONTH, 6); endOfDay(to)
            }
            Constants.LAST_WEEK_SUN_SAT -> {
                while (from.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) from.add(Calendar.DAY_OF_MONTH, -1)
                from.add(Calendar.DAY_OF_MONTH, -7)
                to.timeInMillis = from.timeInMillis; to.add(Calendar.DAY_OF_MONTH, 6); endOfDay(to)
            }
            // Day 1 of this month at midnight, up to now.
            Constants.THIS_MONTH -> from.set(Calendar.DAY_OF_MONTH, 1)
            Constants.LAST_MONTH -> {
                // Example in March: from goes to day 1 of March, then back one month to 1
                // February. to becomes February's last day, 28 or 29 via getActualMaximum, at
                // 23:59:59.
                from.set(Calendar.DAY_OF_MONTH, 1); from.add(Calendar.MONTH, -1)
                to.timeInMillis = from.timeInMillis
                to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH)); endOfDay(to)
            }
            // Today counts as one of the seven days: from is six days before today's midnight, and
            // to is now.
            Constants.LAST_SEVEN_DAYS -> from.add(Calendar.DAY_OF_MONTH, -6)
            Constants.LAST_FOURTEEN_DAYS -> from.add(Calendar.DAY_OF_MONTH, -13)
            Constants.LAST_THIRTY_DAYS -> from.add(Calendar.DAY_OF_MONTH, -29)
        }
        return arrayListOf(from, to)
    }

    /**
     * The playback, tire chart, schedule and dashboard ranges all share the same tag logic.
     */
    fun getDateRangePlaybackCalendar(tag: String) = getDateRangeCalendarFromTag(tag)

    fun getDateRangeTireChartCalendar(tag: String) = getDateRangeCalendarFromTag(tag)

    fun getDateRangeScheduleReportCalendar(tag: String) = getDateRangeCalendarFromTag(tag)

    fun getDateRangeDashboardCalendar(tag: String) = getDateRangeCalendarFromTag(tag)

    /**
     * Builds one picker entry: id, localized name, and the tag later given to
     * getDateRangeCalendarFromTag.
     */
    private fun model(context: Context, id: Int, name: Int, tag: String) =
        ReportDateFilterModel(id, context.getString(name), tag)

    private fun custom(context: Context) = model(context, Constants.CUSTOM_DATE_FILTER_ID, R.string.custom, "custom")
    private fun today(context: Context) = model(context, Constants.TODAY_DATE_FILTER_ID, R.string.today, Constants.TODAY)
    private fun yesterday(context: Context) = model(context, Constants.YESTERDAY_DATE_FILTER_ID, R.string.yestrd, Constants.YESTERDAY)
    private fun thisWeek(context: Context) =
        model(context, Constants.THIS_WEEK_SUN_TODAY_DATE_FILTER_ID, R.string.this_week_sun_today, Constants.THIS_WEEK_SUN_TODAY)
    private fun lastWeek(context: Context) =
        model(context, Constants.LAST_WEEK_MON_SUN_DATE_FILTER_ID, R.string.last_week_mon_sunday, Constants.LAST_WEEK_MON_SUN)
    private fun thisMonth(context: Context) = model(context, Constants.THIS_MONTH_DATE_FILTER_ID, R.string.this_month, Constants.THIS_MONTH)
    private fun lastMonth(context: Context) = model(context, Constants.LAST_MONTH_DATE_FILTER_ID, R.string.last_month, Constants.LAST_MONTH)
    private fun lastSevenDays(context: Context) =
        model(context, Constants.LAST_SEVEN_DATE_FILTER_ID, R.string.last_7_days, Constants.LAST_SEVEN_DAYS)

    /** Report presets; the list position equals the date filter id (0 = custom). */
    fun getDateFilterTag(context: Context) = arrayListOf(
        custom(context), today(context), yesterday(context), thisWeek(context), lastWeek(context),
        thisMonth(context), lastMonth(context), lastSevenDays(context)
    )

    /**
     * Playback offers only custom, today and yesterday.
     */
    fun getDatePlaybackFilterTag(context: Context) = arrayListOf(custom(context), today(context), yesterday(context))

    /**
     * The tire chart has no custom entry, so Utility.setHeaderText indexes this list by position
     * rather than by id.
     */
    fun getTireChartDateRange(context: Context) = arrayListOf(today(context), yesterday(context), lastSevenDays(context))

    /** Rows of the schedule report date range: today, yesterday, three week rows, two month rows. */
    fun getDateScheduleReportFilterTag(context: Context) = arrayListOf(
        today(context), yesterday(context), thisWeek(context), lastWeek(context), lastSevenDays(context),
        thisMonth(context), lastMonth(context)
    )

    /** The dashboard presets a widget allows, by date filter id. */
    fun getDateDashboardFilterTag(context: Context, ids: ArrayList<Int>): ArrayList<ReportDateFilterModel> {
        // Looks each id up in the full report list.
        val all = getDateFilterTag(context)
        // The caller's order is kept, unknown ids are dropped, and a repeated id appears twice.
        return ArrayList(ids.mapNotNull { id -> all.firstOrNull { it.id == id } })
    }
}
