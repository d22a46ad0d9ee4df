/*
 * Shows the core module's shared dialogs in a Robolectric FragmentActivity and drives them through
 * their views. It checks the loading dialog's message, the range and format checks of
 * CommonInputDialog and InputValueFragment, CommonDialog's visible parts and button, and
 * TimePickFragment's wheels. setUp sets CoreModule.application before building the activity, so
 * each test starts with both in place. Views are looked up by id only after the dialog is shown.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.contrarywind.view.WheelView
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.model.CourseContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedDialogsTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        CoreModule.application = RuntimeEnvironment.getApplication()
        // setup() takes the activity through create, start and resume, so it can host the dialogs.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun `the loading dialog inflates its binding through BaseDialog and shows its message`() {
        val dialog = LoadingDialogFragment.show(activity, "Connecting")

        assertEquals("Connecting", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun `the input dialog refuses an empty or out-of-range value and passes one in range`() {
        var accepted: Int? = null
        // Minimum 30, maximum 200 and initial value 80, as the filled-in text and the checks below
        // show.
        val dialog = CommonInputDialog(activity, "Wheel", 30, 200, 80, "kg", action = { accepted = it })
        dialog.show()
        val input = dialog.findViewById<EditText>(R.id.etInput)
        val error = dialog.findViewById<TextView>(R.id.tvError)
        val confirm = dialog.findViewById<View>(R.id.tvConfirm)
        assertEquals("80", input.text.toString())
        assertEquals(View.GONE, error.visibility)

        input.setText("")
        confirm.performClick()
        assertEquals(View.VISIBLE, error.visibility)
        // 201 is one above the maximum: it is refused, nothing is passed and the dialog stays
        // open.
        input.setText("201")
        confirm.performClick()
        assertNull(accepted)
        assertTrue(dialog.isShowing)

        // 200, the maximum itself, is accepted; the error hides and the dialog closes.
        input.setText("200")
        confirm.performClick()
        assertEquals(200, accepted)
        assertEquals(View.GONE, error.visibility)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `the input dialog refuses a number too long for an int`() {
        var accepted: Int? = null
        val dialog = CommonInputDialog(activity, "Wheel", 30, 200, 80, "kg", action = { accepted = it })
        dialog.show()
        // Eleven digits are more than an Int holds, and the dialog shows the error instead of
        // passing a value.
        dialog.findViewById<EditText>(R.id.etInput).setText("12345678901")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.tvError).visibility)
        assertNull(accepted)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun `the value dialog refuses a value out of range or with too many decimals and passes one decimal`() {
        var accepted: Double? = null
        // The range is 5 to 50, with decimals allowed.
        val dialog = InputValueFragment(activity, "Weight", "[5-50]", "10", 5, 50, supportDecimal = true, listener = { accepted = it })
        dialog.show()
        val input = dialog.findViewById<EditText>(R.id.edt_value)
        val save = dialog.findViewById<View>(R.id.tv_save)
        assertEquals("10", input.text.toString())

        // 50.5 is above the maximum of 50.
        input.setText("50.5")
        save.performClick()
        assertNull(accepted)
        assertTrue(dialog.isShowing)

        // The field itself refuses two decimals: the text is left empty.
        input.setText("12.34")
        assertEquals("", input.text.toString())
        input.setText("12.3")
        save.performClick()
        assertEquals(12.3, accepted!!, 0.0)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `the common dialog shows only what was set and runs its button once per tap burst`() {
        var clicks = 0
        val dialog = CommonDialog(activity).title("Exit beta").positiveBtn("OK") { _, _ -> clicks++ }
        dialog.show()
        val positive = dialog.findViewById<TextView>(R.id.tvPositive)

        assertEquals("Exit beta", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Subtitle, negative button and icon were never set, so they are hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_subtitle).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvNegative).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ivIcon).visibility)
        assertEquals("OK", positive.text.toString())

        // Two taps in a row run the listener once, and the dialog closes.
        positive.performClick()
        positive.performClick()
        assertEquals(1, clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `the time pick dialog returns the time as turned on its wheels`() {
        var picked: Triple<Int, Int, Int>? = null
        // 1 h 2 min 5 s
        val dialog = TimePickFragment(activity, CourseContent(3725, 50.0, 50.0), object : TimePickFragment.Callback {
            override fun onTimeSelect(hour: Int, min: Int, sec: Int) {
                picked = Triple(hour, min, sec)
            }
        })
        dialog.show()
        val minutes = dialog.findViewById<WheelView>(R.id.wheel_min)
        // The minute wheel starts at index 2 for the 2 minutes of 3725 s, so each index equals its
        // minute.
        assertEquals(2, minutes.currentItem)

        // Only the minute wheel turns; hour 1 and second 5 come back as they were set from the
        // course.
        minutes.currentItem = 4
        dialog.findViewById<View>(R.id.tv_complete).performClick()

        assertEquals(Triple(1, 4, 5), picked)
        assertFalse(dialog.isShowing)
    }
}
