/*
 * Holds the company, branch and object adapters that every report filter dialog shares, and
 * rebuilds them as a cascade from VTSApplication.htFilter. addData fills the companies from the
 * pending company ids. setBranchVehicleData then keeps only branches of the ticked companies and
 * objects of the ticked branches, so the lists must be rebuilt in that order. A tick change in the
 * company or branch adapter comes back through the two callbacks, which reset the pending ids
 * below the changed level to all and rebuild. The applied ids (s*) change only when a subclass
 * stores them; the pending ids (mTemp*) follow the ticks until then.
 */
package welratec.trakzee.widget.filter.reportfilter.base

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.viewmodel.DialogViewModel
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterBranchAdapter
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterCompanyAdapter
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterVehicleAdapter
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * Base of the report filter dialogs: the company, branch and object lists (VTSApplication.htFilter
 * 1, 2 and the screen's own vehicle list or 3), the applied ids (s*) and the ticks not yet
 * applied (mTemp*). An id list "0" means all. Branches follow the ticked companies and objects the
 * ticked branches. With [isSelectAll] everything starts ticked, otherwise nothing.
 */
open class BaseFilterDialog @JvmOverloads constructor(
    protected val mContext: FragmentActivity,
    isSelectAll: Boolean = true,
    private val screenId: Int = 0
) : AppCompatDialog(mContext, R.style.FullScreenDialogFilter),
    FilterCompanyAdapter.OnChildCheckCompanyChange,
    FilterBranchAdapter.OnChildCheckBranchChange {

    val adCompany = FilterCompanyAdapter(mContext)
    val adBranch = FilterBranchAdapter(mContext)
    val adVehicle = FilterVehicleAdapter(mContext)
    /**
     * Taken from the activity's ViewModelProvider, so the dialog shares one instance with the
     * activity and its other users.
     */
    val mViewModel: DialogViewModel = ViewModelProvider(mContext)[DialogViewModel::class.java]
    /**
     * Stays true until a subclass records that the filters were applied.
     */
    var isFirstTime = true
    private var textRadioButtonCallBack: (() -> Unit)? = null

    /**
     * With isSelectAll false every id string starts empty, which copyChecked reads as no row
     * ticked.
     */
    private val initialIds = if (isSelectAll) ALL else ""

    @get:JvmName("sCompanyIdsValue") @set:JvmName("sCompanyIdsValue")
    var sCompanyIds = initialIds

    @get:JvmName("sBranchIdsValue") @set:JvmName("sBranchIdsValue")
    var sBranchIds = initialIds

    @get:JvmName("sVehicleIdsValue") @set:JvmName("sVehicleIdsValue")
    var sVehicleIds = initialIds

    @get:JvmName("mTempCompanyIdsValue") @set:JvmName("mTempCompanyIdsValue")
    var mTempCompanyIds = initialIds

    @get:JvmName("mTempBranchIdValue") @set:JvmName("mTempBranchIdValue")
    var mTempBranchId = initialIds

    @get:JvmName("mTempVehicleIdValue") @set:JvmName("mTempVehicleIdValue")
    var mTempVehicleId = initialIds

    init {
        // Only company and branch ticks come back here; the object adapter gets its listener
        // elsewhere, for example in ListFilterDialog.
        adCompany.setOnChildCheckChange(this)
        adBranch.setOnChildCheckChange(this)
    }

    fun getSCompanyIds(): String = sCompanyIds
    fun setSCompanyIds(ids: String) { sCompanyIds = ids }
    fun getSBranchIds(): String = sBranchIds
    fun setSBranchIds(ids: String) { sBranchIds = ids }
    fun setSVehicleIds(ids: String) { sVehicleIds = ids }
    fun setMTempCompanyIds(ids: String) { mTempCompanyIds = ids }
    fun setMTempBranchId(ids: String) { mTempBranchId = ids }
    fun setMTempVehicleId(ids: String) { mTempVehicleId = ids }

    /** Called after the lists are rebuilt, so a dialog can show the tick counts on its tabs. */
    fun setSetTextRadioButtonCallBack(callBack: () -> Unit) {
        textRadioButtonCallBack = callBack
    }

    fun setSearchViewPadding(searchView: SearchView) {
        searchView.findViewById<View>(R.id.search_plate)?.setPadding(0, 0, 0, 0)
    }

    fun makeToast(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    /** Rebuilds all three lists from the pending ticks. */
    fun addData() {
        adCompany.addItems(copyChecked(VTSApplication.getInstance().htFilter[COMPANY], mTempCompanyIds))
        setBranchVehicleData(true)
    }

    /** Rebuilds the branch list (when the companies changed) and the object list from the ticks. */
    @JvmOverloads
    fun setBranchVehicleData(isCompanyChanged: Boolean = false) {
        val htFilter = VTSApplication.getInstance().htFilter
        // Branches are kept by comparing their company id with the ticked company ids: ticked
        // "4,7" keeps branches of companies 4 and 7. Nothing ticked splits to [""], which keeps
        // none.
        if (isCompanyChanged) {
            val companyIds = adCompany.getCheckItems().split(",")
            val branches = htFilter[BRANCH].orEmpty().filter { it.companyId.toString() in companyIds }
            adBranch.addItems(copyChecked(branches, mTempBranchId))
        }
        val branchIds = adBranch.getCheckItems().split(",")
        // A non-zero screenId reads the screen's own list from htFilter. The list under key 3 is
        // used when screenId is 0 or that entry is missing.
        val vehicles = (htFilter[screenId].takeIf { screenId != 0 } ?: htFilter[VEHICLE]).orEmpty()
            .filter { it.branchId.toString() in branchIds }
        adVehicle.addItems(copyChecked(vehicles, mTempVehicleId))
        // Runs after all three lists are rebuilt, so the tab labels show the final counts.
        textRadioButtonCallBack?.invoke()
    }

    override fun onCheckCompanyChild(isChecked: Boolean) {
        // Comparing first keeps the pending branch and object ids when the callback fires without
        // a real change. On a change, every branch and object under the new companies starts
        // ticked.
        if (mTempCompanyIds != adCompany.getCheckItems()) {
            mTempCompanyIds = adCompany.getCheckItems()
            mTempBranchId = ALL
            mTempVehicleId = ALL
        }
        setBranchVehicleData(true)
    }

    override fun onCheckBranchChild(isChecked: Boolean) {
        if (mTempBranchId != adBranch.getCheckItems()) {
            mTempBranchId = adBranch.getCheckItems()
            mTempVehicleId = ALL
        }
        setBranchVehicleData()
    }

    private fun copyChecked(items: List<FilterItems>?, checkedIds: String): ArrayList<FilterItems> {
        val ids = checkedIds.split(",")
        // Row 0 is dropped because the adapter adds its own All row. New FilterItems objects are
        // built, so ticking never touches the rows held in htFilter. For example, "12,15" ticks
        // ids 12 and 15, "0" ticks every row, and an empty string splits to [""], which matches no
        // id.
        return ArrayList(items.orEmpty().filter { it.id != 0 }.map {
            FilterItems(it.value, it.id, it.companyId, it.branchId, it.vehicleStatus, checkedIds == ALL || it.id.toString() in ids)
        })
    }

    companion object {
        private const val ALL = "0"
        private const val COMPANY = 1
        private const val BRANCH = 2
        private const val VEHICLE = 3
    }
}
