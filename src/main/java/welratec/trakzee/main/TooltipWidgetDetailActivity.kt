/*
 * Shows the detail of one dashboard widget, passed in as a serialized WidgetTooltipData, with its
 * label, status icon and line items. onCreate reads the vehicle extras, picks an adapter by
 * category, builds one tab per sub-widget and wires the item click. Choosing a tab refills the
 * detail adapter with only that sub-widget's lines. For the ADAS and DMS categories, a clickable
 * line opens AdasDmsObjectDetail for this vehicle and the calFrom to calTo range.
 */
package welratec.trakzee.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import welratec.trakzee.R
import welratec.trakzee.adapter.tooltip.TooltipWidgetDetailAdapter
import welratec.trakzee.databinding.ActivityTooltipWidgetDetailBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.TripData
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.models.Widgets
import welratec.trakzee.reports.adas.AdasDmsObjectDetail
import welratec.trakzee.school.adapter.TooltipTripAdapter
import welratec.trakzee.widget.BaseActivity

class TooltipWidgetDetailActivity : BaseActivity<ActivityTooltipWidgetDetailBinding>(
    ActivityTooltipWidgetDetailBinding::inflate
) {

    private lateinit var mTooltipWidgetDetailAdapter: TooltipWidgetDetailAdapter
    private var mVehicleId = 0
    private var mVehicleNo = ""
    private var mImeiNo: Long = 0
    var widgetData = WidgetTooltipData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTooltipWidgetDetailAdapter = TooltipWidgetDetailAdapter(this)
        mVehicleId = intent.getIntExtra("vehicle_id", 0)
        mVehicleNo = intent.getStringExtra("vehicle_number") ?: ""
        mImeiNo = intent.getLongExtra("imeiNo", 0)
        // The extra is required, because casting a missing value to this non-null type throws and
        // the activity cannot start.
        widgetData =
            intent.getSerializableExtra("tooltipWidgetData") as WidgetTooltipData

        binding.tvWidgetName.text = widgetData.label

        when (widgetData.categoryId) {
            // Trip data widget shows its trips from the JSON in the "trip_data" item
            119 -> {
                val tripDataAdapter = TooltipTripAdapter(true)
                binding.rvSubWidgetData.adapter = tripDataAdapter
                // Without a trip_data line, or when its value is null, "[]" parses to an empty
                // trip list.
                val widgetValue = widgetData.widgets?.firstOrNull { it.keyItem == "trip_data" }?.value ?: "[]"
                val listType: Type = object : TypeToken<ArrayList<TripData>>() {}.type
                val tripData: ArrayList<TripData> = Gson().fromJson(widgetValue, listType)
                tripDataAdapter.addAll(tripData)
            }

            else -> {
                binding.rvSubWidgetData.adapter = mTooltipWidgetDetailAdapter
            }
        }

        // The detail adapter is filled for every category, but for 119 it is not attached to the
        // list, so the trip adapter stays on screen.
        widgetData.widgets?.let { mTooltipWidgetDetailAdapter.addData(it) }

        setupMultipleTab()

        binding.ivWidgetIcon.setImageResource(
            Utility.getWidgetImageResources(
                widgetData.categoryId,
                widgetData.widgetStatusValue
            )
        )

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        mTooltipWidgetDetailAdapter.setOnItemClick { _, lineWidgetData: Widgets ->
            // 96 is the ADAS widget, 97 the DMS widget
            if (lineWidgetData.isClickable && (widgetData.categoryId == 96 || widgetData.categoryId == 97)) {
                val eventType =
                    if (widgetData.categoryId == 96) "ADAS" else "DMS"
                val adasDmsObjectSummaryItem = AdasDmsObjectSummaryItem()
                adasDmsObjectSummaryItem.vehicleID = mVehicleId
                adasDmsObjectSummaryItem.vehicleNo = mVehicleNo
                // The IMEI is passed as the entity id in text form, and it is "0" when the extra
                // was missing.
                adasDmsObjectSummaryItem.entityId = mImeiNo.toString()
                // The from and to extras carry the time values of calFrom and calTo, which this
                // class never sets, along with from_tooltip set to true.
                startActivity(
                    Intent(
                        this,
                        AdasDmsObjectDetail::class.java
                    ).putExtra(
                        "adas_dms_object_summary_data",
                        adasDmsObjectSummaryItem
                    )
                        .putExtra("from_tooltip", true).putExtra(
                            "event_type",
                            eventType
                        ).putExtra("from", calFrom.time.time)
                        .putExtra("to", calTo.time.time).putExtra(
                            "datePosition",
                            1
                        )
                )
            }
        }
    }

    private fun setupMultipleTab() {
        binding.tabLayout.isVisible = widgetData.subWidget?.isNotEmpty() == true
        // Each pass overwrites the indicator color, so the last sub-widget's color is the one that
        // shows. A non-empty color must be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        widgetData.subWidget?.forEach { tabItem ->
            binding.tabLayout.setSelectedTabIndicatorColor(
                if (tabItem.color.isNotEmpty()) {
                    Color.parseColor(tabItem.color)
                } else {
                    ContextCompat.getColor(this, R.color.colorTabSelected)
                }
            )
            // Text colors change only when a sub-widget carries its own color; otherwise the
            // layout's defaults stay.
            if (tabItem.color.isNotEmpty()) {
                binding.tabLayout.setTabTextColors(
                    ContextCompat.getColor(this, R.color.report_caption_color),
                    ContextCompat.getColor(this, R.color.white)
                )
            }
            // Tabs are added unselected and tagged with their sub-widget id, which the listener
            // reads back to filter.
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setTag(tabItem.subWidgetId)
                    .setText(tabItem.label)
                , false
            )
        }

        // The listener is attached before the first tab is selected, so that selection runs the
        // initial filter.
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // A tag that is not an Int leaves the list as it is.
                tab?.let {
                    (tab.tag as? Int)?.let { id ->
                        updateDataBasedOnSubWidgetId(id)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        if (widgetData.subWidget?.size ?: 0 > 0) {
            binding.tabLayout.visibility = View.VISIBLE
            // Selecting tab 0 narrows the list to the first sub-widget's lines at once: with
            // sub-widgets 5 and 8, only lines whose subWidgetId is 5 stay.
            binding.tabLayout.getTabAt(0)?.select()
        }
    }

    private fun updateDataBasedOnSubWidgetId(selectedSubWidgetId: Int) {
        // A null widgets list becomes an empty list, so the adapter is still refreshed rather than
        // skipped.
        val filteredWidgets =
            widgetData.widgets?.filter { it.subWidgetId == selectedSubWidgetId }
        mTooltipWidgetDetailAdapter.addData(ArrayList(filteredWidgets ?: emptyList()))
    }

}
