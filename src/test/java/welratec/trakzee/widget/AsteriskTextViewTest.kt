/*
 * Robolectric test checking that an AsteriskTextView built from just an application context shows
 * Spanned text of a space and an asterisk, and that the asterisk alone carries one red
 * ForegroundColorSpan.
 */
package welratec.trakzee.widget

import android.app.Application
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsteriskTextViewTest {
    @Test
    fun requiredLabelEndsWithRedAsterisk() {
        val view = AsteriskTextView(ApplicationProvider.getApplicationContext())
        val text = view.text as Spanned
        assertEquals(" *", text.toString())
        // single() fails the test if the text has no colour span or more than one.
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, span.foregroundColor)
        // Start 1 and end 2 cover only the asterisk, so the leading space keeps the default
        // colour.
        assertEquals(1, text.getSpanStart(span))
        assertEquals(2, text.getSpanEnd(span))
    }
}
