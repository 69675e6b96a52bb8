/*
 * Subclasses supply only setData and saveData. The base reads the current port from the
 * activity-shared AddObjectViewModel and fills the form in populateUI. On Save it hands saveData
 * either the port's existing calibration object or a new one. Only a true result assigns that
 * object to the port and navigates up. A false result shows the validation toast with the port's
 * name.
 */
package welratec.trakzee.reports.addobject.sensor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.welratec.report.detail.componentes.ReportDetailEditText
import welratec.trakzee.R
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment

/**
 * Shared frame of the single-form sensor calibration screens: the form edits the calibration of
 * the port the sensor list put in [AddObjectViewModel.mCurrentPortSpecification]. Save writes it
 * back only when valid and marks it calibrated; back leaves it untouched.
 */
abstract class BaseSensorCalibrationFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate) {

    /**
     * Shared with the other fragments of the activity, which is how the port chosen on the list
     * screen reaches this form.
     */
    protected val mAddObjectViewModel: AddObjectViewModel by activityViewModels()

    protected abstract fun setData(data: AnalogCalibrationData)

    /** Writes the form into [data] and returns true, or returns false when a value is invalid. */
    protected abstract fun saveData(data: AnalogCalibrationData): Boolean

    override fun getFirebaseScreenName(): String = "object_sensor"

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(mAddObjectViewModel.mCurrentPortSpecification.propertyName)
        // The form is filled only when the port already has calibration data; with null the fields
        // keep their layout defaults.
        mAddObjectViewModel.mCurrentPortSpecification.analogCalibrationData?.let { setData(it) }
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    /**
     * Hides apply and add from the shared menu on these screens.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> findNavController().navigateUp()
            R.id.menu_save -> {
                val port = mAddObjectViewModel.mCurrentPortSpecification
                // The port's existing object is edited in place, so saveData must finish
                // validating before it writes anything; otherwise a rejected save would still
                // change the port.
                val data = port.analogCalibrationData ?: AnalogCalibrationData()
                if (saveData(data)) {
                    port.analogCalibrationData = data
                    findNavController().navigateUp()
                } else {
                    makeToast(getString(R.string.port_calibration_validation_message, port.propertyName))
                }
                // Save is always consumed, valid or not.
                return true
            }
        }
        // Home also reaches here and returns false after navigating up, as do unhandled ids.
        return false
    }

    /** Zero stands for not yet entered, so it leaves the field empty. */
    protected fun ReportDetailEditText.setNumber(value: Double) {
        // For example, 0.0 leaves the field blank and 2.5 shows "2.5".
        if (value != 0.0) setValueText(value.toString())
    }

    /**
     * Blank, missing or non-numeric text gives null; for example " 3.5 " gives 3.5 and "abc" gives
     * null.
     */
    protected fun ReportDetailEditText.number(): Double? = getValueText()?.trim()?.toDoubleOrNull()
}
