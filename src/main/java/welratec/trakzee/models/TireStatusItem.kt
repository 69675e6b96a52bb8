/*
 * Turns a JSON tire record into a report table row whose columns and their order are chosen at run
 * time. getTitleItems rebuilds the shared companion list alTitleItem from the header list, and the
 * serial-number column always comes first. Each getTableRowData call then lays out that item's
 * cells in the same order. getTitleItems must run before any rows are built, or every row comes
 * back empty.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TireStatusItem : Serializable, ITableData {

	@SerializedName("tire_brand")
	var tireBrand: String = ""

	@SerializedName("serial_no")
	var serialNo: String = ""

	@SerializedName("tire_type")
	var tireType: String = ""

	@SerializedName("tire_size")
	var tireSize: String = ""

	@SerializedName("status")
	var status: String = ""

	/**
	 * Returns one cell per column in alTitleItem, in that order, and drops any column this class
	 * has no cell for. With titles [serial, status, brand], the row is serialNo, status,
	 * tireBrand.
	 */
	override fun getTableRowData(): ArrayList<TableRowData> {
		val arrList: ArrayList<TableRowData> = ArrayList()
		val arrSortableCellName = alTitleItem.map { it.keyItem }
		// The keys in this list are unique, so indexOf finds the single matching cell.
		val objectNoTitleItem = createTableRowData()
		val arrCellName = objectNoTitleItem.map { it.keyItem }
		arrSortableCellName.forEach { cellName ->
			if (arrCellName.contains(cellName)) {
				val index = arrCellName.indexOf(cellName)
				arrList.add(objectNoTitleItem[index])
			}
		}
		return arrList
	}

	private fun createTableRowData(): ArrayList<TableRowData> = arrayListOf(
		TableRowData(
			serialNo, keyItem = TIER_SERIAL_NUMBER
		),
		TableRowData(
			tireBrand, keyItem = TIER_BRAND
		),
		TableRowData(
			tireType, keyItem = TIER_TYPE
		),
		TableRowData(
			tireSize, keyItem = TIER_SIZE
		),
		TableRowData(
			status, keyItem = TIER_STATUS
		),
	)

	companion object {

		const val TIER_SERIAL_NUMBER = "tire_serial_no"
		const val TIER_BRAND = "brand_name"
		const val TIER_TYPE = "tire_type"
		const val TIER_SIZE = "tire_size"
		const val TIER_STATUS = "tire_status"

		// This list is shared by every instance, so each getTitleItems call changes the columns of
		// all rows built after it.
		var alTitleItem: ArrayList<TitleItem> = ArrayList()

		fun getTitleItems(
			context: Context,
			alCustomizedReportItem: List<Header>
		): ArrayList<TitleItem> {
			alTitleItem.clear()
			alTitleItem.add(
				TitleItem(
					context.getString(R.string.tire_serial_no),
					keyItem = TIER_SERIAL_NUMBER
				)
			)
			val arrCustomizedCellName = alCustomizedReportItem.map { it.name }.toMutableList()
			// The serial column is already added above. remove drops only the first occurrence, so
			// a second serial name would add the column again.
			arrCustomizedCellName.remove(TIER_SERIAL_NUMBER)
			// This local list shadows the companion field, which is why Companion.alTitleItem is
			// named explicitly below.
			val alTitleItem = createTitleItem(context)
			val arrParentCellName = alTitleItem.map { it.keyItem }
			// The header list sets the column order, and names that are not TIER_ keys are
			// skipped. For example, [tire_status, brand_name, unknown] gives serial, status,
			// brand.
			arrCustomizedCellName.forEach { cellName ->
				if (arrParentCellName.contains(cellName)) {
					val index = arrParentCellName.indexOf(cellName)
					Companion.alTitleItem.add(alTitleItem[index])
				}
			}
			return Companion.alTitleItem
		}

		private fun createTitleItem(context: Context) = arrayListOf(
			TitleItem(
				context.getString(R.string.tire_serial_no),
				width = 120,
				valueGravity = Gravity.START,
				keyItem = TIER_SERIAL_NUMBER
			),
			TitleItem(
				context.getString(R.string.tire_brand),
				keyItem = TIER_BRAND
			),
			TitleItem(
				context.getString(R.string.tire_type),
				width = 120,
				valueGravity = Gravity.START,
				keyItem = TIER_TYPE
			),
			TitleItem(
				context.getString(R.string.tire_size),
				width = 120,
				valueGravity = Gravity.END,
				keyItem = TIER_SIZE
			),
			TitleItem(
				context.getString(R.string.status),
				width = 120,
				valueGravity = Gravity.START,
				keyItem = TIER_STATUS
			),
		)
	}
}
