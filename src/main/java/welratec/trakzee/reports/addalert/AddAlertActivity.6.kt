package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import com.kaopiz.kprogresshud.KProgressHUD
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {
    var progress: KProgressHUD? = null
    private var mMode = "insert"
    private var mSelectedGroupIds = ""
    private var mSelectedVehicleTypeIds = ""
    private var mSelectedAlertBasedOn = "vehicle"
    var objectDataList = ArrayList<VehicleItems>()
    var mAlertTypeId = 0
    private lateinit var objectTypeDialog: MultiSelectionDialog
    private lateinit var groupTypeDialog: MultiSelectionDialog
    var videoUrl: String? = null
    lateinit var menuHelpVideo: MenuItem

    // Alert type ids that are saved without the duplicate check
    private val notCheckDuplicate = ""

    /**
     * Reads the checked radio button, hides both filter rows, then shows only the row for the
     * chosen basis and rebuilds the object list from it.
     */
    fun updateBasedOnValueAndUI() {
        mSelectedAlertBasedOn = getBasedOnRadioButtonCheckValue()
        binding.rdtObjectGroup.visibility = View.GONE
        binding.rdtObjectType.visibility = View.GONE
        when (mSelectedAlertBasedOn) {
            "vehicle" -> {
                updateObjectList(objectDataList.map { SpinnerItem(it.vehicleId, it.vehicleNo) } as ArrayList<SpinnerItem>)
            }
            "vehicle_group" -> {
                binding.rdtObjectGroup.visibility = View.VISIBLE
                val objectGroups = getObjectGroups()
                // The group list is rebuilt before restoring the saved selection, so setSaveData
                // can mark ids that are present in the new data.
                groupTypeDialog.addData(objectGroups, "0")
                groupTypeDialog.adapter?.setSaveData(mSelectedGroupIds)
                // The row text comes from the dialog after the selection is restored, so it shows
                // the names of the restored ids.
                binding.rdtObjectGroup.setValueText(groupTypeDialog.getName())
                updateObjectBasedOnGroup()
            }
            "vehicle_type" -> {
                binding.rdtObjectType.visibility = View.VISIBLE
                objectTypeDialog.addData(getObjectTypeList(), "0")
                objectTypeDialog.adapter?.setSaveData(mSelectedVehicleTypeIds)
                binding.rdtObjectType.setValueText(objectTypeDialog.getName())
                updateObjectBasedOnVehicleType()
            }
        }
    }

    private fun updateObjectBasedOnGroup() {
        // Ids are matched as strings against each group's spinnerId, so the stored value is
        // expected as a comma-separated list such as "3,7".
        val groupIds = mSelectedGroupIds.split(",")
        var objects = ArrayList<SpinnerItem>()
        // An empty selection means no group filter, so every loaded object is offered.
        if (mSelectedGroupIds == "") {
            objects = objectDataList.map { SpinnerItem(it.vehicleId, it.vehicleNo) } as ArrayList<SpinnerItem>
        } else {
            for (items in objectDataList) {
                // An object is kept when any of its groups is among the selected ids.
                for (item in items.extraInfo.groupInfo) {
                    if (groupIds.contains(item.spinnerId)) {
                        objects.add(SpinnerItem(items.vehicleId, items.vehicleNo))
                    }
                }
            }
        }
        updateObjectList(objects)
    }

    // Groups of all objects, each group once
    private fun getObjectGroups(): ArrayList<SpinnerItem> {
        return objectDataList.flatMap { it.extraInfo.groupInfo }
            .distinctBy { it.spinnerId } as ArrayList<SpinnerItem>
    }

    // Vehicle types of all objects, each type once
    private fun getObjectTypeList(): ArrayList<SpinnerItem> {
        return objectDataList.map { it.extraInfo.vehicleTypeInfo }
            .distinctBy { it.spinnerId } as ArrayList<SpinnerItem>
    }

    private fun updateObjectBasedOnVehicleType() {
        // An empty type selection shows all objects; otherwise only objects whose single vehicle
        // type is among the comma-separated ids.
        val objects = if (mSelectedVehicleTypeIds == "") {
            objectDataList.map { SpinnerItem(it.vehicleId, it.vehicleNo) }
        } else {
            val vehicleTypeIds = mSelectedVehicleTypeIds.split(",")
            objectDataList.filter { vehicleTypeIds.contains(it.extraInfo.vehicleTypeInfo.spinnerId) }
                .map { SpinnerItem(it.vehicleId, it.vehicleNo) }
        }
        updateObjectList(objects as ArrayList<SpinnerItem>)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        menuHelpVideo = menu.findItem(R.id.menu_help)
        val itemDelete = menu.findItem(R.id.menu_delete)
        val itemReset = menu.findItem(R.id.menu_reset)
        itemReset.isVisible = false
        // Screen rights for "2258": first controls Save, third controls Delete.
        val screenModel = isScreenModifyView("2258")
        menu.findItem(R.id.menu_save)?.isVisible = screenModel.first
        // Delete is offered only when an existing alert is being edited and the right allows it.
        itemDelete.isVisible = mMode.equals("update", true) && screenModel.third
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {
                if (validationControls()) {
                    // Alert types listed in notCheckDuplicate go straight to insert or update;
                    // every other type first runs the duplicate check, which decides whether to
                    // save.
                    if (notCheckDuplicate.contains(mAlertTypeId.toString())) {
                        insertUpdateData(getSaveData())
                    } else {
                        checkAlertTypeData()
                    }
                }
            }
            R.id.menu_help -> {
                // Only http or https links are opened; anything else, including a null url, shows
                // a toast.
                if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) {
                    watchYoutubeVideo(videoUrl)
                } else {
                    makeToast(getString(R.string.invalid_url))
                }
            }
            R.id.menu_delete -> {
                deleteDialog()
            }
        }
        // Returns the superclass result after handling, so the base activity still sees every
        // item.
        return super.onOptionsItemSelected(item)
    }

    fun getCompanyData() {
        // Without a connection no request is sent; the settings dialog is shown instead.
        if (isInternetAvailable()) {
            progress?.show()
            remote.getCompanyData(
                helper.userId,
                "2257",
                "Open",
                "Detail",
                helper.subAction,
                0
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetCompanyDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    fun getBranchData(companyId: String) {
        if (isInternetAvailable()) {
            remote.getBranchData(helper.userId, companyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetBranchDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Unlike the other loaders, this request is sent without checking the connection first.
     */
    fun getAlertTypeData(companyId: String) {
        remote.getAddAlertTypeData(
            helper.userId,
            companyId,
            helper.selectedProjectId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetAlertTypeDataObserver(this))
    }

    fun getHelpVideo() {
        if (isInternetAvailable()) {
            remote.getHelpVideoData(
                helper.userId,
                Constants.PROJECT_DEFAULT,
                "2257".toInt(),
                helper.appLanguage
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetHelpVideoObserver(this))
        } else {
            openSettingDialog()
        }
    }

    fun duplicateMessageDialog(text: String) {
        // Errors while showing the dialog are printed and ignored, so the screen stays open.
        try {
            DialogUtil.showSingleButtonDialog(
                this,
                getString(R.string.duplicate),
                text,
                getString(R.string.ok),
                true,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
