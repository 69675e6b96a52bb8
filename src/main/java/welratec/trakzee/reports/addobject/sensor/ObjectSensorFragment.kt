/*
 * Lets the user map each model port to a connected sensor and open the calibration screen for it,
 * working on copies of the port data held in the activity-scoped AddObjectViewModel. populateUI
 * deep-copies the view model's data, init wires the adapter callbacks and the selection dialog,
 * and setData merges the saved port choices into the display list. Checking, unchecking and
 * choosing a port keep two lists in step: mPortSpecificationData drives the rows and
 * mAddEditObjectItem.alPortSpecification holds the saved ports, with mPortCheckedHashtable
 * tracking the chosen allocation for each port. Saving validates calibration flags and only then
 * writes the copies back; init must run before setData because setData fills the table and the
 * adapter that init creates.
 */
package welratec.trakzee.reports.addobject.sensor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import java.util.Hashtable
import welratec.trakzee.R
import welratec.trakzee.adapter.PortSpecificationAdapter
import welratec.trakzee.databinding.FragmentObjectSensorBinding
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.AddEditObjectItem
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.PortSpecification
import welratec.trakzee.models.PortSpecificationItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Gets its binding from BaseFragment, which inflates FragmentObjectSensorBinding and calls
 * populateUI once the view exists.
 */
