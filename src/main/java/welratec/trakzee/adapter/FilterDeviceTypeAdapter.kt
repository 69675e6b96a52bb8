/*
 * Backs a checkbox filter list of device types that works in two modes chosen by
 * setSingleSelection. In single mode one id is held in selectedDeviceTypeId and each row is
 * checked by comparing its id to it. In multi mode each item's isCheck flag holds the state. Taps
 * and checkbox changes go through the listeners set in populateItem, which update that state,
 * redraw with notifyDataSetChanged and may tell the onChildCheckChange listener. getCheckItems
 * turns the state into an id string that checkedCount and the "All" row logic read back, and
 * addItems prepends the id-0 "All" row that updateListData uses to check or clear every row.
 */
package welratec.trakzee.adapter

import android.content.Context
import welratec.trakzee.R
import welratec.trakzee.common.singleClick
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class FilterDeviceTypeAdapter(
    private val mContext: Context
) : BaseRecyclerAdapter<DeviceTypeItem, LayFilterBinding>(LayFilterBinding::inflate) {

    private var isSingleSelection = false
    private var selectedDeviceTypeId = 0

    private var onChildCheckChange: OnChildCheckVehicleChange? = null
    /**
     * Counts the ids in getCheckItems by splitting on commas: "3,7" gives 2 and an empty string
     * gives 0. In single mode it is 1, because the string is a single id.
     */
    val checkedCount get() = getCheckItems().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size.let { if(getCheckItems().equals("", true))  0 else it }

    /*set parent change listener*/
    fun setOnChildCheckChange(listener: OnChildCheckVehicleChange) {
        onChildCheckChange = listener
    }

    fun setSelectedId(selectedDeviceTypeId: Int) {
        this.selectedDeviceTypeId = selectedDeviceTypeId
        notifyDataSetChanged()
    }

    override fun populateItem(
        binding: LayFilterBinding,
        item: DeviceTypeItem,
        position: Int
    ) {

        // Drops the previous binding's listener before setting isChecked, so setting the state of
        // a recycled view doesn't fire a change for the old item.
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.deviceModel

        if (isSingleSelection) {
            binding.chMain.isChecked =
                item.deviceModelId == selectedDeviceTypeId
        } else {
            binding.chMain.isChecked = item.isCheck
        }

        binding.chMain.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isSingleSelection) {
                selectedDeviceTypeId = item.deviceModelId
                notifyDataSetChanged()
            } else {
                item.isCheck = isChecked
                // The change is passed to updateListData for both all and copyAll, which set
                // either the "All" row or every row to match.
                updateListData(isChecked, item, all)
                notifyDataSetChanged()

                updateListData(isChecked, item, copyAll)
                onChildCheckChange?.onCheckTypeChild()
            }
        }

        binding.root.singleClick {
            if (isSingleSelection) {
                selectedDeviceTypeId = item.deviceModelId
                notifyDataSetChanged()

                onChildCheckChange?.onCheckTypeChild()
            } else {
                // Toggles the checkbox, which fires the listener above and so runs the multi-mode
                // update.
                binding.chMain.isChecked = !item.isCheck
            }

        }
    }


    /**
     * Gives the index in copyAll of the first checked row other than "All", or 0 when no such row
     * is checked.
     */
    val singleCheckPOIPosition: Int get() {
        for (i in 0 until copyAll.size) {
            if (copyAll[i].deviceModelId != 0 && copyAll[i].isCheck)
                return i
        }
        return 0
    }

    private fun updateListData(
        bCheck: Boolean,
        fItem: DeviceTypeItem,
        myArrayList: ArrayList<DeviceTypeItem>
    ) {

        if (fItem.deviceModelId != 0) {
            // The "All" row is checked only when every other row is; copyAll.size - 1 assumes
            // copyAll holds exactly one row with id 0 besides the counted ones.
            val isSelectAllMenu = checkedCount == copyAll.size - 1
            myArrayList.find { it.deviceModelId == 0}?.isCheck = isSelectAllMenu
        } else {
            for (i in myArrayList.indices) {
                myArrayList[i].isCheck = bCheck
            }
        }
    }

    fun getCheckItems(): String {
        return if (isSingleSelection) {
            selectedDeviceTypeId.toString()
        } else {
            StringBuilder().apply {
                for (fItem in copyAll) {
                    // Joins the checked ids with commas and skips id 0: with rows 3 and 7 checked
                    // the result is "3,7".
                    if (fItem.deviceModelId != 0 && fItem.isCheck) if (isNotEmpty()) append("," + fItem.deviceModelId) else append(fItem.deviceModelId)
                }
            }.toString()
        }
    }

    fun setSingleSelection(singleSelection: Boolean) {
        isSingleSelection = singleSelection
    }

    /**
     * Changes the passed list itself by inserting the row at index 0. An empty list gets no "All"
     * row but is still added.
     */
    fun addItems(filterItems: ArrayList<DeviceTypeItem>) {
        if(filterItems.size>0) {
            // An "All" row with id 0 is put first unless the list already starts with id 0.
            // Because its id is 0, it is skipped in getCheckItems and toggles every row as the
            // "All" row.
            if(filterItems[0].deviceModelId != 0) {
                val itemAll = DeviceTypeItem(0, mContext.getString(R.string.all), true)
                filterItems.add(0, itemAll)
            }
        }
        this.addAll(filterItems)
        notifyDataSetChanged()
    }

    fun removeOldSearch() {
        filter.filter("")
    }

    interface OnChildCheckVehicleChange {
        fun onCheckTypeChild()
    }

}
