package welratec.trakzee.reports

/**
 * Report rows as delivered to the report screens; each screen casts data to its own list type.
 */
data class ReportResponseWrapper(val data: Any)
