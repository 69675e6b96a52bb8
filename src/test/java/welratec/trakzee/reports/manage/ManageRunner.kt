/*
 * Shared helpers for the manage tests. They log in with the osmdroid map selected, open a
 * ReportActivity screen by id and tag, and find, click and tap views as a user would. Lookups poll
 * through AppRunner.waitUntil because data arrives asynchronously. find searches only shown views,
 * so hidden or gone views never match. click prefers an open dialog over the activity. tapRow and
 * tapMap send touch events or overlay taps instead of calling listeners directly.
 */
package welratec.trakzee.reports.manage

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.reports.ReportActivity

/** Logs the demo user in and opens a settings-drawer screen by its id, as SettingDrawerFragment does; clicks and taps as a user. */
object ManageRunner {
    fun login(baseUrl: String) {
        AppRunner.login(baseUrl)
        // what the map setting stores for osmdroid, in the session object the screens read and the one the application reads
        SessionHelper.getInstance(AppRunner.app).setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        SessionHelper(AppRunner.app).setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
    }

    /**
     * ReportActivity reads the screen id and tag from these extras.
     */
    fun open(screenId: String, tag: String): ReportActivity = AppRunner.launch(
        ReportActivity::class.java,
        Intent(AppRunner.app, ReportActivity::class.java).putExtra("screenId", screenId).putExtra("screenTag", tag)
    )

    /**
     * Matches any text that contains the given text, polling for up to 15 s by default.
     */
    fun shows(a: Activity, text: String, millis: Long = 15000) = AppRunner.waitUntil(millis) { AppRunner.texts(a).any { it.contains(text) } }

    /**
     * A depth-first search for a shown TextView whose trimmed text equals the given text exactly.
     * A hidden view's whole subtree is skipped.
     */
    fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text?.toString()?.trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the view showing [text] (or its nearest clickable parent) in the latest dialog, else in [a]. */
    fun click(a: Activity, text: String) {
        fun look(): View? {
            // Only a dialog that is still showing is searched. If the latest dialog was dismissed,
            // the search falls back to the activity.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            return dialog?.let { find(it, text) } ?: find(a.window.decorView, text)
        }
        // Waits up to 5 s for the text, then looks once more so that the error lists what was on
        // screen.
        AppRunner.waitUntil(5000) { look() != null }
        var v = look() ?: error("no '$text' on screen: ${AppRunner.texts(a)} dialog: ${ShadowDialog.getLatestDialog()} toast: ${toast()}")
        // Climbs to the nearest clickable ancestor, for example the row around a label. It stops
        // at the root if no ancestor is clickable.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        // A 300 ms pause lets the click's effects settle.
        AppRunner.waitUntil(300) { false }
    }

    /** Taps the report table row whose first column shows [text], as a finger on the table's left column. */
    fun tapRow(a: Activity, text: String) {
        assertTrue("no row $text", shows(a, text))
        // Only the table's left column, leftViews, is searched.
        val list = a.findViewById<View>(welratec.trakzee.R.id.leftViews)
        var row = find(list, text) ?: error("no row $text in the table's left column")
        // Climbs to the list's direct child, so the touch lands inside that row's bounds.
        while (row.parent !== list) row = row.parent as View
        val t = SystemClock.uptimeMillis()
        // The tap point is 2 px inside the row's top-left corner, in the list's coordinates.
        val x = row.left + 2f; val y = row.top + 2f
        // A down event, then an up event 50 ms later at the same point, makes a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppRunner.waitUntil(300) { false }
    }

    /** Clicks a form field until its selection dialog opens (it opens once its list has loaded). */
    fun openList(field: View) = assertTrue("no list for the field", AppRunner.waitUntil {
        // Clicks only while no selection dialog is showing, so repeated polls do not stack
        // dialogs. A dialog counts as one when its class name ends in SelectionDialog.
        if (ShadowDialog.getLatestDialog()?.let { it.isShowing && it.javaClass.simpleName.endsWith("SelectionDialog") } != true) field.performClick()
        ShadowDialog.getLatestDialog()?.let { it.isShowing && it.javaClass.simpleName.endsWith("SelectionDialog") } == true
    })

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** A single tap on the osmdroid map at the point, through the map's own tap overlay. */
    fun tapMap(a: Activity, lat: Double, lon: Double) {
        // map stays uninitialised until walk finds a MapView. runCatching below turns that
        // uninitialised read into false.
        lateinit var map: MapView
        fun walk(v: View) { if (v is MapView) map = v else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        // Waits until the map exists and carries its MapEventsOverlay, which receives the tap
        // below.
        assertTrue("no map", AppRunner.waitUntil { walk(a.window.decorView); runCatching { map }.isSuccess && map.overlays.any { it is MapEventsOverlay } })
        // Converts the point to screen pixels through the map's current projection.
        val px = map.projection.toPixels(GeoPoint(lat, lon), null)
        val t = SystemClock.uptimeMillis()
        // An up event at those pixels is handed straight to the overlay's single-tap handler.
        val e = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px.x.toFloat(), px.y.toFloat(), 0)
        map.overlays.filterIsInstance<MapEventsOverlay>().first().onSingleTapConfirmed(e, map)
        AppRunner.waitUntil(300) { false }
    }
}
