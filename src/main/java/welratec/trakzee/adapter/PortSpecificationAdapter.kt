/*
 * Binds each port specification to a sensor row with a checkbox, a port-name label and a settings
 * button that is hidden for the Digital category. Taps go out through three optional lambdas set
 * by the host. The checkbox state is written back to the item so a rebind restores it, and
 * unchecking a row drops its chosen port allocation.
 */
package welratec.trakzee.adapter

import androidx.core.view.isVisible

import welratec.trakzee.R
import welratec.trakzee.databinding.LaySensorItemBinding
import welratec.trakzee.models.PortSpecificationItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class PortSpecificationAdapter : BaseRecyclerAdapter<PortSpecificationItem, LaySensorItemBinding>(
    LaySensorItemBinding::inflate
) {
    companion object {
        const val DIGITAL_PORT_CATEGORY = "Digital"
    }

    /**
     * Each of these callbacks is optional, so a tap does nothing if the host never set the
     * matching one.
     */
    private var onPortValueClick: ((model: PortSpecificationItem, adapterPosition: Int) -> Unit)? =
        null
    private var onPortCheck: ((model: PortSpecificationItem, adapterPosition: Int, isChecked: Boolean) -> Unit)? =
        null
    private var onPortCalibrationClick: ((model: PortSpecificationItem) -> Unit)? =
        null
    fun setOnPortValueClick(l: (PortSpecificationItem, Int) -> Unit) { onPortValueClick = l }
    fun setOnPortCheck(l: (PortSpecificationItem, Int, Boolean) -> Unit) { onPortCheck = l }
    fun setOnPortCalibrationClick(l: (PortSpecificationItem) -> Unit) { onPortCalibrationClick = l }

    override fun populateItem(
        binding: LaySensorItemBinding,
        item: PortSpecificationItem,
        position: Int
    ) {
        binding.cbPort.text = item.propertyName
        binding.btnPortSetting.isVisible = !item.propertyCategory.equals(
            PortSpecificationAdapter.DIGITAL_PORT_CATEGORY, ignoreCase = true
        )
        // A missing allocation and one with a null or empty port name both show the generic select
        // prompt.
        if (item.selectedPortAllocationDataEntity == null) {
            binding.tvPortName.text = context.getString(R.string.select)
        } else {
            if (item.selectedPortAllocationDataEntity?.portName.isNullOrEmpty()) {
                binding.tvPortName.text = context.getString(R.string.select)
            } else {
                binding.tvPortName.text = item.selectedPortAllocationDataEntity?.portName;
            }
        }

        // The listener is attached before isChecked is assigned below, so restoring the state on a
        // recycled row fires it whenever the value differs. That call applies the enabled state to
        // the label and button and reports the change to onPortCheck.
        binding.cbPort.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isClickable = isChecked
            setPortEnableDisable(binding, item.isClickable)
            if (isChecked.not()) {
                item.selectedPortAllocationDataEntity = null
                // The rebind is posted to the root view's queue rather than run inside the
                // checked-change callback; it then shows the select prompt for the cleared
                // allocation.
                binding.root.post {
                    notifyItemChanged(position)
                }
            }
            onPortCheck?.invoke(item, position, isChecked)
        }
        binding.cbPort.isChecked = item.isClickable
        binding.tvPortName.setOnClickListener {
            onPortValueClick?.invoke(item, position)
        }
        binding.btnPortSetting.setOnClickListener {
            onPortCalibrationClick?.invoke(item)
        }
    }

    /**
     * Only the label and the settings button follow the checkbox, so the row can still be switched
     * back on.
     */
    private fun setPortEnableDisable(item: LaySensorItemBinding, isEnable: Boolean) {
        item.btnPortSetting.isEnabled = isEnable
        item.tvPortName.isEnabled = isEnable
    }
}
