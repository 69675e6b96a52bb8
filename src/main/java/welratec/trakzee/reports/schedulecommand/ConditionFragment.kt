/*
 * Lets the user pick a condition and, for two condition ids, a geofence area, then saves the
 * choice for ScheduleCommandDetailActivity. The available conditions, the company id and the
 * duplicate checks all come from ScheduleCommandDetailActivity.instance, which must be set while
 * this fragment is used. With an empty conditionId on addConditionItem, saving creates a new item
 * and publishes it through an activity-scoped view model. After setData, saving edits that item in
 * place and notifies the OnSaveClick listener. setData must be called before populateUI so the
 * preset ids are not replaced by the default first condition.
 */
package welratec.trakzee.reports.schedulecommand

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.databinding.FragmentConditionBinding
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.AddConditionItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.AddConditionViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

class ConditionFragment : BaseFragment<FragmentConditionBinding>(FragmentConditionBinding::inflate) {
    interface OnSaveClick {
        fun onSaveClick()
    }
    /**
     * Called only on the edit path of a save; inserts go through the view model instead.
     */
    private var onSaveClick: OnSaveClick? = null
    private var addConditionViewModel: AddConditionViewModel? = null
    /**
     * An empty conditionId means insert mode. setData swaps in the caller's own object, so an edit
     * changes that same instance.
     */
    private var addConditionItem = AddConditionItem()
    internal var mConditionId = ""
    private var mCondition = ""
    internal var mGeofenceId = ""
    private lateinit var conditionForDialog: SingleSelectionDialog
    internal lateinit var geofenceDataDialog: MultiSelectionDialog

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(requireActivity().getString(R.string.condition))
        setToolbarIcon(R.drawable.ic_back)
        // Throws if the detail activity has not set its static instance.
        val instanceCondition = ScheduleCommandDetailActivity.instance!!
        val alConditionFor =
            instanceCondition.alConditionFor
        val listConditions: MutableList<SpinnerItem> = ArrayList(alConditionFor)
        // Scoped to the activity, so the activity and its other fragments share this instance and
        // can receive the new item.
        addConditionViewModel = ViewModelProvider(requireActivity()).get(
            AddConditionViewModel::class.java
        )
        conditionForDialog = SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        conditionForDialog.clickIntegration = object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvConditionFor.setValueText(checkName)
                mConditionId = checkId
                mCondition = checkName
                // The geofence area field is shown only for these two conditions
                binding.rdTvCondition.visibility =
                    if (mConditionId.equals("4167", ignoreCase = true)
                        || mConditionId.equals("4168", ignoreCase = true)
                    ) View.VISIBLE else View.GONE
            }
        }
        conditionForDialog.setTitle(getString(R.string.condition_for))
        conditionForDialog.hideSearchView()
        // Defaults to the first listed condition only when nothing is preset, for example when
        // inserting. In edit mode, setData has already filled mConditionId.
        if (mConditionId.isEmpty() && listConditions.isNotEmpty()) {
            mCondition = listConditions[0].spinnerText
            mConditionId = listConditions[0].spinnerId
        }
        // The current id is passed so the dialog can preselect it, and name() on the next lines
        // shows that selection.
        conditionForDialog.addData(listConditions, mConditionId)
        binding.apply {
            rdTvConditionFor.setValueText(conditionForDialog.name())
            rdTvConditionFor.setOnValueTextViewClick {
                // The dialog opens only when its adapter has entries. A null adapter would throw
                // because of !!.
                if (conditionForDialog
                        .adapter
                        ?.all!!.isNotEmpty()
                ) {
                    conditionForDialog.show()
                }
            }
        }
        geofenceDataDialog = MultiSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        geofenceDataDialog.clickIntegration = object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvCondition.setValueText(checkName)
                mGeofenceId = checkId
            }
        }
        geofenceDataDialog.setTitle(getString(R.string.geofence_area))
        binding.rdTvCondition.setOnValueTextViewClick {
            if (geofenceDataDialog
                    .adapter
                    ?.all!!.isNotEmpty()
            ) {
                geofenceDataDialog.show()
            }
        }
        // Loads the geofence areas for the activity's company. The result is handled by
        // GeofenceSummaryObserver, which receives this fragment.
        getGeofenceSummaryData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The delete action is hidden because this screen only adds or edits.
        val itemDelete = menu.findItem(R.id.menu_delete)
        itemDelete.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            val listConditions: MutableList<SpinnerItem> = ArrayList(ScheduleCommandDetailActivity
                .instance?.alConditionFor)
            // With no conditions available, Save does nothing and the screen stays open.
            if (listConditions.isNotEmpty()) {
                // A geofence must be chosen for the two conditions that show the geofence field.
                if (mGeofenceId.isNotEmpty()
                    || !(mConditionId.equals("4167", ignoreCase = true)
                        || mConditionId.equals("4168", ignoreCase = true))
                ) {
                    // An empty conditionId marks insert mode, and a filled one marks edit mode.
                    if (addConditionItem.conditionId.isEmpty()) {
                        val dual = ScheduleCommandDetailActivity.instance
                            ?.duplicateConditionForInsertModeCheck(mConditionId)!!
                        // When the activity reports a duplicate, nothing is saved and the screen
                        // stays open.
                        if (!dual) {
                            addConditionItem.conditionId = mConditionId
                            addConditionItem.condition = mCondition
                            // This condition is saved without a geofence
                            addConditionItem.geofenceId = if (mConditionId.equals(
                                    "4189", ignoreCase = true
                                )) "0" else mGeofenceId
                            addConditionViewModel
                                ?.addConditionItem
                                ?.setValue(addConditionItem)
                            // Popped only after the value is published, so the fragment leaves
                            // once the new item has been handed over.
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } else {
                        // The edit check also receives the item being edited, which lets the
                        // activity treat that item differently from the others.
                        val dual = ScheduleCommandDetailActivity.instance
                            ?.duplicateConditionForEditModeCheck(mConditionId, addConditionItem)!!
                        if (!dual) {
                            // Mutates the object given to setData, so the caller sees the new
                            // values before onSaveClick runs.
                            addConditionItem.geofenceId = if (mConditionId.equals(
                                    "4189", ignoreCase = true
                                )) "0" else mGeofenceId
                            addConditionItem.conditionId = mConditionId
                            addConditionItem.condition = mCondition
                            onSaveClick?.onSaveClick()
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                } else {
                    makeLongToast(requireActivity().getString(R.string.error_condition))
                }
            }
        }
        // Returns true for every item, so every selection is reported as handled here.
        return true
    }

    override fun onDestroyView() {
        // Restores the toolbar title and icon of the send-command screen underneath before the
        // view is torn down.
        setTitle(getString(R.string.send_command))
        setToolbarIcon(R.drawable.ic_close_new)
        super.onDestroyView()
    }

    private fun getGeofenceSummaryData() {
        // When offline, the settings dialog opens and no geofence list is loaded, so the geofence
        // picker cannot open.
        if (isInternetAvailable) {
            showLoading()
            remote.getAlertGeofenceData(helper
                .userId, ScheduleCommandDetailActivity
                .instance?.mCompanyId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GeofenceSummaryObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Edit mode: copies the existing item's ids into the fragment's fields and keeps a reference
     * to the item for saving.
     */
    fun setData(it: AddConditionItem) {
        addConditionItem = it
        mGeofenceId = it.geofenceId
        mConditionId = it.conditionId
        mCondition = it.condition
    }

    fun setOnSaveClickListener(onSaveClick: OnSaveClick) {
        this.onSaveClick = onSaveClick
    }

    override fun getFirebaseScreenName(): String = "condition"
}
