package welratec.trakzee.main

import welratec.trakzee.models.WidgetArrangementItem

/** The saved dashboard arrangement rows are WidgetArrangementItem under this name. */
typealias AlWidgetArrangementItem = WidgetArrangementItem
