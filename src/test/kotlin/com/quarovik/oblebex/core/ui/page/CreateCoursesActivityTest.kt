package com.quarovik.oblebex.core.ui.page

import android.app.Application
import android.content.Intent
import android.widget.EditText
import com.chibatching.kotpref.Kotpref
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.utils.course.FileStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Creating a course: saved among the rider's own courses, and opened again for editing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCoursesActivityTest {
    @Test
    fun savesANewCourseAndReopensIt() {
        val app = RuntimeEnvironment.getApplication()
        CoreModule.application = app
        Kotpref.init(app)

        val create = Robolectric.buildActivity(CreateCoursesActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.edt_name).setText("Hill repeats")
        create.findViewById<android.view.View>(R.id.tv_save).performClick()

        val saved = FileStorage().readForOwnerCourses(app)!!.course.single()
        assertEquals("Hill repeats", saved.name)
        // the new course's three default steps: 300 s each at 60, 70 and 80 % of FTP
        assertEquals(listOf(Triple(300, 60.0, 60.0), Triple(300, 70.0, 70.0), Triple(300, 80.0, 80.0)), saved.courseItems.map { Triple(it.times, it.leftPower, it.rightPower) })
        assertEquals(listOf(60.0, 80.0), listOf(saved.minPower, saved.maxPower))
        assertTrue(create.isFinishing)

        val edit = Intent(app, CreateCoursesActivity::class.java).putExtra("courseName", saved.timestamp!!.time)
        val reopened = Robolectric.buildActivity(CreateCoursesActivity::class.java, edit).setup().get()
        assertEquals("Hill repeats", reopened.findViewById<EditText>(R.id.edt_name).text.toString())
    }
}
