/*
 * Bottom sheet built in code. getInstance collects the driver and attendant that are present.
 * onCreateView adds one tappable row per contact to a padded vertical layout. A tap dials the
 * contact's number when there is one and always closes the sheet.
 */
package welratec.trakzee.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import welratec.trakzee.extension.makePhoneCall
import welratec.trakzee.models.SchoolLiveTripDetailItem

/** Bottom sheet listing the trip's driver and attendant; tapping one opens the dialler with the number. */
class CallDriverBottomSheet : BottomSheetDialogFragment() {
    /**
     * Filled only by getInstance; an empty list gives a sheet with no rows.
     */
    private var contacts: List<SchoolLiveTripDetailItem.DriverAndAttendantInfo> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp converted to pixels; each row uses half of it above and below.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            contacts.forEach { contact ->
                addView(TextView(context).apply {
                    // trim removes the spaces left at either end when a name part or the number is
                    // empty.
                    text = "${contact.firstName} ${contact.lastName}  ${contact.contactNo}".trim()
                    setPadding(0, padding / 2, 0, padding / 2)
                    setOnClickListener {
                        // A blank number skips the call, but the sheet is still dismissed.
                        if (contact.contactNo.isNotBlank()) context.makePhoneCall(contact.contactNo)
                        dismiss()
                    }
                })
            }
        }
    }

    companion object {
        /**
         * listOfNotNull keeps the order driver then attendant and drops whichever one is null.
         */
        fun getInstance(
            driverInfo: SchoolLiveTripDetailItem.DriverAndAttendantInfo?,
            attendantInfo: SchoolLiveTripDetailItem.DriverAndAttendantInfo?
        ): CallDriverBottomSheet = CallDriverBottomSheet().apply { contacts = listOfNotNull(driverInfo, attendantInfo) }
    }
}
