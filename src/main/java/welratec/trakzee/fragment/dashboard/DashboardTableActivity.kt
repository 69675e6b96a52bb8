/*
 * Shows one table held in the static Constants.table in a fixed-header table layout and routes
 * taps on its cells. onCreate builds column titles with getHeader and binds the rows to
 * BaseDashboardTableAdapter only when the number of titles matches the width of the first row. Its
 * onCellClick handler opens another dashboard table, a form, a vehicle screen or a map screen.
 * Constants.table must be set before this activity starts. onDestroy clears it unless the activity
 * is only being recreated for a configuration change.
 */
package welratec.trakzee.fragment.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityBaseReportDetailBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.TableFormActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.Table
import welratec.trakzee.models.TableData
import welratec.trakzee.reports.alert.AlertDetailMapActivity
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.dashboard.adapter.BaseDashboardTableAdapter

class DashboardTableActivity : BaseActivity<ActivityBaseReportDetailBinding>(
    ActivityBaseReportDetailBinding::inflate
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.panelTableView.root.visibility = View.VISIBLE
        binding.panelTableView.fixTableLayout.setVerticalHeaderTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorThemeFont
            )
        )
        // When Constants.table is null, nothing is bound and the toolbar is never set up, so the
        // visible table panel stays empty and has no title.
        Constants.table?.let { table ->
            getHeader(table).let {
                if (it.isNotEmpty() && table.tableData.isNotEmpty()) {
                    val adapter =
                        BaseDashboardTableAdapter(binding.panelTableView.fixTableLayout, it)
                    // Only the first row's width is checked. With 4 titles and a first row of 4
                    // cells, every row is bound. With a first row of 3 cells, an empty list is
                    // bound, so the headers show with no rows. Rows after the first are not
                    // compared.
                    if (it.size == table.tableData[0].size) {
                        adapter.addData(table.tableData)
                    } else {
                        adapter.addData(arrayListOf<ArrayList<TableData>>())
                    }

                    // openDashboardAlert takes priority over openForm. The tapped cell's own data
                    // is used only when both flags are false.
                    adapter.onCellClick = { _, clickedTable, tableData, openDashboardAlert, openForm, tableFormData ->
                        when {
                            openDashboardAlert -> {
                                // Opens the clicked table through Utility.openDashboardTable,
                                // passing the literal "1" unchanged.
                                Utility.openDashboardTable(this, clickedTable, "1")
                            }
                            openForm -> {
                                startActivity(Intent(this, TableFormActivity::class.java)
                                    .putExtra("tableFormData", tableFormData))
                            }
                            else -> {
                                tableData.apply {
                                    // In this branch, a cell that is not clickable does nothing
                                    // when tapped.
                                    if (isClickable) {
                                        // no location but a vehicle id: open the vehicle, otherwise show the point on the map
                                        if (lat == 0.0 && id != 0) {
                                            // The cell's text becomes the vehicle number and its
                                            // id becomes the vehicle id of the model handed to the
                                            // vehicle screen.
                                            startActivity(
                                                Intent(
                                                    this@DashboardTableActivity,
                                                    SingleVehicleActivity::class.java
                                                ).putExtra("openTooltipModel", LiveTrackingModel().apply {
                                                    vehicleNumber = tableData.value
                                                    vehicleId = tableData.id
                                                })
                                            )
                                        } else {
                                            // This runs when lat is non-zero or id is 0. The
                                            // cell's text is sent as the location label together
                                            // with its lat and lng.
                                            startActivity(
                                                Intent(
                                                    this@DashboardTableActivity,
                                                    AlertDetailMapActivity::class.java
                                                ).putExtra("alertData", AlertDetailCardItem().apply {
                                                    location = tableData.value
                                                    this.lat = tableData.lat
                                                    this.lng = tableData.lng
                                                })
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            bindToolBar()
            displayHomeButton()
            setToolbarTitle(Utility.getLanguageWiseLabel("3015", table.mainHeader))
        }
    }

    /**
     * Gives one TitleItem per column header, built with 0 and false, keeping the header order. A
     * null table or a null or empty columnHeader gives an empty list, which onCreate treats as
     * nothing to bind.
     */
    private fun getHeader(table: Table?): ArrayList<TitleItem> {
        val data = arrayListOf<TitleItem>()
        table?.let {
            if (!it.columnHeader.isNullOrEmpty()) {
                it.columnHeader?.forEach { header ->
                    data.add(TitleItem(header, 0, false))
                }
            }
        }
        return data
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a rotation the recreated activity reads Constants.table again in onCreate.
        // Clearing it then would leave the new screen empty, so it is cleared only on a real
        // finish.
        if (!isChangingConfigurations) Constants.table = null
    }
}
