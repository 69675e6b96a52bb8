package com.vicmikhailau.maskededittext

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaskedEditTextTest {
    private fun field(mask: String) = MaskedEditText(ApplicationProvider.getApplicationContext<Application>()).also {
        MaskedEditText::class.java.getDeclaredField("mask").apply { isAccessible = true }.set(it, mask)
    }

    private fun MaskedEditText.type(keys: String) = keys.forEach { text!!.append(it) }

    @Test
    fun typedDigitsFillTheMask() {
        val e = field("##:##")
        e.type("12")
        assertEquals("12", e.text.toString())
        e.type("3")
        assertEquals("12:3", e.text.toString())
        e.type("0")
        assertEquals("12:30", e.text.toString())
        assertEquals(5, e.selectionEnd)
    }

    @Test
    fun digitsPastTheMaskAndNonDigitsAreDropped() {
        val e = field("##:##")
        e.type("1a2-30")
        assertEquals("12:30", e.text.toString())
        e.type("7")
        assertEquals("12:30", e.text.toString())
        e.setText("0915")
        assertEquals("09:15", e.text.toString())
    }
}
