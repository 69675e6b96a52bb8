package com.welratec.report.overview.model

/** The title row of a table is made of TitleItem columns. */
typealias PrimaryTitleItem = TitleItem
