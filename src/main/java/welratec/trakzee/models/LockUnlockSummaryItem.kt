/*
 * Turns one lock/unlock summary record into table cells whose columns follow a header list chosen
 * per report. The companion's getTitleItems builds the shared alTitleItem list from those headers
 * and always pins the vehicle column first. Each record's getTableRowData then reads that same
 * shared list to pick and order its cells, so titles must be built before rows are requested.
 * Every title and cell carries one of the companion key constants, and matching on these keys is
 * what lines the two sides up.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import java.io.Serializable

/**
 * Gson fills these fields from the JSON keys named in the annotations. Each starts as a string, so
 * a key missing from the response leaves text rather than null.
 */
class LockUnlockSummaryItem : Serializable, ITableData {
    @SerializedName("object")
    var vehicle = ""

    @SerializedName("vehicle_id")
    var entityId = ""

    @SerializedName("lock")
    var lock = ""

    @SerializedName("unlock")
    var unlock = ""

    @SerializedName("no_of_lock_unlock")
    var noOfLockUnlock = ""

    @SerializedName("lock_duration")
    var lockDuration = ""

    @SerializedName("unlock_duration")
    var unlockDuration = " "

    /**
     * Builds every cell, then walks the title keys in order and keeps the cell whose key matches,
     * so the columns line up with the titles. If getTitleItems has not run yet, alTitleItem is
     * empty and the row comes back empty. Example: titles object, unlock_duration, lock_duration
     * give the cells vehicle, unlockDuration, lockDuration in that order, and noOfLockUnlock is
     * left out.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
            val alRowData: ArrayList<TableRowData> = ArrayList()
            val alKey: MutableList<String?> =
                alTitleItem.map { it.keyItem }.toMutableList()
            val alItem: ArrayList<TableRowData> =
                createTableRowData()
            val alKeyItem: MutableList<String?> =
                alItem.map { it.keyItem }.toMutableList()

            // Keep only the columns the current title list shows, in its order
            for (key in alKey) {
                if (alKeyItem.contains(key)) alRowData.add(
                    alItem[alKeyItem.indexOf(key)]
                )
            }
            return alRowData
        }

    /**
     * Only four cells exist: vehicle, lock duration, unlock duration and count, each keyed by its
     * constant with a null second argument. Lock, unlock and entityId get no cell, so a header
     * naming them never shows a value.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alItem: ArrayList<TableRowData> = ArrayList()
        alItem.add(
            TableRowData(
                vehicle, null,
                VEHICLE
            )
        )
        alItem.add(
            TableRowData(
                lockDuration, null,
                LOCK_DURATION
            )
        )
        alItem.add(
            TableRowData(
                unlockDuration, null,
                UN_LOCK_DURATION
            )
        )
        alItem.add(
            TableRowData(
                noOfLockUnlock, null,
                NO_OF_LOCK_UNLOCK
            )
        )
        return alItem
    }

    companion object {
        const val VEHICLE = "object"

        const val ENTITY_ID = "vehicle_id"

        const val LOCK = "lock"

        const val UNLOCK = "unlock"

        const val NO_OF_LOCK_UNLOCK = "no_of_lock_unlock"

        const val LOCK_DURATION = "lock_duration"

        const val UN_LOCK_DURATION = "unlock_duration"

        /**
         * Shared by every instance and rebuilt in place by getTitleItems. Rows read it when they
         * are built, so a later getTitleItems call changes the columns of every row built after
         * it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        /**
         * Clears and refills the shared list and returns that same object, so a reference kept
         * from an earlier call sees the new contents.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()

            // The vehicle title goes in first with true as its last argument, unlike its copy in
            // createTitleItem. It is removed from the header keys below so it is not added twice.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    0,
                    false,
                    0,
                    VEHICLE,
                    null,
                    true
                )
            )
            val alKey: MutableList<String> = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "object" entry, so a header list naming it twice would
            // add the plain vehicle title after the pinned one.
            alKey.remove(VEHICLE)

            val alItem: ArrayList<TitleItem> =
                createTitleItem(
                    context
                )
            val alKeyItem: MutableList<String?> =
                alItem.map { it.keyItem }.toMutableList()

            // Columns follow the header order, and headers with no matching title are ignored.
            // Example: headers lock_duration, lock, no_of_lock_unlock yield object, lock_duration,
            // no_of_lock_unlock.
            for (key in alKey) {
                if (alKeyItem.contains(key)) alTitleItem.add(
                    alItem[alKeyItem.indexOf(key)]
                )
            }
            return alTitleItem
        }

        /**
         * Builds fresh TitleItems from string resources on each call. The lock duration column
         * passes 80 as its second argument and the count column passes Gravity.END as its fourth,
         * where the others pass 0.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alItem: ArrayList<TitleItem> = ArrayList()
            alItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    0,
                    false,
                    0, VEHICLE, null, false
                )
            )
            alItem.add(
                TitleItem(
                    context.getString(R.string.lock_duration),
                    80,
                    false,
                    0,
                    LOCK_DURATION,
                    null,
                    false
                )
            )
            alItem.add(
                TitleItem(
                    context.getString(R.string.unlock_duration),
                    0,
                    false,
                    0,
                    UN_LOCK_DURATION,
                    null,
                    false
                )
            )
            alItem.add(
                TitleItem(
                    context.getString(R.string.lock_unlock),
                    0,
                    false,
                    Gravity.END,
                    NO_OF_LOCK_UNLOCK,
                    null,
                    false
                )
            )
            return alItem
        }
    }
}
