package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A table a dashboard widget opens: a title, column names and rows of cells.
 */
class Table : Serializable {

    @SerializedName("main_header")
    var mainHeader: String = ""

    @SerializedName("column_header")
    var columnHeader: ArrayList<String>? = null

    @SerializedName("table_data")
    var tableData: ArrayList<ArrayList<TableData>> = ArrayList()
}
