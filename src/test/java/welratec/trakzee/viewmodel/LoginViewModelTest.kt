package welratec.trakzee.viewmodel

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.remote.MyRetrofit

/** A ViewModel call through MyRetrofit to the stand-in server: parsed data on success, the server's message on failure. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun pointAppAtServer() {
        SessionHelper.getInstance(AppRunner.app).apply { // the session object the app itself reads
            setBaseUrl(server.baseUrl)
            addFCMToken("test-token") // a stored token: login starts without asking Firebase
        }
        MyRetrofit.resetSession()
    }

    private fun login(user: String, password: String): Result<*> {
        val vm = LoginViewModel()
        vm.doLogin(user, password, Utility(AppRunner.app))
        assertTrue("no login answer", AppRunner.waitUntil { vm.mLoginData.value != null })
        return vm.mLoginData.value!!
    }

    @Test
    fun loginPostsTheParsedUserOrTheServersMessage() {
        val ok = login("demo", "demo123")
        assertTrue("expected success, got $ok", ok is Result.Success)
        val (response, status) = (ok as Result.Success).data as Pair<*, *>
        assertEquals("SUCCESS", status)
        val bean = (response as welratec.trakzee.remote.ApiResponseLogin<*>).data as List<*>
        assertEquals("demo", (bean[0] as welratec.trakzee.models.LoginBean).username)
        assertEquals(101, (bean[0] as welratec.trakzee.models.LoginBean).userid)

        val bad = login("demo", "wrong")
        assertTrue("expected error, got $bad", bad is Result.Error)
        assertEquals("Invalid user name or password", (bad as Result.Error).message)
    }
}
