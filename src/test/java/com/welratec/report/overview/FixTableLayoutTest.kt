package com.welratec.report.overview

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.welratec.report.overview.adapter.BaseTableAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import welratec.trakzee.models.Header
import welratec.trakzee.models.IgnitionSummaryItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FixTableLayoutTest {
    private lateinit var table: FixTableLayout
    private lateinit var adapter: BaseTableAdapter<IgnitionSummaryItem>

    private fun row(vehicle: String, on: String, times: Int) =
        IgnitionSummaryItem().apply { vehicleNo = vehicle; onDuration = on; onTimes = times }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private fun layout() {
        ShadowLooper.idleMainLooper()
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        table.layout(0, 0, 1080, 1800)
    }

    private fun shownVehicles() = texts(table.binding.leftViews)
    private fun vehicles() = adapter.itemData.map { it.vehicleNo }

    @Before
    fun fill() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        table = FixTableLayout(ContextThemeWrapper(act, androidx.appcompat.R.style.Theme_AppCompat_Light), null)
        act.setContentView(table, ViewGroup.LayoutParams(1080, 1800))
        val headers = listOf(IgnitionSummaryItem.DURATION_ON, IgnitionSummaryItem.NO_OF_TIMES_ON).map { Header().apply { name = it } }
        val titles = IgnitionSummaryItem.getTitleItems(act, headers)
        adapter = BaseTableAdapter(table, titles, arrayListOf(), titles[0].name)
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
        adapter.applySorting(2, false)
        assertEquals(listOf("C-3", "B-2", "A-1"), vehicles())
        adapter.applySorting(2, true)
        assertEquals(listOf("A-1", "B-2", "C-3"), vehicles())
        layout()
        assertEquals(listOf("A-1", "B-2", "C-3"), shownVehicles())
    }

    @Test
    fun durationColumnSortsByTime() {
        adapter.applySorting(1, true)
        assertEquals(listOf("C-3", "B-2", "A-1"), vehicles())
        layout()
        assertEquals(listOf("C-3", "B-2", "A-1"), shownVehicles())
        assertEquals(listOf("C-3", "0:45", "100", "B-2", "9:30", "10", "A-1", "10:05", "9"), texts(table.binding.recyclerView))
        adapter.applySorting(1, false)
        assertEquals(listOf("A-1", "B-2", "C-3"), vehicles())
    }
}
