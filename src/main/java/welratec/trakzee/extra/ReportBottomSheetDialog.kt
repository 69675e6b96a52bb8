/*
 * Builds a bottom sheet's content in code: a bold title followed by one horizontal row per item.
 * Every view is created in init and set once, so the title and items are fixed when the dialog is
 * made.
 */
package welratec.trakzee.extra

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import welratec.trakzee.models.VehicleInfoItem

/** Bottom sheet with a title and one row per item: icon, label and value. */
class ReportBottomSheetDialog(context: Context, title: String, items: List<VehicleInfoItem>) : BottomSheetDialog(context) {

    init {
        // 16 dp in pixels; the title, rows and icons use fractions of it for spacing.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = title
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, 0, 0, padding / 2)
            })
            items.forEach { item ->
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, padding / 4, 0, padding / 4)
                    // An imageId of 0 means no icon, and the row starts with the label.
                    if (item.imageId != 0) addView(ImageView(context).apply {
                        setImageResource(item.imageId)
                        setPadding(0, 0, padding / 2, 0)
                    })
                    addView(TextView(context).apply {
                        text = item.label
                        // Zero width with weight 1 gives the label all the spare width, which
                        // pushes the value to the right edge.
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    })
                    addView(TextView(context).apply { text = item.value })
                })
            }
        }
        setContentView(content)
    }
}
