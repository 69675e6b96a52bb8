/*
 * Walks device sign-up through real activities under Robolectric, against one local test server
 * that the whole class shares. imeiScreen opens the sign-up screen from the login screen and types
 * an IMEI, fill writes the registration form, toastAfter returns the toast a click produces, and
 * startedIntent catches the next activity start; the tests chain these helpers to follow each
 * step. The stored session is rewritten before every test, while whatever a test registers stays
 * on the server for later tests.
 */
package welratec.trakzee.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import java.io.File
import com.welratec.report.detail.componentes.ReportDetailEditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.AppRunner.launch
import welratec.trakzee.AppRunner.next
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.AddObjectOverview
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.remote.MyRetrofit

/** Sign-up: the login's sign-up button -> device IMEI check -> registration form -> (KYC for a device that asks for it, then held by its object overview) ->
 * login as the new user. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    /**
     * The server starts before the first test and closes after the last, so registrations persist
     * between tests; each test therefore uses its own IMEI and object name.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun activated() {
        // Before each test the session holds exactly one server entry and a push token, so nothing
        // an earlier test stored or logged in is carried over.
        SessionHelper.getInstance(AppRunner.app).apply {
            clearAllDetail()
            addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", server.baseUrl)
            addFCMToken("test-token")
        }
        MyRetrofit.resetSession()
    }

    /**
     * Clearing earlier toasts first means a non-null latest toast can only come from this click;
     * if waitUntil returns with none shown, the result is null and the caller's assertEquals fails
     * on it.
     */
    private fun toastAfter(click: () -> Unit): String? {
        ShadowToast.reset()
        click()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * nextStartedActivity hands out each recorded start only once, so the loop keeps the first
     * non-null one; started stays null if none comes while waitUntil polls.
     */
    private fun startedIntent(): Intent? {
        var started: Intent? = null
        AppRunner.waitUntil { shadowOf(AppRunner.app).nextStartedActivity?.also { started = it } != null }
        return started
    }

    /**
     * Writes all six fields on every call, so repeated calls on one form leave no earlier value
     * behind; owner name and mobile number are fixed.
     */
    private fun fill(form: RegistrationActivity, objectName: String, user: String, password: String, retype: String) {
        fun field(id: Int, value: String) { form.findViewById<ReportDetailEditText>(id).valueText = value }
        field(R.id.rdEtObjectName, objectName)
        field(R.id.rdEtName, "New Owner")
        field(R.id.rdEtUserName, user)
        field(R.id.rdEtMobileNumber, "9000000777")
        field(R.id.rdEtPassword, password)
        field(R.id.rdEtReTypePassword, retype)
    }

    /**
     * Stops before pressing Next, so a test can also see what Next does with an unknown IMEI.
     */
    private fun imeiScreen(imei: String): SignUpActivity {
        launch(LoginActivity::class.java).findViewById<View>(R.id.btnSignUp).performClick()
        val signUp = next() as SignUpActivity
        signUp.findViewById<EditText>(R.id.edImeiNo).setText(imei)
        return signUp
    }

    @Test
    fun registersTheDeviceAndTheNewUserCanLogIn() {
        imeiScreen("356000000000901").findViewById<View>(R.id.btnNext).performClick()
        val form = next() as RegistrationActivity
        fill(form, "MH12ZZ0001", "owner@fleet.example", "secret1", "secret1")
        assertEquals("Registration success", toastAfter { form.findViewById<View>(R.id.btnRegisterUser).performClick() })
        val login = launch(LoginActivity::class.java, startedIntent()!!)
        login.findViewById<EditText>(R.id.ed_user_name).setText("owner@fleet.example")
        login.findViewById<EditText>(R.id.ed_password).setText("secret1")
        login.findViewById<View>(R.id.btn_login_connect).performClick()
        assertEquals(BottomNavigationActivity::class.java.name, startedIntent()?.component?.className)
    }

    @Test
    fun deviceWithKycGoesOnToKycAndItsProofsAreSaved() {
        imeiScreen("356000000000902").findViewById<View>(R.id.btnNext).performClick()
        val form = next() as RegistrationActivity
        fill(form, "MH12ZZ0002", "kyc@fleet.example", "secret2", "secret2")
        form.findViewById<View>(R.id.btnRegisterUser).performClick()
        val kyc = next() as KYCVerificationActivity
        assertTrue(AppRunner.waitUntil { kyc.findViewById<Spinner>(R.id.spIdentityType).adapter?.count == 4 })
        assertEquals("Passport", kyc.findViewById<Spinner>(R.id.spIdentityType).adapter.getItem(1))
        // Each pass types P-0, P-1 or P-2 into one number field, picks Document in that file
        // button's dialog, and answers the picker with a small file, proof0.pdf to proof2.pdf.
        listOf(R.id.edAddressNo to R.id.btnAddressFile, R.id.edIdentityNo to R.id.btnIdentityFile, R.id.edVehicleNo to R.id.btnVehicleFile)
            .forEachIndexed { i, (number, button) ->
                kyc.findViewById<EditText>(number).setText("P-$i")
                kyc.findViewById<View>(button).performClick()
                (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // Document
                val picker = shadowOf(kyc).nextStartedActivityForResult.intent
                val scan = File(AppRunner.app.filesDir, "proof$i.pdf").apply { writeText("scan $i") }
                // Robolectric does not run the picker, so its result is delivered by hand to the
                // exact intent KYC started, with the file's Uri as data.
                shadowOf(kyc).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(scan)))
            }
        assertEquals("KYC saved", toastAfter { kyc.findViewById<View>(R.id.btnSubmit).performClick() })
        assertEquals(LoginActivity::class.java.name, startedIntent()?.component?.className)

        // the new owner's object overview (2253) holds the object's KYC as done, and none for an object without it
        AppRunner.login(server.baseUrl, "kyc@fleet.example", "secret2")
        val overview = ReportRunner.open("2253", "addObjectTag")
        val f = overview.supportFragmentManager.findFragmentByTag("addObjectTag") as BaseReportFragment<*>
        // Returns null while the table adapter or its data is missing or no row has that vehicle
        // number, which makes it the readiness test below; a row that is not an AddObjectOverview
        // throws.
        fun kycOf(name: String) = f.mTableAdapter?.getItemData()?.map { it as AddObjectOverview }?.firstOrNull { it.vehicleNumber == name }?.kycStatus
        assertTrue(AppRunner.texts(overview).toString(), AppRunner.waitUntil { kycOf("MH12ZZ0002") != null })
        assertEquals(listOf(1, 0), listOf(kycOf("MH12ZZ0002"), kycOf("GJ01AB1234")))
    }

    @Test
    fun unknownDeviceAndFormMistakesAreToldAndNothingIsSent() {
        val signUp = imeiScreen("111")
        assertEquals("Device not found in stock", toastAfter { signUp.findViewById<View>(R.id.btnNext).performClick() })

        // Launched directly with an empty SignUpItem and IMEI 111, past the IMEI check that just
        // refused it.
        val form = launch(RegistrationActivity::class.java, Intent(AppRunner.app, RegistrationActivity::class.java)
            .putExtra("signUpData", welratec.trakzee.models.SignUpItem()).putExtra("imeiNo", 111L))
        // performClick returns a Boolean; the trailing Unit makes the lambda fit toastAfter's ()
        // -> Unit.
        val register = { form.findViewById<View>(R.id.btnRegisterUser).performClick(); Unit }
        // The submissions step through the checks in order: an empty object name, a user name that
        // is not an email, differing passwords, then a valid form naming GJ01AB1234, which gets
        // the object-not-found message.
        fill(form, "", "a@b.example", "x1", "x1")
        assertEquals(form.getString(R.string.object_name_validation_message), toastAfter(register))
        fill(form, "Car 9", "not-an-email", "x1", "x1")
        assertEquals(form.getString(R.string.please_enter_valid_user_name_email_validation_message), toastAfter(register))
        fill(form, "Car 9", "a@b.example", "x1", "x2")
        assertEquals(form.getString(R.string.password_retype_password_validation_message), toastAfter(register))
        fill(form, "GJ01AB1234", "a@b.example", "x1", "x1")
        assertEquals(form.getString(R.string.object_not_found_in_stystem), toastAfter(register))
        assertTrue(form.isFinishing) // code 4 closes the form
    }

    @Test
    fun rejectedRegistrationHidesTheLoadingForAnotherTry() {
        val form = launch(RegistrationActivity::class.java, Intent(AppRunner.app, RegistrationActivity::class.java)
            .putExtra("signUpData", welratec.trakzee.models.SignUpItem()).putExtra("imeiNo", 356000000000001L)) // a fleet device's IMEI
        fill(form, "Car 9", "a@b.example", "x1", "x1")
        // After the duplicate-IMEI message, the form must stay open with its loading dialog
        // dismissed, so the user can change the data and register again.
        assertEquals(form.getString(R.string.add_object_duplicate_imei), toastAfter { form.findViewById<View>(R.id.btnRegisterUser).performClick() })
        assertFalse(form.isFinishing)
        assertFalse("loading still shown", ShadowDialog.getLatestDialog().isShowing)
    }
}
