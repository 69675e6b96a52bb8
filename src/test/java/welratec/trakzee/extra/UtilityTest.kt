package welratec.trakzee.extra

import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner

@RunWith(RobolectricTestRunner::class)
class UtilityTest {

    @Test
    fun distanceIsHaversineMetersWithLatitudesFirst() {
        val oneDegree = 6371000 * Math.PI / 180 // ~111195 m
        assertEquals(oneDegree, Utility.getDistance(0.0, 1.0, 0.0, 0.0), 1.0)
        assertEquals(oneDegree, Utility.getDistance(0.0, 0.0, 0.0, 1.0), 1.0)
        // one degree of longitude at 60°N is about half as long: arguments are (lat1, lat2, lon1, lon2)
        assertEquals(oneDegree / 2, Utility.getDistance(60.0, 60.0, 10.0, 11.0), 50.0)
        assertEquals(0.0, Utility.getDistance(23.03, 23.03, 72.58, 72.58), 0.0)
    }

    @Test
    fun angleIsTheBearingFromNorthInSignedDegrees() {
        val o = LatLng(0.0, 0.0)
        assertEquals(0f, Utility.getAngleFromTwoCordinate(o, LatLng(1.0, 0.0)), 0.01f)
        assertEquals(90f, Utility.getAngleFromTwoCordinate(o, LatLng(0.0, 1.0)), 0.01f)
        assertEquals(-90f, Utility.getAngleFromTwoCordinate(o, LatLng(0.0, -1.0)), 0.01f)
        assertEquals(180f, Math.abs(Utility.getAngleFromTwoCordinate(o, LatLng(-1.0, 0.0))), 0.01f)
        assertEquals(0f, Utility.getAngleFromTwoCordinate(null, LatLng(1.0, 1.0)), 0f)
    }

    @Test
    fun hhMmTextsBecomeMinutesAndOnlyValidOnesPass() {
        assertEquals(90, Utility.convertHHmmToMinute("01:30"))
        assertEquals(605, Utility.convertHHmmToMinute("10:05:59"))
        assertEquals(0, Utility.convertHHmmToMinute(null))
        assertEquals(0, Utility.convertHHmmToMinute("--"))

        val utility = Utility(AppRunner.app)
        assertTrue(utility.checkValidTimeHHmmValue("01:30"))
        assertFalse(utility.checkValidTimeHHmmValue("1:30"))
        assertFalse(utility.checkValidTimeHHmmValue("01:60"))
        assertFalse(utility.checkValidTimeHHmmValue("01:30:00"))
        assertTrue(utility.checkValidTimeHHmmssValue("22:00:00"))
        assertFalse(utility.checkValidTimeHHmmssValue("22:00:60"))
    }

    @Test
    fun clockTimeAsDecimalHoursUsesTheUsersZone() {
        SessionHelper(AppRunner.app).createLoginSession(
            101, "demo", "x", "Asia/Kolkata", "24 hour", 3, false, null, null, null, null, 0, false, "11", "0"
        )
        val t = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2024, 2, 5, 9, 0, 0) }.timeInMillis
        assertEquals(14.5f, Utility.getTimeToDecimal(t), 0.001f) // 09:00 UTC is 14:30 in Kolkata
    }
}
