/*
 * A dashboard card that shows a total and a bar split into two weighted segments, each with its
 * own label and value. The card shows its loading panel as soon as it is built. setData hides the
 * panel and fills the views from the first two entries of the bean's widgetData. onError switches
 * the panel to a retry button, and that button calls onRetryClick from the base class. The
 * date-filter button reports the id last stored by updateDateFilterValue, which is 0 until that
 * method has been called.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import welratec.trakzee.R
import welratec.trakzee.base.BaseDashboardGraphWidget
import welratec.trakzee.databinding.LayWidgetTrailerAllocationBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

class TrailerAllocationWidget constructor (
    context: Context, attrs: AttributeSet? = null,) :
    BaseDashboardGraphWidget(context, attrs) {

    val binding = LayWidgetTrailerAllocationBinding.inflate(LayoutInflater.from(context))
    var widgetData: WidgetBean? = null

    private var openFilterSelectionCallback: OpenFilterSelectionCallback? = null
    private var widgetId = 0

    /**
     * The primary constructor and its init block run first. The callback is assigned afterwards,
     * but the listeners read the field only when a click happens, so they see this value.
     */
    constructor(
        context: Context,
        openFilterSelectionCallback: OpenFilterSelectionCallback
    ) : this(context) {
        this.openFilterSelectionCallback = openFilterSelectionCallback
    }

    init {

        addView(binding.root)

        showLoading()

        // Retry switches the panel back to the spinner before calling the handler, so a second
        // failure needs another onError call to show the button again.
        binding.panelUsageProgress.btnRetry.setOnClickListener {
            binding.panelUsageProgress.panelRetry.visibility = View.GONE
            binding.panelUsageProgress.progressBar.visibility = View.VISIBLE
            onRetryClick?.invoke()
        }


        binding.btnDateFilter.setOnClickListener {

            openFilterSelectionCallback?.openDateFilterSelection(widgetId)

        }

    }

    /**
     * The widgetId parameter hides the field of the same name. Here it only chooses the tile
     * colour and does not change the id that the date filter reports.
     */
    fun setData(widgetBean: WidgetBean, widgetId: Int = 324) {
        hideLoading()
        widgetData =widgetBean
        try {
            binding.tvTitle.text = widgetBean.widgetHeader
            binding.viewTileSide.setColorFilter(
                Utility.getDashboardChartWidgetColor(
                    context,
                    widgetId
                )
            )
            binding.viewLabelOne.background =
                ContextCompat.getDrawable(context, R.drawable.bg_widget_parent_status_one)
            binding.viewLabelTwo.background =
                ContextCompat.getDrawable(context, R.drawable.bg_widget_parent_status_two)
            // With an empty widgetData list, only the title, colour and segment backgrounds are
            // set, and the text views keep their earlier contents.
            if (widgetBean.widgetData.isNotEmpty()) {
                val widgetData = widgetBean.widgetData[0]
                binding.tvTotalLabel.text = widgetData.totalLabel
                binding.tvTotalValue.text = widgetData.totalValue
                binding.tvLabelOne.text = Utility.getLanguageWiseLabel("3015", widgetData.label)
                binding.tvValueOne.text = widgetData.value

                val layoutParams = binding.viewLabelOne.layoutParams as LinearLayout.LayoutParams

                // An empty percentage is written back into the bean as "0", so toFloat does not
                // fail on it. Any other text that is not a number still throws and goes to the
                // catch below, leaving the views partly filled.
                if (widgetData.labelPerValue.isEmpty()) {
                    widgetData.labelPerValue = "0"
                }

                // The percentage becomes the first segment's LinearLayout weight. For example,
                // "35" gives weight 35, and the second segment below gets 100-35 = 65.
                layoutParams.weight = widgetData.labelPerValue.toFloat()

                binding.viewLabelOne.layoutParams = layoutParams

                // Both segments open the same table from the bean. If the table has no rows, a
                // toast is shown instead. If the table is null, tapping does nothing.
                if (widgetData.isClickable) {
                    binding.viewOne.setOnClickListener {
                        widgetBean.table?.let {
                            if (it.tableData.isNotEmpty()) {
                                Utility.openDashboardTable(context, it, it.tableData.size.toString())
                            } else {
                                Utility.makeToast(
                                    context,
                                    context.getString(R.string.no_data_available)
                                )
                            }
                        }
                    }
                }

            }


            if (widgetBean.widgetData.size > 1) {
                val widgetData = widgetBean.widgetData[1]
                binding.tvLabelTwo.text = Utility.getLanguageWiseLabel("3015", widgetData.label)
                binding.tvValueTwo.text = widgetData.value

                val layoutParams = binding.viewLabelTwo.layoutParams as LinearLayout.LayoutParams
                if (widgetData.labelPerValue.isEmpty()) {
                    widgetData.labelPerValue = "0"
                }

                // When both percentages are "0", the second segment keeps its existing weight
                // rather than being given the full 100.
                if(!(widgetData.labelPerValue == "0" && widgetBean.widgetData[0].labelPerValue == "0")) {
                    layoutParams.weight =
                        (100 - widgetBean.widgetData[0].labelPerValue.toFloat())
                }

                // Layout params are assigned back to the view so the new weight takes effect in
                // layout.
                binding.viewLabelTwo.layoutParams = layoutParams

                if (widgetData.isClickable) {
                    binding.viewTwo.setOnClickListener {
                        widgetBean.table?.let {
                            if (it.tableData.isNotEmpty()) {
                                Utility.openDashboardTable(context, it, it.tableData.size.toString())
                            } else {
                                Utility.makeToast(
                                    context,
                                    context.getString(R.string.no_data_available)
                                )
                            }
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onError() {
        binding.panelUsageProgress.panelRetry.visibility = View.VISIBLE
        binding.panelUsageProgress.progressBar.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.panelUsageProgress.root.visibility = View.GONE
    }

    override fun showLoading() {
        binding.panelUsageProgress.root.visibility = View.VISIBLE
    }
    /**
     * Stores the id for later date-filter clicks. The button is hidden first and shown again, with
     * the chosen value as its text, only when showDateFilter is true.
     */
    override fun updateDateFilterValue(
        widgetId: Int,
        selectedFilterValue: String,
        showDateFilter: Boolean
    ) {

        this.widgetId =widgetId
        binding.btnDateFilter.visibility =View.GONE

        if(showDateFilter) {
            binding.btnDateFilter.visibility = View.VISIBLE
            binding.btnDateFilter.text = selectedFilterValue
        }

    }
}
