/*
 * Builds its list in code with no layout: one tappable text row per entry in mobileList. Each
 * entry's name is both the text shown and the number put after tel:.
 */
package welratec.trakzee.main.tooltip

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import welratec.trakzee.models.DefaultItem

/** Lists the driver's phone numbers; tapping one opens the dialer with it. */
class DriverCallBottomSheetDialog(context: Context, mobileList: List<DefaultItem>) : BottomSheetDialog(context) {
    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes raw pixels, so these values and the row padding below do not scale
            // with screen density.
            setPadding(0, 24, 0, 24)
        }
        mobileList.forEach { item ->
            root.addView(AppCompatTextView(context).apply {
                text = item.name
                textSize = 16f
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    // Dismissed before the dialer starts, so the sheet is gone when the user
                    // returns.
                    dismiss()
                    // ACTION_DIAL only fills in the number. The user still presses call, so no
                    // call permission is involved.
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.name}")))
                }
            })
        }
        setContentView(root)
    }
}
