package welratec.trakzee.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.util.ArrayList
import welratec.trakzee.models.AddAlertOverViewItem

/** Table adapter for the alert overview rows; the cells come from the items as they are. */
class AddAlertOverViewAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String
) : BaseTableAdapter<AddAlertOverViewItem>(fixTableLayout, titles, bottomText, cornerText)
