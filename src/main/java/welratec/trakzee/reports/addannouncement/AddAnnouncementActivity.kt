/*
 * Builds and posts a new announcement. onCreate wires four selection dialogs so that each apply
 * stores an id string in a field and writes the name into the form. getDropdownData then fills
 * priority, channel and level from one keyed server response, preselecting the first entry of
 * each. Picking a level, or getting the first one, triggers getReceiverData, which clears the
 * receivers and loads those for that level. Saving checks the required fields, posts a
 * SaveAnnouncementItem as JSON and closes with RESULT_OK.
 */
package welratec.trakzee.reports.addannouncement

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAnnouncementBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.SaveAnnouncementItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Publishes an announcement: priority, channels and receiver level come from the server's dropdown
 * data, the receivers of the chosen level from getAnnouncementFor; save returns RESULT_OK.
 */
class AddAnnouncementActivity :
    BaseActivity<ActivityAddAnnouncementBinding>(ActivityAddAnnouncementBinding::inflate) {

    private lateinit var priorityDialog: SingleSelectionDialog
    private lateinit var viaDialog: MultiSelectionDialog
    private lateinit var levelDialog: SingleSelectionDialog
    private lateinit var receiverDialog: MultiSelectionDialog
    /**
     * Id strings as the dialogs return them. mVia and mReceiverIds come from multi-selection
     * dialogs and are sent exactly as handed back.
     */
    private var mPriority = ""
    private var mVia = ""
    /**
     * The dropdown load and the level dialog are the only writers; each change reloads receivers.
     */
    private var mLevel = ""
    /**
     * Set only by the receiver dialog, and emptied on every receiver reload. Save is blocked while
     * it is empty.
     */
    private var mReceiverIds = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        setToolbarTitle(getString(R.string.announcement))
        priorityDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        priorityDialog.setClickIntegration(selection { id, name ->
            mPriority = id
            binding.rdTvPriority.setValueText(name)
        })
        viaDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        viaDialog.setClickIntegration(selection { id, name ->
            mVia = id
            binding.rdTvAnnouncementVia.setValueText(name)
        })
        levelDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        levelDialog.setClickIntegration(selection { id, name ->
            binding.rdTvReceiverUserLevel.setValueText(name)
            // Picking the same level again keeps the chosen receivers; only a real change clears
            // and reloads them.
            if (mLevel != id) {
                mLevel = id
                getReceiverData()
            }
        })
        receiverDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        receiverDialog.setClickIntegration(selection { id, name ->
            mReceiverIds = id
            binding.rdTvReceiver.setValueText(name)
        })
        priorityDialog.setTitle(getString(R.string.announcement_priority))
        viaDialog.setTitle(getString(R.string.announcement_via))
        levelDialog.setTitle(getString(R.string.receiver_user_level))
        receiverDialog.setTitle(getString(R.string.receiver))
        binding.rdTvPriority.setOnValueTextViewClick { priorityDialog.show() }
        binding.rdTvAnnouncementVia.setOnValueTextViewClick { viaDialog.show() }
        binding.rdTvReceiverUserLevel.setOnValueTextViewClick { levelDialog.show() }
        binding.rdTvReceiver.setOnValueTextViewClick { receiverDialog.show() }
        getDropdownData()
    }

    /**
     * Adapts a lambda to DialogSelectionIntegration, so each dialog's apply passes the checked id
     * and name straight through.
     */
    private fun selection(apply: (String, String) -> Unit) = object : DialogSelectionIntegration {
        override fun onApplyClick(checkId: String, checkName: String) = apply(checkId, checkName)
    }

    /**
     * Every request body starts with the logged-in user id; the receiver request adds the level to
     * it.
     */
    private fun userJson() = JsonObject().apply { addProperty("user_id", helper.userId) }

    /**
     * NameValueModel.value becomes the spinner id and name becomes the shown text.
     */
    private fun List<NameValueModel>.toSpinner() = ArrayList(map { SpinnerItem(it.value, it.name) })

    private fun getDropdownData() {
        // Offline, the settings dialog opens and no request or loading indicator starts.
        if (!isInternetAvailable()) return openSettingDialog()
        showLoading()
        lifecycleScope.launch {
            try {
                val response = remote.getAnnouncementDropdownData(userJson())
                // Loading is hidden before the success check, so both the error path and the
                // success path clear it.
                hideLoading()
                if (!response.isSuccess) return@launch onUnknownError(response.message)
                // Keys other than the three below are ignored. A missing key leaves its field
                // empty; for example, no "announcement_via" leaves mVia as "", and validation then
                // blocks saving.
                response.data.orEmpty().forEach {
                    val list = it.data.toSpinner()
                    // An empty list gives an id of "", which also means nothing is preselected.
                    val first = list.firstOrNull()?.spinnerId.orEmpty()
                    when (it.key) {
                        "priority" -> {
                            mPriority = first
                            priorityDialog.addData(list, first)
                            binding.rdTvPriority.setValueText(priorityDialog.name())
                        }
                        "announcement_via" -> {
                            mVia = first
                            viaDialog.addData(list, first)
                            binding.rdTvAnnouncementVia.setValueText(viaDialog.getName())
                        }
                        "receiver_user_level" -> {
                            mLevel = first
                            levelDialog.addData(list, first)
                            binding.rdTvReceiverUserLevel.setValueText(levelDialog.name())
                        }
                    }
                }
                // Receivers are fetched once for the preselected level; if no level list arrived,
                // mLevel is empty and this is skipped.
                if (mLevel.isNotEmpty()) getReceiverData()
            } catch (e: Exception) {
                hideLoading()
                onUnknownError(e.message)
            }
        }
    }

    private fun getReceiverData() {
        // The receivers are cleared before the network check, so even offline a level change drops
        // the old choice.
        mReceiverIds = ""
        binding.rdTvReceiver.setValueText("")
        if (!isInternetAvailable()) return openSettingDialog()
        showLoading()
        lifecycleScope.launch {
            try {
                val response = remote.getAnnouncementFor(userJson().apply { addProperty("receiver_user_level", mLevel) })
                hideLoading()
                if (!response.isSuccess) return@launch onUnknownError(response.message)
                // Receiver ids are turned into strings and nothing is preselected.
                receiverDialog.addData(ArrayList(response.data.orEmpty().map { SpinnerItem(it.id.toString(), it.name) }), "")
            } catch (e: Exception) {
                hideLoading()
                onUnknownError(e.message)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        // The shared detail menu is reused with delete, reset and history hidden.
        menu.findItem(R.id.menu_delete)?.isVisible = false
        menu.findItem(R.id.menu_reset)?.isVisible = false
        menu.findItem(R.id.menu_history)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // saveData runs only after validation passes; the super call happens either way.
        if (item.itemId == R.id.menu_save && validationControls()) saveData()
        return super.onOptionsItemSelected(item)
    }

    private fun validationControls(): Boolean {
        // The toast names only the first empty field, checked in the order subject, message,
        // channel, receivers. For example, a blank message with no receivers names only the
        // message. Priority is not checked.
        val error = when {
            binding.rdEtSubject.getValueText().isNullOrBlank() -> getString(R.string.subject)
            binding.rdEtMessage.getValueText().isNullOrBlank() -> getString(R.string.message)
            mVia.isEmpty() -> getString(R.string.announcement_via)
            mReceiverIds.isEmpty() -> getString(R.string.receiver)
            else -> return true
        }
        makeToast("${getString(R.string.msg_plz_enter_value)}: $error")
        return false
    }

    private fun saveData() {
        if (!isInternetAvailable()) return openSettingDialog()
        // Today's date as yyyy-MM-dd serves as both start and end, matching days = "1".
        val today = DateUtility.getFormatDate("yyyy-MM-dd", System.currentTimeMillis())
        val item = SaveAnnouncementItem().apply {
            // Mode 1 saves a new announcement; the overview lists with mode 3.
            mode = 1
            userLevelId = helper.userLevelId
            priority = mPriority
            announcementVia = mVia
            subject = binding.rdEtSubject.getValueText().orEmpty()
            // The summary is a copy of the subject.
            summary = subject
            message = binding.rdEtMessage.getValueText().orEmpty()
            days = "1"
            startDate = today
            endDate = today
            // A single receiver entry pairs the chosen level with its receiver ids.
            receiverData.add(SaveAnnouncementItem.ReceiverData().apply {
                receiver = mLevel
                ids = mReceiverIds
            })
        }
        showLoading()
        lifecycleScope.launch {
            try {
                // The item is serialized with Gson and sent as a text/plain body.
                val response = remote.getAnnouncementList(
                    Gson().toJson(item).trim().toRequestBody("text/plain".toMediaTypeOrNull())
                )
                hideLoading()
                if (!response.isSuccess) return@launch onUnknownError(response.message)
                makeToast(response.message)
                // RESULT_OK makes the overview's launcher reload its list.
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                hideLoading()
                onUnknownError(e.message)
            }
        }
    }
}
