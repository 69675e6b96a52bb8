package com.flask.colorpicker.builder

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.flask.colorpicker.ColorPickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorPickerDialogBuilderTest {
    private fun find(v: View): ColorPickerView? =
        v as? ColorPickerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun tappedColourIsHandedToListeners() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val selected = ArrayList<Int>()
        var chosen = 0
        var all: Array<Int?>? = null
        // Built as AddGeofenceActivity builds it.
        val dialog = ColorPickerDialogBuilder.with(act).setTitle("Choose color").wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12).showLightnessSlider(false).showAlphaSlider(false)
            .setOnColorSelectedListener { selected.add(it) }
            .setPositiveButton("ok") { _: DialogInterface?, c: Int, cs: Array<Int?>? -> chosen = c; all = cs }
            .setNegativeButton("cancel") { _, _ -> }
            .build()
        dialog.show()
        val picker = find(dialog.window!!.decorView)!!
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 600, 600)
        // The outer ring's dot at angle 0 is the fully saturated hue 0.
        val t = SystemClock.uptimeMillis()
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 570f, 300f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 570f, 300f, 0))
        assertEquals(listOf(Color.RED), selected)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Color.RED, chosen)
        assertEquals(listOf(Color.RED), all!!.toList())
        assertEquals("ff0000", Integer.toHexString(chosen).substring(2))
    }
}
