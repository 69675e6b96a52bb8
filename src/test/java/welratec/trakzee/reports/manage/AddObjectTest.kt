/*
 * Edits an existing object end to end. It refuses an empty name and adds a document through
 * ObjectDocumentDialogActivity. It changes the name, SIM number and device type, and visits the
 * sensors and profile screens. It then saves and reads the values back from a new overview and a
 * new edit screen. The document screen checks on apply first for an expiry date, then for an
 * attachment, and only then finishes and appends to Constants.attachmentItems. Fixed pauses let
 * asynchronous loads and dialogs settle before the next click.
 */
package welratec.trakzee.reports.manage

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import java.io.File
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.welratec.report.detail.componentes.ReportDetailTextView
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
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.reports.addobject.AddObjectDetail
import welratec.trakzee.reports.addobject.ObjectDocumentDialogActivity

/**
 * Job: edit an object from the object overview (2253) in AddObjectDetail (addEditObjectDetail): its documents tile lists
 * the document types (getDocumentType), asks for an expiry date and adds a document; its device type's ports list on the
 * sensors screen and the fuel types on the profile; the overview and the object read back the new name, device type and SIM.
 */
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
        // This is a lambda, so each call looks the field up again in the current view tree instead
        // of keeping a view found before the form loaded.
        val name = { edit.binding.root.findViewById<com.welratec.report.detail.componentes.ReportDetailEditText>(R.id.rdEtName) }
        assertTrue(AppRunner.texts(edit).toString(), AppRunner.waitUntil { name().getValueText() == "GJ05EF9012" })
        name().setValueText("")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        // An empty name is refused with a toast, and nothing is saved.
        assertEquals(edit.getString(R.string.add_object_name_validation), ManageRunner.toast())

        // the documents tile lists the server's document types and adds a document to the object
        edit.binding.viewDocument.performClick()
        val doc = AppRunner.next() as ObjectDocumentDialogActivity
        // Opens the document type selection dialog once its list has loaded.
        ManageRunner.openList(doc.binding.rdTvDocumentType.valueTextView)
        val types = AppRunner.find(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)!!
        // The types appear in the order the server sent them, so index 1 below picks Registration.
        assertEquals(listOf("Insurance", "Registration", "Permit"), (0 until types.count).map { (types.getItemAtPosition(it) as DefaultItem).name })
        shadowOf(types).performItemClick(1)
        shadowOf(doc).clickMenuItem(R.id.menu_apply) // no expiry date yet
        assertEquals(doc.getString(R.string.please_enter_expiry_date), ManageRunner.toast())
        // The date picker's positive button accepts its preset date, so any date satisfies the
        // expiry check.
        doc.binding.rdTvExpiryDate.valueTextView.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits up to 2000 ms for the chosen date to show in the field.
        assertTrue(AppRunner.waitUntil(2000) { !doc.binding.rdTvExpiryDate.valueText.isNullOrEmpty() })
        shadowOf(doc).clickMenuItem(R.id.menu_apply) // no attachment yet
        assertEquals(doc.getString(R.string.please_select_attachment), ManageRunner.toast())
        assertTrue(!doc.isFinishing)
        // In the attachment type list, position 1 is Document, which starts a picker that returns
        // a file.
        doc.binding.rdTvAttachmentType.valueTextView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) } // Document
        // A 300 ms pause: the condition never holds, so the call only lets the picker start.
        AppRunner.waitUntil(300) { false }
        // A small file beginning with a PDF header is handed back as the chosen document.
        val pdf = File(doc.cacheDir, "rc.pdf").apply { writeText("%PDF-1.4") }
        // The intent the picker was started with is answered with RESULT_OK and the file's URI, as
        // if a user had chosen it.
        shadowOf(doc).receiveResult(shadowOf(doc).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        shadowOf(doc).clickMenuItem(R.id.menu_apply)
        assertTrue(doc.isFinishing)
        // Exactly one attachment item must exist: Registration, with attachment type 2.
        assertEquals(listOf("Registration" to 2), Constants.attachmentItems.map { it.documentName to it.attachmentType })
        // Back on a new, untouched document screen closes it
        edit.binding.viewDocument.performClick()
        val untouched = AppRunner.next() as ObjectDocumentDialogActivity
        // Back on an unchanged document screen finishes it at once.
        untouched.onBackPressed()
        assertTrue(untouched.isFinishing)

        name().setValueText("GJ05EF9999")
        edit.findViewById<com.welratec.report.detail.componentes.ReportDetailEditText>(R.id.rdEtSimNumber).setValueText("9100000003")
        ManageRunner.openList(edit.findViewById<ReportDetailTextView>(R.id.rdTvDeviceType).valueTextView)
        ManageRunner.click(edit, "GT06")
        // The apply item on the selection dialog's toolbar confirms the GT06 pick.
        ShadowDialog.getLatestDialog().findViewById<Toolbar>(R.id.panelToolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        // the sensors screen lists the ports of the chosen device type (once they have loaded), the profile the fuel types
        AppRunner.waitUntil(2000) { false }
        edit.findViewById<View>(R.id.viewSensors).performClick()
        assertTrue(AppRunner.texts(edit).toString(), ManageRunner.shows(edit, "Digital input 1"))
        // Back returns from the sensors screen to the form through the back dispatcher.
        edit.onBackPressedDispatcher.onBackPressed()
        edit.findViewById<View>(R.id.viewProfile).performClick()
        assertTrue(AppRunner.texts(edit).toString(), ManageRunner.shows(edit, "Diesel"))
        edit.onBackPressedDispatcher.onBackPressed()
        // A 500 ms pause before saving.
        AppRunner.waitUntil(500) { false }
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { edit.isFinishing })

        val overview = ManageRunner.open("2253", "addObjectTag")
        // The new name, SIM number and device type must each appear as a whole text in the new
        // overview.
        assertTrue(AppRunner.texts(overview).toString(), AppRunner.waitUntil { AppRunner.texts(overview).containsAll(listOf("GJ05EF9999", "9100000003", "GT06")) })
        ManageRunner.tapRow(overview, "GJ05EF9999")
        val again = AppRunner.next() as AddObjectDetail
        // Waits until the reloaded form shows both saved values together.
        assertTrue(AppRunner.texts(again).toString(), AppRunner.waitUntil {
            again.findViewById<com.welratec.report.detail.componentes.ReportDetailEditText>(R.id.rdEtSimNumber).getValueText() == "9100000003" &&
                again.findViewById<ReportDetailTextView>(R.id.rdTvDeviceType).getValueText() == "GT06"
        })
    }
}
