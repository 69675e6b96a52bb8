/*
 * Shows a list of dashboard widget tiles, each with an icon, a coloured label and a body chosen by
 * the widget's category id. addData stores the list and redraws it, and onBindViewHolder has the
 * holder read its row from that shared list by bindingAdapterPosition. For each category, bindView
 * scans the widget's child items for fixed keyItem strings and fills in the value, job or
 * description views. Taps on a tile or on the job share button go back through the listener passed
 * to the constructor.
 */
package welratec.trakzee.adapter.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.R
import welratec.trakzee.databinding.LayTooltipMultipleInfoItemBinding
import welratec.trakzee.extension.getColoredString
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.WidgetTooltipData

/**
 * The context is used for inflating rows, resolving colours and strings, and the listener receives
 * every click from every row.
 */
class TooltipMultipleInfoWidgetAdapter(private val context: Context, private val onTooltipMultiInfoWidgetClickListener: OnTooltipMultiInfoWidgetClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, replaced whole by addData, and read by getItemCount and each
     * bind.
     */
    private var alWidgetData: ArrayList<WidgetTooltipData> = ArrayList()

    /**
     * A holder that is reused for different widgets, so bindView has to reset every view it might
     * have changed earlier.
     */
    inner class TooltipMultipleInfoWidgetViewHolder(val binding: LayTooltipMultipleInfoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindView() {
            // Reads the row from the adapter's current list by the holder's own position, not from
            // the position given to onBindViewHolder.
            val widgetBean = alWidgetData[bindingAdapterPosition]
            // Hides the job group, value and description first so a recycled row keeps none of
            // another category's views. Categories without a branch below, such as 66, end up with
            // only the icon and label.
            binding.groupJob.visibility = View.GONE
            binding.tvValue.visibility = View.GONE
            binding.tvDescription.visibility = View.GONE

            when (widgetBean.categoryId) {
                67 -> {
                    // Alert widget
                    binding.tvValue.visibility = View.VISIBLE
                    for (it in widgetBean.widgets.orEmpty()) {
                        if (it.keyItem == "alert_total") {
                            binding.tvValue.text = it.value
                        }
                        // This runs for every child item, not only alert_total, so the alert
                        // colour is set whenever the list has at least one entry.
                        binding.tvValue.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorTooltipAlert
                            )
                        )

                    }
                }
                69 -> {
                    // Job widget
                    for (it in widgetBean.widgets.orEmpty()) {
                        // The job group becomes visible only when a running_job item is present.
                        // Without one, schedule and status may still be written into the hidden
                        // group.
                        if (it.keyItem == "running_job") {
                            binding.groupJob.visibility = View.VISIBLE
                            binding.tvJobName.text = it.value
                        }
                        if (it.keyItem == "job_schedule") {
                            binding.tvJobSchedule.text = it.value
                        }
                        if (it.keyItem == "job_status") {
                            binding.tvJobStatus.text = it.value
                        }
                        if (it.keyItem == "job_id") {
                            // Copies the id into a local so the share click passes the value read
                            // during this bind.
                            val jobId = it.value
                            binding.btnShare.setOnClickListener {
                                onTooltipMultiInfoWidgetClickListener.onJobWidgetShareClick(
                                    widgetBean,
                                    jobId
                                )
                            }
                        }
                    }
                }
                97 -> {
                    // DMS widget
                    binding.tvValue.visibility = View.VISIBLE
                    for (it in widgetBean.widgets.orEmpty()) {
                        if (it.keyItem == "dms_total") {
                            binding.tvValue.text = it.value
                            binding.tvValue.setTextColor(
                                if (it.valueColor.isNotEmpty()) Color.parseColor(it.valueColor) else ContextCompat.getColor(
                                    context,
                                    R.color.colorTooltipText
                                )
                            )
                        }
                    }
                }
                96 -> {
                    // ADAS widget
                    binding.tvValue.visibility = View.VISIBLE
                    for (it in widgetBean.widgets.orEmpty()) {
                        if (it.keyItem == "adas_total") {
                            binding.tvValue.text = it.value
                            binding.tvValue.setTextColor(
                                if (it.valueColor.isNotEmpty()) Color.parseColor(it.valueColor) else ContextCompat.getColor(
                                    context,
                                    R.color.colorTooltipText
                                )
                            )
                        }
                    }
                }
                100 -> {
                    // Toll widget
                    binding.tvValue.visibility = View.VISIBLE
                    for (it in widgetBean.widgets.orEmpty()) {
                        if (it.keyItem == "total_toll_cost") {
                            binding.tvValue.text = it.value
                            binding.tvValue.setTextColor(
                                if (it.valueColor.isNotEmpty()) Color.parseColor(it.valueColor) else ContextCompat.getColor(
                                    context,
                                    R.color.colorTooltipText
                                )
                            )
                        }
                    }
                }
                // Category 117 shows a split value through setEyeSensorWidgetData instead of a
                // single key lookup.
                117 -> {
                    //Eye Sensor Device Images widget
                    setEyeSensorWidgetData(widgetBean, binding.tvValue)
                }
                89 -> {
                    // Disconnected device widget
                    binding.tvValue.visibility = View.VISIBLE
                    binding.tvDescription.visibility = View.VISIBLE
                    for (it in widgetBean.widgets.orEmpty()) {
                        if (it.keyItem == "device_status_disconnected") {
                            binding.tvValue.text = it.value
                            // A case-insensitive match against the localized "connected" string
                            // selects the running colour. Any other value, including a different
                            // language's word, gets faultyTyre.
                            if (it.value.equals(context.getString(R.string.connected), true)) {
                                binding.tvValue.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.running
                                    )
                                )
                            } else {
                                binding.tvValue.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.faultyTyre
                                    )
                                )
                            }
                        }
                        if (it.keyItem == "status_since") {
                            binding.tvDescription.text = it.value
                        }
                    }
                }
            }
            // Icon, label text, label colour and the whole-row click are set for every category,
            // including ones that have no branch above.
            binding.ivImage.setImageResource(Utility.getWidgetImageResources(widgetBean.categoryId))
            binding.tvLabel.text = widgetBean.label
            binding.tvLabel.setTextColor(
                ContextCompat.getColor(
                    context,
                    getWidgetLabelTextColor(widgetBean.categoryId)
                )
            )
            binding.root.setOnClickListener {
                onTooltipMultiInfoWidgetClickListener.onTooltipMultiInfoWidgetClick(
                    widgetBean
                )
            }
        }

        @SuppressLint("SetTextI18n")
        private fun setEyeSensorWidgetData(widgetBean: WidgetTooltipData, tvValue: TextView) {
            binding.tvValue.visibility = View.VISIBLE
            val colorEyeBeaconRed = ContextCompat.getColor(context, R.color.colorTooltipEyeBeacon)
            val colorGreen = ContextCompat.getColor(context, R.color.colorDashboardRunning)
            var data = ""
            for (it in widgetBean.widgets.orEmpty()) {
                if (it.widgetId == 256) {
                    data = it.value
                }
            }
            // Clears any text left from a previous bind, because the parts below are added with
            // append.
            tvValue.text = ""
            val dataArray = data.split("/")
            tvValue.append(data.getColoredString(dataArray[0], colorGreen))
            if (dataArray.size > 1) {
                tvValue.append(data.getColoredString("/" + dataArray[1], colorEyeBeaconRed))
            }
        }

        /**
         * Gets the color resource ID for a widget label based on the provided category ID.
         *
         * @param categoryId The ID of the category.
         * @return The color resource ID for the widget label.
         */
        private fun getWidgetLabelTextColor(categoryId: Int): Int {
            // Maps a category id to a label colour resource. Any id not listed, such as 117, gets
            // colorTooltipDrivingBehaviour.
            return when (categoryId) {
                67 -> R.color.colorTooltipAlert
                89 -> R.color.colorTooltipGpsInformation
                69 -> R.color.colorTooltipJobInformation
                72 -> R.color.colorTooltipNetworkParameter
                71 -> R.color.colorTooltipGpsDeviceParameter
                66 -> R.color.colorTooltipObjectInformation
                132 -> R.color.colorTooltipAttendantInfo
                118 -> R.color.colorTooltipEuroSense
                256 -> R.color.colorTooltipEyeBeacon
                100 -> R.color.colorToolTipToll
                97 -> R.color.colorDmsEvent
                131 -> R.color.colorTooltipEyeSensorOne
                96 -> R.color.colorAdasEvent
                103 -> R.color.colorDriverInfo
                else -> R.color.colorTooltipDrivingBehaviour
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(alWidgetData: ArrayList<WidgetTooltipData>) {
        // Keeps the passed list by reference and rebinds every row, since no diff is calculated.
        this.alWidgetData = alWidgetData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TooltipMultipleInfoWidgetViewHolder(
            LayTooltipMultipleInfoItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TooltipMultipleInfoWidgetViewHolder).bindView()
    }

    /**
     * The row count comes from the stored list, so it is empty until addData is called.
     */
    override fun getItemCount(): Int = alWidgetData.size

    /**
     * Implemented by the host to react to a tile tap, which receives the whole widget, and to a
     * job share tap, which also receives the job_id value.
     */
    interface OnTooltipMultiInfoWidgetClickListener {
        fun onTooltipMultiInfoWidgetClick(widgetData: WidgetTooltipData)
        fun onJobWidgetShareClick(widgetData: WidgetTooltipData, jobId: String)
    }
}
