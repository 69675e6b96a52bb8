/*
 * Turns a JSON per-vehicle tire inspection record into a report table row whose columns and their
 * order come from a header list. getTitleItems rebuilds the shared companion list alTitleItem, and
 * the vehicle column always comes first. Then getTableRowData builds each item's cells in that
 * same order. The two depend on each other: rows take their columns from whatever alTitleItem
 * holds at the moment, so getTitleItems must run first, and calling it again changes the layout of
 * every row built later. The numeric fields are turned into text cells, and the matching titles
 * carry a field data type.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TireStatusNewItem : Serializable, ITableData {

	@SerializedName("vehicle_id")
	var vehicleId: Int = 0

	@SerializedName("vehicle")
	var vehicle: String = ""

	@SerializedName("tire_brand")
	var tireBrand: String = ""

	@SerializedName("tire_model")
	var tireModel: String = ""

	@SerializedName("serial_no")
	var serialNo: String = ""

	@SerializedName("size")
	var tireSize: String = ""

	@SerializedName("tire_position")
	var tirePosition: String = ""

	@SerializedName("fit_date")
	var fitDate: String = ""

	@SerializedName("inspection_date")
	var lastInspectionDate: String = ""

	@SerializedName("distance_covered")
	var distanceCovered: Double = 0.0

	@SerializedName("o_nsd")
	var originalNsd: Double = 0.0

	@SerializedName("c_nsd")
	var currentNsd: Double = 0.0

	@SerializedName("tread_loss")
	var treadLoss: Double = 0.0

	@SerializedName("distance_mm")
	var distanceMM: Double = 0.0

	@SerializedName("projected_mileage")
	var projectedMileage: Double = 0.0

	/**
	 * Walks alTitleItem in order and picks the cell with the same key, so cells line up with the
	 * titles. Keys not found here are skipped. If alTitleItem is empty, the result is an empty
	 * list.
	 */
	override fun getTableRowData(): ArrayList<TableRowData> {
		val arrList: ArrayList<TableRowData> = ArrayList()
		val arrSortableCellName = alTitleItem.map { it.keyItem }
		// A fresh list is built on each call, so the cells always show the item's current field
		// values.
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

	/**
	 * Doubles become text through toString, so a distance of 1500 shows as "1500.0". vehicleId is
	 * not shown in any cell.
	 */
	private fun createTableRowData(): ArrayList<TableRowData> = arrayListOf(
		TableRowData(
			vehicle, keyItem = VEHICLE
		),
		TableRowData(
			tireBrand, keyItem = TIRE_BRAND
		),
		TableRowData(
			tireModel, keyItem = TIRE_MODEL
		),
		TableRowData(
			serialNo, keyItem = TIRE_SERIAL_NUMBER
		),
		TableRowData(
			tireSize, keyItem = TIRE_SIZE
		),
		TableRowData(
			tirePosition, keyItem = TIRE_POSITION
		),
		TableRowData(
			fitDate, keyItem = FIT_DATE
		),
		TableRowData(
			lastInspectionDate, keyItem = LAST_INSPECTION_DATE
		),
		TableRowData(
			distanceCovered.toString(), keyItem = DISTANCE_COVERED
		),
		TableRowData(
			originalNsd.toString(), keyItem = ORIGINAL_NSD
		),
		TableRowData(
			currentNsd.toString(), keyItem = CURRENT_NSD
		),
		TableRowData(
			treadLoss.toString(), keyItem = TREAD_LOSS
		),
		TableRowData(
			distanceMM.toString(), keyItem = DISTANCE_MM
		),
		TableRowData(
			projectedMileage.toString(), keyItem = PROJECTED_MILEAGE
		),
	)

	companion object {

		// Each key equals the JSON name of the field it labels, so header names are matched
		// against these same strings.
		const val VEHICLE = "vehicle"
		const val TIRE_BRAND = "tire_brand"
		const val TIRE_MODEL = "tire_model"
		const val TIRE_SERIAL_NUMBER = "serial_no"
		const val TIRE_SIZE = "size"
		const val TIRE_POSITION = "tire_position"
		const val FIT_DATE = "fit_date"
		const val LAST_INSPECTION_DATE = "inspection_date"
		const val DISTANCE_COVERED = "distance_covered"
		const val ORIGINAL_NSD = "o_nsd"
		const val CURRENT_NSD = "c_nsd"
		const val TREAD_LOSS = "tread_loss"
		const val DISTANCE_MM = "distance_mm"
		const val PROJECTED_MILEAGE = "projected_mileage"

		// Shared by all instances and replaced in place by getTitleItems, so it holds only the
		// layout from the most recent call.
		var alTitleItem: ArrayList<TitleItem> = ArrayList()

		fun getTitleItems(
			context: Context,
			alCustomizedReportItem: List<Header>
		): ArrayList<TitleItem> {
			// Cleared first so that repeated calls do not add columns on top of an earlier header
			// list.
			alTitleItem.clear()
			alTitleItem.add(
				TitleItem(
					context.getString(R.string.object_no),
					keyItem = VEHICLE
				)
			)
			val arrCustomizedCellName = alCustomizedReportItem.map { it.name }.toMutableList()
			// The vehicle column is already added above. remove drops only the first "vehicle"
			// name, so a repeated one would add the column again.
			arrCustomizedCellName.remove(VEHICLE)
			// This local list shadows the companion field, so the companion list has to be named
			// as Companion.alTitleItem.
			val alTitleItem = createTitleItem(context)
			val arrParentCellName = alTitleItem.map { it.keyItem }
			// The header order sets the column order, and names with no matching key are skipped.
			// For example, [c_nsd, vehicle, size, foo] gives vehicle, current NSD, size.
			arrCustomizedCellName.forEach { cellName ->
				if (arrParentCellName.contains(cellName)) {
					val index = arrParentCellName.indexOf(cellName)
					Companion.alTitleItem.add(alTitleItem[index])
				}
			}
			return Companion.alTitleItem
		}

		// The vehicle, serial number and size titles are marked INT. The six measurement titles
		// are marked DOUBLE, and the rest keep the TitleItem default.
		private fun createTitleItem(context: Context) = arrayListOf(
			TitleItem(
				context.getString(R.string.object_no),
				keyItem = VEHICLE,
				fieldDataType = FieldDataType.INT
			),
			TitleItem(
				context.getString(R.string.tire_brand),
				keyItem = TIRE_BRAND
			),
			TitleItem(
				context.getString(R.string.tire_model),
				keyItem = TIRE_MODEL
			),
			TitleItem(
				context.getString(R.string.tire_serial_no),
				keyItem = TIRE_SERIAL_NUMBER,
				fieldDataType = FieldDataType.INT
			),
			TitleItem(
				context.getString(R.string.tire_size),
				keyItem = TIRE_SIZE,
				fieldDataType = FieldDataType.INT
			),
			TitleItem(
				context.getString(R.string.tire_position),
				keyItem = TIRE_POSITION
			),
			TitleItem(
				context.getString(R.string.fit_date),
				keyItem = FIT_DATE
			),
			TitleItem(
				context.getString(R.string.last_inspection_date),
				keyItem = LAST_INSPECTION_DATE
			),
			TitleItem(
				context.getString(R.string.distance_covered),
				keyItem = DISTANCE_COVERED,
				fieldDataType = FieldDataType.DOUBLE
			),
			TitleItem(
				context.getString(R.string.original_nsd),
				keyItem = ORIGINAL_NSD,
				fieldDataType = FieldDataType.DOUBLE
			),
			TitleItem(
				context.getString(R.string.current_nsd),
				keyItem = CURRENT_NSD,
				fieldDataType = FieldDataType.DOUBLE
			),
			TitleItem(
				context.getString(R.string.tread_loss),
				keyItem = TREAD_LOSS,
				fieldDataType = FieldDataType.DOUBLE
			),
			TitleItem(
				context.getString(R.string.distance_mm),
				keyItem = DISTANCE_MM,
				fieldDataType = FieldDataType.DOUBLE
			),
			TitleItem(
				context.getString(R.string.projected_mileage),
				keyItem = PROJECTED_MILEAGE,
				fieldDataType = FieldDataType.DOUBLE
			),
		)
	}
}
