/*
 * Collects three KYC proofs, address, identity and vehicle, each with a type picked from a server
 * list, a typed number and a picked file, and uploads them in one multipart request. Indexes 0, 1
 * and 2 mean address, identity and vehicle everywhere: in the files array, in both button lists
 * and in the numbers list in submit. A picker button stores its slot in pickingSlot before opening
 * the picker, and onSelectedFile puts the result in that slot. A successful upload opens the login
 * screen.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import welratec.trakzee.R
import welratec.trakzee.base.BaseFilePickerActivity
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.databinding.ActivityKycVerificationBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.KYCProofCategoryItem
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.remote.ApiResponse

/**
 * KYC of a newly registered vehicle: an address, an identity and a vehicle proof, each with its
 * type, number and a scanned file, sent with updateVehicleKycData. With "kycSkip" the user may
 * leave it for later and go to the login.
 */
class KYCVerificationActivity : BaseFilePickerActivity<ActivityKycVerificationBinding>(ActivityKycVerificationBinding::inflate) {

    /**
     * Proof categories from the server, shared by all three spinners; a spinner position indexes
     * directly into this list.
     */
    private val categories = ArrayList<NameValueModel>()
    /**
     * Picked file per slot (0 address, 1 identity, 2 vehicle); each stays null until picked, and
     * submit will not send while any slot is null.
     */
    private val files = arrayOfNulls<File>(3)
    /**
     * Slot of the button tapped last; onSelectedFile depends on it because the picker result
     * carries no slot of its own.
     */
    private var pickingSlot = 0
    private var userId = 0
    private var vehicleId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        setToolbarTitle(getString(R.string.master_kyc))
        userId = intent.getIntExtra("userId", 0)
        vehicleId = intent.getIntExtra("vehicle_id", 0)
        binding.tvAddressProof.text = "Address proof"
        binding.tvIdentityProof.text = "Identity proof"
        binding.tvVehicleProof.text = "Vehicle proof"
        // The slot number is the button's position in this list, so the order must match the files
        // array and the list in onSelectedFile.
        listOf(binding.btnAddressFile, binding.btnIdentityFile, binding.btnVehicleFile).forEachIndexed { slot, button ->
            button.text = getString(R.string.select_document_or_image)
            button.setOnClickListener {
                pickingSlot = slot
                showImageAndDocumentPickerDialog("application/pdf", Utility.generateFileName("kyc"))
            }
        }
        binding.btnSubmit.text = getString(R.string.save)
        binding.btnSubmit.setOnClickListener { submit() }
        // Skip is visible only when the caller passes kycSkip as true.
        binding.btnSkip.visibility = if (intent.getBooleanExtra("kycSkip", false)) View.VISIBLE else View.GONE
        binding.btnSkip.text = "Skip"
        binding.btnSkip.setOnClickListener { openNewActivity(LoginActivity::class.java, true) }
        // Without a network the spinners stay empty, and submit then stops at the categories
        // check.
        if (isInternetAvailable()) loadCategories() else openSettingDialog()
    }

    private fun loadCategories() {
        showLoading()
        getRemote().getProofCategoryDropdownData(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ApiResponse<KYCProofCategoryItem>>(this) {
                override fun onSuccess(response: ApiResponse<KYCProofCategoryItem>) {
                    categories.clear()
                    // A null data or proofCategory yields an empty list, which leaves the spinners
                    // blank.
                    categories.addAll(response.data?.proofCategory.orEmpty())
                    val names = categories.map { it.name }
                    listOf(binding.spAddressType, binding.spIdentityType, binding.spVehicleType).forEach {
                        // Each spinner gets its own adapter over the same names, so a position in
                        // any spinner matches an index in categories.
                        it.adapter = ArrayAdapter(this@KYCVerificationActivity, android.R.layout.simple_spinner_dropdown_item, names)
                    }
                }
            })
    }

    override fun onSelectedFile(file: File, isDocument: Boolean) {
        // A new pick for the same slot replaces the earlier file.
        files[pickingSlot] = file
        listOf(binding.btnAddressFile, binding.btnIdentityFile, binding.btnVehicleFile)[pickingSlot].text = file.name
    }

    /**
     * Turns the selected position into the category's numeric value. An empty list, no selection
     * (position -1, so getOrNull returns null) or a non-numeric value all give 0; value "3" at
     * position 1 gives 3.
     */
    private fun typeOf(spinner: Spinner): Int =
        categories.getOrNull(spinner.selectedItemPosition)?.value?.toIntOrNull() ?: 0

    private fun text(edit: EditText) = edit.text.toString().trim()

    private fun part(name: String, file: File): MultipartBody.Part {
        val type = if (file.extension.equals("pdf", true)) "application/pdf" else "image/*"
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody(type.toMediaTypeOrNull()))
    }

    private fun submit() {
        // Numbers are trimmed and kept in slot order, so input of only spaces counts as empty.
        val numbers = listOf(text(binding.edAddressNo), text(binding.edIdentityNo), text(binding.edVehicleNo))
        val address = files[0]
        val identity = files[1]
        val vehicle = files[2]
        // Checks run in this order and toast only the first problem: missing categories or
        // numbers, then missing files, then no network.
        when {
            categories.isEmpty() || numbers.any { it.isEmpty() } -> makeToast(getString(R.string.msg_plz_enter_value))
            address == null || identity == null || vehicle == null -> makeToast(getString(R.string.please_select_attachment))
            !isInternetAvailable() -> openSettingDialog()
            else -> {
                showLoading()
                val plain = "text/plain".toMediaTypeOrNull()
                // The ids come first, then the type and number for each proof, then the three file
                // parts under their form field names.
                getRemote().updateVehicleKycData(
                    userId, helper.selectedProjectId, vehicleId,
                    typeOf(binding.spAddressType), numbers[0].toRequestBody(plain),
                    typeOf(binding.spIdentityType), numbers[1].toRequestBody(plain),
                    typeOf(binding.spVehicleType), numbers[2].toRequestBody(plain),
                    part("address_proof_file", address), part("identity_proof_file", identity),
                    part("vehicle_proof_file", vehicle)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ApiResponse<Any>>(this) {
                        override fun onSuccess(response: ApiResponse<Any>) {
                            makeToast(response.message)
                            // After success the user goes to the login screen, the same place Skip
                            // leads.
                            openNewActivity(LoginActivity::class.java, true)
                        }
                    })
            }
        }
    }
}
