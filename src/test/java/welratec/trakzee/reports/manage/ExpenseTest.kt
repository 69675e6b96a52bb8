/*
 * Records expenses from the expense overview. The first test adds a toll expense and compares row
 * texts before and after. The second adds a maintenance expense and also fills the engine hour
 * field. chooseType waits for the add screen's type list, opens the selection dialog, and clicks
 * the row whose item carries the wanted name. A save with no amount must be refused first.
 */
package welratec.trakzee.reports.manage

import android.widget.ListView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.expense.ExpenseDetailActivity
import welratec.trakzee.models.DefaultItem

/** Job: record a toll expense from the expense overview (3023) in ExpenseDetailActivity; the overview reads it back with its type. */
@RunWith(RobolectricTestRunner::class)
class ExpenseTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /** Picks the expense type [name] from the add screen's type list, once the categories' types have come. */
    private fun chooseType(add: ExpenseDetailActivity, name: String) {
        // typeItem fills asynchronously. Opening the list before it is filled would show no types
        // to pick.
        assertTrue(AppRunner.waitUntil { add.typeItem.isNotEmpty() })
        ManageRunner.openList(add.binding.rdTvExpenseType.valueTextView)
        val types = AppRunner.find(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)!!
        // The position is found through the adapter's items, and first throws if no item has the
        // name.
        val i = (0 until types.adapter.count).first { (types.adapter.getItem(it) as DefaultItem).name == name }
        // Clicks position i with its row view, as a tap on that row would.
        types.performItemClick(types.getChildAt(i), i, i.toLong())
    }

    @Test
    fun recordATollExpenseAndSeeItInTheOverview() {
        ManageRunner.login(server.baseUrl)
        val overview = ManageRunner.open("3023", "addExpenseTag")
        AppRunner.waitUntil(3000) { false } // the day's expenses load (the day is the user's time zone's)
        // The counts are taken before adding, so the test holds whatever rows the day already has.
        val before = AppRunner.texts(overview).count { it == "GJ01AB1234" }
        val tolls = AppRunner.texts(overview).count { it == "Toll" }
        shadowOf(overview).clickMenuItem(R.id.menu_add)
        val add = AppRunner.next() as ExpenseDetailActivity
        assertTrue(ManageRunner.shows(add, "GJ01AB1234"))
        shadowOf(add).clickMenuItem(R.id.menu_save)
        // A save with no amount is refused with the amount toast.
        assertEquals(add.getString(R.string.please_enter_valid_amt), ManageRunner.toast())
        add.binding.rdEtAmount.setValueText("150")
        chooseType(add, "Toll")
        shadowOf(add).clickMenuItem(R.id.menu_save)
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { add.isFinishing })

        val again = ManageRunner.open("3023", "addExpenseTag")
        // one more row: its vehicle in both table columns, its type
        assertTrue(AppRunner.waitUntil { AppRunner.texts(again).count { it == "GJ01AB1234" } == before + 2 })
        // There must also be exactly one more Toll text.
        assertEquals(tolls + 1, AppRunner.texts(again).count { it == "Toll" })
    }

    @Test
    fun recordAMaintenanceExpenseWithAPartEngineHour() {
        ManageRunner.login(server.baseUrl)
        val overview = ManageRunner.open("3023", "addExpenseTag")
        shadowOf(overview).clickMenuItem(R.id.menu_add)
        val add = AppRunner.next() as ExpenseDetailActivity
        assertTrue(ManageRunner.shows(add, "GJ01AB1234"))
        add.binding.rdEtAmount.setValueText("900")
        chooseType(add, "Maintenance")
        add.binding.rdEtEngineHour.setValueText("12.5") // the engine hour field the maintenance type shows
        shadowOf(add).clickMenuItem(R.id.menu_save)
        // Finishing shows that the save was accepted with the engine hour.
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { add.isFinishing })
    }
}
