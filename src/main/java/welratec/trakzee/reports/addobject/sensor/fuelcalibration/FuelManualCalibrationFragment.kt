/*
 * Edits the manual fuel calibration points, each a fuel liter value paired with a voltage. On
 * entry the view model's current calibration is copied through a Gson round trip into a local
 * object, so edits touch only that copy. The add button and row clicks open a dialog whose save
 * checks that voltages stay monotonic, then replaces or appends the point. Deletes remove the row
 * and record non-zero ids in a comma-separated string. Save trims that string's trailing comma,
 * hands the copy to the view model and navigates up, while back and home leave without storing it.
 */
package welratec.trakzee.reports.addobject.sensor.fuelcalibration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.welratec.report.detail.widget.CustomAlertDialogBuilder
import welratec.trakzee.R
import welratec.trakzee.adapter.FuelManualCalibrationListAdapter
import welratec.trakzee.databinding.FragmentFuelManualCalibrationBinding
import welratec.trakzee.databinding.LayFuelManualCalibrationDataDialogBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.FuelCalibration
import welratec.trakzee.models.FuelManualCalibrationItem
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment

class FuelManualCalibrationFragment :
    BaseFragment<FragmentFuelManualCalibrationBinding>(FragmentFuelManualCalibrationBinding::inflate) {

    private val mAddObjectViewModel: AddObjectViewModel by activityViewModels()
    private lateinit var adapter: FuelManualCalibrationListAdapter
    /**
     * Working copy; if the view model holds no calibration it stays this empty object, and saving
     * then stores it.
     */
    private var mFuelCalibration = FuelCalibration()

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        init()
        setData()
        // Back only navigates up, so any unsaved changes in the working copy are dropped.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })
    }

    override fun getFirebaseScreenName(): String = "object_sensor"

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // No return here, so the home case falls through to return false after navigating.
                findNavController().navigateUp()
            }
            R.id.menu_save -> {
                validateAndSaveData()
                return true
            }
            else -> {
                return false
            }
        }

        return false
    }

    private fun validateAndSaveData() {
        // Deleted ids are built with a trailing comma, e.g. "12,15,", and this strips the last
        // character to give "12,15".
        if (mFuelCalibration.fuelManualCalibrationDeletedIds.isNotEmpty() && mFuelCalibration.fuelManualCalibrationDeletedIds.get(
                mFuelCalibration.fuelManualCalibrationDeletedIds.length - 1
            ).toString().equals(",")
        ) {
            mFuelCalibration.fuelManualCalibrationDeletedIds =
                mFuelCalibration.fuelManualCalibrationDeletedIds.substring(
                    0,
                    mFuelCalibration.fuelManualCalibrationDeletedIds.length - 1
                )
        }

        // The only place where edits reach the shared view model.
        mAddObjectViewModel.mCurrentFuelCalibration = mFuelCalibration
        findNavController().navigateUp()
    }

    private fun init() {

        adapter = FuelManualCalibrationListAdapter(requireActivity())
        binding.rvFuelManualCalibration.adapter = adapter

        binding.btnAddTemperature.setOnClickListener {
            // A fresh item is not in the list, so saving it appends a new point, while a clicked
            // item is found by indexOf and replaced in place.
            showAddVoltageDataInputDialog(FuelManualCalibrationItem())
        }

        adapter.setOnItemClick {
            showAddVoltageDataInputDialog(it)
        }

        // The adapter position is passed straight to removeAt, so it must match the item's index
        // in fuelManualCalibrationData.
        adapter.setOnDeleteClick { item, position ->
            showDeleteVoltageWarningDialog(item, position)
        }
    }

    private fun setData() {
        mAddObjectViewModel.mCurrentFuelCalibration?.let { fuelCalibration ->
            // Work on a copy so changes are only applied on save
            mFuelCalibration =
                Gson().fromJson(Gson().toJson(fuelCalibration), FuelCalibration::class.java)
            // Only runs when the view model has a calibration; otherwise the list and the no-data
            // panel are not filled here.
            addData()
        }
    }

    private fun addData() {
        binding.panelNoData.noDataView.visibility =
            if (mFuelCalibration.fuelManualCalibrationData.size == 0) View.VISIBLE else View.GONE

        // Called after every add, edit or delete to refresh the rows and the empty-state panel.
        adapter.addData(mFuelCalibration.fuelManualCalibrationData)
    }

    private fun showAddVoltageDataInputDialog(fuelManualCalibrationItem: FuelManualCalibrationItem) {
        val dialog = AppCompatDialog(requireActivity(), R.style.FullScreenDialogImagePicker)
        val binding =
            LayFuelManualCalibrationDataDialogBinding.inflate(LayoutInflater.from(context))

        binding.etFuelLiterValue.setText(fuelManualCalibrationItem.fuelLiter.toString())
        binding.etVoltageValue.setText(fuelManualCalibrationItem.voltage.toString())

        dialog.setContentView(binding.root)

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        var fuelLiterValue = 0.0
        var fuelVoltageValue = 0.0

        binding.btnSave.setOnClickListener {
            // Blank or unparsable input becomes 0.0 rather than an error, and the same holds for
            // the voltage below.
            fuelLiterValue = try {
                binding.etFuelLiterValue.text.toString().toDouble()
            } catch (e: Exception) {
                0.0
            }
            fuelVoltageValue = try {
                binding.etVoltageValue.text.toString().toDouble()
            } catch (e: Exception) {
                0.0
            }
            Utility.hideKeyboard(requireActivity(), binding.root)
            // With zero or one stored points any voltage is accepted, since one or two values are
            // always monotonic.
            if (mFuelCalibration.fuelManualCalibrationData.size > 1) {
                // Voltages must stay monotonic: all increasing or all decreasing
                // The list is checked as it would be after saving: an edited item takes the new
                // voltage at its own index, and a new item is appended.
                val editIndex = mFuelCalibration.fuelManualCalibrationData.indexOf(fuelManualCalibrationItem)
                val voltages = mFuelCalibration.fuelManualCalibrationData.map { it.voltage }.toMutableList()
                if (editIndex >= 0) voltages[editIndex] = fuelVoltageValue else voltages.add(fuelVoltageValue)
                var increasing = true
                var decreasing = true
                // Equal neighbours keep both flags, e.g. 1.0, 2.0, 2.0, 3.0 stays increasing,
                // while 1.0, 3.0, 2.0 clears both and is rejected.
                for (i in 1 until voltages.size) {
                    increasing =
                        increasing and (voltages[i] >= voltages[i - 1])
                    decreasing =
                        decreasing and (voltages[i] <= voltages[i - 1])
                }

                // The resulting sequence must stay monotonic in one direction.
                val isValidData = increasing or decreasing

                if (!isValidData) {
                    val errorMsg =
                        getString(R.string.fuel_calibration_manual_voltage_value_validation)
                    makeLongToast(errorMsg)
                } else {
                    // The item is changed only after the check passes, so a rejected edit leaves
                    // the stored point as it was.
                    fuelManualCalibrationItem.fuelLiter = fuelLiterValue
                    fuelManualCalibrationItem.voltage = fuelVoltageValue
                    addManualVoltageData(fuelManualCalibrationItem)
                    dialog.dismiss()
                }
            } else {
                fuelManualCalibrationItem.fuelLiter = fuelLiterValue
                fuelManualCalibrationItem.voltage = fuelVoltageValue
                addManualVoltageData(fuelManualCalibrationItem)
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    private fun addManualVoltageData(fuelManualCalibrationItem: FuelManualCalibrationItem) {
        // For an edited item the list already holds the changed object, and set writes it back to
        // the same index.
        if (mFuelCalibration.fuelManualCalibrationData.contains(fuelManualCalibrationItem)) {
            mFuelCalibration.fuelManualCalibrationData.set(
                mFuelCalibration.fuelManualCalibrationData.indexOf(
                    fuelManualCalibrationItem
                ), fuelManualCalibrationItem
            )
        } else {
            mFuelCalibration.fuelManualCalibrationData.add(fuelManualCalibrationItem)
        }

        addData()
    }

    private fun showDeleteVoltageWarningDialog(
        item: FuelManualCalibrationItem,
        adapterPosition: Int
    ) {
        val builder = CustomAlertDialogBuilder(requireActivity())
        builder.setTitle(getString(R.string.delete))
        builder.setMessage(getString(R.string.do_you_want_to_delete_this_record))

        builder.setPositiveButton(
            getString(R.string.yes)
        ) { _, _ ->
            if (item.fuelManualCalibrationIframeId != 0) {
                mFuelCalibration.fuelManualCalibrationDeletedIds =
                    mFuelCalibration.fuelManualCalibrationDeletedIds.let {
                        if (it.isNotEmpty() && !it.endsWith(",")) "$it," else it
                    } + item.fuelManualCalibrationIframeId + ","
            }
            // Runs for every confirmed delete, whatever the id.
            mFuelCalibration.fuelManualCalibrationData.removeAt(adapterPosition)
            addData()
        }
        builder.setNegativeButton(
            getString(R.string.no)
        ) { dialog, _ ->
            dialog.dismiss()
        }

        builder.create().show()
    }
}
