/*
 * Lets the user pick a playback speed threshold from the R.array.speed list and choose whether it
 * means ">=" or "<=". The two tabs set isSpeedGreater. iCheckValue holds the chosen row, either
 * preset with setSelectionPosition or picked in SpeedAdapter. The result reaches
 * OnSpeedClickIntegration in three ways: tapping a row, the close icon, or back. Close and back
 * report the current choice only when a row has been chosen. setCheckIntegration must be called
 * before any result can be delivered.
 */
package welratec.trakzee.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import welratec.trakzee.R
import welratec.trakzee.adapter.SpeedAdapter
import welratec.trakzee.databinding.DialogPlaybackSpeedBinding

class DialogPlaybackSpeed(context: Context, theme: Int, speedUnit: String) : AppCompatDialog(context, theme), SpeedAdapter.OnSpeedSelectedListener {
    private var speedAdapter: SpeedAdapter? = null
    private var clickIntegration: OnSpeedClickIntegration? = null
    /**
     * This starts as true to match the ">=" tab. That tab is selected when it is added, and the
     * listener is attached only after that.
     */
    private var isSpeedGreater = true

    /**
     * -1 means no row is chosen yet. Close and back then dismiss the dialog without reporting
     * anything.
     */
    private var iCheckValue: Int = -1

    private val binding: DialogPlaybackSpeedBinding = DialogPlaybackSpeedBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // Touches outside the dialog do not close it. Back is handled by onBackPressed below,
        // which reports the choice and then dismisses.
        setCancelable(false)
        binding.rvSpeed.layoutManager = LinearLayoutManager(context)
        val arrSpeed: Array<String> = context.resources.getStringArray(R.array.speed)
        speedAdapter = SpeedAdapter(context, arrSpeed, speedUnit, this)
        binding.rvSpeed.adapter = speedAdapter
        binding.ivClose.setOnClickListener {
            if (clickIntegration != null) {
                if (iCheckValue >= 0) {
                    // The index is read from the same speed array that fills the adapter, so a row
                    // position maps straight to its label.
                    clickIntegration?.onSpeedSelected(isSpeedGreater, getContext().resources.getStringArray(R.array.speed)[iCheckValue])
                }
            }
            dismiss()
        }
        binding.tabLayoutSpeed.addTab(binding.tabLayoutSpeed.newTab().setText(context.getString(R.string.speed) + " >="))
        binding.tabLayoutSpeed.addTab(binding.tabLayoutSpeed.newTab().setText(context.getString(R.string.speed) + " <="))
        binding.tabLayoutSpeed.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                when (binding.tabLayoutSpeed.selectedTabPosition) {
                    0 -> isSpeedGreater = true
                    1 -> isSpeedGreater = false
                }
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {

            }
        })
    }

    fun setSelectionPosition(selectionPosition: Int) {
        this.iCheckValue = selectionPosition
        speedAdapter?.setSelectionPosition(selectionPosition)
    }

    /**
     * speedType 0 selects the "<=" tab and any other value selects ">=". isSpeedGreater is set
     * here as well as by the tab listener, so it is right even if the tab is already selected.
     */
    fun selectTab(speedType: Int) {
        when (speedType) {
            0 -> {
                isSpeedGreater = false
                binding.tabLayoutSpeed.getTabAt(1)?.select()
            }
            else -> {
                isSpeedGreater = true
                binding.tabLayoutSpeed.getTabAt(0)?.select()
            }
        }
    }

    override fun onBackPressed() {
        if (clickIntegration != null) {
            if (iCheckValue >= 0) {
                clickIntegration?.onSpeedSelected(isSpeedGreater, context.resources.getStringArray(R.array.speed)[iCheckValue])
            }
        }
        dismiss()
    }

    internal fun setCheckIntegration(checkIntegration: OnSpeedClickIntegration) {
        this.clickIntegration = checkIntegration
    }

    interface OnSpeedClickIntegration {
        fun onSpeedSelected(isSpeedGreater: Boolean, checkValue: String)
    }

    /**
     * Without an integration the position is still stored but the dialog stays open. A later close
     * or back press then has nothing to report to.
     */
    override fun onSpeedSelected(position: Int) {
        iCheckValue = position
        if (clickIntegration != null) {
            clickIntegration?.onSpeedSelected(isSpeedGreater, context.resources.getStringArray(R.array.speed)[iCheckValue])
            dismiss()
        }
    }
}
