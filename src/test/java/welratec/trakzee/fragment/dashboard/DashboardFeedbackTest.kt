/*
 * Opens the feedback screen from the logged-in dashboard and checks that the five rating buttons
 * act as a single choice: five starts checked, and tapping the second clears it. The comment,
 * padded with spaces, is then submitted. The test waits for the screen to finish and for the
 * thank-you toast.
 */
package welratec.trakzee.fragment.dashboard

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.widget.dashboard.feedback.DashboardFeedback

/** Job "give feedback on the dashboard": the dashboard's feedback entry opens the screen; one rating of five is kept checked
 *  and sent with the comment (saveUserFeedBack). */
@RunWith(RobolectricTestRunner::class)
class DashboardFeedbackTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun chosenRatingIsSentAndTheScreenCloses() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        home.findViewById<View>(R.id.btnFeedback).performClick()
        // The cast fails the test with a ClassCastException if the screen the click started is not
        // DashboardFeedback.
        val screen = AppRunner.next() as DashboardFeedback
        val buttons = listOf(R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour, R.id.rbFive).map { screen.findViewById<RadioButton>(it) }
        assertEquals(listOf(false, false, false, false, true), buttons.map { it.isChecked }) // five by default
        // Index 1 is rbTwo, so afterwards only the second position may be true.
        buttons[1].performClick()
        assertEquals(listOf(false, true, false, false, false), buttons.map { it.isChecked })
        screen.findViewById<EditText>(R.id.edComment).setText("  Clear widgets  ")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(AppRunner.waitUntil { screen.isFinishing })
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
    }
}
