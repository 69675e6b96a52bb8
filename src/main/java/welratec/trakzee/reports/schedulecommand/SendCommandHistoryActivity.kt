/*
 * Loads and lists sent commands for either a schedule or a vehicle in one coroutine tied to the
 * activity lifecycle. The range comes from calFrom and calTo, formatted as yyyy-MM-dd HH:mm:ss.
 * Both response shapes are flattened into title and detail string pairs for the shared adapter. A
 * failed call and a response not marked successful end in the same error path.
 */
package welratec.trakzee.reports.schedulecommand

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivitySendCommandHistoryBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.widget.BaseActivity

/**
 * Commands sent in the report range (today by default): for one schedule ("scheduleCommandId") from
 * its history, otherwise for one vehicle ("vehicleId") from the device communication log.
 */
class SendCommandHistoryActivity :
    BaseActivity<ActivitySendCommandHistoryBinding>(ActivitySendCommandHistoryBinding::inflate) {

    private val adapter = SendCommandHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        setToolbarTitle(getString(R.string.history))
        binding.tvNoData.text = getString(R.string.no_record_found)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = adapter
        // Without a connection no request is made, and the list stays empty.
        if (isInternetAvailable()) getHistoryData() else openSettingDialog()
    }

    private fun getHistoryData() {
        // A missing or zero scheduleCommandId selects the vehicle branch below.
        val scheduleId = intent.getIntExtra("scheduleCommandId", 0)
        val from = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val to = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        showLoading()
        lifecycleScope.launch {
            try {
                val rows = if (scheduleId != 0) {
                    val response = remote.getScheduleHistoryData(helper.userId, scheduleId, from, to)
                    // An unsuccessful response is turned into an exception, so the catch block
                    // hides loading and reports its message.
                    if (!response.isSuccess) throw Exception(response.message)
                    // trim only drops outer spaces, so a blank status and a blank reason together
                    // give an empty detail line.
                    response.data.orEmpty().map { "${it.objectName}  ${it.sentTime}" to "${it.mailStatus}  ${it.reason}".trim() }
                } else {
                    val json = JsonObject().apply {
                        addProperty("user_id", helper.userId)
                        addProperty("vehicle_id", intent.getStringExtra("vehicleId").orEmpty())
                        addProperty("from_date", from)
                        addProperty("to_date", to)
                    }
                    val response = remote.getCommandHistory(json)
                    if (!response.isSuccess) throw Exception(response.message)
                    // The vehicle branch sends its parameters as a JSON body, and each row pairs
                    // the command and time with the status and device response.
                    response.data.orEmpty().map { "${it.command}  ${it.dateTime}" to "${it.status}  ${it.response}".trim() }
                }
                hideLoading()
                adapter.addAll(rows)
                // The no-data label shows only when the chosen branch returned no rows.
                binding.tvNoData.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                hideLoading()
                onUnknownError(e.message)
            }
        }
    }
}
