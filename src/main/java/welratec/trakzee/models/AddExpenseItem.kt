/*
 * Holds the editable fields of one expense entry as mutable properties with defaults, so a form
 * can fill it step by step. Ids, amounts, the date range as Long values, the attachment path and
 * name, and the fuel details all keep their defaults until set.
 */
package welratec.trakzee.models

class AddExpenseItem(
    var userId: Int = 0,
    var companyId: String = "0",
    var branchId: String = "0",
    var expenseId: Int = 0,
    var objectId: String = "0",
    var categoryId: Int = 4470,
    var typeId: Int = 1,
    var subTypeId: Int = -1,
    var subTypeName: String = "",
    var odometer: Double = 0.0,
    var description: String = "",
    var filledLiter: Double = 0.0,
    var amount: Double = 0.0,
    var fromDate: Long = 0L,
    var toDate: Long = 0L,
    var workHour: Int = 0,
    var fileAbsolutePath: String = "",
    var fileName: String = "",
    var isImage: Boolean = true,
    var projectId: Int = 37,
    var referenceNumber: String = "",
    var fuelTypeId: Int = 0,
    var fuelTypeName: String = "",
    var fuelSourceId: Int = 0,
    var fuelSourceName: String = "",
    var locationAddress: String = ""
)
