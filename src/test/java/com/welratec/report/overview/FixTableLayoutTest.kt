/*
 * Robolectric tests of FixTableLayout driven through BaseTableAdapter. Each table sits in a plain
 * activity at 1080×1800. After every change the main looper is pumped and measure and layout are
 * forced, so the views match the adapter before any text is read. fill sets up ignition-summary
 * rows with a duration column and a count column. rowTable swaps in a fresh table of Row items for
 * tests that need their own columns, searchable flags, field types or checkboxes. Assertions
 * compare the adapter's itemData order with what the left column, title row, footer and recycler
 * show.
 */
package com.welratec.report.overview

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import welratec.trakzee.AppRunner
import welratec.trakzee.models.Header
import welratec.trakzee.models.IgnitionSummaryItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FixTableLayoutTest {
    private lateinit var table: FixTableLayout
    private lateinit var adapter: BaseTableAdapter<IgnitionSummaryItem>
    private lateinit var act: Activity

    /** A row of plain cells; with [note] it is a custom-text row that shows the note alone. */
    private class Row(vararg val cells: String, val note: String? = null) : ITableData {
        /**
         * Only the first cell carries the custom flag and the note; every other cell is a plain
         * TableRowData.
         */
        override fun getTableRowData() =
            ArrayList(cells.mapIndexed { i, c -> if (i == 0 && note != null) TableRowData(c, true, note, "") else TableRowData(c) })
    }

    private fun rowTable(titles: List<TitleItem>, rows: List<Row>, checkbox: Boolean = false): BaseTableAdapter<Row> {
        // This builds on the table context set up in fill, so fill must run first. titles[0].name
        // becomes the corner text.
        table = FixTableLayout(table.context, null).apply { isShowCheckbox = checkbox }
        act.setContentView(table, ViewGroup.LayoutParams(1080, 1800))
        return BaseTableAdapter<Row>(table, ArrayList(titles), arrayListOf(), titles[0].name).also { it.addData(ArrayList(rows)); layout() }
    }

    private fun search(a: BaseTableAdapter<Row>, query: String) {
        var done = false
        // Filtering finishes asynchronously. The completion listener sets done, and waitUntil
        // polls for it before the relayout shows the filtered rows.
        a.filter.filter(query) { done = true }
        assertTrue(AppRunner.waitUntil { done })
        layout()
    }

    private fun row(vehicle: String, on: String, times: Int) =
        IgnitionSummaryItem().apply { vehicleNo = vehicle; onDuration = on; onTimes = times }

    /**
     * Views that are not VISIBLE add nothing, subtree included, so a custom-text row that hides
     * its cells yields only the text it shows. Texts come depth-first in child order.
     */
    private fun texts(v: View): List<String> =
        if (v.visibility != View.VISIBLE) emptyList()
        else if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private fun layout() {
        // Runs the adapter updates posted to the main looper first; otherwise the measure pass
        // would see the old data.
        ShadowLooper.idleMainLooper()
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        table.layout(0, 0, 1080, 1800)
    }

    private fun shownVehicles() = texts(table.binding.leftViews)
    /**
     * Reads the adapter's order directly, so it is correct without a layout pass.
     */
    private fun vehicles() = adapter.itemData.map { it.vehicleNo }

    @Before
    fun fill() {
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
        table = FixTableLayout(ContextThemeWrapper(act, androidx.appcompat.R.style.Theme_AppCompat_Light), null)
        act.setContentView(table, ViewGroup.LayoutParams(1080, 1800))
        val headers = listOf(IgnitionSummaryItem.DURATION_ON, IgnitionSummaryItem.NO_OF_TIMES_ON).map { Header().apply { name = it } }
        val titles = IgnitionSummaryItem.getTitleItems(act, headers)
        adapter = BaseTableAdapter(table, titles, arrayListOf(), titles[0].name)
        // The numbers are picked so that text order and value order differ: counts 9, 10, 100 and
        // durations 0:45 < 9:30 < 10:05, while as text "10:05" comes before "9:30".
        adapter.addData(arrayListOf(row("A-1", "10:05", 9), row("B-2", "9:30", 10), row("C-3", "0:45", 100)))
        layout()
    }

    @Test
    fun showsHeadersAndCells() {
        assertEquals(listOf("Object"), texts(table.binding.leftTopView))
        assertEquals(listOf("Object", "On duration", "On times"), texts(table.binding.titleView))
        assertEquals(listOf("A-1", "B-2", "C-3"), shownVehicles())
        assertEquals(listOf("A-1", "10:05", "9", "B-2", "9:30", "10", "C-3", "0:45", "100"), texts(table.binding.recyclerView))
    }

    @Test
    fun numericColumnSortsByValue() {
        // Descending on "On times" by value gives 100, 10, 9, that is C-3, B-2, A-1. A text sort
        // would have given "9", "100", "10", that is A-1, C-3, B-2.
        adapter.applySorting(2, false)
        assertEquals(listOf("C-3", "B-2", "A-1"), vehicles())
        adapter.applySorting(2, true)
        assertEquals(listOf("A-1", "B-2", "C-3"), vehicles())
        layout()
        assertEquals(listOf("A-1", "B-2", "C-3"), shownVehicles())
    }

    @Test
    fun durationColumnSortsByTime() {
        // Ascending by time gives 0:45, 9:30, 10:05. The recycler check below confirms that whole
        // rows move with the vehicle cell.
        adapter.applySorting(1, true)
        assertEquals(listOf("C-3", "B-2", "A-1"), vehicles())
        layout()
        assertEquals(listOf("C-3", "B-2", "A-1"), shownVehicles())
        assertEquals(listOf("C-3", "0:45", "100", "B-2", "9:30", "10", "A-1", "10:05", "9"), texts(table.binding.recyclerView))
        adapter.applySorting(1, false)
        assertEquals(listOf("A-1", "B-2", "C-3"), vehicles())
    }

    @Test
    fun aNormalRowSortedOntoACustomTextRowShowsAllItsCells() {
        // Row 0 starts as the custom-text row that shows only "Break". After the ascending sort
        // A-1 takes position 0, and all three of its cells must show there.
        val t = rowTable(listOf(TitleItem("Object"), TitleItem("Trip"), TitleItem("Km")), listOf(Row("B-2", "", "", note = "Break"), Row("A-1", "T1", "7")))
        val rows = table.binding.recyclerView
        assertEquals(listOf("A-1", "T1", "7"), texts(rows.getChildAt(1)))
        t.applySorting(0, true)
        layout()
        assertEquals(listOf("A-1", "T1", "7"), texts(rows.getChildAt(0)))
    }

    @Test
    fun clearAfterASearchWithNoMatchDropsTheOldRows() {
        val t = rowTable(listOf(TitleItem("Object", isSearchable = true), TitleItem("Km")), listOf(Row("A-1", "5"), Row("B-2", "7")))
        // The no-match search leaves the filtered list empty. After clear, addData and an empty
        // query, only the new C-3 row may remain and none of the rows from before the search.
        search(t, "zzz")
        t.clear()
        t.addData(arrayListOf(Row("C-3", "9")))
        search(t, "")
        assertEquals(listOf("C-3"), t.itemData.map { it.cells[0] })
    }

    @Test
    fun resetTitleRebuildsRowsFootersAndSearchColumns() {
        // Each row has three cells but starts with two titles. After resetTitle, three cells show
        // per row, the scrolling footer has three cells and the fixed footer has one. Search moves
        // from Driver to Object, so "bob" finds nothing and "b-2" finds B-2.
        val t = rowTable(listOf(TitleItem("Object"), TitleItem("Driver", isSearchable = true)), listOf(Row("A-1", "Bob", "5"), Row("B-2", "Ann", "7")))
        t.resetTitle(arrayListOf(TitleItem("Object", isSearchable = true), TitleItem("Driver"), TitleItem("Km")))
        layout()
        assertEquals(listOf("A-1", "Bob", "5", "B-2", "Ann", "7"), texts(table.binding.recyclerView))
        assertEquals(3, (table.binding.bottomView.getChildAt(0) as ViewGroup).childCount)
        assertEquals(1, table.binding.leftBottomView.childCount)
        search(t, "bob")
        assertEquals(listOf<String>(), t.itemData.map { it.cells[0] })
        search(t, "b-2")
        assertEquals(listOf("B-2"), t.itemData.map { it.cells[0] })
    }

    @Test
    fun checksDoNotStayOnPositionsWhenRowsAreSortedOrFiltered() {
        val t = rowTable(listOf(TitleItem("Object", isSearchable = true)), listOf(Row("A-1"), Row("B-2"), Row("C-3")), checkbox = true)
        // Index 0 is A-1. After the descending sort index 0 holds C-3, and the selection must be
        // cleared rather than move to it.
        t.updateCheckBoxValue(true, arrayListOf(0))
        assertEquals(listOf("A-1"), t.getSelectedPosition().map { it.cells[0] })
        t.applySorting(0, false)
        assertEquals(listOf("C-3", "B-2", "A-1"), t.itemData.map { it.cells[0] })
        assertEquals(listOf<String>(), t.getSelectedPosition().map { it.cells[0] })
        // Index 2 is A-1 at this point. Filtering it out of view must also leave
        // getSelectedPosition empty.
        t.updateCheckBoxValue(true, arrayListOf(2))
        search(t, "b-2")
        assertEquals(listOf<String>(), t.getSelectedPosition().map { it.cells[0] })
    }

    @Test
    fun speedColumnSortsByNumberNotText() {
        // As text, "10 km/h" < "100 km/h" < "9 km/h" (space sorts before '0'), giving B-2, C-3,
        // A-1. The SPEED type must sort by the numbers 9, 10, 100.
        val t = rowTable(listOf(TitleItem("Object"), TitleItem("Speed", fieldDataType = FieldDataType.SPEED)), listOf(Row("A-1", "9 km/h"), Row("C-3", "100 km/h"), Row("B-2", "10 km/h")))
        t.applySorting(1, true)
        assertEquals(listOf("A-1", "B-2", "C-3"), t.itemData.map { it.cells[0] })
    }

    @Test
    fun numericColumnWithAnEmptyCellSortsWithoutCrashing() {
        // An empty INT cell sorts ahead of 5 and 12 in ascending order instead of failing to
        // parse.
        val t = rowTable(listOf(TitleItem("Object"), TitleItem("Km", fieldDataType = FieldDataType.INT)), listOf(Row("A-1", "12"), Row("B-2", ""), Row("C-3", "5")))
        t.applySorting(1, true)
        assertEquals(listOf("B-2", "C-3", "A-1"), t.itemData.map { it.cells[0] })
    }

    @Test
    fun addDataWhileScrolledKeepsTheLeftColumnInLineWithTheRows() {
        val t = rowTable(listOf(TitleItem("Object"), TitleItem("Km")), (1..60).map { Row("V-$it", "$it") })
        // After scrolling 1500 px into the 60 rows, an added row must not shift the fixed left
        // column against the first visible recycler row.
        table.binding.recyclerView.scrollBy(0, 1500)
        layout()
        t.addData(arrayListOf(Row("V-61", "61")))
        layout()
        assertEquals(texts(table.binding.recyclerView.getChildAt(0))[0], texts(table.binding.leftViews.getChildAt(0))[0])
    }
}
