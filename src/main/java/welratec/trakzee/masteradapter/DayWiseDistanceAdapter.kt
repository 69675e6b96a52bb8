package welratec.trakzee.masteradapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.models.DayWiseDistanceItem

/** Table adapter for day-wise distance rows; the cells come from the items as they are. */
class DayWiseDistanceAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String
) : BaseTableAdapter<DayWiseDistanceItem>(fixTableLayout, titles, bottomText, cornerText)