class ObjectSensorFragment :
    BaseFragment<FragmentObjectSensorBinding>(FragmentObjectSensorBinding::inflate) {

    /**
     * Scoped to the activity, so the calibration screens reached from here read and write this
     * same instance.
     */
    private val mAddObjectViewModel: AddObjectViewModel by  activityViewModels()
    private lateinit var mSingleChoiceDialog: SingleSelectionDialog
    /**
     * Maps modelPortSpecificationId to the chosen portAllocationId; it is handed to the dialog
     * each time it opens and changes on load, apply and uncheck.
     */
    private lateinit var mPortCheckedHashtable: Hashtable<Int, Int>
    /**
     * Row index of the last port-value tap; onApplyClick and openSingleChoiceDialog both read it,
     * so the dialog's result always lands on that row.
     */
    private var mPosition = 0
    companion object {
        /**
         * These allocation ids are matched against portAllocationId in both validateAndSaveData
         * and the calibration click handler, so a new sensor type needs a branch in both.
         */
        const val FUEL_SENSOR_PORT_ALLOCATION_ID = 3
        const val TEMPERATURE_SENSOR_PORT_ALLOCATION_ID = 5
        const val RPM_SENSOR_PORT_ALLOCATION_ID = 107
        const val BLE_TEMPERATURE_SENSOR_PORT_ALLOCATION_ID = 187
        const val BLE_BATTERY_VOLTAGE_PORT_ALLOCATION_ID = 206
        const val LOAD_SENSOR_PORT_ALLOCATION_ID = 236
        const val EYE_BEACON_PORT_ALLOCATION_ID = 252
        const val EURO_SENSE_DEGREE_PORT_ALLOCATION_ID = 258
        const val HUMIDITY_PORT_ALLOCATION_ID = 259
        /**
         * Compared ignoring case in openSingleChoiceDialog to mark a port as analog.
         */
        const val PORT_CATEGORY_ANALOG = "Analog"
    }
    /**
     * Replaced in populateUI by a deep copy; this default only covers access before that.
     */
    private var mAddEditObjectItem: AddEditObjectItem = AddEditObjectItem()
    private var mPortSpecificationData: ArrayList<PortSpecificationItem> = ArrayList()

    private lateinit var adapter: PortSpecificationAdapter


    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // Work on deep copies; they are written back to the view model only on save
        mAddEditObjectItem = Gson().fromJson(Gson().toJson(mAddObjectViewModel.mAddEditObjectItem), AddEditObjectItem::class.java)
       // Going through a JSON tree with an explicit TypeToken makes the copied list hold
       // PortSpecificationItem objects and not generic maps, and edits here leave the view model's
       // list untouched until save.
       mPortSpecificationData = Gson().fromJson(Gson().toJsonTree(mAddObjectViewModel.alPortSpecificationData, object : com.google.gson.reflect.TypeToken<ArrayList<PortSpecificationItem>>() {}.type), object : com.google.gson.reflect.TypeToken<ArrayList<PortSpecificationItem>>() {}.type) as ArrayList<PortSpecificationItem>
        init()
        setData()
        // Tied to this fragment's lifecycle; it navigates up without validateAndSaveData, so the
        // view model keeps only what a calibration click last published.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    /**
     * For each saved port, finds the display row whose string id converts to the same number and
     * copies the saved state onto it. Example: saved port 12 with allocation 3, checked, name
     * "AIN1" gives row "12" clickable, selection ("3", "AIN1") and table[12] = 3. An unchecked
     * saved port gets a blank name but still a selection and a table entry.
     */
    private fun setData() {
        for (items in mAddEditObjectItem.alPortSpecification) {
            for (item in mPortSpecificationData) {
                if (items.modelPortSpecificationId == item.modelPortSpecificationId.toInt()) {
                    item.setClickable(items.isChecked)
                    if (!items.isChecked) {
                        items.portName = ""
                    }

                    item.selectedPortAllocationDataEntity = PortSpecificationItem.PortAllocationDataEntity(items.portAllocationId.toString(), items.portName)
                    mPortCheckedHashtable[item.modelPortSpecificationId.toInt()] =
                        items.portAllocationId
                }
            }
        }
        // The adapter gets the list only after the merge, so rows show their saved selections from
        // the start.
        adapter.addAll(mPortSpecificationData)
    }

    /**
     * Apply and add are hidden on this screen, leaving save as the action.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }
    /**
     * Home navigates up but still returns false; only save reports the event as handled.
     */
    @SuppressLint("MissingSuperCall")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                findNavController().navigateUp()
            }
            item.itemId == R.id.menu_save -> {
                validateAndSaveData()
                return true
            }
        }
        return false
    }

    /**
     * Checks the calibration flag matching each saved port's allocation id. A missing calibration
     * object counts as valid, and an id with no branch keeps the previous result, which is true
     * because the loop stops at the first failure. On failure a toast names the port's
     * propertyName and nothing is written back.
     */
    private fun validateAndSaveData() {
        var valid = true
        for (item in mAddEditObjectItem.alPortSpecification) {
            val analogCalibrationData = item.analogCalibrationData
            when (item.portAllocationId) {
                FUEL_SENSOR_PORT_ALLOCATION_ID -> {
                    val fuelCalibration = analogCalibrationData?.fuelCalibration
                    valid = fuelCalibration?.isProperCalibrate ?: true
                }
                TEMPERATURE_SENSOR_PORT_ALLOCATION_ID -> {
                    val temperatureCalibration = analogCalibrationData?.temperatureCalibration
                    valid = temperatureCalibration?.isProperCalibrate ?: true
                }
                RPM_SENSOR_PORT_ALLOCATION_ID -> {
                    val rpmCalibration = analogCalibrationData?.rpmCalibration
                    valid = rpmCalibration?.isProperCalibrate ?: true
                }
                BLE_TEMPERATURE_SENSOR_PORT_ALLOCATION_ID -> {
                    // Both BLE ids read analogPortConfig and open the same calibration screen.
                    val noIncentaCalibration = analogCalibrationData?.analogPortConfig
                    valid = noIncentaCalibration?.isProperCalibrate ?: true
                }
                BLE_BATTERY_VOLTAGE_PORT_ALLOCATION_ID -> {
                    val noIncentaCalibration = analogCalibrationData?.analogPortConfig
                    valid = noIncentaCalibration?.isProperCalibrate ?: true
                }
                LOAD_SENSOR_PORT_ALLOCATION_ID -> {
                    val loadSensorCalibration = analogCalibrationData?.loadSensorCalibration
                    valid = loadSensorCalibration?.isProperCalibrate ?: true
                }
                EYE_BEACON_PORT_ALLOCATION_ID -> {
                    val loadSensorCalibration = analogCalibrationData?.eyeBeaconSensorCalibration
                    valid = loadSensorCalibration?.isProperCalibrate ?: true
                }
                EURO_SENSE_DEGREE_PORT_ALLOCATION_ID -> {
                    val euroSenseDegreeCalibration =
                        analogCalibrationData?.euroSenseCalibrationItem
                    valid = euroSenseDegreeCalibration?.isProperCalibrate ?: true
                }
                HUMIDITY_PORT_ALLOCATION_ID -> {
                    val euroSenseDegreeCalibration =
                        analogCalibrationData?.humidityCalibrationItem
                    valid = euroSenseDegreeCalibration?.isProperCalibrate ?: true
                }
            }
            if (!valid) {
                makeToast(
                    java.lang.String.format(
                        getString(R.string.port_calibration_validation_message),
                        item.propertyName
                    )
                )
                break
            }
        }
        // The working copies replace the view model's data only here, after every port passed.
        if (valid) {
            mAddObjectViewModel.mAddEditObjectItem = mAddEditObjectItem
            mAddObjectViewModel.alPortSpecificationData = mPortSpecificationData
            findNavController().navigateUp()
        }
    }

    private fun init() {
        // Built once and reused for every row; each open resets its title and data.
        mSingleChoiceDialog = SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        mPortCheckedHashtable = Hashtable()
        adapter = PortSpecificationAdapter()
        binding.rvPortSpecification.adapter = adapter
        // Builds the dialog options from the row's allocation list; a row with no options opens
        // nothing. A missing selection becomes a placeholder id "-1" with an empty name, so the
        // non-null default required by openSingleChoiceDialog is always present.
        adapter.setOnPortValueClick { selectedObject,i->
            mPosition = i
            val portSpinnerList = ArrayList<SpinnerItem>()
            for (i in 0 until selectedObject.portAllocationDataEntity.size) {
                val item = SpinnerItem()
                item.spinnerId = selectedObject.portAllocationDataEntity[i].portAllocationId
                item.spinnerText = selectedObject.portAllocationDataEntity[i].portName
                portSpinnerList.add(item)
            }
            if (portSpinnerList.size > 0) {
                if (selectedObject.selectedPortAllocationDataEntity == null) {
                    selectedObject.selectedPortAllocationDataEntity = PortSpecificationItem.PortAllocationDataEntity("-1", "")
                }
                openSingleChoiceDialog(portSpinnerList,selectedObject.selectedPortAllocationDataEntity?.portAllocationId ,getString(R.string.connected_sensor))
            }
        }
        // Checking only makes the row clickable. Unchecking clears the row's selection and table
        // entry and marks matching saved ports unchecked; those flagged isNewPort, as
        // getAddEditPortSpecificationObject creates them, are removed outright.
        adapter.setOnPortCheck { item, position, isChecked ->
            mPortSpecificationData[position].setClickable(isChecked)
            if (!isChecked) {
                mPortCheckedHashtable.remove(item.modelPortSpecificationId.toInt())
                mPortSpecificationData[position].selectedPortAllocationDataEntity = null
                if (mAddEditObjectItem.alPortSpecification.size > 0) {
                    // Walks backwards so removing an element does not shift the index of ones not
                    // yet visited.
                    for (i in mAddEditObjectItem.alPortSpecification.size - 1 downTo 0) {
                        val portSpecification =
                            mAddEditObjectItem.alPortSpecification[i]
                        if (portSpecification.modelPortSpecificationId == mPortSpecificationData[position].modelPortSpecificationId.toInt()
                        ) {
                            portSpecification.isChecked = false
                            if (portSpecification.isNewPort) {
                                mAddEditObjectItem.alPortSpecification.remove(
                                    portSpecification
                                )
                            }
                        }
                    }
                }
                // Looked up after the removals, so a port removed as new yields null and key 0 is
                // removed from the humidity set instead.
                val specification = mAddEditObjectItem.alPortSpecification.firstOrNull {
                    it.modelPortSpecificationId == item.modelPortSpecificationId.toInt()
                }
                mAddObjectViewModel.hsHumidityDuplicateConnectedType.remove(
                    specification?.modelPortSpecificationId ?: 0
                )
            }
        }
        // Acts only when the row has a selection. The matching saved port gets fresh calibration
        // data if its stored allocation differs from the selection, then it and both working
        // copies are published so the calibration screen edits them. If no saved port matches, the
        // view model's current port stays as it was.
        adapter.setOnPortCalibrationClick { item ->
            item.selectedPortAllocationDataEntity?.let { selectedPort ->
                for (portSpecification in mAddEditObjectItem.alPortSpecification) {
                    if (item.modelPortSpecificationId.toInt() == portSpecification.modelPortSpecificationId) {
                        if (portSpecification.portAllocationId != selectedPort.portAllocationId.toInt()) {
                            portSpecification.analogCalibrationData = AnalogCalibrationData()
                        }
                        mAddObjectViewModel.mCurrentPortSpecification = portSpecification
                        mAddObjectViewModel.mAddEditObjectItem = mAddEditObjectItem
                        mAddObjectViewModel.alPortSpecificationData = mPortSpecificationData
                        break
                    }
                }
                // Chooses the calibration screen from the selected allocation id; ids outside
                // these branches do not navigate.
                when (selectedPort.portAllocationId.toInt()) {
                    FUEL_SENSOR_PORT_ALLOCATION_ID -> {
                        // The fuel screen starts with no current fuel calibration.
                        mAddObjectViewModel.mCurrentFuelCalibration = null
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToFuelCalibrationFragment())
                    }

                    TEMPERATURE_SENSOR_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToTemperatureSensorFragment())
                    }

                    RPM_SENSOR_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToRPMSensorFragment())
                    }

                    BLE_TEMPERATURE_SENSOR_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToBLESensorFragment())
                    }

                    BLE_BATTERY_VOLTAGE_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToBLESensorFragment())
                    }

                    LOAD_SENSOR_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToLoadSensorFragment())
                    }

                    EYE_BEACON_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(ObjectSensorFragmentDirections.actionObjectSensorFragmentToEyeBeaconCalibrationFragment())
                    }

                    EURO_SENSE_DEGREE_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(
                            ObjectSensorFragmentDirections.actionObjectSensorFragmentToEuroSenseSensorFragment()
                        )
                    }

                    HUMIDITY_PORT_ALLOCATION_ID -> {
                        findNavController().navigate(
                            ObjectSensorFragmentDirections.actionObjectSensorFragmentToHumiditySensorFragment()
                        )
                    }
                }
            }
        }
        // Applies the dialog choice to row mPosition and records it in the table. A saved port
        // with the same id is updated in place, and its calibration data is reset only when the
        // allocation id changes; otherwise a new saved port is appended. Example: row "12" at
        // allocation 3, user picks "5" gives table[12] = 5, new calibration data and
        // portAllocationId 5. checkId must parse as an Int.
        mSingleChoiceDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                val portSpecificationItem = mPortSpecificationData[mPosition]
                val selectedObject: welratec.trakzee.models.PortSpecificationItem.PortAllocationDataEntity =
                    PortSpecificationItem.PortAllocationDataEntity(
                        checkId,
                        checkName
                    )
                mPortCheckedHashtable[portSpecificationItem.modelPortSpecificationId.toInt()] =
                    checkId.toInt()
                portSpecificationItem.selectedPortAllocationDataEntity = selectedObject
                var newConfiguration = true
                for (portSpecification in mAddEditObjectItem.alPortSpecification) {
                    if (portSpecification.modelPortSpecificationId == portSpecificationItem.modelPortSpecificationId.toInt()
                    ) {
                        portSpecification.portName = checkName
                        if (portSpecification.portAllocationId != checkId.toInt()) {
                            portSpecification.analogCalibrationData = AnalogCalibrationData()
                        }
                        portSpecification.portAllocationId =
                            checkId.toInt()
                        portSpecification.isChecked = true
                        newConfiguration = false
                    }
                }
                if (newConfiguration) {
                    mAddEditObjectItem.alPortSpecification.add(
                        getAddEditPortSpecificationObject(
                            portSpecificationItem
                        )
                    )
                }
                // Refreshes only the edited row so it shows the new selection.
                adapter.notifyItemChanged(mPosition)
            }

        })
    }

    /**
     * Passes the table, current row id and analog flag so the dialog knows the state of the other
     * ports. defaultCheckId must be non-null; the port-value handler guarantees that before
     * calling.
     */
    private fun openSingleChoiceDialog(arrayList: java.util.ArrayList<SpinnerItem>, defaultCheckId: String?, title: String) {
        mSingleChoiceDialog.setTitle(title)
        mSingleChoiceDialog.setAllCheckedPortHashTable(mPortCheckedHashtable)
        mSingleChoiceDialog.setCurrentSelectedId(mPortSpecificationData[mPosition].modelPortSpecificationId)
        mSingleChoiceDialog.setAnalogPortSelect(mPortSpecificationData[mPosition].propertyCategory.equals(PORT_CATEGORY_ANALOG, true))
        mSingleChoiceDialog.addData(arrayList, defaultCheckId!!)
        mSingleChoiceDialog.show()
    }

    /**
     * Copies the row's id, property data and current selection into a new saved port; the row must
     * already have a selection with a numeric id, which onApplyClick sets just before calling.
     */
    private fun getAddEditPortSpecificationObject(portSpecificationItem: PortSpecificationItem): PortSpecification {
        val portSpecification = PortSpecification()
        portSpecification.modelPortSpecificationId = portSpecificationItem.modelPortSpecificationId.toInt()
        portSpecification.propertyName = portSpecificationItem.propertyName
        portSpecification.propertyCategory = portSpecificationItem.propertyCategory
        portSpecification.portName = portSpecificationItem.selectedPortAllocationDataEntity!!.portName
        portSpecification.portAllocationId = portSpecificationItem.selectedPortAllocationDataEntity!!.portAllocationId!!.toInt()
        // Marks the port as added, so unchecking removes it rather than keeping it unchecked.
        portSpecification.isNewPort = true
        return portSpecification
    }

    /**
     * Screen name passed to BaseFragment for analytics logging.
     */
    override fun getFirebaseScreenName(): String = "object_sensor"

}
