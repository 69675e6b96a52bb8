/*
 * Edits the fuel-calibration settings of the port currently held in the activity-scoped
 * AddObjectViewModel. setData copies the stored calibration, or a working copy left by a
 * sub-screen, into mFuelCalibration and fills the form. Checkbox, radio and dialog listeners write
 * choices into that object at once, while text fields are read back only by saveData. Saving runs
 * three validators in order, then saveData, then writes the object back to the port and navigates
 * up. Sub-screens receive the in-progress object through mCurrentFuelCalibration, and formula
 * tests go to the server through validateFuelFormula and return via mValidateFuelFormula.
 */
package welratec.trakzee.reports.addobject.sensor.fuelcalibration

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.welratec.report.detail.core.ReportRadioButton
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentFuelCalibrationBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.FuelCalibration
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.SingleSelectionDialog

class FuelCalibrationFragment : BaseFragment<FragmentFuelCalibrationBinding>(FragmentFuelCalibrationBinding::inflate) {

    /**
     * Characters accepted by inputFilter; both cases of x are listed so either can be typed.
     */
    private val allowChar = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        '+',
        '-',
        '/',
        '*',
        '(',
        ')',
        'x',
        'X'
    )

    // Only digits, arithmetic operators, brackets and the variable x are allowed in a formula
    private val inputFilter = InputFilter { source, start, end, _, _, _ ->
        (start until end).forEach {
            // The first character not in allowChar shows a toast, and the whole inserted span is
            // replaced by only its allowed characters, e.g. pasting "2a+x" leaves "2+x"; later bad
            // characters in the same span are dropped without another toast.
            if (!String(allowChar).contains(source[it].toString())) {
                makeToast(getString(R.string.formula_valid_character_validation_message))
                return@InputFilter source.subSequence(start, end).filter { c -> String(allowChar).contains(c.toString()) }
            }
        }
        // Returning null tells the framework to keep the inserted text as it is, which happens
        // only when every character passed.
        null
    }

    /**
     * Scoped to the activity, so the port being edited and the working calibration survive
     * navigation to the sensor-detail and manual-calibration screens and back.
     */
    private val mAddObjectViewModel: AddObjectViewModel by activityViewModels()
    /**
     * Tells the single shared onApplyClick handler which field the open dialog is choosing; it is
     * set right before each dialog opens and holds one of the SINGLE_CHOICE_* constants.
     */
    private var mCurrentSingleChoiceDialog: Int = 0
    /**
     * One dialog instance serves all three pickers; it is created in init, so nothing may use it
     * before populateUI has run.
     */
    private lateinit var mSingleChoiceDialog: SingleSelectionDialog
    /**
     * Working copy edited by the form; it keeps its default values when the port has no
     * calibration, because setData then fills nothing.
     */
    private var mFuelCalibration = FuelCalibration()

    /**
     * init runs before setData because setData checks boxes and radio buttons among option lists
     * that init installs on the widgets.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        init()
        setData()
        // The callback is bound to this fragment's lifecycle; system back leaves without saving,
        // the same as the toolbar home button.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })

    }

    /**
     * Only the save item is left of the apply/add/save actions, and it is the only way into
     * validateAndSaveData.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun getFirebaseScreenName() = "object_sensor"

    /**
     * Home navigates up without saving and still returns false; only save reports the event as
     * consumed.
     */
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

    private fun validateAndSaveData() {
        // The checks run in order and stop at the first failure, which shows its own toast.
        // saveData keeps the previous value of any field it cannot parse, so it runs only after
        // all of them pass.
        if (isValidFuelCalibration() && isValidCalibrationType() && isValidFuelCalculation()) {
            saveData()
            // isProperCalibrate is set only after all three validators pass; the safe call skips
            // storing when the port has no analogCalibrationData, but navigation up still happens.
            mFuelCalibration.isProperCalibrate = true
            mAddObjectViewModel.mCurrentPortSpecification.analogCalibrationData?.fuelCalibration =
                mFuelCalibration
            findNavController().navigateUp()
        }
    }

    /**
     * Only text fields are read here, since every checkbox, radio and dialog choice is already
     * written by its listener; it runs before saving and before opening either sub-screen so they
     * see the current input.
     */
    private fun saveData() {
        mFuelCalibration.conversionFactor = binding.rdEtConversionFactor.getValueText().toString().toDoubleOrNull() ?: mFuelCalibration.conversionFactor
        mFuelCalibration.tankCapacity = binding.rdEtTankCapacity.getValueText().toString().toIntOrNull() ?: mFuelCalibration.tankCapacity
        // The tank capacity range entry follows the capacity saved with it.
        if (mFuelCalibration.rangeId == -1) mFuelCalibration.range = mFuelCalibration.tankCapacity
        mFuelCalibration.blindAreaTop = binding.rdEtBlindAreaTop.getValueText().toString().toDoubleOrNull() ?: mFuelCalibration.blindAreaTop
        mFuelCalibration.blindAreaBottom = binding.rdEtBlindAreaBottom.getValueText().toString().toDoubleOrNull() ?: mFuelCalibration.blindAreaBottom

        // The formula is copied as typed, falling back to an empty string when the widget returns
        // null, rather than to the previous value like the numeric fields.
        mFuelCalibration.formula = binding.rdEtFuelCalculationFormula.getValueText() ?: ""
        mFuelCalibration.fillDifference = binding.rdEtFillDifference.getValueText().toString().toIntOrNull() ?: mFuelCalibration.fillDifference
        mFuelCalibration.drainDifference = binding.rdEtDrainDifference.getValueText().toString().toIntOrNull() ?: mFuelCalibration.drainDifference

        mFuelCalibration.emptyTankReading = binding.rdEtEmptyTankReading.getValueText().toString().toDoubleOrNull() ?: mFuelCalibration.emptyTankReading
        mFuelCalibration.halfTankReading = binding.rdEtHalfTankReading.getValueText().toString().toDoubleOrNull() ?: mFuelCalibration.halfTankReading
        mFuelCalibration.fullTankReading = binding.rdEtFullTankReading.getValueText().toString().toDoubleOrNull() ?: mFuelCalibration.fullTankReading

        mFuelCalibration.consecutiveFillTime = binding.rdEtConsecutiveFillTime.getValueText().toString().toIntOrNull() ?: mFuelCalibration.consecutiveFillTime
        mFuelCalibration.consecutiveDrainTime = binding.rdEtConsecutiveDrainTime.getValueText().toString().toIntOrNull() ?: mFuelCalibration.consecutiveDrainTime
        mFuelCalibration.ignoreInitialMovementData = binding.rdEtIgnoreInitialMovementData.getValueText().toString().toIntOrNull() ?: mFuelCalibration.ignoreInitialMovementData
        mFuelCalibration.minimumStoppageDurationToDetectDrain = binding.rdEtMinStoppageDuration.getValueText().toString().toIntOrNull() ?: mFuelCalibration.minimumStoppageDurationToDetectDrain
        // Derived rather than typed: "formula" for height sensors and empty for every other unit,
        // so choosing another unit clears it on the next saveData.
        mFuelCalibration.fuelCalculationFormula = if (mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_HEIGHT) FUEL_CALCULATION_FORMULA else ""
    }

    /**
     * The order of labels passed to each radio group must match the tag checks in
     * observeOnClickEvents, where tag 0 is read as Automatic or as Algorithm.
     */
    private fun init() {
        mSingleChoiceDialog =
            SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        binding.rdCbBlindArea.setValueCheckBoxes(arrayListOf(getString(R.string.consider_blind_area_label)))
        // A single Formula option; setData always checks it, so there is nothing to pick.
        binding.rdRbFuelFormulaCalculation.setValueRadioButtons(getFuelFormulaCalculationInput())
        binding.rdCbConsiderStopData.setValueCheckBoxes(arrayListOf(getString(R.string.consider_stop_data_label)))
        binding.rdPower.setValueCheckBoxes(arrayListOf(getString(R.string.power_port)))
        binding.rdCbDetectDrainInMotion.setValueCheckBoxes(arrayListOf(getString(R.string.detect_drain_in_motion_label)))
        binding.rdCbConsiderOutOfRangeValue.setValueCheckBoxes(
            arrayListOf(
                getString(R.string.consider_out_of_range_value)
            )
        )
        binding.rdRbCalibrationType.setValueRadioButtons(getCalibrationTypeInput())
        binding.rdRbFuelCalculationOn.setValueRadioButtons(getFuelCalculationInput())
        binding.rdEtFuelCalculationFormula.getValueEditText()?.setInputFilter(inputFilter)
        observeOnClickEvents()
        observeApiData()
    }

    /**
     * Runs only when the port already holds a fuelCalibration. The Gson round trip builds a
     * separate object, so edits here do not reach the port's object until a successful save; a
     * working copy left in mCurrentFuelCalibration by a sub-screen then replaces it, keeping
     * unsaved edits across that trip.
     */
    private fun setData() {
        mAddObjectViewModel.mCurrentPortSpecification.analogCalibrationData?.fuelCalibration?.let { fuelCalibration ->
            mFuelCalibration = Gson().fromJson(Gson().toJson(fuelCalibration), FuelCalibration::class.java)
            mAddObjectViewModel.mCurrentFuelCalibration?.let(fun(it: FuelCalibration) {
                mFuelCalibration = it
            })

            // Unit id 0 means none chosen yet and shows the Select label; isValidFuelCalibration
            // rejects 0 on save.
            binding.rdTvSensorOutputUnit.setValueText(
                if (mFuelCalibration.sensorOutputUnitId != 0) mFuelCalibration.sensorOutputName else getString(
                    R.string.select
                )
            )
            binding.rdEtConversionFactor.setValueText(mFuelCalibration.conversionFactor.toString())
            binding.rdEtTankCapacity.setValueText(mFuelCalibration.tankCapacity.toString())
            binding.rdCbBlindArea.setCheckBoxStatus(
                0, mFuelCalibration.considerBlindArea
            )
            binding.rdEtBlindAreaTop.setValueText(mFuelCalibration.blindAreaTop.toString())
            binding.rdEtBlindAreaBottom.setValueText(mFuelCalibration.blindAreaBottom.toString())
            // The capacity is written before the fill and drain values, so these stored values are
            // what remain even if the capacity watcher recomputes them meanwhile.
            binding.rdEtFillDifference.setValueText(mFuelCalibration.fillDifference.toString())
            binding.rdEtDrainDifference.setValueText(mFuelCalibration.drainDifference.toString())
            binding.rdEtFuelCalculationFormula.setValueText(mFuelCalibration.formula)
            // The formula group shows only for height sensors, matching saveData and the formula
            // check in isValidFuelCalibration.
            binding.groupFuelFormulaCalculation.setVisibility(if (mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_HEIGHT) View.VISIBLE else View.GONE)

            binding.rdRbFuelFormulaCalculation.setRadioButtonStatus(0, true)
            binding.rdCbConsiderStopData.setCheckBoxStatus(
                0, mFuelCalibration.considerStopData
            )
            binding.rdPower.setCheckBoxStatus(
                0, mFuelCalibration.considerPowerPort
            )
            binding.rdCbDetectDrainInMotion.setCheckBoxStatus(
                0, mFuelCalibration.detectDrainInMotion
            )
            binding.rdCbConsiderOutOfRangeValue.setCheckBoxStatus(
                0, mFuelCalibration.considerOutOfRangeValue
            )

            // These also derive rangeId and the calibration-type visibility from the loaded
            // object, so both must run after mFuelCalibration has its final value.
            setFuelCalibrationTypeData()
            setFuelCalculationData()
            showHideFuelCalibration()
            // The out-of-range option appears only for voltage sensors; the minimum-stoppage field
            // only when stop data is considered, and the checkbox listener keeps that field in
            // step afterwards.
            binding.rdCbConsiderOutOfRangeValue.setVisibility(if (mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE) View.VISIBLE else View.GONE)
            binding.rdEtMinStoppageDuration.setVisibility(if (!mFuelCalibration.considerStopData) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Index 1 (Manual) is chosen for any calibrationType other than Automatic, including an empty
     * or unknown value.
     */
    private fun setFuelCalibrationTypeData() {
        binding.rdRbCalibrationType.setRadioButtonStatus(
            if (mFuelCalibration.calibrationType != CALIBRATION_TYPE_AUTOMATIC) 1 else 0, true
        )
        binding.rdEtEmptyTankReading.setValueText(mFuelCalibration.emptyTankReading.toString())
        binding.rdEtHalfTankReading.setValueText(mFuelCalibration.halfTankReading.toString())
        binding.rdEtFullTankReading.setValueText(mFuelCalibration.fullTankReading.toString())

        // rangeId encodes the range choice: -1 when range equals the tank capacity, 0 when unset,
        // otherwise the range itself. With capacity 200, range 200 gives -1 and range 50 gives 50;
        // capacity 0 with range 0 hits this first branch and gives -1, not 0.
        if (mFuelCalibration.range == mFuelCalibration.tankCapacity) {
            mFuelCalibration.rangeId = -1
            binding.rdTvRange.setValueText(getString(R.string.as_per_tank_capacity_label))
        } else if (mFuelCalibration.range == 0) {
            binding.rdTvRange.setValueText(getString(R.string.select))
            mFuelCalibration.rangeId = 0
        } else {
            binding.rdTvRange.setValueText(mFuelCalibration.range.toString())
            mFuelCalibration.rangeId = mFuelCalibration.range
        }

        showHideFuelCalibration()
    }

    /**
     * The two later rules read the group visibility set here, so this line must run first. Reading
     * fields need voltage plus Automatic; the manual-calibration link needs voltage and any other
     * type.
     */
    private fun showHideFuelCalibration() {
        binding.groupCalibrationType.setVisibility(if (mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE) View.VISIBLE else View.GONE)
        binding.groupCalibrationTypeReading.setVisibility(
            if (
                binding.groupCalibrationType.getVisibility() == View.VISIBLE &&
                mFuelCalibration.calibrationType == CALIBRATION_TYPE_AUTOMATIC
            ) View.VISIBLE else View.GONE
        )
        binding.tvShowRange.setVisibility(
            if (
                binding.groupCalibrationType.getVisibility() == View.VISIBLE &&
                mFuelCalibration.calibrationType != CALIBRATION_TYPE_AUTOMATIC
            ) View.VISIBLE else View.GONE
        )
    }

    /**
     * Only the value "Algorithm" selects index 0; any other value, even empty, selects index 1.
     */
    private fun setFuelCalculationData() {
        binding.rdRbFuelCalculationOn.setRadioButtonStatus(
            if (mFuelCalibration.fuelCalculationAlgorithm != FUEL_CALCULATION_WITH_ALGORITHM) 1 else 0,
            true
        )

        // A dataBunch of 0 means unset and fails isValidFuelCalculation when Algorithm is chosen.
        binding.rdTvDataBunch.setValueText(mFuelCalibration.dataBunch.toString())

        binding.rdEtConsecutiveFillTime.setValueText(mFuelCalibration.consecutiveFillTime.toString())
        binding.rdEtConsecutiveDrainTime.setValueText(mFuelCalibration.consecutiveDrainTime.toString())
        binding.rdEtIgnoreInitialMovementData.setValueText(mFuelCalibration.ignoreInitialMovementData.toString())
        binding.rdEtMinStoppageDuration.setValueText(mFuelCalibration.minimumStoppageDurationToDetectDrain.toString())
    }

    private fun observeOnClickEvents() {
        binding.rdTvSensorOutputUnit.setOnValueTextViewClick {
            // Each picker records its kind before opening, because the single onApplyClick handler
            // below dispatches on it.
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_SENSOR_OUTPUT_UNIT
            openSingleChoiceDialog(
                mAddObjectViewModel.getSensorOutputUnitData(),
                mFuelCalibration.sensorOutputUnitId.toString(),
                getString(R.string.sensor_output_unit_label)
            )
        }
        binding.rdTvRange.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_CALIBRATION_TYPE_RANGE
            openSingleChoiceDialog(
                getFuelCalibrationRange(),
                mFuelCalibration.rangeId.toString(),
                getString(R.string.range)
            )
        }
        binding.rdTvDataBunch.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_DATA_BUNCH_RANGE
            openSingleChoiceDialog(
                getDataBunchRange(),
                mFuelCalibration.dataBunch.toString(),
                getString(R.string.data_bunch_label)
            )
        }
        // Toggling hides or shows the blind-area fields; the values typed there are kept and are
        // checked only while considerBlindArea is true.
        binding.rdCbBlindArea.setOnValueCheckChangeListener { _, isChecked ->
            mFuelCalibration.considerBlindArea = isChecked
            binding.groupBlindArea.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }
        binding.rdCbDetectDrainInMotion.setOnValueCheckChangeListener { _, isChecked ->
            mFuelCalibration.detectDrainInMotion = isChecked
        }
        binding.rdCbConsiderStopData.setOnValueCheckChangeListener { _, isChecked ->
            mFuelCalibration.considerStopData = isChecked
            binding.rdEtMinStoppageDuration.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }
        binding.rdPower.setOnValueCheckChangeListener { _, isChecked ->
            mFuelCalibration.considerPowerPort = isChecked
        }
        binding.rdCbConsiderOutOfRangeValue.setOnValueCheckChangeListener { _, isChecked ->
            mFuelCalibration.considerOutOfRangeValue = isChecked
        }
        // Tag 0 of the checked button means Automatic and any other tag Manual; visibility is
        // recomputed because the reading fields and the manual link depend on the type.
        binding.rdRbCalibrationType.setOnValueCheckChangeListener { radioGroup, checkedId ->
            mFuelCalibration.calibrationType =
                if ((radioGroup.findViewById<ReportRadioButton>(checkedId)).tag == 0) CALIBRATION_TYPE_AUTOMATIC else CALIBRATION_TYPE_MANUAL
            showHideFuelCalibration()
        }
        binding.rdRbFuelCalculationOn.setOnValueCheckChangeListener { radioGroup, checkedId ->
            mFuelCalibration.fuelCalculationAlgorithm =
                if ((radioGroup.findViewById<ReportRadioButton>(checkedId)).tag == 0) FUEL_CALCULATION_WITH_ALGORITHM else FUEL_CALCULATION_WITH_WITHOUT_ALGORITHM
            // The data-bunch picker shows only for the algorithm; its value stays in
            // mFuelCalibration while hidden.
            binding.rdTvDataBunch.setVisibility(if ((radioGroup.findViewById<ReportRadioButton>(checkedId)).tag == 0) View.VISIBLE else View.GONE)
        }

        // Text fields are saved into the working copy and handed over through
        // mCurrentFuelCalibration, which setData prefers over the port's stored calibration.
        binding.viewSensorDetail.setOnClickListener {
            saveData()
            mAddObjectViewModel.mCurrentFuelCalibration = mFuelCalibration
            findNavController().navigate(
                FuelCalibrationFragmentDirections.actionFuelCalibrationFragmentToFuelSensorDetailFragment()
            )
        }
        // Same hand-over as for sensor detail; manual calibration records entered there are what
        // isValidCalibrationType checks for Manual.
        binding.tvShowRange.setOnClickListener {
            saveData()
            mAddObjectViewModel.mCurrentFuelCalibration = mFuelCalibration
            findNavController().navigate(
                FuelCalibrationFragmentDirections.actionFuelCalibrationFragmentToFuelManualCalibrationFragment()
            )
        }

        mSingleChoiceDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                // checkId and checkName are the id and label of the chosen SpinnerItem; which
                // field they belong to comes only from mCurrentSingleChoiceDialog.
                when (mCurrentSingleChoiceDialog) {
                    SINGLE_CHOICE_SENSOR_OUTPUT_UNIT -> {
                        mFuelCalibration.sensorOutputUnitId = checkId.toInt()
                        mFuelCalibration.sensorOutputName = checkName
                        binding.rdTvSensorOutputUnit.setValueText(checkName)
                        // The formula group is hidden first and shown again only for height, so
                        // picking any other unit hides it.
                        binding.groupFuelFormulaCalculation.setVisibility(View.GONE)
                        showHideFuelCalibration()
                        if (checkId.toInt() == SENSOR_OUTPUT_UNIT_HEIGHT) {
                            binding.groupFuelFormulaCalculation.setVisibility(View.VISIBLE)
                        }
                    }
                    SINGLE_CHOICE_CALIBRATION_TYPE_RANGE -> {
                        mFuelCalibration.rangeId = checkId.toInt()
                        // "-1" is the tank-capacity entry: range is copied from the capacity
                        // field's current text, and text that is not an integer, such as empty or
                        // "12.5", leaves range at 0. Any other id, 5 to 100, is stored as the
                        // range directly.
                        if (checkId != "-1") {
                            mFuelCalibration.range = checkId.toInt()
                        } else {
                            try {
                                mFuelCalibration.range =
                                    binding.rdEtTankCapacity.getValueText().toString().toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                mFuelCalibration.range = 0
                            }
                        }
                        binding.rdTvRange.setValueText(checkName)
                    }
                    // Ids come from getDataBunchRange, so the stored value is 1 or a multiple of 5
                    // up to 30.
                    SINGLE_CHOICE_DATA_BUNCH_RANGE -> {
                        mFuelCalibration.dataBunch = checkId.toInt()
                        try {
                            mFuelCalibration.dataBunch = checkId.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mFuelCalibration.dataBunch = 0
                        }
                        binding.rdTvDataBunch.setValueText(checkName)
                    }
                }
            }
        })

        binding.rdEtTankCapacity.getValueEditText()?.addTextChangedListener(object : TextWatcher {
            // Fill and drain thresholds default to 10% and 5% of the tank capacity
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (s.toString().isNotEmpty()) {
                        val mainParseDouble = s.toString().toDouble()
                        binding.rdEtFillDifference.setValueText(
                            (10 * mainParseDouble / 100.0).toInt().toString()
                        )
                        binding.rdEtDrainDifference.setValueText(
                            (5 * mainParseDouble / 100.0).toInt().toString()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.rdEtFuelCalculationFormula.getValueEditText()?.addTextChangedListener(object :
            TextWatcher {
            // Any edit re-enables the test button and restores its label, since a result shown
            // from an earlier test no longer belongs to the current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvTestFormula.isEnabled = true
                binding.tvTestFormula.text = getString(R.string.test_formula_label)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // An empty formula only shows a hint toast; otherwise the text is sent for validation and
        // the answer is handled by the observer in observeApiData.
        binding.tvTestFormula.setOnClickListener {
            if (binding.rdEtFuelCalculationFormula.getValueText().isNullOrEmpty()) {
                makeToast(getString(R.string.formula_hint))
            } else {
                mAddObjectViewModel.validateFuelFormula(
                    binding.rdEtFuelCalculationFormula.getValueText().toString()
                )
                hideLoading()
            }
        }
    }

    private fun observeApiData() {
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        mAddObjectViewModel.mValidateFuelFormula.observe(viewLifecycleOwner) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    // The result's "value" entry, when present, becomes the button's label; the
                    // button stays disabled until the formula text changes again.
                    if (result.data.has("value")) {
                        binding.tvTestFormula.setText(result.data.get("value").asString)
                    }
                    binding.tvTestFormula.isEnabled = false
                }
                is Result.Error -> {
                    // Server errors are reported by toast and leave the button as it was.
                    result.makeToastForServerException(requireActivity())
                }
            }
        }

    }

    private fun getFuelFormulaCalculationInput() =
        arrayListOf(getString(R.string.formula_label))

    /**
     * Index 0 must stay Automatic and index 1 Manual, matching the tag check in the
     * calibration-type listener and setFuelCalibrationTypeData.
     */
    private fun getCalibrationTypeInput() =
        arrayListOf(
            getString(R.string.automatic_label), getString(R.string.manual_label)
        )

    /**
     * Index 0 must stay With algorithm, matching the tag check in the fuel-calculation listener
     * and setFuelCalculationData.
     */
    private fun getFuelCalculationInput() =
        arrayListOf(
            getString(R.string.with_algorithm_label),
            getString(R.string.without_algorithm_label)
        )

    /**
     * The strings are the values stored in calibrationType and fuelCalculationAlgorithm; the unit
     * ids are compared with sensorOutputUnitId chosen in the unit picker.
     */
    companion object {
        const val CALIBRATION_TYPE_AUTOMATIC = "Automatic"
        const val CALIBRATION_TYPE_MANUAL = "Manual"

        const val FUEL_CALCULATION_FORMULA = "formula"
        const val FUEL_CALCULATION_TANK = "tank"

        const val FUEL_CALCULATION_WITH_ALGORITHM = "Algorithm"
        const val FUEL_CALCULATION_WITH_WITHOUT_ALGORITHM = "Direct"

        const val SENSOR_OUTPUT_UNIT_VOLTAGE = 4525
        const val SENSOR_OUTPUT_UNIT_LITER = 4526
        const val SENSOR_OUTPUT_UNIT_GALLON = 4527
        const val SENSOR_OUTPUT_UNIT_PERCENTAGE = 4528
        const val SENSOR_OUTPUT_UNIT_HEIGHT = 9024

        // Values of mCurrentSingleChoiceDialog, one per picker.
        const val SINGLE_CHOICE_SENSOR_OUTPUT_UNIT = 0
        const val SINGLE_CHOICE_CALIBRATION_TYPE_RANGE = 1
        const val SINGLE_CHOICE_DATA_BUNCH_RANGE = 2
    }

    /**
     * Yields 21 entries: ids and labels 5, 10, up to 100, then the id "-1" with the tank-capacity
     * label, which onApplyClick treats specially.
     */
    private fun getFuelCalibrationRange(): ArrayList<SpinnerItem> {
        val arrayList = ArrayList<SpinnerItem>()
        var i = 5
        while (i <= 100) {
            arrayList.add(SpinnerItem(i.toString(), i.toString()))
            i += 5
        }
        arrayList.add(SpinnerItem("-1", getString(R.string.as_per_tank_capacity_label)))
        return arrayList
    }

    /**
     * Yields 7 entries: 1, then 5, 10, up to 30, each with the same id and label.
     */
    private fun getDataBunchRange(): ArrayList<SpinnerItem> {
        val arrayList = ArrayList<SpinnerItem>()
        arrayList.add(SpinnerItem("1", "1"))
        var i = 5
        while (i <= 30) {
            arrayList.add(SpinnerItem(i.toString(), i.toString()))
            i += 5
        }
        return arrayList
    }

    private fun openSingleChoiceDialog(
        spinnerItemArrayList: ArrayList<SpinnerItem>,
        defaultCheckId: String?,
        title: String
    ) {
        mSingleChoiceDialog.setTitle(title)
        // A null id leaves the dialog unshown although the title is already set; every caller here
        // passes a non-null string.
        if (defaultCheckId != null) {
            mSingleChoiceDialog.addData(spinnerItemArrayList, defaultCheckId)
            mSingleChoiceDialog.show()
        }
    }

    /**
     * Conditions are tested top to bottom and the first match shows its toast and returns false.
     * Each empty check comes before the parse of the same field, so the parse sees non-empty text.
     * Limits are inclusive: with capacity 100, a blind-area top of 100 or a fill difference of 100
     * passes, while 100.5 or 101 fails.
     */
    private fun isValidFuelCalibration(): Boolean {
        return when {
            mFuelCalibration.sensorOutputUnitId == 0 -> {
                makeToast(getString(R.string.sensor_output_unit_validation_message))
                false
            }
            binding.rdEtConversionFactor.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.conversion_factor_validation_message))
                false
            }
            binding.rdEtConversionFactor.getValueText().toString().toDouble() == 0.0 -> {
                makeToast(getString(R.string.conversion_factor_greater_validation_message))
                false
            }
            binding.rdEtTankCapacity.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.tank_capacity_validation_message))
                false
            }
            binding.rdEtTankCapacity.getValueText().toString().toInt() == 0 -> {
                makeToast(getString(R.string.tank_capacity_greater_validation_message))
                false
            }
            // Blind-area values are required and limited by the tank capacity only while
            // considerBlindArea is true.
            mFuelCalibration.considerBlindArea && binding.rdEtBlindAreaTop.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.blind_area_top_validation_message))
                false
            }
            mFuelCalibration.considerBlindArea && binding.rdEtBlindAreaTop.getValueText().toString()
                .toDouble() > binding.rdEtTankCapacity.getValueText().toString().toDouble() -> {
                makeToast(getString(R.string.blind_area_top_greater_validation_message))
                false
            }
            mFuelCalibration.considerBlindArea && binding.rdEtBlindAreaBottom.getValueText()
                .isNullOrEmpty() -> {
                makeToast(getString(R.string.blind_area_bottom_validation_message))
                false
            }
            mFuelCalibration.considerBlindArea && binding.rdEtBlindAreaBottom.getValueText()
                .toString().toDouble() > binding.rdEtTankCapacity.getValueText().toString()
                .toDouble() -> {
                makeToast(getString(R.string.blind_area_bottom_greater_validation_message))
                false
            }
            // A formula is required only for height sensors, the same unit that shows the formula
            // group.
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_HEIGHT && binding.rdEtFuelCalculationFormula.getValueText()
                .isNullOrEmpty() -> {
                makeToast(getString(R.string.formula_validation_message))
                false
            }
            binding.rdEtFillDifference.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.fill_difference_validation_message))
                false
            }
            binding.rdEtFillDifference.getValueText().toString().toInt() == 0 -> {
                makeToast(getString(R.string.fill_difference_greater_validation_message))
                false
            }
            // Fill and drain differences are compared with the capacity as integers, so a capacity
            // that is not an integer makes this comparison throw.
            binding.rdEtFillDifference.getValueText().toString()
                .toInt() > binding.rdEtTankCapacity.getValueText().toString()
                .toInt() -> {
                makeToast(getString(R.string.fill_difference_greater_than_tank_validation_message))
                false
            }
            binding.rdEtDrainDifference.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.drain_difference_validation_message))
                false
            }
            binding.rdEtDrainDifference.getValueText().toString()
                .toInt() == 0 -> {
                makeToast(getString(R.string.drain_difference_greater_validation_message))
                false
            }
            binding.rdEtDrainDifference.getValueText().toString()
                .toInt() > binding.rdEtTankCapacity.getValueText().toString()
                .toInt() -> {
                makeToast(getString(R.string.drain_difference_greater_than_tank_validation_message))
                false
            }
            else -> true
        }
    }

    /**
     * Only voltage sensors are checked here; every other unit returns true. Automatic needs
     * non-zero empty and full readings and a chosen range, where rangeId -1 counts as chosen; the
     * half reading is not checked. Manual needs at least one record in fuelManualCalibrationData.
     */
    private fun isValidCalibrationType(): Boolean {
        return when {
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE && mFuelCalibration.calibrationType == CALIBRATION_TYPE_AUTOMATIC && binding.rdEtEmptyTankReading.getValueText()
                .isNullOrEmpty() -> {
                makeToast(getString(R.string.empty_tank_reading_validation_message))
                false
            }
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE && mFuelCalibration.calibrationType == CALIBRATION_TYPE_AUTOMATIC && binding.rdEtEmptyTankReading.getValueText()
                .toString().toDouble() == 0.0 -> {
                makeToast(getString(R.string.empty_tank_reading_greater_validation_message))
                false
            }
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE && mFuelCalibration.calibrationType == CALIBRATION_TYPE_AUTOMATIC &&
                    binding.rdEtFullTankReading.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.full_tank_reading_validation_message))
                false
            }
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE && mFuelCalibration.calibrationType == CALIBRATION_TYPE_AUTOMATIC &&
                    binding.rdEtFullTankReading.getValueText().toString().toDouble() == 0.0 -> {
                makeToast(getString(R.string.full_tank_reading_greater_validation_message))
                false
            }
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE && mFuelCalibration.calibrationType == CALIBRATION_TYPE_AUTOMATIC &&
                    mFuelCalibration.rangeId == 0 -> {
                makeToast(getString(R.string.range_validation_message))
                false
            }
            mFuelCalibration.sensorOutputUnitId == SENSOR_OUTPUT_UNIT_VOLTAGE && mFuelCalibration.calibrationType == CALIBRATION_TYPE_MANUAL &&
                    mFuelCalibration.fuelManualCalibrationData.size == 0 -> {
                makeToast(getString(R.string.fuel_calibration_record_validation_message))
                false
            }
            else -> true
        }
    }

    /**
     * A data bunch is required only with the algorithm, while the four timing fields must be
     * non-empty and non-zero in every case; the minimum-stoppage field is checked whether or not
     * considerStopData shows it.
     */
    private fun isValidFuelCalculation(): Boolean {
        return when {
            mFuelCalibration.fuelCalculationAlgorithm == FUEL_CALCULATION_WITH_ALGORITHM && mFuelCalibration.dataBunch == 0 -> {
                makeToast(getString(R.string.data_bunch_validation_message))
                false
            }
            binding.rdEtConsecutiveFillTime.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.consecutive_fill_time_validation_message))
                false
            }
            binding.rdEtConsecutiveFillTime.getValueText().toString().toInt() == 0 -> {
                makeToast(getString(R.string.consecutive_fill_time_greater_validation_message))
                false
            }
            binding.rdEtConsecutiveDrainTime.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.consecutive_drain_time_validation_message))
                false
            }
            binding.rdEtConsecutiveDrainTime.getValueText().toString().toInt() == 0 -> {
                makeToast(getString(R.string.consecutive_drain_time_greater_validation_message))
                false
            }
            binding.rdEtIgnoreInitialMovementData.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.ignore_intail_movement_data_validation_message))
                false
            }

            binding.rdEtIgnoreInitialMovementData.getValueText().toString().toInt() == 0 -> {
                makeToast(getString(R.string.ignore_intail_movement_data_greater_validation_message))
                false
            }

            binding.rdEtMinStoppageDuration.getValueText().isNullOrEmpty() -> {
                makeToast(getString(R.string.minimum_stoppage_duration_to_detect_drain_validation_message))
                false
            }
            binding.rdEtMinStoppageDuration.getValueText().toString().toInt() == 0 -> {
                makeToast(getString(R.string.minimum_stoppage_duration_to_detect_drain_greater_validation_message))
                false
            }
            else -> true
        }
    }

}
