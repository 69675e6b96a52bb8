/*
 * Lets a subclass screen obtain a local File from the camera, the gallery or a PDF document
 * picker, then hands it to onSelectedFile with a flag saying whether it came from the document
 * picker. The dialogs call openImagePicker or openDocumentPicker, which store the requested name
 * in mFileName and launch one of the activity-result launchers. The camera flow writes straight
 * into a FileProvider-shared file under the app's external ".trakzee" directory. Gallery and
 * document results are copied there, named after the source's display name.
 */
package welratec.trakzee.base

import android.Manifest
import android.net.Uri
import android.provider.OpenableColumns
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import java.io.File
import java.io.InputStream
import kotlin.io.copyTo
import kotlin.io.use
import welratec.trakzee.R
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.BaseActivity

abstract class BaseFilePickerActivity<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    BaseActivity<VB>(inflate) {
    companion object {
        const val REQUEST_CODE_CAMERA = 1000
        const val REQUEST_CODE_GALLERY_IMAGE = 1001
        const val REQUEST_CODE_DOCUMENT = 1002

        const val MIME_TYPE_PDF = "application/pdf"
        const val MIME_TYPE_JPEG = "image/jpeg"
        const val MIME_TYPE_PNG = "image/png"
        const val FILE_TYPE_PDF_EXTENSION = ".pdf"
        const val FILE_TYPE_JPEG_EXTENSION = ".jpeg"
        const val FILE_TYPE_PNG_EXTENSION = ".png"
        const val ROOT_DIRECTORY_NAME = ".trakzee"

        const val MIME_TYPE_APPLICATION = "application/*"
        const val MIME_TYPE_DOC = "application/msword"
        const val MIME_TYPE_DOCX =
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        const val MIME_TYPE_EXCEL = "application/vnd.ms-excel"
        /**
         * Must match a FileProvider authority declared in the app manifest, or
         * FileProvider.getUriForFile throws IllegalArgumentException.
         */
        const val FILE_PROVIDER_NAME = "com.tracking.itrack.provider"
    }

    /**
     * Set by getCameraCaptureImageUri just before the camera launches, and read back when
     * TakePicture reports success, because that contract returns only a boolean and not the file.
     */
    private var mCameraImageCaptureFile: File? = null

