package welratec.trakzee.reports.manage

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.addobject.AddObjectDetail

/** Job: edit an object from the object overview (2253) in AddObjectDetail (addEditObjectDetail); the overview reads back the new name. */
@RunWith(RobolectricTestRunner::class)
class AddObjectTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun renameAnObjectAndSeeItInTheOverview() {
        ManageRunner.login(server.baseUrl)
        ManageRunner.tapRow(ManageRunner.open("2253", "addObjectTag"), "GJ05EF9012")
        val edit = AppRunner.next() as AddObjectDetail
        val name = { edit.binding.root.findViewById<com.welratec.report.detail.componentes.ReportDetailEditText>(R.id.rdEtName) }
        assertTrue(AppRunner.texts(edit).toString(), AppRunner.waitUntil { name().getValueText() == "GJ05EF9012" })
        name().setValueText("")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        assertEquals(edit.getString(R.string.add_object_name_validation), ManageRunner.toast())

        name().setValueText("GJ05EF9999")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { edit.isFinishing })
        assertTrue(ManageRunner.shows(ManageRunner.open("2253", "addObjectTag"), "GJ05EF9999"))
    }
}
