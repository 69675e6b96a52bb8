/*
 * Shared by the single-vehicle tests, and callers must have logged in first. open repeats the
 * session setup of SingleVehicleActivityTest and launches SingleVehicleActivity with only the
 * vehicle id and number set in the model. tap waits for a shown text, clicks that view's nearest
 * ancestor with a click listener, and returns the activity that starts.
 */
package welratec.trakzee.main.singlevehicle

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertTrue
import welratec.trakzee.AppRunner
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.viewmodel.MainViewModel

/** Test helper: opens a vehicle's screen as the live map does (log in first with AppRunner.login) and taps its tooltip cards. */
object VehicleScreen {
    /** The vehicle's screen on the OpenStreetMap setting, with the tooltip widget rights the home shell loads at start. */
    fun open(vehicleId: Int, number: String): SingleVehicleActivity {
        // Both the shared and a newly built SessionHelper get the OSM setting, so it holds
        // whichever way it is read.
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig()
        // The rights fetch is asynchronous; the screen is launched only after non-empty rights
        // arrive.
        assertTrue(AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() })
        // Only the id and the number are set here; the type and status the
        // SingleVehicleActivityTest model sets are left unset.
        val model = LiveTrackingModel().apply { this.vehicleId = vehicleId; vehicleNumber = number }
        return AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
    }

    /** Taps the shown text [text] as a finger would (its nearest tappable view) and opens the screen that starts. */
    fun tap(a: Activity, text: String): Activity {
        var shown: View? = null
        // Polls until the text appears and keeps the view found. On a timeout, the failure message
        // lists every text on screen.
        assertTrue("'$text' not shown: ${AppRunner.texts(a)}", AppRunner.waitUntil { AppRunner.findText(a.window.decorView, text).also { shown = it } != null })
        // Walks from the text's view up through its parents and clicks the first one that has a
        // click listener, since a card's label itself may have none. first throws if nothing up to
        // the root has a listener.
        generateSequence(shown) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The !! fails if the click started no screen.
        return AppRunner.next()!!
    }
}
