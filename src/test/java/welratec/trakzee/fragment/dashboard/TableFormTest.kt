/*
 * Fills a remark through the widget table form and checks that it is stored. fleetStatusTable asks
 * a fresh DashboardViewModel for the fleet status and returns its table. The test puts that table
 * in Constants.table before launching DashboardTableActivity. Tapping Add remark starts
 * TableFormActivity with the cell as tableFormData, and the test launches the form with that
 * intent. It submits first blank and then filled text, and finally fetches the table again to find
 * the saved value in the same row.
 */
package welratec.trakzee.fragment.dashboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.Constants
import welratec.trakzee.main.TableFormActivity
import welratec.trakzee.models.DashboardStatusBean
import welratec.trakzee.models.Table
import welratec.trakzee.models.TableData
import welratec.trakzee.viewmodel.DashboardViewModel

/** Job "fill a widget's table form": a form cell of a widget table opens the form; blank is refused, a filled entry is saved (saveTableFormData). */
@RunWith(RobolectricTestRunner::class)
class TableFormTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * Returns the first shown view of type cls; when text is given, the view's text must also
     * match exactly. isShown skips hidden views. When text is set, the view is cast to TextView,
     * so cls must then be a TextView type.
     */
    private fun <T : View> find(v: View, cls: Class<T>, text: String? = null): T? {
        if (cls.isInstance(v) && v.isShown && (text == null || (v as TextView).text.toString() == text)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls, text)?.let { return it }
        return null
    }

    private fun fleetStatusTable(): Table {
        val vm = DashboardViewModel()
        vm.getFleetStatusWidgetData()
        // mFleetStatus is filled asynchronously, so the wait ends at the first value of any kind.
        // If that value is an error rather than Result.Success, the cast below fails the test.
        assertTrue(AppRunner.waitUntil { vm.mFleetStatus.value != null })
        return ((vm.mFleetStatus.value as Result.Success).data as DashboardStatusBean).table!!
    }

    @Test
    fun blankIsRefusedFilledIsSaved() {
        AppRunner.login(server.baseUrl)
        Constants.table = fleetStatusTable() // as a widget row hands it to the table screen
        val tableScreen = AppRunner.launch(DashboardTableActivity::class.java)
        AppRunner.waitUntil(3000) { find(tableScreen.window.decorView, TextView::class.java, "Add remark") != null }
        find(tableScreen.window.decorView, TextView::class.java, "Add remark")!!.performClick()
        val opened = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(TableFormActivity::class.java.name, opened.component!!.className)
        val cell = opened.getSerializableExtra("tableFormData") as TableData
        val form = AppRunner.launch(TableFormActivity::class.java, opened)

        val submit = form.findViewById<View>(R.id.btnSubmit)
        submit.performClick()
        // The blank warning starts with the field's label, here Add remark, and the form stays
        // open.
        assertEquals("Add remark " + form.getString(R.string.table_form_blank_validation), ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)

        find(form.window.decorView, EditText::class.java)!!.setText("Tyres checked")
        submit.performClick()
        assertTrue(AppRunner.waitUntil { form.isFinishing })
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // The row is matched by comparing the id of its first cell with the cell the form was
        // opened for. The remark is that row's third cell.
        val row = fleetStatusTable().tableData.first { it[0].id == cell.id }
        assertEquals("Tyres checked", row[2].value)
    }
}
