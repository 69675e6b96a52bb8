package welratec.trakzee.fragment.setting

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.main.ShellSession
import welratec.trakzee.main.ShellSession.helper
import welratec.trakzee.main.ShellSession.nav
import welratec.trakzee.viewmodel.SettingViewModel

/** Map setting from the profile: the login's maps are listed, the chosen one picks the map engine and the server keeps it for the next login. */
@RunWith(RobolectricTestRunner::class)
class MapSettingTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun chosenMapPicksTheEngineAndIsKeptForTheNextLogin() {
        val shell = ProfileTest.openProfile(server)
        assertEquals(MapProvider.MAP_PROVIDER_OSM, helper.selectedMapProvider)
        shell.findViewById<View>(R.id.viewMap).performClick()
        assertTrue(AppRunner.waitUntil(3000) { nav(shell).currentDestination?.id == R.id.mapSettingFragment && shell.findViewById<View>(R.id.rvMapType) != null })
        val rows = shell.findViewById<RecyclerView>(R.id.rvMapType)
        // Measuring and laying out the list by hand makes it create its row children before they
        // are read. 1000 by 2000 pixels leaves room for both rows.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
        assertEquals(listOf("OSM", "GOOGLE"), names)
        // Clicks by the index found in the names just read, so the tap lands on the GOOGLE row
        // whatever its position.
        rows.getChildAt(names.indexOf("GOOGLE")).performClick()
        assertEquals(MapProvider.MAP_PROVIDER_GOOGLE, helper.selectedMapProvider)
        // Gets the activity-scoped SettingViewModel. The wait fails with "map not saved" unless
        // its save result turns to Success.
        val saved = ViewModelProvider(shell)[SettingViewModel::class.java].mSaveMap
        assertTrue("map not saved", AppRunner.waitUntil { saved.value is Result.Success })

        // The new login rebuilds the session from the server's reply, so the provider checked next
        // comes from the server.
        AppRunner.login(server.baseUrl)
        assertEquals(MapProvider.MAP_PROVIDER_GOOGLE, VTSApplication.instance.mapProvider) // what the map screens read
    }
}
