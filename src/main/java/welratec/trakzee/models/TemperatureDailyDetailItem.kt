/*
 * Represents one row of a daily temperature report read from JSON and supplies that row's cells to
 * a report table. The companion's getTitleItems builds the shared column list alTitleItem. Date
 * and time always comes first, followed by the requested header names that match a known column,
 * in the order they were requested. getTableRowData then returns this item's cells in that same
 * column order. getTitleItems must therefore run before rows are built, or every row comes back
 * empty.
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

class TemperatureDailyDetailItem : Serializable, ITableData {

	@SerializedName(DATETIME)
	val dateTime: String = ""

	@SerializedName(TEMPERATURE_VALUE)
	val temperatureValue: Double = 0.0

	@SerializedName(AC_STATUS)
	val acStatus: String = ""

	@SerializedName(IGNITION_STATUS)
	val ignitionStatus: String = ""

	@SerializedName(SPEED)
	val speed: Double = 0.0

	@SerializedName(LOCATION)
	val location: String = ""

	@SerializedName("lat")
	val lat: Double = 0.0

	@SerializedName("lon")
	val lon: Double = 0.0

	/**
	 * Walks the current column titles and picks the cell with the same key. For example, titles
	 * [DATETIME, SPEED] give the cells for dateTime and then speed. Cells whose key has no title
	 * are left out.
	 */
	override fun getTableRowData(): ArrayList<TableRowData> {
		val arDetailValue = ArrayList<TableRowData>()
		val alColumnTitle = alTitleItem.map { it.keyItem }
		val actualColumn = createTableRowData()
		val acutalColumnKey = actualColumn.map { it.keyItem }
		alColumnTitle.forEach {
			if (acutalColumnKey.contains(it)) {
				arDetailValue.add(actualColumn[acutalColumnKey.indexOf(it)])
			}
		}

		return arDetailValue
	}

	private fun createTableRowData(): ArrayList<TableRowData> {
		val arDetailValue = ArrayList<TableRowData>()
		arDetailValue.add(TableRowData(dateTime, keyItem = DATETIME))
		// The Double is rendered with its default string form, so 23.5 becomes "23.5".
		arDetailValue.add(TableRowData("${temperatureValue}", keyItem = TEMPERATURE_VALUE))
		arDetailValue.add(TableRowData(acStatus, keyItem = AC_STATUS))
		arDetailValue.add(TableRowData(ignitionStatus, keyItem = IGNITION_STATUS))
		arDetailValue.add(TableRowData("$speed", keyItem = SPEED))
		arDetailValue.add(TableRowData(location, keyItem = LOCATION))
		return arDetailValue
	}

	companion object {

		const val DATETIME = "date_n_time"
		const val TEMPERATURE_VALUE = "temperature_value"
		const val AC_STATUS = "ac_status"
		const val IGNITION_STATUS = "ignition_status"
		const val SPEED = "speed"
		const val LOCATION = "start_location"

		const val MAP = "preview"
		/**
		 * Shared by every item, so each getTitleItems call replaces the columns for all rows built
		 * afterwards.
		 */
		var alTitleItem = ArrayList<TitleItem>()

		fun getTitleItems(
			context: Context,
			alCustomizedReportItem: List<Header>
		): ArrayList<TitleItem> {
			// Without this clear, repeated calls would append the same columns again.
			alTitleItem.clear()

			val dateTime = context.getString(R.string.master_date_time)
			alTitleItem.add(
				TitleItem(dateTime, keyItem = DATETIME)
			)
			val alCustomizeReportKey =
				alCustomizedReportItem.map { it.name } as ArrayList<String>
			// Date and time was already added as the first column, so its first occurrence is
			// removed here to avoid placing it twice.
			alCustomizeReportKey.remove(DATETIME)
			val allTitleItem = createTitleItem(context)
			val allColumnKey = allTitleItem.map { it.keyItem }
			// Unknown names are dropped. A name listed twice produces two identical columns.
			alCustomizeReportKey.forEach {
				if (allColumnKey.contains(it)) {
					alTitleItem.add(allTitleItem[allColumnKey.indexOf(it)])
				}
			}

			return alTitleItem
		}

		/**
		 * Catalog of the six known columns. Temperature value and speed are tagged DOUBLE, while
		 * the others keep TitleItem's default field type.
		 */
		private fun createTitleItem(context: Context): ArrayList<TitleItem> {
			val allTitleItem = ArrayList<TitleItem>()

			allTitleItem.add(TitleItem(context.getString(R.string.master_date_time), keyItem = DATETIME))
			allTitleItem.add(
				TitleItem(
					context.getString(R.string.master_temperature_value),
					keyItem = TEMPERATURE_VALUE,
					fieldDataType = FieldDataType.DOUBLE
				)
			)
			allTitleItem.add(TitleItem(context.getString(R.string.master_ac_status), keyItem = AC_STATUS))
			allTitleItem.add(TitleItem(context.getString(R.string.master_ignition_status), keyItem = IGNITION_STATUS))
			allTitleItem.add(
				TitleItem(
					context.getString(R.string.speed),
					keyItem = SPEED,
					fieldDataType = FieldDataType.DOUBLE
				)
			)
			allTitleItem.add(TitleItem(context.getString(R.string.location), keyItem = LOCATION))

			return allTitleItem
		}
	}
}
