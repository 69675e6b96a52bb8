/*
 * Full-screen dialog that lists vehicles with checkboxes for the live map. updateStatus merges the
 * latest vehicles into a tick table keyed by vehicle id and rebuilds the rows for the current
 * status. setFilterByVehicleStatus changes that status and reports at once, while applyClick
 * writes the list's ticks back into the table before reporting. The table is the caller's own
 * Hashtable, so every tick change is also visible to the caller. Until updateStatus runs, both the
 * list and the table are empty.
 */
package welratec.trakzee.widget.filter.reportfilter

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Hashtable
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDialogMultiSelectionBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.MultiSelectionAdapter

/**
 * Vehicle filter of the live map: one tick per vehicle (kept by vehicle id across refreshes, new
 * vehicles ticked), listed for the chosen status. Apply hands the ticks to the map.
 */
open class FilterDialogLiveTracking protected constructor(
    activity: FragmentActivity,
    private val onApply: (Hashtable<Int, FilterLiveTrackingCheck>?, Boolean) -> Unit
) : AppCompatDialog(activity, R.style.FullScreenDialogFilter) {

    /**
     * The secondary constructor adapts the FilterClickIntegration into the onApply lambda; with a
     * null integration, reports do nothing.
     */
    constructor(activity: FragmentActivity, integration: FilterClickIntegration?) :
            this(activity, { table, isUserApply -> integration?.onFilterApply(table, isUserApply) })

    interface FilterClickIntegration {
        fun onFilterApply(hashtable: Hashtable<Int, FilterLiveTrackingCheck>?, isUserApply: Boolean)
    }

    private val binding = LayDialogMultiSelectionBinding.inflate(LayoutInflater.from(activity))
    private val adapter = MultiSelectionAdapter()
    /**
     * Replaced by the caller's table in updateStatus; until then this is an empty table.
     */
    private var htData = Hashtable<Int, FilterLiveTrackingCheck>()
    private var vehicles: List<LiveTrackingModel> = emptyList()
    /**
     * Starts at ALL, so every vehicle is listed until setFilterByVehicleStatus narrows the list.
     */
    private var status = EnumVehicleStatus.ALL

    init {
        setContentView(binding.root)
        binding.ivQrCode.visibility = View.GONE
        binding.panelToolbar.toolbar.title = activity.getString(R.string.filter)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        // Only the apply item reports and closes the dialog; every menu click is consumed by
        // returning true.
        binding.panelToolbar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply) {
                applyClick(true)
                dismiss()
            }
            true
        }
        // Navigation closes without applying, so ticks not yet applied never reach htData.
        binding.panelToolbar.toolbar.setNavigationOnClickListener { dismiss() }
        binding.rvData.layoutManager = LinearLayoutManager(activity)
        binding.rvData.adapter = adapter
        // Submitting and typing both filter the adapter by the query text.
        binding.searchDataDialog.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return true
            }
        })
    }

    /** Takes the latest vehicles into [htSaveData]: known ids keep their tick, new ids are ticked. */
    fun updateStatus(htSaveData: Hashtable<Int, FilterLiveTrackingCheck>, items: LiveTrackingItems?) {
        // Stores the reference, not a copy, so later writes here change the caller's table.
        htData = htSaveData
        vehicles = items?.vehicleList.orEmpty()
        // Vehicles missing from the new list stay in the table untouched; only ids in the list are
        // added or updated.
        vehicles.forEach { vehicle ->
            val saved = htData[vehicle.vehicleId]
            if (saved == null) {
                // A vehicle not yet in the table starts ticked.
                htData[vehicle.vehicleId] = FilterLiveTrackingCheck(vehicle.vehicleId.toString(), true, vehicle.vehicleStatus)
            } else {
                saved.vehicleStatus = vehicle.vehicleStatus
            }
        }
        refreshList()
    }

    fun setFilterByVehicleStatus(status: EnumVehicleStatus) {
        this.status = status
        refreshList()
        // Reports straight away with isUserApply false, using the table as it stands; ticks
        // changed in the list but not applied are not read here.
        onApply(htData, false)
    }

    /** Reports the ticks; a user apply first takes the ticks shown in the list. */
    fun applyClick(isUserApply: Boolean) {
        if (isUserApply) {
            // The All row is skipped, and a row id with no table entry is ignored, so applying
            // never adds vehicles to the table.
            adapter.copyAll.filter { it.spinnerId != MultiSelectionAdapter.ALL_ID }.forEach { row ->
                htData[row.spinnerId.toInt()]?.isChecked = row.isChecked
            }
        }
        onApply(htData, isUserApply)
    }

    private fun refreshList() {
        val rows = ArrayList<SpinnerItem>()
        // ALL lists every vehicle; any other status keeps only vehicles whose vehicleStatus string
        // equals its statusName.
        vehicles.filter { status == EnumVehicleStatus.ALL || it.vehicleStatus == status.statusName }.forEach {
            // A vehicle with no table entry shows as ticked, which matches the default in
            // updateStatus.
            rows.add(SpinnerItem(it.vehicleId.toString(), it.vehicleNumber).apply { isChecked = htData[it.vehicleId]?.isChecked ?: true })
        }
        if (rows.isNotEmpty()) {
            // The All row is ticked only when every listed vehicle is; three listed vehicles with
            // one unticked give an unticked All. An empty list gets no All row.
            rows.add(0, SpinnerItem(MultiSelectionAdapter.ALL_ID, context.getString(R.string.all)).apply {
                isChecked = rows.all { it.isChecked }
            })
        }
        adapter.addAll(rows)
    }
}
