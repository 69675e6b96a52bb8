/*
 * Lets the user tick, from the company's vehicle pool, which vehicles the reminder in the shared
 * ReminderViewModel covers. populateUI mirrors the reminder's allocation onto a multiple-choice
 * list. saveVehicles turns the ticks back into the allocation and the delete list, then writes the
 * reminder back to the ViewModel and navigates up. Both steps depend on row positions matching
 * mVehicleData order.
 */
package welratec.trakzee.reports.reminder

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import welratec.trakzee.R
import welratec.trakzee.databinding.FragmentReminderVehicleListBinding
import welratec.trakzee.models.ReminderOverviewItem
import welratec.trakzee.viewmodel.ReminderViewModel
import welratec.trakzee.widget.BaseFragment

/**
 * Ticks the vehicles of the chosen company (the pool in [ReminderViewModel.mVehicleData]) for the
 * reminder being edited. Save updates its allocated vehicles: new ones are flagged as added,
 * unticked ones already saved on the server move to its delete list, and the count is refreshed.
 */
class ReminderVehicleListFragment :
    BaseFragment<FragmentReminderVehicleListBinding>(FragmentReminderVehicleListBinding::inflate) {

    /**
     * Scoped to the activity, so the reminder edited here is the same object the previous screen
     * shows after navigateUp.
     */
    private val mReminderViewModel by activityViewModels<ReminderViewModel>()

    override fun getFirebaseScreenName(): String = ReminderVehicleListFragment::class.java.name

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.vehicle))
        // Row index equals position in this list; saveVehicles relies on mVehicleData keeping the
        // same order and size.
        val vehicles = mReminderViewModel.mVehicleData.value.orEmpty()
        // With no current reminder this is empty and every row starts unticked.
        val allocatedIds = mReminderViewModel.mCurrentReminder.value?.allocatedVehicles?.map { it.vehicleId }.orEmpty()
        binding.lvVehicle.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_multiple_choice,
            vehicles.map { it.vehicleNo }
        )
        // A pool vehicle is ticked only when its id is among the reminder's allocated ids.
        vehicles.forEachIndexed { index, vehicle ->
            binding.lvVehicle.setItemChecked(index, vehicle.vehicleId in allocatedIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_save_data, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            saveVehicles()
            return true
        }
        return false
    }

    private fun saveVehicles() {
        // With no current reminder, Save does nothing and the screen stays open.
        val reminder = mReminderViewModel.mCurrentReminder.value ?: return
        val vehicles = mReminderViewModel.mVehicleData.value.orEmpty()
        val checked = binding.lvVehicle.checkedItemPositions
        // A position missing from the checked array reads as false, so untouched unticked rows are
        // marked unselected on the pool item itself.
        vehicles.forEachIndexed { index, vehicle -> vehicle.vehicle = checked[index] }
        val selected = vehicles.filter { it.vehicle }
        val selectedIds = selected.map { it.vehicleId }

        // Example: allocated A (saved) and B (isAdded), ticked only C. A and B are removed, only A
        // goes to deleteVehicles, C is added below, and totalVehicle becomes 1.
        val removed = reminder.allocatedVehicles.filter { it.vehicleId !in selectedIds }
        reminder.allocatedVehicles.removeAll(removed)
        // Vehicles added in this edit were never on the server, so they are dropped rather than
        // queued for deletion.
        reminder.deleteVehicles.addAll(removed.filter { !it.isAdded })

        // Ids are taken after removal, so only ticked vehicles not yet allocated are added in the
        // loop.
        val allocatedIds = reminder.allocatedVehicles.map { it.vehicleId }
        for (vehicle in selected.filter { it.vehicleId !in allocatedIds }) {
            // A saved vehicle unticked and ticked again in this edit comes back from the delete list.
            val deleted = reminder.deleteVehicles.firstOrNull { it.vehicleId == vehicle.vehicleId }
            if (deleted != null) {
                reminder.deleteVehicles.remove(deleted)
                reminder.allocatedVehicles.add(deleted)
            } else {
                // A vehicle never saved gets a new entry flagged isAdded, which keeps it out of
                // the delete list if it is later unticked.
                reminder.allocatedVehicles.add(ReminderOverviewItem.AllocatedVehicle().apply {
                    vehicleId = vehicle.vehicleId
                    vehicleNo = vehicle.vehicleNo
                    isAdded = true
                })
            }
        }
        reminder.totalVehicle = reminder.allocatedVehicles.size
        // Reassigning the value notifies observers even though the same object was changed in
        // place.
        mReminderViewModel.mCurrentReminder.value = reminder
        findNavController().navigateUp()
    }
}
