/*
 * Shows a checkable list of companies with an "All" row of id 0 at the top, in single-selection
 * mode (one selected id) or multi-selection mode (each item's isCheck flag). Each bound row writes
 * its check state from whichever mode is active. A change in multi mode updates the "All" row or
 * every row, in both all and copyAll, then redraws and informs the listener. getCheckItems builds
 * the selected ids from copyAll, and the count and position helpers derive from it. Because
 * isSingleSelection decides which state is read, set it before rows are bound.
 */
package welratec.trakzee.widget.filter.reportfilter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import welratec.trakzee.R
import welratec.trakzee.common.singleClick
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

@SuppressLint("NotifyDataSetChanged")
class FilterCompanyAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<FilterItems, LayFilterBinding>(
        LayFilterBinding::inflate
    ) {
    private var onChildCheckChange: OnChildCheckCompanyChange? = null
    private var isSingleSelection = false
    private var selectedCompanyId = 0

    override fun populateItem(
        binding: LayFilterBinding,
        item: FilterItems,
        position: Int
    ) {
        // Recycled rows keep their old listener, so it is cleared first; otherwise setting
        // isChecked below would fire it for the previous item.
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.name
        if (isSingleSelection) {
            binding.chMain.isChecked = item.id == selectedCompanyId
        } else {
            binding.chMain.isChecked = item.isCheck
        }
        binding.chMain.setOnCheckedChangeListener { _, bCheck ->
            if (isSingleSelection) {
                selectedCompanyId = item.id
                notifyDataSetChanged()
            } else {
                Log.e("TAG", "populateItem: check all")
                item.isCheck = bCheck
                // The displayed list is updated and redrawn before copyAll, which getCheckedCount
                // reads, is brought in line.
                updateListData(bCheck, item, all)
                notifyDataSetChanged()
                updateListData(bCheck, item, copyAll)
            }
            onChildCheckChange?.onCheckCompanyChild(bCheck)
        }
        binding.root.singleClick {
            if (isSingleSelection) {
                selectedCompanyId = item.id
                notifyDataSetChanged()
                onChildCheckChange?.onCheckCompanyChild(binding.chMain.isChecked)
            } else {
                // Toggling the checkbox triggers the listener above, which does the state update
                // and notification.
                binding.chMain.isChecked = !item.isCheck
            }
        }
    }

    fun getSingleCheckPosition(): Int {
        for (c in copyAll.indices) {
            if (copyAll[c].id != 0) {
                // In single mode a row matches by selected id; otherwise the first checked row
                // wins, with 0 returned when none match.
                if (if (isSingleSelection) copyAll[c].id == selectedCompanyId else copyAll[c].isCheck) {
                    return c
                }
            }
        }
        return 0
    }

    fun getCheckedCount(): Int {
        // For "3,7" the split gives two entries, so the count is 2; an empty string counts as 0.
        return getCheckItems().split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray().run {
                if (getCheckItems().equals("", true)) 0 else size
            }
    }

    fun setSingleSelection(isSingleSelection: Boolean) {
        this.isSingleSelection = isSingleSelection
    }

    fun setOnChildCheckChange(onChildCheckChange: OnChildCheckCompanyChange) {
        this.onChildCheckChange = onChildCheckChange
    }

    interface OnChildCheckCompanyChange {
        fun onCheckCompanyChild(isChecked: Boolean)
    }

    private fun updateListData(
        bCheck: Boolean,
        fItem: FilterItems,
        myArrayList: ArrayList<FilterItems>
    ) {
        // With copyAll holding the "All" row plus three companies, three checked companies give 3
        // == 4 - 1, so "All" becomes checked.
        if (fItem.id != 0) {
            // The "All" entry (id 0) is checked only when every other item is checked
            val allChecked = getCheckedCount() == copyAll.size - 1
            myArrayList.firstOrNull { it.id == 0 }?.isCheck = allChecked
        } else {
            // Checking or unchecking the "All" row itself sets every item to the same state.
            myArrayList.forEach { it.isCheck = bCheck }
        }
    }

    fun getCheckItems(): String {
        val sb = StringBuilder()
        return if (isSingleSelection) {
            selectedCompanyId.toString()
        } else {
            copyAll.forEach {
                if (it.id != 0) {
                    if (it.isCheck) {
                        // The first id is written without a leading comma, giving a string like
                        // "3,7".
                        if (sb.isNotEmpty()) sb.append("," + it.id) else sb.append("${it.id}".toString())
                    }
                }
            }
            sb.toString()
        }
    }

    override fun getItemCount(): Int {
        return all.size
    }

    fun addItems(filterItems: ArrayList<FilterItems>) {
        // Sorting ascending by id puts an existing id-0 row first, so the check below sees it at
        // index 0.
        if (filterItems.size > 1) {
            val comparator: Comparator<FilterItems> =
                compareBy<FilterItems> { it.id }
            filterItems.sortWith(comparator)
        }
        addAll(filterItems)
        // If no id-0 row arrived, one is prepended, checked only when every item in copyAll is
        // already checked.
        if (filterItems.size > 0 && filterItems[0].id != 0) {
            add(
                0,
                FilterItems(
                    mContext.getString(R.string.all),
                    0,
                    0,
                    0,
                    null,
                    getCheckedCount() == copyAll.size
                )
            )
        }
        notifyDataSetChanged()
    }

    fun removeOldSearch() {
        // An empty query is passed to the base adapter's filter.
        filter.filter("")
    }

    /**
     * The JVM name is changed because the default getter name would clash with the getCheckItems()
     * function.
     */
    @get:JvmName("checkItemsValue")
    val checkItems: String get() = getCheckItems()

    @get:JvmName("checkedCountValue")
    val checkedCount: Int get() = getCheckedCount()

    @get:JvmName("singleCheckPositionValue")
    val singleCheckPosition: Int get() = getSingleCheckPosition()

    /**
     * Only single-selection mode reads this id when binding rows.
     */
    fun setSelectedId(id: Int) {
        selectedCompanyId = id
        notifyDataSetChanged()
    }
}
