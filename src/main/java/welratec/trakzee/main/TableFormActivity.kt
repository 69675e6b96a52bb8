/*
 * Shows one required text area labelled with the cell's value and saves the entry for that cell.
 * onCreate reads the TableData extra and builds the element. submit checks the data, the
 * validation and connectivity, in that order, before sending. The save call runs in a
 * lifecycle-bound coroutine, and only a successful answer closes the screen.
 */
package welratec.trakzee.main

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.ActivityTableFormBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.TableData
import welratec.trakzee.models.TableFormItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.dashboard.tableform.ElementCommonProperty
import welratec.trakzee.widget.dashboard.tableform.ElementTextArea

/** Form opened from a dashboard table cell: the user's entry for the cell is sent to the server. */
class TableFormActivity : BaseActivity<ActivityTableFormBinding>(ActivityTableFormBinding::inflate) {

    private var tableData: TableData? = null
    private lateinit var element: ElementTextArea

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // A missing extra or one of another type gives null. The title is then empty and submit
        // does nothing.
        tableData = intent.getSerializableExtra(Constants.TABLE_FORM_DATA) as? TableData
        setToolbarTitle(tableData?.value.orEmpty())
        element = ElementTextArea(this)
        element.setFormData(TableFormItem().apply {
            label = tableData?.value.orEmpty()
            // The required rule is given both in the form data and through setValidation below.
            // isValidElement is what enforces it when the user submits.
            validation = listOf(ElementCommonProperty.TASK_FORM_VALIDATION_REQUIRED)
        })
        element.setValidation(listOf(ElementCommonProperty.TASK_FORM_VALIDATION_REQUIRED))
        binding.panelForm.addView(element)
        binding.btnSubmit.text = getString(R.string.save)
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        // Without table data there is no id to save against, so the click is ignored.
        val data = tableData ?: return
        if (!element.isValidElement()) return
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        showLoading()
        lifecycleScope.launch {
            try {
                val response = getRemote().saveTableFormData(SAVE_METHOD,
                    BaseParameter.getJsonProperty("id" to data.id, "value" to element.getValueText()))
                hideLoading()
                // The server message is shown for success and failure alike. Only success closes
                // the form, so a failed save keeps the entry for another try.
                makeToast(response.message)
                if (response.isSuccess) finish()
            } catch (e: Exception) {
                onUnknownError(e.message)
            }
        }
    }

    companion object {
        private const val SAVE_METHOD = "saveTableFormData"
    }
}
