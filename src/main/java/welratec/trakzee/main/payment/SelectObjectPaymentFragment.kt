/*
 * Lets the user choose which vehicles to pay for in three groups (expired, soon to expire,
 * sufficient) and writes the result back into a PaymentViewModel shared at activity scope. On
 * setup it reads earlier counts and comma-separated id strings from that view model, then observes
 * mPaymentVehicle to get the candidate vehicles. Each count view opens one shared multi-selection
 * dialog filled with its group's vehicles, and mSelectModule records which group the apply
 * callback should update. Saving joins the group id strings, counts them, stores a new
 * PaymentVehicleSelect in the view model and navigates up.
 */
package welratec.trakzee.main.payment

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import welratec.trakzee.R
import welratec.trakzee.base.PaymentResult
import welratec.trakzee.databinding.FragmentSelectObjectBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.PaymentVehicleItem
import welratec.trakzee.models.PaymentVehicleSelect
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.MultiSelectionDialog

class SelectObjectPaymentFragment :
    BaseFragment<FragmentSelectObjectBinding>(FragmentSelectObjectBinding::inflate) {

    // Live Data ViewModel
    private lateinit var mPaymentViewModel: PaymentViewModel

    // Payment Vehicle Item
    private var mPaymentVehicle: PaymentVehicleItem? = null

    // Multi-selection dialog
    private lateinit var mDropDownDialog: MultiSelectionDialog

    /**
     * Which group the open dialog belongs to. It is set before the dialog is shown so that
     * onApplyClick knows which id string and count view to update. -1 means no dialog has been
     * opened yet, and it matches none of the companion codes.
     */
    private var mSelectModule = -1

    /**
     * Comma-separated vehicle ids chosen for each group, such as "12,15", where an empty string
     * means none were chosen. They are seeded from the view model so a return visit keeps the
     * earlier choices.
     */
    private var mExpiredVehicle = ""
    private var mSoonExpiredVehicle = ""
    private var mSufficientVehicle = ""

    /**
     * Holds the non-empty group strings at save time before they are joined into one id list.
     */
    private val selectVehicle = ArrayList<String>()

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.payment_select_vehicle))

        // Scoped to the activity rather than this fragment, so the values written on save are
        // still there for the screen this fragment navigates back to.
        mPaymentViewModel = ViewModelProvider(requireActivity())[PaymentViewModel::class.java]

        // One dialog instance serves all three groups, and each open replaces its title and rows.
        mDropDownDialog = MultiSelectionDialog(requireActivity(), R.style.FullScreenDialog, true)

        // Set Payment select value
        mPaymentViewModel.mPaymentSelect.value?.apply {
            // Shows the counts held from an earlier save before any selection is made on this
            // screen.
            binding.dsTvTotalExpired.setValueText(totalNoExpiredVehicle.toString())
            binding.dsTvTotalSoonToExpired.setValueText(totalNoSoonExpiredVehicle.toString())
            binding.dsTvTotalSufficient.setValueText(totalNoSufficientVehicle.toString())
        }

        // Set Selected expired vehicle
        mPaymentViewModel.mExpiredVehicle.value?.apply {
            mExpiredVehicle = this
        }

        mPaymentViewModel.mSoonExpiredVehicle.value?.apply {
            mSoonExpiredVehicle = this
        }

        mPaymentViewModel.mSufficientVehicle.value?.apply {
            mSufficientVehicle = this
        }

        // Builds the dialog rows from the loaded vehicles, with the vehicle id as row id and the
        // vehicle number as label. It passes the group's current id string so earlier picks come
        // up selected.
        binding.dsTvTotalExpired.setOnValueTextViewClick {
            mSelectModule = SELECT_EXPIRED_VEHICLE
            mPaymentVehicle?.let {
                val vehicleList = ArrayList<SpinnerItem>()
                it.expiredVehicle.forEach {
                    vehicleList.add(SpinnerItem(it.vehicleId.toString(), it.vehicleNo))
                }

                // Show expired vehicle dialog
                showPaymentTypeDialog(
                    vehicleList, mExpiredVehicle, getString(R.string.payment_expired_vehicle)
                )
            }

        }

        binding.dsTvTotalSoonToExpired.setOnValueTextViewClick {

            mPaymentVehicle?.let {
                mSelectModule = SELECT_SOON_EXPIRED_VEHICLE
                val vehicleList = ArrayList<SpinnerItem>()
                it.soonToBeExpiredVehicle.forEach {
                    vehicleList.add(SpinnerItem(it.vehicleId.toString(), it.vehicleNo))
                }

                // Show Soon expired vehicle dialog
                showPaymentTypeDialog(
                    vehicleList,
                    mSoonExpiredVehicle,
                    getString(R.string.payment_soon_to_expired_vehicle)
                )
            }
        }

        binding.dsTvTotalSufficient.setOnValueTextViewClick {

            mPaymentVehicle?.let {
                mSelectModule = SELECT_SUFFICIENT_VEHICLE
                val vehicleList = ArrayList<SpinnerItem>()
                it.sufficientVehicle.forEach {
                    vehicleList.add(SpinnerItem(it.vehicleId.toString(), it.vehicleNo))
                }

                // Show Sufficient vehicle dialog
                showPaymentTypeDialog(
                    vehicleList, mSufficientVehicle, getString(R.string.payment_sufficient_vehicle)
                )
            }
        }

        // Stores the candidate vehicles once they load. The three click handlers read
        // mPaymentVehicle, so tapping a count does nothing while it is still null or after an
        // error.
        mPaymentViewModel.mPaymentVehicle.observe(viewLifecycleOwner) {
            when (it) {
                is PaymentResult.Success -> {
                    hideLoading()
                    mPaymentVehicle = it.data
                }

                is PaymentResult.Error -> {
                    hideLoading()
                    it.makeToastForServerException(requireActivity())
                }

                is PaymentResult.Loading -> {
                    showLoading()
                }
            }
        }

        mDropDownDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(appliedIds: String, checkName: String) {
                val checkId = mDropDownDialog.getAllIdsExceptZero() // the ticked "All" row is no vehicle

                when (mSelectModule) {
                    SELECT_EXPIRED_VEHICLE -> {
                        mExpiredVehicle = checkId
                        // The empty check is needed because "".split(",") gives one empty element
                        // and would show a count of 1. For example, "12,15,20" splits into three
                        // parts and shows "3".
                        if (checkId.isNotEmpty()) {
                            binding.dsTvTotalExpired.setValueText(checkId.split(",").size.toString())
                        } else {
                            binding.dsTvTotalExpired.setValueText("0")
                        }
                    }
                    SELECT_SOON_EXPIRED_VEHICLE -> {
                        mSoonExpiredVehicle = checkId
                        if (checkId.isNotEmpty()) {
                            binding.dsTvTotalSoonToExpired.setValueText(
                                checkId.split(",").size.toString()
                            )
                        } else {
                            binding.dsTvTotalSoonToExpired.setValueText("0")
                        }
                    }
                    SELECT_SUFFICIENT_VEHICLE -> {
                        mSufficientVehicle = checkId
                        if (checkId.isNotEmpty()) {
                            binding.dsTvTotalSufficient.setValueText(
                                checkId.split(",").size.toString()
                            )
                        } else {
                            binding.dsTvTotalSufficient.setValueText("0")
                        }

                    }
                }
            }

        })

        // Registered with this fragment as lifecycle owner, so it stops handling back presses once
        // the fragment is gone. Back only navigates up, and selections that were not saved are not
        // written to the view model.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            }
        )
    }

    fun onBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Refills the shared dialog for one group and shows it, where defaultId is that group's
     * current comma-separated id string.
     */
    private fun showPaymentTypeDialog(
        item: ArrayList<SpinnerItem>, defaultId: String, title: String
    ) {
        mDropDownDialog.setTitle(title)
        mDropDownDialog.addData(item, defaultId)
        mDropDownDialog.setSelection(defaultId)
        mDropDownDialog.show()
    }

    /**
     * Adds the save action that onOptionsItemSelected handles under R.id.menu_save.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save_data, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                onBack()
            }
            R.id.menu_save -> {

                // Saving is refused only when all three groups are blank, so a single chosen
                // vehicle in any group is enough to save.
                if (mExpiredVehicle.isBlank() && mSoonExpiredVehicle.isBlank() && mSufficientVehicle.isBlank()) {
                    // Display toast message if no vehicle is selected in any group
                    makeToast(getString(R.string.payment_valid_select_vehicle))
                } else {

                    val select = PaymentVehicleSelect()

                    // Each non-empty group adds its id string and count. The view model copy is
                    // overwritten either way, so a group cleared here is also cleared there.
                    if (mExpiredVehicle != "") {
                        selectVehicle.add(mExpiredVehicle)
                        select.totalNoExpiredVehicle = mExpiredVehicle.split(',').size
                        mPaymentViewModel.mExpiredVehicle.value = mExpiredVehicle
                    } else {
                        mPaymentViewModel.mExpiredVehicle.value = ""
                    }

                    if (mSoonExpiredVehicle != "") {
                        selectVehicle.add(mSoonExpiredVehicle)
                        select.totalNoSoonExpiredVehicle = mSoonExpiredVehicle.split(',').size
                        mPaymentViewModel.mSoonExpiredVehicle.value = mSoonExpiredVehicle
                    } else {
                        mPaymentViewModel.mSoonExpiredVehicle.value = ""
                    }


                    if (mSufficientVehicle != "") {
                        selectVehicle.add(mSufficientVehicle)
                        select.totalNoSufficientVehicle = mSufficientVehicle.split(',').size
                        mPaymentViewModel.mSufficientVehicle.value = mSufficientVehicle
                    } else {
                        mPaymentViewModel.mSufficientVehicle.value = ""
                    }


                    // For example, expired "4,7" and sufficient "9" give vehicleId "4,7,9".
                    select.vehicleId = TextUtils.join(",", selectVehicle)

                    // select is a fresh object, so the duration chosen earlier is copied from the
                    // previous selection. Without this step the duration would be lost on save.
                    mPaymentViewModel.mPaymentSelect.value?.apply {
                        select.durationId = durationId
                        select.durationName = durationName
                    }
                    // For the "4,7,9" example this stores the count as the string "3".
                    select.totalNoVehicle = select.vehicleId.split(",").size.toString()

                    // Publishes the new selection to the shared view model before leaving this
                    // screen.
                    mPaymentViewModel.mPaymentSelect.value = select

                    NavHostFragment.findNavController(this).navigateUp()
                }
            }
        }
        return true
    }

    /**
     * Group codes that the dialog callback compares against mSelectModule.
     */
    companion object {
        var SELECT_EXPIRED_VEHICLE = 0
        var SELECT_SOON_EXPIRED_VEHICLE = 1
        var SELECT_SUFFICIENT_VEHICLE = 2

    }

    /**
     * Name this screen returns to BaseFragment for screen reporting.
     */
    override fun getFirebaseScreenName(): String {
        return "select_object_payment"
    }
}