    /**
     * Launchers are created as fields because registerForActivityResult must run before the
     * activity is started. A grant goes straight on to the camera; a denial shows a dialog from
     * the base activity.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                takeImageUsingCamera()
            } else {
                showMultipleButtonDialog(
                    getString(R.string.camera_permission),
                    getString(R.string.camera_permission_take_image),
                    getString(R.string.go_to_settings),
                    getString(R.string.cancel)
                )
            }
        }

    /**
     * A false result (user cancelled or no image written) is ignored, so onSelectedFile is not
     * called.
     */
    private val getCameraImage =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                mCameraImageCaptureFile?.let { onSelectedFile(it, false) }
            }
        }

    /**
     * A null Uri means the user backed out of the gallery, and nothing is delivered.
     */
    private val getPickImage =
        registerForActivityResult(ActivityResultContracts.GetContent()) { resultUri ->
            resultUri?.let { onSelectedFile(createFileInExternalStorage(it), false) }
        }

    /**
     * Same flow as the gallery launcher, but reports the file as a document.
     */
    private val getPickDocument =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { resultUri ->
            resultUri?.let { onSelectedFile(createFileInExternalStorage(it), true) }
        }

    /**
     * Base name for the output file, shared across calls. The picker methods set it, the camera
     * path reads it, and createFileInExternalStorage overwrites it with the picked item's display
     * name.
     */
    private var mFileName: String = ""

    abstract fun onSelectedFile(file: File, isDocument: Boolean)

    @Suppress("unused")
    fun showImageAndDocumentPickerDialog(mimeType: String, filename: String) {
        val items = arrayOf(
            getString(R.string.image),
            getString(R.string.document)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_document_or_image))
        builder.setCancelable(false)
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }
        // Index 0 is the first entry in items (image) and index 1 is document; reordering the
        // array changes which picker opens.
        builder.setItems(items) { _, item ->
            if (item == 0) {
                showImagePickerDialog(filename)
            } else if (item == 1) {
                openDocumentPicker(filename)
            }
        }
        builder.show()
    }
    @Suppress("unused")
    fun showImagePickerDialog(filename: String) {
        val items = arrayOf(
            getString(R.string.camera),
            getString(R.string.gallery)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_image))
        builder.setCancelable(false)
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }
        builder.setItems(items) { _, item ->
            if (item == 0) {
                openImagePicker(filename, true)
            } else if (item == 1) {
                openImagePicker(filename, false)
            }
        }
        builder.show()
    }

    private fun openImagePicker(
        filename: String,
        isCaptureImage: Boolean
    ) {
        mFileName = filename
        if (isCaptureImage) {
            if (isPermissionGranted(Manifest.permission.CAMERA)) {
                takeImageUsingCamera()
            } else {
                DialogUtil.showSingleButtonDialog(
                    this,
                    getString(R.string.camera_permission),
                    getString(R.string.camera_permission_take_image),
                    getString(R.string.enable),
                    true,
                    object : DialogUtil.AlertButtonDialogInterface {
                        override fun negativeButtonPressed() {
                            checkRuntimeCameraPermission()
                        }
                    })
            }
        } else {
            getPickImage.launch("image/*")

        }
    }

    private fun openDocumentPicker(filename: String) {
        mFileName = filename
        // Only PDFs are selectable, even though other document MIME constants are defined.
        getPickDocument.launch(arrayOf(MIME_TYPE_PDF))
    }

    private fun checkRuntimeCameraPermission() {
        activityResultLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun takeImageUsingCamera() {
        getCameraImage.launch(getCameraCaptureImageUri())
    }

    /**
     * Maps the resolver's MIME type to a suffix, so "image/jpeg" gives ".jpeg". Any unlisted or
     * null type gives "" and the copy has no extension.
     */
    private fun getFileExtension(uri: Uri): String {
        return when (contentResolver.getType(uri)) {
            MIME_TYPE_PDF -> {
                FILE_TYPE_PDF_EXTENSION
            }
            MIME_TYPE_JPEG -> {
                FILE_TYPE_JPEG_EXTENSION
            }
            MIME_TYPE_PNG -> {
                FILE_TYPE_PNG_EXTENSION
            }
            else -> ""
        }
    }

    /**
     * The display name replaces the caller's filename, so "scan.v2.pdf" becomes "scan.v2" plus
     * ".pdf". A name with no dot is kept whole. If the query returns null, the earlier mFileName
     * is used. An existing file with the same name is overwritten.
     */
    private fun createFileInExternalStorage(uri: Uri): File {
        contentResolver.query(uri, null, null, null, null)?.use {
            var columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            // Keep only the last path segment of the display name
            mFileName = File(it.getString(columnIndex)).name
            // Strip the extension from the display name
            mFileName = mFileName.substringBeforeLast('.')
        }
        val rootDirectoryFile = File(getExternalFilesDir(ROOT_DIRECTORY_NAME), "$mFileName${getFileExtension(uri)}")
        // If the stream cannot be opened, the File is still returned but nothing is written to it.
        contentResolver.openInputStream(uri)?.let {
            copyInputStreamToFile(rootDirectoryFile, it)
        }
        return rootDirectoryFile
    }

    private fun copyInputStreamToFile(file: File, inputStream: InputStream) {
        // use closes only the output stream; the input stream is left open by this method.
        file.outputStream().use { output ->
            inputStream.copyTo(output)
        }
    }

    private fun getCameraCaptureImageUri(): Uri {
        // Every capture with the same mFileName reuses one path, so a new photo overwrites the
        // previous one.
        val rootDirectoryFile = File(getExternalFilesDir(ROOT_DIRECTORY_NAME), "$mFileName$FILE_TYPE_PNG_EXTENSION")
        mCameraImageCaptureFile = rootDirectoryFile
        return FileProvider.getUriForFile(this, FILE_PROVIDER_NAME, rootDirectoryFile)
    }


}
