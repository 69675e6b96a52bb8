/*
 * A modal, non-cancelable dialog that shows a searchable list of SpinnerItem choices through
 * SingleSelectionAdapter and reports the picked id and name to a DialogSelectionIntegration.
 * Callers fill it with addData, which seeds selectedId, scrolls to the checked row and records
 * id-to-text pairs so name() and id() can resolve the selection later. An item click first runs a
 * duplicate check against allCheckedPortHashTable and currentSelectedId, both set by callers
 * beforehand, then applyClickIntegration saves the adapter's choice, notifies the integration and
 * dismisses. Optional play/pause rows drive a single MediaPlayer that plays raw resources named
 * after the row value.
 */
package welratec.trakzee.widget

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Hashtable
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.SingleSelectionAdapter
import welratec.trakzee.databinding.LayDialogMultiSelectionBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.SpinnerItem

class SingleSelectionDialog : AppCompatDialog {
    private var integration: DialogSelectionIntegration? = null
    var clickIntegration: DialogSelectionIntegration?
        get() = integration
        @JvmName("clickIntegrationValue") set(value) { integration = value }
    private val binding: LayDialogMultiSelectionBinding
    /**
     * Maps spinnerId to spinnerText; it is filled only by addData, so name() and id() return an
     * empty string until that runs.
     */
    private val htData: Hashtable<String?, String?>
    private var selectedId: String? = ""
    @get:JvmName("adapterValue")
    var adapter: SingleSelectionAdapter? = null
        private set
    fun getAdapter(): SingleSelectionAdapter? = adapter
    private var mediaPlayer: MediaPlayer? = null
    private val mContext: Context
    private var mQrCodeScanButtonClickListener: QrCodeScanButtonClickListener? = null

    @set:JvmName("setAnalogPortSelectValue")
    var isAnalogPortSelect = false
    fun setAnalogPortSelect(analogPortSelect: Boolean) { isAnalogPortSelect = analogPortSelect }
    /**
     * Holds ports already taken, keyed by owner; onItemClick compares the owning key with
     * currentSelectedId to tell whether a taken value belongs to the row being edited.
     */
    private var allCheckedPortHashTable: Hashtable<Int, Int> = Hashtable()

    private var currentSelectedId: String? = null

    constructor(
        context: Context,
        theme: Int
    ) : super(context, theme) {
        mContext = context
        htData = Hashtable()
        binding = LayDialogMultiSelectionBinding.inflate(LayoutInflater.from(context))
        setCancelable(false) // cancel not allow on touch out side
        allCheckedPortHashTable = Hashtable() // Clean hashtable
        setContentView(binding.root)
        // Closing from the toolbar hands selectedId, the value from addData, setSelection or the
        // last applied click, back to the adapter through setSaveData before dismissing.
        binding.panelToolbar.toolbar.setNavigationOnClickListener {
            if (selectedId != null && adapter != null) adapter!!.setSaveData(
                selectedId!!
            )
            dismiss()
        }
        adapter = SingleSelectionAdapter(context!!)
        binding.rvData.adapter = adapter
        binding.rvData.layoutManager = LinearLayoutManager(context)
        binding.searchDataDialog.setOnQueryTextListener(MySearchChangeListener())
        if (adapter != null) adapter!!.filterConsumer = SingleSelectionFilterConsumer()
        if (adapter != null) {
            adapter!!.setOnItemClickListener(object : SingleSelectionAdapter.OnItemClickListener {
                override fun onItemClick(selectedValue: String) {
                    // Example: with the table {2 -> 5} and currentSelectedId "2", tapping "5"
                    // finds key 2 and applies. With currentSelectedId "4" the same tap applies
                    // only if isAnalogPortSelect is true, because 5 is the temperature id;
                    // otherwise a duplicate_sensor toast appears and the dialog stays open. An
                    // empty table or an unused value applies directly.
                    if (allCheckedPortHashTable.entries.size > 0) {
                        // This path expects numeric item values and a non-null currentSelectedId,
                        // since toInt() throws on other text.
                        if (allCheckedPortHashTable!!.containsValue(selectedValue.toInt())) {
                            // get key from allCheckedPortHashTable value
                            var entrykey: Int? = 0
                            // The loop stops at the first matching value; containsValue above
                            // ensures a key is found, so the starting 0 is replaced.
                            for ((key, value) in allCheckedPortHashTable) {
                                if (selectedValue == value.toString()) {
                                    entrykey = key
                                    break
                                }
                            }
                            if (entrykey == currentSelectedId!!.toInt()) applyClickIntegration() else {
                                // Because && binds tighter than ||, the values 258 and 259 are
                                // accepted whether or not isAnalogPortSelect is set.
                                if (isAnalogPortSelect && (selectedValue.toInt() == TEMPERATURE_SENSOR_PORT_ALLOCATION_ID || selectedValue.toInt() == FUEL_SENSOR_PORT_ALLOCATION_ID || selectedValue.toInt() == LOAD_SENSOR_PORT_ALLOCATION_ID)
                                    || selectedValue.toInt() == 258 || selectedValue.toInt() == 259
                                ) applyClickIntegration() else Utility.makeToast(
                                    context!!, context.getString(R.string.duplicate_sensor)
                                )
                            }
                        } else applyClickIntegration()
                    } else applyClickIntegration()
                }
            })
        }
        // The QR icon forwards a tap only when the three-argument constructor supplied a listener.
        binding.ivQrCode.setOnClickListener { if (mQrCodeScanButtonClickListener != null) mQrCodeScanButtonClickListener!!.onQrCodeButtonClick() }
    }

