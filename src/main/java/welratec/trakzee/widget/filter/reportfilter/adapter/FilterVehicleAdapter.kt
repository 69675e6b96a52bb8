/*
 * Backs the object tab, and each extra tab of the list filter dialog, with a tick list whose first
 * row "All" has id 0. In multi selection the ticks live in each row's isCheck, and updateListData
 * keeps the All row in step with the others. In single selection only selectedVehicleId counts and
 * isCheck is ignored. Every change redraws the whole list and tells the registered listener, which
 * relabels the tab counts. Ids are read back as a comma-joined string by getCheckItems, and
 * getCheckedCount and the position getters build on that string.
 */
package welratec.trakzee.widget.filter.reportfilter.adapter

import android.annotation.SuppressLint
import android.content.Context
import welratec.trakzee.R
import welratec.trakzee.common.singleClick
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/** Object (vehicle) tab of the report filters: tick list with an "All" row (id 0), like FilterCompanyAdapter. */
@SuppressLint("NotifyDataSetChanged")
class FilterVehicleAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<FilterItems, LayFilterBinding>(LayFilterBinding::inflate) {
    private var onChildCheckChange: OnChildCheckVehicleChange? = null
    private var isSingleSelection = false
    private var selectedVehicleId = 0

    interface OnChildCheckVehicleChange {
        fun onCheckVehicleChild()
    }

    override fun populateItem(binding: LayFilterBinding, item: FilterItems, position: Int) {
        // The listener is cleared before isChecked is set, so binding a recycled row does not fire
        // the handler left over from the row it showed before.
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.name
        binding.chMain.isChecked = if (isSingleSelection) item.id == selectedVehicleId else item.isCheck
        binding.chMain.setOnCheckedChangeListener { _, bCheck ->
            if (isSingleSelection) {
                selectedVehicleId = item.id
            } else {
                item.isCheck = bCheck
                updateListData(bCheck, item)
            }
            notifyDataSetChanged()
            onChildCheckChange?.onCheckVehicleChild()
        }
        binding.root.singleClick {
            if (isSingleSelection) {
                selectedVehicleId = item.id
                notifyDataSetChanged()
                onChildCheckChange?.onCheckVehicleChild()
            } else {
                // Flipping the box runs the change listener set above, so a row click and a box
                // tap share one path.
                binding.chMain.isChecked = !item.isCheck
            }
        }
    }

    private fun updateListData(bCheck: Boolean, item: FilterItems) {
        // Ticking or unticking All applies to every row. Any other row then ticks All exactly when
        // every non-All row is ticked: with All plus three objects, ticking the third gives 3
        // checked == 4 - 1.
        if (item.id == 0) {
            copyAll.forEach { it.isCheck = bCheck }
        } else {
            copyAll.firstOrNull { it.id == 0 }?.isCheck = getCheckedCount() == copyAll.size - 1
        }
    }

    /** Checked ids, comma-joined, without "All"; the selected id in single selection. */
    fun getCheckItems(): String =
        if (isSingleSelection) selectedVehicleId.toString()
        else copyAll.filter { it.id != 0 && it.isCheck }.joinToString(",") { it.id.toString() }

    /**
     * An empty id string means none ticked. In single selection this always counts 1, because the
     * selected id never turns into an empty string.
     */
    fun getCheckedCount(): Int = getCheckItems().let { if (it.isEmpty()) 0 else it.split(",").size }

    /**
     * This is the index of the first ticked real row, or 0 when none is ticked, since indexOfFirst
     * gives -1 in that case.
     */
    fun getSingleCheckPosition(): Int =
        copyAll.indexOfFirst { it.id != 0 && if (isSingleSelection) it.id == selectedVehicleId else it.isCheck }.coerceAtLeast(0)

    @get:JvmName("checkItemsValue")
    val checkItems: String get() = getCheckItems()

    @get:JvmName("checkedCountValue")
    val checkedCount: Int get() = getCheckedCount()

    fun getSingleCheckVehiclePosition(): Int = getSingleCheckPosition()

    @get:JvmName("singleCheckVehiclePositionValue")
    val singleCheckVehiclePosition: Int get() = getSingleCheckPosition()

    fun setSingleSelection(isSingleSelection: Boolean) {
        this.isSingleSelection = isSingleSelection
    }

    fun setOnChildCheckChange(onChildCheckChange: OnChildCheckVehicleChange) {
        this.onChildCheckChange = onChildCheckChange
    }

    /** Loads the rows sorted by id and puts an "All" row first when missing. */
    fun addItems(filterItems: ArrayList<FilterItems>) {
        filterItems.sortBy { it.id }
        addAll(filterItems)
        // The All row's tick is worked out before the row is inserted, so the ticked count is
        // compared with copyAll.size without it: three rows all ticked give 3 == 3. An empty list
        // gets no All row.
        if (filterItems.isNotEmpty() && filterItems[0].id != 0) {
            add(0, FilterItems(mContext.getString(R.string.all), 0, 0, 0, null, getCheckedCount() == copyAll.size))
        }
        notifyDataSetChanged()
    }

    fun removeOldSearch() {
        // Runs the adapter's filter with an empty query, so no earlier search narrows the list
        // when its tab is shown again.
        filter.filter("")
    }

    fun setSelectedId(id: Int) {
        selectedVehicleId = id
        notifyDataSetChanged()
    }
}
