/*
 * Runs a form for adding or editing one document attachment, with a document type, a name, issue
 * and expiry dates and picked files. onCreate picks edit mode when the launching intent carries
 * any extras: it loads an item from the shared Constants.attachmentItems list and locks the type
 * and attachment fields. Picked files come back through onSelectedFile into the files map. The
 * apply menu item checks the fields and then either appends one new AttachmentItem per file or
 * updates the loaded item in place. It then sets RESULT_OK and leaves through onBackPressed, which
 * in add mode may ask first whether to discard.
 */
package welratec.trakzee.reports.addobject

import android.app.Activity
import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.base.BaseFilePickerActivity
import welratec.trakzee.databinding.ActivityObjectDocumentDialogBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog
import welratec.trakzee.roomdatabase.attachement.AttachmentItem
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.AddObjectViewModel

class ObjectDocumentDialogActivity :
    BaseFilePickerActivity<ActivityObjectDocumentDialogBinding>(ActivityObjectDocumentDialogBinding::inflate) {

    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Starting type id, which onCreate replaces with the first document type in add mode or with
     * the loaded item's attachmentType in edit mode.
     */
    private var selectedDocumentTypeId = 4489
    private var selectedDocumentTypeName = ""
    /**
     * Both calendars start at the current moment and hold the picker selections; apply compares
     * them to reject an issue date after the expiry date.
     */
    private lateinit var issueDate: Calendar
    private lateinit var expiryDate: Calendar
    private var isIssueDateCalendar = true
    private lateinit var documentTypeDialog: SingleSelectionDialog
    private lateinit var mAddObjectViewModel: AddObjectViewModel
    val file = arrayListOf<Uri>()
    private var attachmentItem = AttachmentItem()
    /**
     * Keys are absolute file paths and values are 1 for documents and 0 otherwise; picking the
     * same path twice overwrites its entry, so the size counts distinct files.
     */
    val files = hashMapOf<String, Int>()
    /**
     * Starts true and turns false when extras are present; apply also sets it false so the closing
     * onBackPressed skips the discard prompt.
     */
    private var isAdd = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()

        issueDate = Calendar.getInstance()
        expiryDate = Calendar.getInstance()

        mAddObjectViewModel = ViewModelProvider(this).get(AddObjectViewModel::class.java)

        val documentTypes = helper.getDocumentTypes()
        // Any extras at all switch to edit mode, and the "attachmentPosition" extra indexes the
        // shared list, so the edited item is the same object later changed in place.
        intent.extras?.let {
            isAdd = false
            attachmentItem =
                Constants.attachmentItems[intent.getIntExtra("attachmentPosition", -1)]
            // Stored dates are parsed with the helper's format; an empty or "--" value yields
            // null, so the calendar keeps the current time.
            val issueDate = getDate(attachmentItem.attachmentIssueDate) ?: issueDate.time
            this.issueDate.time = issueDate
            val expiryDate = getDate(attachmentItem.attachmentExpireDate) ?: expiryDate.time
            this.expiryDate.time = expiryDate
        }

        binding.rdTvIssueDate.setOnValueTextViewClick {
            Utility.hideKeyboard(this, binding.rdEtDocumentName)
            isIssueDateCalendar = true
            val year = issueDate.get(Calendar.YEAR)
            val month = issueDate.get(Calendar.MONTH)
            val day = issueDate.get(Calendar.DAY_OF_MONTH)

            val onDateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    issueDate.set(year, month, dayOfMonth)
                    binding.rdTvIssueDate.valueText =
                        DateUtility.getFormatDate(helper.getDateFormat(), issueDate.timeInMillis)
                }

            datePickerDialog = DatePickerDialog(this, onDateSetListener, year, month, day)
            datePickerDialog?.show()
        }

        binding.rdTvExpiryDate.setOnValueTextViewClick {
            Utility.hideKeyboard(this, binding.rdEtDocumentName)
            isIssueDateCalendar = false
            val year = expiryDate.get(Calendar.YEAR)
            val month = expiryDate.get(Calendar.MONTH)
            val day = expiryDate.get(Calendar.DAY_OF_MONTH)

            val onDateSetListener =
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    expiryDate.set(year, month, dayOfMonth)
                    binding.rdTvExpiryDate.valueText =
                        DateUtility.getFormatDate(helper.getDateFormat(), expiryDate.timeInMillis)
                }

            datePickerDialog = DatePickerDialog(this, onDateSetListener, year, month, day)

            // Expiry cannot be picked before the issue date, but only once an issue date is shown
            // in its field.
            if(binding.rdTvIssueDate.valueText.isNullOrEmpty().not()){
                datePickerDialog?.datePicker?.minDate = issueDate.timeInMillis
            }

            datePickerDialog?.show()
        }

        documentTypeDialog =
            SingleSelectionDialog(this, R.style.FullScreenDialogFilter).apply {
                setTitle(getString(R.string.document_type))
            }

        Utility.hideKeyboard(this, binding.rdEtDocumentName)

        if (isAdd) {
            title = getString(R.string.add_document)
            if (!documentTypes.isNullOrEmpty()) {
                selectedDocumentTypeId = documentTypes[0].id
                selectedDocumentTypeName = documentTypes[0].name
                binding.rdEtDocumentName.valueText = selectedDocumentTypeName
            }

            // Choosing a type copies its name into the document name field.
            documentTypeDialog.setOnItemClick { id, name ->
                selectedDocumentTypeId = id
                selectedDocumentTypeName = name

                binding.rdEtDocumentName.valueText = name
                // For this one id the name field is emptied instead of being prefilled with the
                // type name.
                if(selectedDocumentTypeId == 4606){
                    binding.rdEtDocumentName.valueText = ""
                }

                binding.rdTvDocumentType.valueTextView?.setText(selectedDocumentTypeName)
            }

            binding.rdTvDocumentType.setOnValueTextViewClick {
                documentTypeDialog.show()
            }

            binding.rdTvAttachmentType.setOnValueTextViewClick {
                // Opens the base class picker for PDFs under a generated name; the chosen file
                // arrives in onSelectedFile.
                showImageAndDocumentPickerDialog(
                    "application/pdf",
                    Utility.generateFileName("object")
                )
            }
        } else {
            title = getString(R.string.edit_document)
            selectedDocumentTypeId = attachmentItem.attachmentType
            if (!documentTypes.isNullOrEmpty()) {
                // Shows an empty type name when no document type matches the stored id.
                selectedDocumentTypeName =
                    documentTypes.firstOrNull { it.id == selectedDocumentTypeId }?.name ?: ""
            }
            binding.rdEtDocumentName.valueText = attachmentItem.documentName
            // Empty text and "--" both mean no date, so the field stays blank.
            if (attachmentItem.attachmentIssueDate.isNotEmpty() && attachmentItem.attachmentIssueDate != "--") {
                binding.rdTvIssueDate.valueText =
                    DateUtility.getFormatDateString(helper.getDateFormat(), attachmentItem.attachmentIssueDate)
            }

            if (attachmentItem.attachmentExpireDate.isNotEmpty() && attachmentItem.attachmentExpireDate != "--") {
                binding.rdTvExpiryDate.valueText =
                    DateUtility.getFormatDateString(helper.getDateFormat(), attachmentItem.attachmentExpireDate)
            }

            // Marks one existing attachment so the count parsed by onBackPressed is a valid
            // number.
            binding.rdTvAttachmentType.valueText = "1"
        }

        // The dialog receives the list together with the preselected id, which must already be
        // settled by the branches above.
        documentTypeDialog.addData(documentTypes, selectedDocumentTypeId)

        binding.rdTvDocumentType.valueText = selectedDocumentTypeName

        // In edit mode the type and the attachment cannot change; only the name and the dates can.
        binding.rdTvDocumentType.setReadOnlyMode(!isAdd, !isAdd)
        binding.rdTvAttachmentType.setReadOnlyMode(!isAdd, !isAdd)
    }

    private fun getDate(time: String?): Date? {
        return if (time != "--" && time?.isNotEmpty()!!) {
            // Falls back to "dd-MM-yyyy" when the helper returns an empty or single-space format.
            val dateFormat = if (helper.getDateFormat() == "" || helper.getDateFormat() == " ") {
                "dd-MM-yyyy"
            } else {
                helper.getDateFormat()
            }
            val date = SimpleDateFormat(dateFormat, Locale.getDefault())
            val issueDate = date.parse(time)
            issueDate
        } else {
            null
        }
    }


    override fun onBackPressed() {
        // In add mode it prompts when an expiry date is set or at least one file is counted; an
        // issue date or name alone does not trigger the prompt.
        if (isAdd && (binding.rdTvExpiryDate.valueText!!.isNotBlank() || binding.rdTvAttachmentType.valueText!!.toInt() > 0)) {
            showDiscardDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSelectedFile(file: File, isDocument: Boolean) {
        if (isDocument) {
            // The isDocument flag is stored as 1 or 0 and later copied to attachmentDocumentType.
            files[file.absolutePath] = 1
        } else {
            files[file.absolutePath] = 0
        }
        // The displayed count is the value that apply and onBackPressed parse with toInt.
        binding.rdTvAttachmentType.valueText = "${files.size}"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_apply, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_apply) {
            // The date order is checked only when an issue date was chosen. Each calendar keeps
            // the time of day from creation, so equal dates can still compare by those times.
            if (binding.rdTvIssueDate.valueText != "") {
                if (issueDate.after(expiryDate)) {
                    makeToast(getString(R.string.expiry_date_greater_issue_date))
                    return true
                }
            }

            // Checks run in a fixed order: name, then expiry date, then, in add mode only, at
            // least one file. The first failure shows a toast and keeps the form open.
            if (binding.rdEtDocumentName.valueText.isNullOrBlank()) {
                makeToast(getString(R.string.please_enter_document_name))
                return true
            } else if (binding.rdTvExpiryDate.valueText!!.isBlank()) {
                makeToast(getString(R.string.please_enter_expiry_date))
                return true
            } else if (isAdd && binding.rdTvAttachmentType.valueText!!.toInt() <= 0) {
                makeToast(getString(R.string.please_select_attachment))
                return true
            }


            // Each picked file becomes its own item sharing the same type, name and dates. The
            // dates are stored as the displayed formatted text, which getDate later parses with
            // the same helper format.
            files.forEach {
                val newAttachmentItem = AttachmentItem()
                newAttachmentItem.attachmentPath = it.key
                newAttachmentItem.attachmentDocumentType = it.value
                newAttachmentItem.attachmentType = selectedDocumentTypeId
                newAttachmentItem.documentName = binding.rdEtDocumentName.valueText ?: ""
                newAttachmentItem.attachmentIssueDate = binding.rdTvIssueDate.valueText ?: ""
                newAttachmentItem.attachmentExpireDate = binding.rdTvExpiryDate.valueText ?: ""

                Constants.attachmentItems.add(newAttachmentItem)
            }

            // Edit mode changes the list element in place, and an already synced item is also
            // flagged with edit set to true.
            if (isAdd.not()) {
                attachmentItem.documentName = binding.rdEtDocumentName.valueText ?: ""
                attachmentItem.attachmentIssueDate = binding.rdTvIssueDate.valueText ?: ""
                attachmentItem.attachmentExpireDate = binding.rdTvExpiryDate.valueText ?: ""

                if (attachmentItem.isSync) {
                    attachmentItem.edit = true
                }
            }
        }

        // These steps run for every menu item, home included, so any item finishes the screen with
        // RESULT_OK without the discard prompt.
        isAdd = false
        setResult(Activity.RESULT_OK)
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun showDiscardDialog() {
        DialogUtil.showMultipleButtonDialog(
            this,
            getString(R.string.discard_changes),
            getString(R.string.add_object_discard_changes_label),
            getString(R.string.yes),
            getString(R.string.no),
            true,
            object : DialogUtil.AlertButtonsDialogInterface {
                override fun positiveButtonPressed() {
                    // Clearing the files and setting the count to "0" and the expiry date to blank
                    // makes the following onBackPressed skip the prompt and close.
                    files.clear()
                    binding.rdEtDocumentName.valueText = ""
                    binding.rdTvIssueDate.valueText = ""
                    binding.rdTvExpiryDate.valueText = ""
                    binding.rdTvAttachmentType.valueText = "0"

                    onBackPressed()
                }

                // Choosing no leaves the form and the files untouched.
                override fun negativeButtonPressed() {
                }
            }
        )
    }

}
