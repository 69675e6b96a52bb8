package welratec.trakzee.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.util.ArrayList
import welratec.trakzee.models.MaintenanceDetailItem

/** Table adapter for the maintenance overview rows; the cells come from the items as they are. */
class MaintenanceDetailAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String
) : BaseTableAdapter<MaintenanceDetailItem>(fixTableLayout, titles, bottomText, cornerText)
