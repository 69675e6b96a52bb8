/*
 * Lets the user edit one fuel sensor's calibration (brand, model, type, serial number, PIN and
 * installation date), shared with other screens through the activity-scoped AddObjectViewModel.
 * populateUI runs init, which builds the shared single-choice dialog and wires the click
 * listeners, and then setData, which copies the view model's current calibration into a local
 * object, fills the fields and builds the date picker. Dialog callbacks write each choice into
 * that local copy. The copy replaces the view model's value only when save is chosen, so back or
 * up navigation leaves the stored calibration as it was.
 */
package welratec.trakzee.reports.addobject.sensor.fuelcalibration

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import welratec.trakzee.R
import welratec.trakzee.databinding.FragmentFuelSensorDetailBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.FuelCalibration
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.SingleSelectionDialog

class FuelSensorDetailFragment :
    BaseFragment<FragmentFuelSensorDetailBinding>(FragmentFuelSensorDetailBinding::inflate), DateTimePickDialog.DateTimePickerClickIntegration {
    /**
     * These values tell the one shared single-choice dialog's apply callback which field the
     * chosen item belongs to.
     */
    companion object {
        private const val SINGLE_CHOICE_SENSOR_BRAND = 0
        private const val SINGLE_CHOICE_SENSOR_MODEL = 1
        private const val SINGLE_CHOICE_SENSOR_TYPE = 2
    }

    private lateinit var mSingleChoiceDialog: SingleSelectionDialog
    /**
     * Set just before the dialog opens and read in onApplyClick. Its default of 0 matches the
     * brand constant.
     */
    private var mCurrentSingleChoiceDialog = 0
    private val mAddObjectViewModel: AddObjectViewModel by activityViewModels()
    private lateinit var mDateTimePickDialog: DateTimePickDialog
    /**
     * Starts as the current time in init. setData replaces it with the stored date, and
     * onApplyClick replaces it with the picked date. It is the date the picker opens on.
     */
    private lateinit var mInstallationDate: Calendar
    /**
     * Working copy of the calibration being edited. setData replaces it when the view model
     * already holds a calibration.
     */
    private var mFuelCalibration = FuelCalibration()

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        init()
        setData()

        // Back navigates up without saving, so any edits held in mFuelCalibration are dropped.
        // Because the callback is tied to this fragment's lifecycle, it stops handling back once
        // the fragment is gone.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    /**
     * Only save is meant to be used on this screen. The ?. skips any item the current menu does
     * not contain.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Home navigates up without saving and then falls through to return false. Save consumes the
     * event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> findNavController().navigateUp()
            R.id.menu_save -> {
                validateAndSaveData()
                return true
            }
        }
        return false
    }

    /**
     * Brand, model, type and date are already written into mFuelCalibration by their callbacks, so
     * only the two text fields are read here before the object is handed to the view model.
     */
    private fun validateAndSaveData() {
        mFuelCalibration.sensorSerialNumber = binding.rdEtSensorSerialNumber.getValueText().toString()
        mFuelCalibration.sensorPin = binding.rdEtSensorSerialPin.getValueText().toString()

        mAddObjectViewModel.mCurrentFuelCalibration = mFuelCalibration
        findNavController().navigateUp()

    }

    private fun init() {
        mSingleChoiceDialog = SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        mInstallationDate = Calendar.getInstance()

        observeOnclickEvents()


    }

    private fun observeOnclickEvents() {
        binding.rdTvSensorBrand.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_SENSOR_BRAND
            openSingleChoiceDialog(
                mAddObjectViewModel.getSensorBrandData(),
                mFuelCalibration.sensorBrandId.toString(),
                getString(R.string.sensor_brand)
            )
        }
        // The model list is filtered by the brand id currently held, which is -1 when no brand has
        // been chosen yet.
        binding.rdTvSensorModel.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_SENSOR_MODEL
            openSingleChoiceDialog(
                mAddObjectViewModel.getSensorModelData(mFuelCalibration.sensorBrandId),
                mFuelCalibration.sensorModelId.toString(),
                getString(R.string.sensor_model)
            )
        }

        binding.rdTvSensorType.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_SENSOR_TYPE
            openSingleChoiceDialog(
                mAddObjectViewModel.getSensorTypeData(),
                mFuelCalibration.sensorTypeId.toString(),
                getString(R.string.sensor_type)
            )
        }

        // The isDisplay check stops repeated taps from opening the picker again.
        // mDateTimePickDialog is created in setData, which populateUI runs right after init, so it
        // exists before any tap.
        binding.rdTvInstallationDate.setOnValueTextViewClick {
            if (!mDateTimePickDialog.isDisplay) {
                mDateTimePickDialog.display()
            }
        }

        // A single listener serves all three lists and routes each result by
        // mCurrentSingleChoiceDialog.
        mSingleChoiceDialog.setClickIntegration(object :
            DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {

                when (mCurrentSingleChoiceDialog) {
                    SINGLE_CHOICE_SENSOR_BRAND -> setSensorBrandData(checkId, checkName)
                    SINGLE_CHOICE_SENSOR_MODEL -> setSensorModelData(checkId, checkName)
                    SINGLE_CHOICE_SENSOR_TYPE -> setSensorTypeData(checkId, checkName)
                }
            }
        })
    }

    private fun setData() {

        // With no calibration in the view model, the default FuelCalibration is kept and the
        // fields keep their layout text.
        mAddObjectViewModel.mCurrentFuelCalibration?.let {

            // Deep copy through Gson so edits stay local until saved
            mFuelCalibration =
                Gson().fromJson(Gson().toJson(it), FuelCalibration::class.java)

            // The stored date string is parsed so the picker opens on the saved date rather than
            // on today.
            mInstallationDate = getCalender(mFuelCalibration.sensorDateOfInstallation)

            // An id of -1 means nothing has been chosen, so the select prompt is shown instead of
            // a name.
            binding.rdTvSensorBrand.setValueText(if (mFuelCalibration.sensorBrandId != -1) mFuelCalibration.sensorBrandName else getString(R.string.select))
            binding.rdTvSensorModel.setValueText(if (mFuelCalibration.sensorModelId != -1) mFuelCalibration.sensorModelName else getString(R.string.select))
            binding.rdTvSensorType.setValueText(if (mFuelCalibration.sensorTypeId != -1) mFuelCalibration.sensorTypeName else getString(R.string.select))

            binding.rdEtSensorSerialNumber.setValueText(mFuelCalibration.sensorSerialNumber)
            binding.rdEtSensorSerialPin.setValueText(mFuelCalibration.sensorPin)
            binding.rdTvInstallationDate.setValueText(if (mFuelCalibration.sensorDateOfInstallation.isEmpty()) getString(R.string.select_date) else mFuelCalibration.sensorDateOfInstallation)
        }


        mDateTimePickDialog =
           DateTimePickDialog(requireActivity())
        mDateTimePickDialog.singleTab(true)


        // The same calendar is passed as both bounds because only one tab is used.
        mDateTimePickDialog.setDefaultDate(mInstallationDate, mInstallationDate)
        mDateTimePickDialog.tab0Text(resources.getString(R.string.date))

        mDateTimePickDialog.setTab0DisplayDays(true)
        mDateTimePickDialog.setTab0DisplayHours(false)
        mDateTimePickDialog.setTab0DisplayMinutes(false)
        mDateTimePickDialog.setClickIntegration(this, 31)
    }


    /**
     * The callers always pass a non-null id from toString, so the dialog is shown on every call.
     * With a null id, only the title would be set.
     */
    private fun openSingleChoiceDialog(
        arrayList: ArrayList<SpinnerItem>,
        defaultCheckId: String?,
        title: String
    ) {
        mSingleChoiceDialog.setTitle(title)
        defaultCheckId?.let {
            mSingleChoiceDialog.addData(arrayList, defaultCheckId)
            mSingleChoiceDialog.show()
        }
    }

    private fun setSensorBrandData(checkId: String, checkName: String) {
        // The id from the dialog is parsed as an Int, so a non-numeric id throws
        // NumberFormatException.
        mFuelCalibration.sensorBrandId = Integer.parseInt(checkId)
        mFuelCalibration.sensorBrandName = checkName
        // Picking a brand also selects that brand's first model, so the model stays in step with
        // the brand. If the brand has no models, the previous model id and name are kept.
        val sensorModelData = mAddObjectViewModel.getSensorModelData(Integer.parseInt(checkId))
        if (sensorModelData.size > 0)
            setSensorModelData(sensorModelData[0].spinnerId,sensorModelData[0].spinnerText)

        binding.rdTvSensorBrand.setValueText(checkName)
    }

    private fun setSensorModelData(checkId: String, checkName: String) {
        mFuelCalibration.sensorModelId = Integer.parseInt(checkId)
        mFuelCalibration.sensorModelName = checkName

        binding.rdTvSensorModel.setValueText(checkName)
    }

    private fun setSensorTypeData(checkId: String, checkName: String) {
        mFuelCalibration.sensorTypeId = Integer.parseInt(checkId)
        mFuelCalibration.sensorTypeName = checkName

        binding.rdTvSensorType.setValueText(checkName)
    }


    override fun onDialogDismiss() {
    }
    /**
     * Returns the current time when the string is empty or fails to parse. A parse failure is
     * printed and otherwise ignored, so an empty string gives now.
     */
    private fun getCalender(date: String): Calendar {
        val formatter = SimpleDateFormat(helper.dateFormat, Locale.getDefault())
        val calendar = Calendar.getInstance()
        try {
            if (date.isNotEmpty()) {
                val newDate = formatter.parse(date)
                calendar.time = newDate as Date
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return calendar
    }

    /**
     * Only calFrom is used. It is formatted with the same helper.dateFormat that getCalender
     * parses, so the saved string opens on the same day next time.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        mInstallationDate = calFrom

        val fromDate = DateUtility.getFormatDate(helper.dateFormat, mInstallationDate.timeInMillis)
        mFuelCalibration.sensorDateOfInstallation = fromDate
        binding.rdTvInstallationDate.setValueText(fromDate)
        mDateTimePickDialog.dismiss()
    }

    /**
     * Cancel only closes the picker, leaving mInstallationDate and the stored date unchanged.
     */
    override fun onCancelClick() {
        mDateTimePickDialog.dismiss()
    }

    override fun getFirebaseScreenName(): String {
        return "object_sensor"
    }

}