    /**
     * Runs the full setup of the primary constructor first, then stores the QR listener.
     */
    constructor(
        context: Context,
        theme: Int,
        qrCodeScanButtonClickListener: QrCodeScanButtonClickListener
    ) : this(context, theme) {
        mQrCodeScanButtonClickListener = qrCodeScanButtonClickListener
    }

    // Getter and setter methods for multiport implementation
    fun getAllCheckedPortHashTable(): Hashtable<Int, Int> {
        return allCheckedPortHashTable
    }

    /**
     * The table is kept as given, not copied, so later changes by the caller affect the duplicate
     * check.
     */
    fun setAllCheckedPortHashTable(allCheckedPortHashTable: Hashtable<Int, Int>) {
        this.allCheckedPortHashTable = allCheckedPortHashTable
    }

    fun getCurrentSelectedId(): String? {
        return currentSelectedId
    }

    fun setCurrentSelectedId(currentSelectedId: String?) {
        this.currentSelectedId = currentSelectedId
    }

    fun hideSearchView() {
        binding.searchDataDialog.visibility = View.GONE
    }

    /**
     * Reads the adapter's current selection, saves it and passes its id and name on; with no
     * integration set, the dialog just closes and selectedId is left unchanged.
     */
    private fun applyClickIntegration() {
        if (integration != null) {
            selectedId = if (adapter != null) adapter!!.selectedId else null
            if (adapter != null) adapter!!.setSaveData(selectedId!!)
            if (integration != null) integration!!.onApplyClick(
                selectedId!!,
                adapter!!.selectedName
            )
        }
        dismiss()
    }

    fun setTitle(title: String) {
        binding.panelToolbar.toolbar.title = title
    }

    fun addData(
        items: List<SpinnerItem>,
        checkId: String
    ) {
        // Seeding selectedId means closing without a click keeps checkId as the result.
        selectedId = checkId
        if (adapter != null) adapter!!.addData(ArrayList(items), checkId)
        // The match ignores case and stops at the first hit; no match leaves the scroll position
        // as it was.
        for (i in items.indices) {
            if (items[i].spinnerId.equals(checkId, ignoreCase = true)) {
                binding.rvData.scrollToPosition(i)
                break
            }
        }
        // Hashtable rejects nulls, so each item needs a non-null spinnerId and spinnerText; a
        // repeated id keeps the last text.
        for (item in items) {
            htData[item.spinnerId] = item.spinnerText
        }
    }

    fun showQrCode(isVisible: Boolean) {
        if (isVisible) {
            binding.ivQrCode.visibility = View.VISIBLE
        } else {
            binding.ivQrCode.visibility = View.GONE
        }
    }

