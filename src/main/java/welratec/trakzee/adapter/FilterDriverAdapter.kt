/*
 * Binds the drivers of a report filter, with colours, check boxes and a text filter on driverName.
 * In multi selection the checks live on the items; the "All" row toggles every row and is
 * recomputed after each single change. In single selection only selectedDriverId counts and item
 * checks are ignored. addItems sorts the drivers and builds the "All" row. The getters read the
 * checks back, always skipping the id-0 row.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import welratec.trakzee.R
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.models.DriverItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Driver list of a report filter, with an "All" row (driver id 0) on top. [checkItems] is "0" when
 * every driver is checked, else the checked driver ids joined by commas; in single selection it is
 * the selected id.
 */
@SuppressLint("NotifyDataSetChanged")
class FilterDriverAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<DriverItem.Driver, LayFilterBinding>(LayFilterBinding::inflate) {

    private var onChildCheckChange: OnChildCheckDriverChange? = null
    /**
     * Used only in single selection; 0 matches the "All" row.
     */
    private var selectedDriverId = 0

    /**
     * Renamed on the JVM because setSingleSelection(Boolean) below would clash with the property's
     * generated setter.
     */
    @set:JvmName("setSingleSelectionValue")
    var isSingleSelection = false

    // Called with the rows before they are shown, e.g. to set their colours.
    var itemsConsumer: ((List<DriverItem.Driver>) -> Unit)? = null

    interface OnChildCheckDriverChange {
        fun onCheckDriverChild()
    }

    init {
        filterConsumer = object : FilterConsumer<DriverItem.Driver> {
            override fun appendFilterOn(item: DriverItem.Driver): String = item.driverName
        }
    }

    override fun populateItem(binding: LayFilterBinding, item: DriverItem.Driver, position: Int) {
        // Cleared so a recycled box's old change listener cannot fire when isChecked is set below.
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.driverName
        // Color.parseColor throws on a string it cannot parse, so each row needs valid colours,
        // which itemsConsumer can set first.
        binding.root.setBackgroundColor(Color.parseColor(item.backgroundColor))
        binding.tvName.setTextColor(Color.parseColor(item.textColor))
        binding.chMain.isChecked = if (isSingleSelection) item.driverId == selectedDriverId else item.isCheck
        // A box click has already toggled the box, so its state is the new one. A row click has
        // not, so 438 passes the inverse.
        binding.chMain.setOnClickListener { onRowCheck(item, binding.chMain.isChecked) }
        binding.root.setOnClickListener { onRowCheck(item, !binding.chMain.isChecked) }
    }

    private fun onRowCheck(item: DriverItem.Driver, isChecked: Boolean) {
        if (isSingleSelection) {
            selectedDriverId = item.driverId
        } else if (item.driverId == 0) {
            // In multi selection, the "All" row sets every row in copyAll, itself included, to its
            // new state.
            copyAll.forEach { it.isCheck = isChecked }
        } else {
            item.isCheck = isChecked
            // Re-checks "All" only when every other driver is checked. With drivers 4, 9 and 12,
            // checking 12 after 4 and 9 checks "All", and unchecking any of them clears it.
            copyAll.firstOrNull { it.driverId == 0 }?.isCheck = copyAll.all { it.driverId == 0 || it.isCheck }
        }
        // Full refresh, since one tap can change many rows.
        notifyDataSetChanged()
        onChildCheckChange?.onCheckDriverChild()
    }

    fun setSingleSelection(isSingleSelection: Boolean) {
        this.isSingleSelection = isSingleSelection
    }

    fun setOnChildCheckChange(onChildCheckChange: OnChildCheckDriverChange) {
        this.onChildCheckChange = onChildCheckChange
    }

    fun addItems(drivers: List<DriverItem.Driver>) {
        // Drops incoming id-0 rows and sorts case-insensitively, so "bob" and "Alice" become
        // Alice, bob.
        val items = ArrayList(drivers.filter { it.driverId != 0 }.sortedBy { it.driverName.lowercase() })
        if (items.isNotEmpty()) {
            // The "All" row is a new Driver with only its name and check set. The other methods
            // find it by driver id 0. It is added only when there are drivers.
            items.add(0, DriverItem.Driver().apply {
                driverName = mContext.getString(R.string.all)
                isCheck = items.all { it.isCheck }
            })
        }
        // The consumer sees the final list, "All" row included, before it is added.
        itemsConsumer?.invoke(items)
        addAll(items)
    }

    fun getCheckItems(): String {
        if (isSingleSelection) return selectedDriverId.toString()
        val drivers = copyAll.filter { it.driverId != 0 }
        // "0" needs at least one driver, all checked. With 4 and 9 checked of 4, 9 and 12, the
        // result is "4,9", and with none checked it is "".
        if (drivers.isNotEmpty() && drivers.all { it.isCheck }) return "0"
        return drivers.filter { it.isCheck }.joinToString(",") { it.driverId.toString() }
    }

    fun getCheckedCount(): Int = copyAll.count { it.driverId != 0 && it.isCheck }

    /** Position of the first checked driver in the shown list, 0 when none. */
    fun getSingleCheckVehiclePosition(): Int =
        all.indexOfFirst {
            // indexOfFirst gives -1 when nothing matches, which coerceAtLeast turns into 0.
            it.driverId != 0 && if (isSingleSelection) it.driverId == selectedDriverId else it.isCheck
        }.coerceAtLeast(0)

    fun removeOldSearch() {
        filter.filter("")
    }

    /**
     * Getter JVM names differ from getCheckItems() and the like, which would clash with the
     * generated property getters.
     */
    @get:JvmName("checkItemsValue")
    val checkItems: String get() = getCheckItems()

    @get:JvmName("checkedCountValue")
    val checkedCount: Int get() = getCheckedCount()

    @get:JvmName("singleCheckVehiclePositionValue")
    val singleCheckVehiclePosition: Int get() = getSingleCheckVehiclePosition()

    /**
     * Refreshes the rows, but the id only affects checks in single selection.
     */
    fun setSelectedId(id: Int) {
        selectedDriverId = id
        notifyDataSetChanged()
    }
}
