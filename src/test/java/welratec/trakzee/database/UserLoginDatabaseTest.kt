package welratec.trakzee.database

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.adapter.AutoCorrectItem

/** The remember-me list the login screen suggests from. */
@RunWith(RobolectricTestRunner::class)
class UserLoginDatabaseTest {

    @Test
    fun keepsOnePasswordPerUserAcrossOpeningsUntilDeleted() {
        UserLoginDatabase(AppRunner.app).apply {
            insertUserloginData("viewer", "viewer123")
            insertUserloginData("demo", "old")
            insertUserloginData("demo", "demo123")
            close()
        }
        val db = UserLoginDatabase(AppRunner.app)
        assertEquals(
            listOf(AutoCorrectItem("demo", "demo123"), AutoCorrectItem("viewer", "viewer123")),
            db.userLoginData
        )
        db.deleteRecord()
        assertTrue(db.userLoginData.isEmpty())
    }
}
