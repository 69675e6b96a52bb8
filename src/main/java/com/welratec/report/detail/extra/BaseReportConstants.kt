/*
 * A single app-wide, replaceable table; changes made by any caller are seen by every reader.
 */
package com.welratec.report.detail.extra

import java.util.Hashtable

object BaseReportConstants {
    /** The user's renamed labels: default label to the name the user gave it. */
    var htRenameLabels: Hashtable<String, String> = Hashtable()
}