    override fun dismiss() {
        // setQuery also fires onQueryTextChange with an empty string, so the adapter filter is
        // cleared before the next show.
        binding.searchDataDialog.setQuery("", false)
        binding.searchDataDialog.clearFocus()
        Utility.hideKeyboard(context, binding.rvData)
        super.dismiss()
    }

    override fun onBackPressed() {
        // With setCancelable(false) the base call does not close the dialog; the explicit dismiss
        // below does, after the selection is saved.
        super.onBackPressed()
        if (selectedId != null && adapter != null) adapter!!.setSaveData(selectedId!!)
        dismiss()
    }

    fun setClickIntegration(integration: DialogSelectionIntegration) {
        this.integration = integration
    }

    fun isVisiblePlayPauseButton(isVisible: Boolean) {
        if (adapter != null) adapter!!.isVisiblePlayPauseButton(isVisible)
        if (adapter != null) {
            adapter!!.setOnPlayPauseClickListener(object : SingleSelectionAdapter.OnPlayPauseClickListener {
                override fun onPlayPauseClick(
                    selectedId: String,
                    selectedValue: String,
                    isPlay: Boolean
                ) {
                    val uri = Uri.parse(
                        "android.resource://" + mContext.packageName + "/raw/" + selectedValue.lowercase(
                            Locale.getDefault()
                        )
                    )
                    if (isPlay) {
                        // Stopping first ensures only one player exists at a time.
                        stopMediaPlayer()
                        startMediaPlayer(uri)
                    } else {
                        stopMediaPlayer()
                    }
                }
            })
        }
    }

    fun resetMediaPlayer() {
        stopMediaPlayer()
        // Setting playId to "-1" and redrawing returns every row's button to its idle state.
        if (adapter != null) adapter!!.playId = "-1"
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    private fun stopMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer != null) mediaPlayer!!.stop()
            if (mediaPlayer != null) mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    private fun startMediaPlayer(uri: Uri) {
        // MediaPlayer.create returns null when the resource cannot be opened, in which case
        // nothing plays.
        mediaPlayer = MediaPlayer.create(mContext, uri) // Create a new MediaPlayer for the selected sound
        if (mediaPlayer != null) {
            if (mediaPlayer != null) mediaPlayer!!.start() // Start playback
            // On completion only the adapter's play id is cleared; the finished player is released
            // at the next stopMediaPlayer call.
            if (mediaPlayer != null) mediaPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { _ -> if (adapter != null) adapter!!.setBlankPlayId() })
        }
    }

    //Is Selected value name return
    fun name(): String {
        // Returns an empty string when no data is loaded, the selection is empty or its id was
        // never added.
        var name = ""
        if (htData.size > 0) {
            if (selectedId != null && !selectedId.equals(
                    "",
                    ignoreCase = true
                ) && htData.containsKey(selectedId)
            ) name = htData[selectedId].toString()
        }
        return name
    }

    //Is Selected value id return
    fun id(): String {
        // Returns selectedId only when addData listed it, so setSelection with an unknown id
        // yields an empty string.
        var id = ""
        if (htData.size > 0) {
            if (selectedId != null && !selectedId.equals("", ignoreCase = true)
                && htData.containsKey(selectedId)
            ) id = selectedId.toString()
        }
        return id
    }

    fun setSelection(checkId: String) {
        // Unlike addData, this neither scrolls the list nor checks that the id exists.
        this.selectedId = checkId
        if (adapter != null) adapter!!.setSaveData(checkId)
    }

    interface QrCodeScanButtonClickListener {
        fun onQrCodeButtonClick()
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Submitting filters once more and drops focus so the keyboard closes.
            adapter!!.filter.filter(query)
            binding.searchDataDialog.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            try {
                // Exceptions raised while filtering are printed and ignored so typing never closes
                // the dialog.
                adapter!!.filter.filter(newText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    companion object {
        /**
         * These ids, checked only when isAnalogPortSelect is true, may be chosen for several rows
         * without the duplicate warning.
         */
        const val TEMPERATURE_SENSOR_PORT_ALLOCATION_ID = 5
        const val FUEL_SENSOR_PORT_ALLOCATION_ID = 3
        const val LOAD_SENSOR_PORT_ALLOCATION_ID = 236
    }
}
