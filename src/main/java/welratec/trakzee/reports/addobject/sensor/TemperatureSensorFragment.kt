/*
 * Edits the temperature calibration of the port specification held in the activity-scoped
 * AddObjectViewModel. setData makes a deep copy of the stored calibration with a Gson round trip.
 * It then fills the multiplication factor, the unit checkbox and the voltage list. Every later
 * add, edit or delete changes only that copy and re-submits its list to the adapter. The menu's
 * save item runs validateAndSaveData, which writes the form into the copy, marks it calibrated and
 * assigns it back to the view model before navigating up. Back and home only navigate up, so
 * unsaved edits are dropped.
 */
package welratec.trakzee.reports.addobject.sensor

import android.content.DialogInterface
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
import welratec.trakzee.adapter.TemperatureSensorVoltageListAdapter
import welratec.trakzee.databinding.FragmentTemperatureSensorBinding
import welratec.trakzee.databinding.LayTemperatureSensorDialogBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TemperatureCalibration
import welratec.trakzee.models.TemperatureVoltage
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment

class TemperatureSensorFragment :
    BaseFragment<FragmentTemperatureSensorBinding>(FragmentTemperatureSensorBinding::inflate) {

    /**
     * Shared with the hosting activity, so the port specification chosen before this screen is the
     * one read here and written on save.
     */
    private val mAddObjectViewModel: AddObjectViewModel by activityViewModels()

    /**
     * Working copy. It stays a fresh default unless setData finds a stored calibration, and it
     * reaches the view model only on a successful save.
     */
    private var mTemperatureCalibration: TemperatureCalibration = TemperatureCalibration()

    /**
     * Created in init, which populateUI runs before setData, because setData already feeds it
     * data.
     */
    private lateinit var adapter: TemperatureSensorVoltageListAdapter

    override fun getFirebaseScreenName(): String = "object_sensor"

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        init()
        setData()
        // Tied to this fragment's lifecycle. Back navigates up without saving, the same as the
        // home button.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })
    }

    /**
     * Hides apply and add so that save is the only action left on this screen.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Navigates up but still falls to return false, so the event is reported as not
            // consumed.
            android.R.id.home -> {
                findNavController().navigateUp()
            }

            R.id.menu_save -> {
                validateAndSaveData()
                return true
            }
        }

        return false
    }

    private fun init() {
        adapter = TemperatureSensorVoltageListAdapter(requireActivity())
        with(binding)
        {
            rvTemperatureVoltage.setAdapter(adapter)
            // A single checkbox, later read and set through index 0.
            rdCbTemperatureUnit.setValueCheckBoxes(arrayListOf(getString(R.string.temperature_unit_voltage)))
            observeOnClickEvents()
        }
    }

    private fun observeOnClickEvents() {
        with(binding)
        {
            btnAddTemperature.setOnClickListener {
                // A fresh row goes through the same dialog as edits. It is appended unless the
                // list already contains an equal item.
                showAddVoltageDataInputDialog(TemperatureVoltage())
            }
            // Only the checked state matters here: the voltage list group is shown when checked
            // and hidden otherwise.
            rdCbTemperatureUnit.setOnValueCheckChangeListener { valueText, isChecked ->
                groupTemperatureList.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            // Passes the list's own instance, so the dialog mutates that row in place.
            adapter.setOnItemClick {
                showAddVoltageDataInputDialog(it)
            }
            // The position is later used directly as the index into the working list.
            adapter.setOnDeleteClick { item, adapterPosition ->
                showDeleteVoltageWarningDialog(
                    item,
                    adapterPosition
                )
            }
        }
    }

    private fun setData() {
        // With no analog data or no temperature calibration, the form keeps the default working
        // copy.
        mAddObjectViewModel.mCurrentPortSpecification.analogCalibrationData?.let {
            it.temperatureCalibration?.let { temperatureCalibration ->
                // Edit a copy; the view model only gets it back on save
                mTemperatureCalibration = Gson().fromJson(
                    Gson().toJson(temperatureCalibration),
                    TemperatureCalibration::class.java
                )
                with(binding)
                {
                    // The Double is shown through toString, so 1.5 appears as "1.5".
                    rdEtMultiplicationFactor.setValueText(mTemperatureCalibration.multiplicationFactor.toString())
                    if (mTemperatureCalibration.isTemperatureUnit)
                        rdCbTemperatureUnit.setCheckBoxStatus(
                            0,
                            true
                        )
                    else
                        rdCbTemperatureUnit.setCheckBoxStatus(
                            0,
                            false
                        )
                }
                // Loads the copied rows, not the view model's originals.
                adapter.addData(mTemperatureCalibration.temperature)
            }
        }
    }

    private fun showAddVoltageDataInputDialog(temperatureVoltage: TemperatureVoltage) {
        val dialog =
            AppCompatDialog(requireActivity(), R.style.FullScreenDialogImagePicker)
        val dialogBinding =
            LayTemperatureSensorDialogBinding.inflate(LayoutInflater.from(context))
        dialogBinding.etVoltageFromValue.setText(temperatureVoltage.voltageFrom.toString())
        dialogBinding.etVoltageToValue.setText(temperatureVoltage.voltageTo.toString())
        dialogBinding.etTemperatureValue.setText(temperatureVoltage.temperature.toString())
        dialog.setContentView(dialogBinding.root)
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.btnSave.setOnClickListener {
            // Invalid input shows a toast and leaves the dialog open. Only valid input closes it
            // and writes back to the row.
            if (isValidData(dialogBinding)) {
                Utility.hideKeyboard(requireActivity(), dialogBinding.root)
                dialog.dismiss()
                // isValidData has already rejected text that doesn't parse to a non-zero Int. For
                // example "12" passes, while "abc" and "0" do not.
                temperatureVoltage.voltageFrom =
                    try {
                        dialogBinding.etVoltageFromValue.text.toString().toInt()
                    } catch (e: Exception) {
                        0
                    }
                temperatureVoltage.voltageTo =
                    try {
                        dialogBinding.etVoltageToValue.text.toString().toInt()
                    } catch (e: Exception) {
                        0
                    }
                temperatureVoltage.temperature =
                    try {
                        dialogBinding.etTemperatureValue.text.toString().toInt()
                    } catch (e: Exception) {
                        0
                    }
                // contains and indexOf use TemperatureVoltage's equality. A matching row is
                // overwritten in its slot; otherwise the row is appended.
                if (mTemperatureCalibration.temperature.contains(temperatureVoltage))
                    mTemperatureCalibration.temperature[mTemperatureCalibration.temperature.indexOf(
                        temperatureVoltage
                    )] = temperatureVoltage
                else
                    mTemperatureCalibration.temperature.add(temperatureVoltage)
                // The whole list is re-submitted after each change.
                adapter.addData(mTemperatureCalibration.temperature)
            }
        }
        dialog.show()
    }

    private fun showDeleteVoltageWarningDialog(
        item: TemperatureVoltage,
        adapterPosition: Int
    ) {
        val builder = CustomAlertDialogBuilder(requireActivity())
        builder.setTitle(getString(R.string.delete))
        builder.setMessage(getString(R.string.do_you_want_to_delete_this_record))
        // Rows with a temperatureIframeId of 0 are only removed from the list. Other rows also
        // have their id recorded for deletion.
        builder.setPositiveButton(getString(R.string.yes)) { dialog: DialogInterface, which: Int ->
            // Saved rows are remembered as a comma-separated list of deleted ids
            if (item.temperatureIframeId != 0)
                // Example: "" becomes "5," after deleting id 5, then "5,9," after id 9. A value
                // "3" with no trailing comma first gets one, giving "3,9,".
                mTemperatureCalibration.temperatureIframeDeletedIds =
                    mTemperatureCalibration.temperatureIframeDeletedIds.let {
                        if (it.isNotEmpty() && !it.endsWith(",")) "$it," else it
                    } + item.temperatureIframeId + ","
            // Removes by the adapter position, so that position must match the row's index in the
            // working list.
            mTemperatureCalibration.temperature.removeAt(adapterPosition)
            adapter.addData(mTemperatureCalibration.temperature)
        }
        builder.setNegativeButton(getString(R.string.no)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Runs three checks in order: factor empty, factor equal to 0.0, then checkbox checked with no
     * rows. The first failure shows its toast and the screen stays open.
     */
    private fun validateAndSaveData() {
        with(binding) {
            if (rdEtMultiplicationFactor.getValueText()
                    .isNullOrEmpty()
            ) makeToast(getString(R.string.temperature_multiplication_factor_validation_message))
            else if (binding.rdEtMultiplicationFactor.getValueText().toString()
                    .toDouble() == 0.0
            ) makeToast(getString(R.string.temperature_multiplication_factor_greater_than_validation_message))
            else if (rdCbTemperatureUnit.getCheckBoxStatus(0) && mTemperatureCalibration.temperature.size == 0
            ) makeToast(getString(R.string.voltage_data_valdation_message))
            else {
                // Only after validation passes are the form values copied into the working
                // calibration.
                mTemperatureCalibration.multiplicationFactor =
                    rdEtMultiplicationFactor.getValueText().toString().toDouble()
                mTemperatureCalibration.isTemperatureUnit = rdCbTemperatureUnit.getCheckBoxStatus(0)
                // Drop the trailing comma
                if (mTemperatureCalibration.temperatureIframeDeletedIds.endsWith(","))
                    // For example "5,9," is stored as "5,9" with the saved calibration.
                    mTemperatureCalibration.temperatureIframeDeletedIds =
                        mTemperatureCalibration.temperatureIframeDeletedIds.substring(
                            0,
                            mTemperatureCalibration.temperatureIframeDeletedIds.length - 1
                        )
                // Marks the calibration as configured so it is saved as calibrated.
                mTemperatureCalibration.isProperCalibrate = true
                // Written through a safe call: if analogCalibrationData is null nothing is stored,
                // yet the screen still navigates up.
                mAddObjectViewModel.mCurrentPortSpecification.analogCalibrationData?.temperatureCalibration =
                    mTemperatureCalibration
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Checks voltage-from, voltage-to and temperature in that order. Each field is tested first
     * for empty, then for zero. The first failure toasts its own message and returns false, while
     * negative values such as "-3" pass.
     */
    private fun isValidData(dialogBinding: LayTemperatureSensorDialogBinding): Boolean {
        return when {
            dialogBinding.etVoltageFromValue.text.isNullOrEmpty() -> {
                makeToast(getString(R.string.voltage_from_validation_message))
                false
            }

            // Non-numeric or out-of-range text is treated as 0, so such input gets the same toast.
            (dialogBinding.etVoltageFromValue.text.toString().toIntOrNull() ?: 0) == 0 -> {
                makeToast(getString(R.string.voltage_from_greater_validation_message))
                false
            }

            dialogBinding.etVoltageToValue.text.isNullOrEmpty() -> {
                makeToast(getString(R.string.voltage_to_validation_message))
                false
            }

            (dialogBinding.etVoltageToValue.text.toString().toIntOrNull() ?: 0) == 0 -> {
                makeToast(getString(R.string.voltage_to_greater_validation_message))
                false
            }

            dialogBinding.etTemperatureValue.text.isNullOrEmpty() -> {
                makeToast(getString(R.string.temperature_validation_message))
                false
            }

            (dialogBinding.etTemperatureValue.text.toString().toIntOrNull() ?: 0) == 0 -> {
                makeToast(getString(R.string.temperature_greater_validation_message))
                false
            }

            else -> true
        }
    }
}
