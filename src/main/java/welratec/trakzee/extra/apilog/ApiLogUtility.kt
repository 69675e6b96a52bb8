/*
 * Builds one API-call log record per call. It stamps the record with the current time, the
 * session's user and project, fixed package and version strings, and the device build details. The
 * record is inserted into the Room API log database on a background coroutine, but only while the
 * device clock reads at or before a fixed cutoff.
 */
package welratec.trakzee.extra.apilog

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.roomdatabase.apilog.ApiLogItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ApiLogUtility {

    companion object {
        const val API_LOG_WORKER_TAG = "apiLogWorker"

        const val METHOD_LOGIN = "doLogin"
        const val METHOD_GET_LIVE_TRACKING_DATA = "getLiveTrackingData"
        const val METHOD_GET_TRACKING_WIDGETS = "getTrackingWidgets"
        const val METHOD_GET_VEHICLE_TOOLTIP_DATA_FOR_MOBILE = "getVehicleToolTipDataForMobile"
        const val METHOD_GET_FLEET_STATUS_WIDGET_DATA = "getFleetStatusWidgetData"
        const val METHOD_GET_COMMAND_STATUS = "getCommandStatus"
        const val METHOD_GET_ADAS_DMS_EVENT_DISTRIBUTION_WIDGET_DATA = "getAdasDmsEventDistributionWidgetData"

        // Logs are only collected up to this point in time
        private const val DEFAULT_DATA_COLLECT_TIME = 1625509799000L
        fun addLogData(methodName: String) {
            val apiLogItem = ApiLogItem()
            // One millisecond reading feeds both timeMillis and the formatted time string, so the
            // two fields always describe the same instant.
            val mMillis = Calendar.getInstance().timeInMillis
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).format(mMillis)
            apiLogItem.apply {
                method = methodName
                timeMillis = mMillis
                time = dateFormat

                // The user and project ids come from the shared session, so a record reflects
                // whatever is selected at the moment of the call.
                userId = SessionHelper.getInstance(VTSApplication.getInstance()).userId
                projectId =
                    SessionHelper.getInstance(VTSApplication.getInstance()).selectedProjectId

                packageName = "com.tracking.itrack"
                appVersion = "1.0.0"

                manufacturer = Build.MANUFACTURER
                model = Build.MODEL
                apiLevel = Build.VERSION.SDK_INT
            }

            // The record is built even when it will not be stored. The cutoff check uses its own
            // clock reading, taken after mMillis.
            val now = System.currentTimeMillis()
            if (now <= DEFAULT_DATA_COLLECT_TIME) {
                // Each stored call starts a new coroutine scope that no lifecycle owns, and the
                // insert runs on the IO dispatcher. If the database or its DAO is null, the safe
                // calls skip the insert without any error.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.IO) {
                        VTSApplication.getInstance().apiLogDatabase?.apiLogDao()
                            ?.insert(apiLogItem)
                    }
                }
            }
        }
    }
}
