package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.extra.EyeSensorEnum
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(),
    TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    private lateinit var alertSaveBean: AddAlertSaveBean

    //Dialog
    private lateinit var groupTypeDialog: MultiSelectionDialog
    private lateinit var objectTypeDialog: MultiSelectionDialog
    private lateinit var multiSelectEyeSensorDialog: MultiSelectionDialog
    private lateinit var singleSelEyeSensorDialog: SingleSelectionDialog

    //selectedFlags
    private var mAlertTypeId = 0
    private var mSelectedGroupIds: String = ""
    private var mSelectedVehicleTypeIds: String = ""
    private var mEyeSensorsIds: String? = null

    private var isCustom: Boolean = false
    private var mBranchId: String = "0"

    private fun updateNoOfAlertConfigUI(alarmCategoryId: String?) {
        //By Default invisible this field
        binding.rdNoOfAlertDuration.visibility = View.GONE
        binding.rdNoOfAlertCondition.visibility = View.GONE

        // Only categories 7, 12, 99, 117 and 152 get the alert-count options; for any other id
        // both rows stay hidden. A null id is read as 0, but a non-numeric id throws
        // NumberFormatException.
        if (when (Integer.parseInt(alarmCategoryId ?: "0")) {
                7, 12, 99, 117, 152 -> true
                else -> false
            }) {
            if (isCustom) {
                // digitalType3 "0" selects the first condition option and leaves the duration row
                // hidden; any other value shows the duration row and selects the second option.
                if (alertSaveBean.digitalType3 == "0") {
                    binding.rdNoOfAlertCondition.setRadioButtonStatus(0, true)
                } else {
                    binding.rdNoOfAlertDuration.visibility = View.VISIBLE
                    binding.rdNoOfAlertCondition.setRadioButtonStatus(1, true)
                }

                // digitalType2 is applied after digitalType3, so a non-zero value hides the
                // duration row even if the step above showed it.
                if (alertSaveBean.digitalType2 == "0") {
                    binding.rdNoOfAlert.setRadioButtonStatus(0, true)
                    // Category 117 keeps the condition row hidden even when the first alert-count
                    // option is chosen.
                    if (Integer.parseInt(alarmCategoryId ?: "0") != 117) {
                        binding.rdNoOfAlertCondition.visibility = View.VISIBLE
                    }
                } else {
                    binding.rdNoOfAlert.setRadioButtonStatus(1, true)
                    binding.rdNoOfAlertDuration.visibility = View.GONE
                }
            } else {
                binding.rdNoOfAlertCondition.visibility = View.GONE
                binding.rdNoOfAlertDuration.visibility = View.GONE
            }
        }
    }

    private fun setUpEyeSensorData() {
        val singleItems = EyeSensorEnum.values().map {
            SpinnerItem(it.eyeSensorId.toString(), it.getEyeSensorName(this))
        } as ArrayList<SpinnerItem>

        singleSelEyeSensorDialog = SingleSelectionDialog(
            this, R.style.FullScreenDialogFilter
        )
        multiSelectEyeSensorDialog = MultiSelectionDialog(
            this, R.style.FullScreenDialogFilter, false
        )

        singleSelEyeSensorDialog.setTitle(getString(R.string.eye_sensor))
        multiSelectEyeSensorDialog.setTitle(getString(R.string.eye_sensor))

        // Both dialogs share one item list built from EyeSensorEnum, so the single and multiple
        // pickers always offer the same sensors.
        singleSelEyeSensorDialog.addData(singleItems, "-1")
        multiSelectEyeSensorDialog.addData(singleItems, "-1")

        binding.rdTvEyeSensor.setOnValueTextViewClick {
            // Selection type 0 opens the single picker and every other value opens the multi
            // picker. Both write the same field, so the last applied dialog decides
            // mEyeSensorsIds.
            when (getEyeBeaconSelectionType(mAlertTypeId)) {
                0 -> {
                    singleSelEyeSensorDialog.show()
                }
                else -> {
                    multiSelectEyeSensorDialog.show()
                }
            }
        }

        singleSelEyeSensorDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mEyeSensorsIds = checkId
                binding.rdTvEyeSensor.setValueText(checkName)
            }
        })

        multiSelectEyeSensorDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mEyeSensorsIds = checkId
                binding.rdTvEyeSensor.setValueText(checkName)
            }
        })
    }

    private fun updateGroupEnableDisable(){
        val rbGroupSelection = binding.rdAlertBasedOn.getRadioButton(1)

        // Group-based selection is only possible when no branch is chosen, meaning mBranchId is
        // "0".
        if(mBranchId.equals("0",true))
        {
            rbGroupSelection.isEnabled=true
            rbGroupSelection.setTextColor(ContextCompat.getColor(this,R.color.colorThemeFont)
            )
        }else{
            rbGroupSelection.isEnabled=false
            rbGroupSelection.setTextColor(ContextCompat.getColor(this,R.color.colorDisable))
            // Clearing the stored group ids stops a selection made before a branch was picked from
            // being kept while the option is disabled.
            mSelectedGroupIds = ""
        }
    }

    private fun setUpBasedOnDialogs() {
        // Group Multi Selection
        groupTypeDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter, true)
        groupTypeDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mSelectedGroupIds = checkId
                binding.rdtObjectGroup.setValueText(checkName)
                // The group ids are stored before updateObjectBasedOnGroup runs, so that update
                // reads the new selection.
                updateObjectBasedOnGroup()
            }
        })
        groupTypeDialog.setTitle(getString(R.string.group))
        binding.rdtObjectGroup.setOnValueTextViewClick {
            // Passing the stored ids back in each time the dialog opens makes it show the last
            // applied choice rather than any unapplied changes. If the adapter is null, this step
            // is skipped.
            groupTypeDialog.adapter?.setSaveData(mSelectedGroupIds)
            groupTypeDialog.show()
        }

        // Object Type Multi Selection
        objectTypeDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter, false)

        objectTypeDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mSelectedVehicleTypeIds = checkId
                binding.rdtObjectType.setValueText(checkName)
                // The vehicle type ids are stored before updateObjectBasedOnVehicleType runs, so
                // that update reads the new selection.
                updateObjectBasedOnVehicleType()
            }
        })
        objectTypeDialog.setTitle(getString(R.string.object_type))
        binding.rdtObjectType.setOnValueTextViewClick {
            objectTypeDialog.adapter?.setSaveData(mSelectedVehicleTypeIds)
            objectTypeDialog.show()
        }
    }

}
