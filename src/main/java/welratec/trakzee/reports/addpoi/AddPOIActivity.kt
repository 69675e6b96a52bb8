/*
 * Fills a POI form and sends it to the server, sharing state through a few fields. companyId,
 * poiTypeId and position start empty. The selection dialogs, map taps and loaded data fill them,
 * and save reads them. onCreate reads the mode and builds the two pickers. It also observes POI
 * types from MainViewModel and loads the company list. Once the map is ready, taps place the
 * point, and update mode fetches the saved POI. In update mode, the type list is requested only
 * after that fetch, so the saved type id is known when the list arrives. Save and delete both end
 * in onSaved.
 */
package welratec.trakzee.reports.addpoi

import android.os.Bundle
import android.text.InputType
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityAddPoiBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.setVisible
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.POIDataBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Adds a POI ("poiDataIU" = "insert") or edits or deletes the one given by "poiNumber"
 * ("update"): company, name, type, description, tolerance and a point tapped on the map.
 * RESULT_OK tells the POI summary to reload.
 */
class AddPOIActivity : BaseMapActivity<ActivityAddPoiBinding>(ActivityAddPoiBinding::inflate) {

    private val mMainViewModel by viewModels<MainViewModel>()
    /**
     * Mode falls back to "insert" when the intent carries no "poiDataIU" extra.
     */
    private var mode = "insert"
    /**
     * Stays empty for a new POI; save then sends "0" in one id slot and the empty string in the
     * other.
     */
    private var poiId = ""
    private var companyId = ""
    private var poiTypeId = ""
    /**
     * Null until the map is tapped or a saved POI loads; save refuses to send without it.
     */
    private var position: LatLng? = null
    /**
     * Holds whatever addMarker returned, so later taps move this same marker instead of adding
     * more.
     */
    private var marker: Any? = null
    private lateinit var companyDialog: SingleSelectionDialog
    private lateinit var typeDialog: SingleSelectionDialog

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.drawer_geofence_poi))
        mode = intent.getStringExtra("poiDataIU") ?: "insert"
        poiId = intent.getStringExtra("poiNumber") ?: ""
        binding.rdTvCompany.setLabelText(getString(R.string.company))
        binding.rdEtName.setLabelText(getString(R.string.name))
        binding.rdTvPOIType.setLabelText(getString(R.string.poi_type))
        binding.rdEtDescription.setLabelText(getString(R.string.description))
        binding.rdEtTolerance.setLabelText(getString(R.string.tolerence))
        // Tolerance takes digits only and starts at 100.
        binding.rdEtTolerance.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.rdEtTolerance.setValueText("100")
        // Only a saved POI can be deleted, so the button shows only in update mode.
        binding.btnDelete.setVisible(mode == "update")

        companyDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter).apply {
            setTitle(getString(R.string.company))
            setClickIntegration { id, name ->
                companyId = id
                binding.rdTvCompany.setValueText(name)
            }
        }
        typeDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter).apply {
            setTitle(getString(R.string.poi_type))
            hideSearchView()
            setClickIntegration { id, name ->
                poiTypeId = id
                binding.rdTvPOIType.setValueText(name)
            }
        }
        // The company of a saved POI stays as it is.
        if (mode == "update") binding.rdTvCompany.setReadOnlyMode(true)
        else binding.rdTvCompany.setOnValueTextViewClick { companyDialog.show() }
        binding.rdTvPOIType.setOnValueTextViewClick { typeDialog.show() }
        binding.btnSave.setOnClickListener { save() }
        binding.btnDelete.setOnClickListener { confirmDelete() }

        mMainViewModel.mPOIFilterData.observe(this) {
            when (it) {
                is Result.Success -> {
                    // Type ids arrive as numbers and are turned into strings, so they compare with
                    // poiTypeId.
                    val types = ArrayList(it.data.map { t -> SpinnerItem(t.poiTypeId.toString(), t.poiType) })
                    // The current poiTypeId is passed so the dialog can mark it as chosen.
                    typeDialog.addData(types, poiTypeId)
                    // The label changes only when the current id is in the list; otherwise it
                    // keeps its text.
                    types.firstOrNull { t -> t.spinnerId == poiTypeId }?.let { t -> binding.rdTvPOIType.setValueText(t.spinnerText) }
                }
                is Result.Error -> it.makeToastForServerException(this)
                else -> {}
            }
        }
        if (isInternetAvailable()) {
            getCompanyData()
            // In update mode this request waits until getPoiData has set poiTypeId.
            if (mode != "update") mMainViewModel.getPOIFilterData()
        } else openSettingDialog()
    }

    override fun onBaseMapReady() {
        // Taps move the point without moving the camera; only a loaded POI recentres the map.
        setOnBaseMapClick { setPosition(it, false) }
        // The fetch waits for the map because setPosition draws on it.
        if (mode == "update" && poiId.isNotEmpty() && isInternetAvailable()) getPoiData()
    }

    private fun setPosition(latLng: LatLng, moveCamera: Boolean) {
        position = latLng
        val bitmap = Utility.getMapMarker(this, R.drawable.marker_point)
        // The first call adds a marker anchored at its bottom centre, so the tip sits on the
        // point. Later calls reuse that marker.
        marker?.let { changeMarkerPosition(it, latLng, bitmap) } ?: run { marker = addMarker(latLng, bitmap, 0.5f, 1f) }
        if (moveCamera) moveCameraWithZoom(latLng)
    }

    private fun getCompanyData() {
        showLoading()
        remote.getCompanyData(helper.userId, "3193", "Open", "Detail", helper.subAction, 0)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
                    val companies = ArrayList(response.data.orEmpty().map { SpinnerItem(it.companyId, it.companyName) })
                    // With no company chosen yet, the first entry becomes the choice, e.g. [A, B]
                    // gives A.
                    if (companyId.isEmpty()) companies.firstOrNull()?.let { companyId = it.spinnerId }
                    companies.firstOrNull { it.spinnerId == companyId }?.let { binding.rdTvCompany.setValueText(it.spinnerText) }
                        ?: binding.rdTvCompany.setValueText(getString(R.string.no_record_found))
                    companyDialog.addData(companies, companyId)
                }
            })
    }

    private fun getPoiData() {
        showLoading()
        remote.getPOIData(poiId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ApiResponse<POIDataBean>>(this) {
                override fun onSuccess(response: ApiResponse<POIDataBean>) {
                    response.data?.let {
                        binding.rdEtName.setValueText(it.poiName)
                        binding.rdEtDescription.setValueText(it.address)
                        // The radius is cut to a whole number, e.g. 150.7 shows as 150.
                        binding.rdEtTolerance.setValueText(it.radius.toInt().toString())
                        // This is set before the type request below, so the observer can select
                        // the saved type.
                        poiTypeId = it.poiTypeId.toString()
                        setPosition(LatLng(it.lat, it.lng), true)
                    }
                    // The type list is requested even when the response has no data.
                    mMainViewModel.getPOIFilterData()
                }
            })
    }

    private fun save() {
        val name = binding.rdEtName.getValueText()?.trim().orEmpty()
        val tolerance = binding.rdEtTolerance.getValueText()?.trim().orEmpty()
        val latLng = position
        // Checks run in this order, and the first failure sets the message. Tolerance must parse
        // as a whole number, so "12.5" fails.
        val error = when {
            companyId.isEmpty() -> R.string.please_select_company
            name.isEmpty() -> R.string.name_validation_message
            poiTypeId.isEmpty() -> R.string.please_select_poi_type
            tolerance.toIntOrNull() == null -> R.string.msg_plz_enter_value
            else -> null
        }
        // A missing map point is checked only after the field checks pass.
        if (error != null || latLng == null) {
            // A missing point on the map reads "Please enter value: Location".
            makeToast(error?.let { getString(it) } ?: "${getString(R.string.msg_plz_enter_value)}: ${getString(R.string.location)}")
            return
        }
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        showLoading()
        // The request is tracked with addToDisposable. On error, loading hides and the error
        // message is shown.
        addToDisposable(
            remote.addPoiData(
                companyId, poiTypeId, name, binding.rdEtDescription.getValueText()?.trim().orEmpty(),
                latLng.latitude.toString(), latLng.longitude.toString(), tolerance, mode, poiId, "0",
                if (mode == "update") "Edit" else "Add", poiId.ifEmpty { "0" }, "3193", "Detail", helper.subAction
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSaved(it) }, { hideLoading(); onUnknownError(it.message) })
        )
    }

    private fun confirmDelete() {
        AlertDialog.Builder(this)
            .setMessage(R.string.do_you_want_to_delete_this_record)
            .setPositiveButton(R.string.yes) { _, _ ->
                showLoading()
                addToDisposable(
                    remote.deletePoiData("delete", poiId, poiId, "Delete", "3193", "Detail", helper.subAction)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onSaved(it) }, { hideLoading(); onUnknownError(it.message) })
                )
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun onSaved(response: ApiResponse<Any>) {
        // Save and delete both land here; loading hides before the result is checked.
        hideLoading()
        if (response.isSuccess) {
            response.message?.let { makeToast(it) }
            setResult(RESULT_OK)
            // Only a successful response closes the screen with RESULT_OK. On failure, the screen
            // stays open with the server's message.
            finish()
        } else onUnknownError(response.message)
    }
}
