/*
 * Presents a full-screen dialog of playback display settings, bound to a PlaybackSettingItem held
 * by the host activity's PlaybackViewModel. Each emission of that item fills the switches and the
 * three sub-dialogs for stoppage, idle and speed, and it also stores a copy as a baseline. Switch
 * and sub-dialog callbacks then write straight into the live item and pass most changes to the
 * ClickIntegration listener at once. Going back compares the item with the baseline: unchanged
 * settings close the dialog, and changed ones are saved through the view model, whose result
 * closes the dialog or shows a toast. The host's loading indicator and isConfigChange flag are set
 * along the way.
 */
package welratec.trakzee.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.DialogPlaybackSettingBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.main.PlaybackJobActivity
import welratec.trakzee.models.PlaybackSettingItem
import welratec.trakzee.viewmodel.PlaybackViewModel

/**
 * The constructor context must be an AppCompatActivity, since it is cast to one to reach the
 * shared view model. fromJobPlayback decides whether the host is treated as PlaybackJobActivity or
 * PlaybackActivity, and speedUnit is appended to the speed labels.
 */
class DialogPlaybackSettings constructor(
    context: Context,
    theme: Int,
    private val speedUnit: String,
    private val fromJobPlayback: Boolean = false
) :
    AppCompatDialog(context, theme),
    DialogPlaybackStoppage.OnStoppageCheckIntegration,
    DialogPlaybackIdle.OnIdleCheckIntegration,
    DialogPlaybackSpeed.OnSpeedClickIntegration,
    CompoundButton.OnCheckedChangeListener {

    private val binding = DialogPlaybackSettingBinding.inflate(LayoutInflater.from(context))
    private lateinit var dialogPlaybackStoppage: DialogPlaybackStoppage
    private lateinit var dialogPlaybackIdle: DialogPlaybackIdle
    private lateinit var dialogPlaybackSpeed: DialogPlaybackSpeed
    /**
     * Sent with the save request and set only by showHideLoadEventConfiguration.
     */
    private var isLoadSensorAttach: Boolean = false

    private var isApplySpeed = false
    private var isSpeedGreater: Boolean = true
    /**
     * Kept as strings. An empty value means nothing has been chosen yet, and dismiss and
     * performBackOperation check for that before using them.
     */
    private var idleValue: String = ""
    private var speedValue: String = ""
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    private var clickIntegration: ClickIntegration? = null
    private var mContext: Context? = null
    var activity: PlaybackActivity? = null
    private var mPlaybackUserSettingItem: PlaybackSettingItem? = null
    /**
     * Snapshot taken on each emission. onBackPressed compares it with the edited item to decide
     * whether a save is needed. Because it is a separate copy, edits to the live item do not
     * change it.
     */
    private var mPlaybackUserSettingOldItem: PlaybackSettingItem? = null

    private lateinit var mPlaybackActivity: AppCompatActivity

    /**
     * Lets the screen that draws the playback redraw as options change. Switch toggles call it
     * immediately, while speed and idle values also reach it when the dialog is dismissed.
     */
    interface ClickIntegration {

        fun onStoppageValueChanged(stoppageValue: Int, isShowStoppage: Boolean)

        fun onIdleValueChanged(isShowIdle: Boolean, idleValue: Int)

        fun onSwitchShowTollChanged(isShowToll: Boolean)

        fun onSwitchShowInactiveChanged(isShowInactive: Boolean)

        fun onSwitchShowRouteChanged(isShowRoute: Boolean)

        fun onSpeedValueChanged(
            isApplySpeed: Boolean,
            isSpeedGreater: Boolean,
            checkValue: String
        )

        fun onSwitchShowDataPointsChanged(isShowDataPoints: Boolean)

        fun onSwitchShowAlertChanged(isShowAlert: Boolean)

        fun onSwitchShowLoadChanged(isShowLoad: Boolean)
        fun onSwitchShowPlanRoute(isShowPlan: Boolean)
    }

    init {
        setContentView(binding.root)

        mContext = context
        mPlaybackActivity = context as AppCompatActivity
        // Scoped to the activity, so this dialog shares the host's view model instance and its
        // LiveData.
        mPlaybackViewModel = ViewModelProvider(mPlaybackActivity)[PlaybackViewModel::class.java]

        dialogPlaybackStoppage =
            DialogPlaybackStoppage(context, R.style.FullScreenDialogFilter, 0)
        dialogPlaybackIdle =
            DialogPlaybackIdle(context, R.style.FullScreenDialogFilter, 0)

        dialogPlaybackStoppage.setStoppageIntegration(this)
        dialogPlaybackIdle.setIdleIntegration(this)

        dialogPlaybackSpeed =
            DialogPlaybackSpeed(context, R.style.FullScreenDialogFilter, speedUnit)

        dialogPlaybackSpeed.setCheckIntegration(this)

        binding.panelToolbar.toolbar.title = context.getString(R.string.SETTINGS)

        binding.panelToolbar.toolbar.setNavigationOnClickListener {
            dismiss()
            if (speedValue == "") binding.swNoSpeed.isChecked = false
        }
        // Both strings are fixed and differ, so as written the plan-route row stays hidden.
        binding.groupPlanRoute.isVisible = "trakzee".equals("Waste", true)

        mPlaybackViewModel.mPlaybackUserSettingItem.observe(mPlaybackActivity, { item ->

            mPlaybackUserSettingItem = item
            // Each emission resets the baseline, so edits made before it no longer count as
            // changes when going back.
            mPlaybackUserSettingOldItem = mPlaybackUserSettingItem?.copy()
            // Once the listeners below are attached, any switch whose state actually changes here
            // fires onCheckedChanged. That writes the same value back into the item and notifies
            // clickIntegration.
            binding.swShowStoppage.isChecked = item.showStoppage
            binding.swNoSpeed.isChecked = item.applySpeed
            isApplySpeed = item.applySpeed
            binding.swShowIdle.isChecked = item.showIdle
            binding.swShowAlert.isChecked = item.showAlert
            binding.swShowInactive.isChecked = item.showInactive
            binding.swShowRoute.isChecked = item.showRoute
            binding.swShowDataPoints.isChecked = item.showdatapoints
            binding.swShowTollInfo.isChecked = item.showToll
            binding.swShowLoad.isChecked = item.showLoad

            binding.swShowPlanRoute.isChecked = item.showPlanRoute
            // Sub-dialog positions come from dividing by 5, so a stoppage of 15 gives index 3.
            // onStoppageSelect then reads the displayed value from R.array.stoppage at that index.
            val stoppagePosition = item.stoppage / 5

            dialogPlaybackStoppage.setCheckValue(stoppagePosition)
            // this is just for pre selection on card
            onStoppageSelect(stoppagePosition)

            // Idle uses the same step of 5, and onIdleSelect reads from the same R.array.stoppage
            // list.
            val idlePosition = item.idle / 5

            dialogPlaybackIdle.setCheckValue(idlePosition)
            onIdleSelect(idlePosition)

            // Speed positions are shifted down by one, so a speed of 40 gives 8 and selection
            // position 7. A speedType of 0 is passed as less-or-equal and any other value as
            // greater-or-equal.
            val position: Int = (item.speed / 5)
            dialogPlaybackSpeed.setSelectionPosition(position - 1)
            dialogPlaybackSpeed.selectTab(item.speedType)
            onSpeedSelected(item.speedType != 0, item.speed.toString())

        })

        binding.swShowStoppage.setOnCheckedChangeListener(this)
        binding.swShowAlert.setOnCheckedChangeListener(this)
        binding.swShowIdle.setOnCheckedChangeListener(this)
        binding.swShowInactive.setOnCheckedChangeListener(this)
        binding.swShowRoute.setOnCheckedChangeListener(this)
        binding.swNoSpeed.setOnCheckedChangeListener(this)
        binding.swShowDataPoints.setOnCheckedChangeListener(this)
        binding.swShowTollInfo.setOnCheckedChangeListener(this)
        binding.swShowLoad.setOnCheckedChangeListener(this)
        binding.swShowPlanRoute.setOnCheckedChangeListener(this)
        binding.viewStoppage.setOnClickListener { onClick(it) }
        binding.viewSelectIdle.setOnClickListener { onClick(it) }
        binding.viewSpeed.setOnClickListener { onClick(it) }

        // Receives the outcome of the saveUserPlayBackSetting call started in onBackPressed. The
        // loading indicator shown there is hidden in every case, and only success closes the
        // dialog.
        mPlaybackViewModel.mSavePlaybackUserSettingData.observe(mPlaybackActivity, {
            if (fromJobPlayback) {
                (mPlaybackActivity as? PlaybackJobActivity)?.hideLoading()
            } else {
                (mPlaybackActivity as? PlaybackActivity)?.hideLoading()
            }
            when (it) {
                is Result.Success -> performBackOperation()
                is Result.Error -> it.makeToastForServerException(mPlaybackActivity)
            }

        })

        // Replaces the navigation listener set above, so the toolbar's back arrow goes through
        // onBackPressed and its save check rather than a plain dismiss.
        binding.panelToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Opens the matching sub-dialog. Their selections come back through onStoppageSelect,
     * onIdleSelect and onSpeedSelected.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.viewSelectIdle -> dialogPlaybackIdle.show()
            R.id.viewSpeed -> dialogPlaybackSpeed.show()
            R.id.viewStoppage -> dialogPlaybackStoppage.show()
        }
    }

    /**
     * Uses the overridden dismiss, so speed and idle values are reported before the dialog's own
     * back handling runs. An empty speedValue first turns the speed switch off, which clears the
     * speed selection through onCheckedChanged.
     */
    private fun performBackOperation() {
        if (speedValue == "") binding.swNoSpeed.isChecked = false
        dismiss()
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // This is the data class comparison of all properties of the live item and the baseline
        // copy.
        if (mPlaybackUserSettingOldItem == mPlaybackUserSettingItem) {
            performBackOperation()
            if (fromJobPlayback) {
                (mPlaybackActivity as? PlaybackJobActivity)?.isConfigChange = false
            } else {
                (mPlaybackActivity as? PlaybackActivity)?.isConfigChange = false
            }
        } else {
            if (fromJobPlayback) {
                (mPlaybackActivity as? PlaybackJobActivity)?.isConfigChange = true
            } else {
                (mPlaybackActivity as? PlaybackActivity)?.isConfigChange = true
            }
            // The dialog stays open until the save result reaches the observer registered in init.
            mPlaybackViewModel.saveUserPlayBackSetting(isLoadSensorAttach)
            if (fromJobPlayback) {
                (mPlaybackActivity as? PlaybackJobActivity)?.showLoading()
            } else {
                (mPlaybackActivity as? PlaybackActivity)?.showLoading()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Speed is reported on every dismissal, even when its value is empty. Idle is reported
        // only once a value has been chosen, or set to 0 by the idle switch.
        clickIntegration?.onSpeedValueChanged(isApplySpeed, isSpeedGreater, speedValue)
        if (clickIntegration != null && idleValue != "")
            clickIntegration?.onIdleValueChanged(binding.swShowIdle.isChecked, idleValue.toInt())
    }

    override fun onStoppageSelect(checkValue: Int) {
        // Index into R.array.stoppage; the same entry is parsed again below for the callback. The
        // listener is told only when both it and the settings item exist.
        val value = context.resources.getStringArray(R.array.stoppage)[checkValue]
        mPlaybackUserSettingItem?.stoppage = value.toInt()
        binding.tvStoppage.text = " >= " + value + " " + context.getString(R.string.min)
        clickIntegration?.let {
            mPlaybackUserSettingItem?.let { item ->
                val isShowStoppage = item.showStoppage
                it.onStoppageValueChanged(
                    context.resources
                        .getStringArray(R.array.stoppage)[checkValue]
                        .toInt(),
                    isShowStoppage
                )
            }
        }
    }

    /**
     * Unlike stoppage, nothing is sent to the listener here; the idle value reaches it in dismiss.
     */
    override fun onIdleSelect(checkValue: Int) {
        val value = context.resources.getStringArray(R.array.stoppage)[checkValue]
        idleValue = value
        mPlaybackUserSettingItem?.idle = idleValue.toInt()
        binding.tvSelectIdle.text = " >= " + idleValue + " " + context.getString(R.string.min)
    }

    override fun onSpeedSelected(isSpeedGreater: Boolean, checkValue: String) {
        this.isSpeedGreater = isSpeedGreater
        speedValue = checkValue
        mPlaybackUserSettingItem?.speed = speedValue.toInt()
        // Stored as 1 for greater-or-equal and 0 for less-or-equal, matching the mapping read in
        // init.
        mPlaybackUserSettingItem?.speedType = if (isSpeedGreater) 1 else 0
        // The label stays empty while the speed switch is off.
        binding.tvSpeed.text =
            if (isApplySpeed) (if (isSpeedGreater) ">=" else "<=") + " " + checkValue + " " + speedUnit else ""
    }

    fun setClickIntegration(clickIntegration: ClickIntegration) {
        this.clickIntegration = clickIntegration
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Off clears the sub-dialog selection with -1 and tells the listener that speed no
            // longer applies. On restores the host's mTempOverSpeed through setSpeed, and the
            // listener hears the value when the dialog is dismissed.
            R.id.swNoSpeed -> {
                mPlaybackUserSettingItem?.applySpeed = isChecked
                isApplySpeed = isChecked
                if (!isApplySpeed) {
                    dialogPlaybackSpeed.setSelectionPosition(-1)
                    binding.tvSpeed.text = ""
                } else {
                    if (fromJobPlayback) {
                        (mPlaybackActivity as? PlaybackJobActivity)?.let { setSpeed(it.mTempOverSpeed) }
                    } else {
                        (mPlaybackActivity as? PlaybackActivity)?.let { setSpeed(it.mTempOverSpeed) }
                    }
                }
                binding.groupAppliedSpeed.isVisible = isApplySpeed
                if (!isApplySpeed) clickIntegration?.onSpeedValueChanged(
                    false,
                    isSpeedGreater,
                    speedValue
                )
            }
            R.id.swShowRoute -> {
                mPlaybackUserSettingItem?.showRoute = isChecked
                clickIntegration?.onSwitchShowRouteChanged(binding.swShowRoute.isChecked)
            }
            R.id.swShowStoppage -> {
                mPlaybackUserSettingItem?.showStoppage = isChecked
                binding.groupStoppage.isVisible = isChecked
                clickIntegration?.let {
                    mPlaybackUserSettingItem?.let { item ->
                        it.onStoppageValueChanged(item.stoppage, item.showStoppage)
                    }
                }
            }
            R.id.swShowAlert -> {
                mPlaybackUserSettingItem?.showAlert = isChecked
                clickIntegration?.onSwitchShowAlertChanged(binding.swShowAlert.isChecked)
            }
            R.id.swShowIdle -> {
                mPlaybackUserSettingItem?.showIdle = isChecked
                clickIntegration?.let {
                    // Only the row visibility and a default idle of 0 change here, and only when a
                    // listener is set. The listener receives the idle state on dismiss.
                    if (binding.swShowIdle.isChecked) {
                        binding.groupSelectIdle.isVisible = true
                    } else binding.groupSelectIdle.isVisible = false

                    if (idleValue == "") idleValue = "0"
                }
            }
            R.id.swShowInactive -> {
                mPlaybackUserSettingItem?.showInactive = isChecked
                clickIntegration?.onSwitchShowInactiveChanged(binding.swShowInactive.isChecked)
            }
            R.id.swShowDataPoints -> {
                mPlaybackUserSettingItem?.showdatapoints = isChecked
                clickIntegration?.onSwitchShowDataPointsChanged(binding.swShowDataPoints.isChecked)
            }
            R.id.swShowTollInfo -> {
                mPlaybackUserSettingItem?.showToll = isChecked
                clickIntegration?.onSwitchShowTollChanged(binding.swShowTollInfo.isChecked)
            }
            R.id.swShowLoad -> {
                mPlaybackUserSettingItem?.showLoad = isChecked
                clickIntegration?.onSwitchShowLoadChanged(binding.swShowLoad.isChecked)
            }
            R.id.swShowPlanRoute -> {
                mPlaybackUserSettingItem?.showPlanRoute = isChecked
                clickIntegration?.onSwitchShowPlanRoute(binding.swShowPlanRoute.isChecked)
            }
        }
    }

    /**
     * Selects the R.array.speed entry that matches the speed rounded to a step of 5, so 47 rounds
     * to 45. If that text is not in the array, indexOf returns -1 and nothing is selected.
     * speedValue keeps the unrounded speed, and the settings item is not updated here.
     */
    fun setSpeed(speed: Int) {
        val speedArray = context.resources.getStringArray(R.array.speed)
        val index = speedArray.indexOf(round(speed).toString())
        dialogPlaybackSpeed.setSelectionPosition(index)
        speedValue = speed.toString()
        binding.tvSpeed.text =
            if (isApplySpeed) (if (isSpeedGreater) ">=" else "<=") + " " + speed + " " + speedUnit else ""
    }

    // rounds to the nearest multiple of 5, ties going down
    private fun round(n: Int): Int {
        // For n = 43, lower is 40 and upper is 45; 3 > 2, so 45 is returned. For 42, 2 > 3 is
        // false, so 40 is returned.
        val lower = (n / 5) * 5
        val upper = lower + 5
        return if ((n - lower) > (upper - n)) upper else lower
    }

    /**
     * Shows or hides the load event row and records whether a load sensor is attached, a flag that
     * is passed on with the next save.
     */
    fun showHideLoadEventConfiguration(isShowLoad: Boolean) {
        binding.groupLoadEvent.isVisible = isShowLoad
        isLoadSensorAttach = isShowLoad
    }
}
