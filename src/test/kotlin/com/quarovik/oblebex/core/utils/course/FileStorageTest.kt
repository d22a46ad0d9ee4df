/*
 * Exercises FileStorage's files in the app's filesDir, both directly and through
 * CourseHomeManager's save calls. setUp hands CoreModule the application and sets the default
 * locale to English, which is what yields the officialCourses_en.json name. The official set is
 * built once in a coroutine and then read back from that file. Own courses are appended and
 * removed by their timestamp. FTP is written as a whole number, and missing files read as a
 * default or null.
 */
package com.quarovik.oblebex.core.utils.course

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.OfficialCourses
import java.io.File
import java.sql.Timestamp
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileStorageTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val storage = FileStorage()

    @Before
    fun setUp() {
        CoreModule.application = app
        Locale.setDefault(Locale.ENGLISH)
    }

    @Test
    fun `the official course set is built once into the locale's file, then read from it`() {
        // Emptying the in-memory set lets the loop below tell when the build has finished.
        CourseHomeManager.officialCourse = OfficialCourses(arrayListOf())
        CourseHomeManager.saveOfficialCourses(app)
        // The set is built in a coroutine; wait for it.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls every 20 ms for up to 10 s; if the set never fills, the assertions below
        // fail.
        while (CourseHomeManager.officialCourse.course.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        assertTrue(File(app.filesDir, "officialCourses_en.json").exists())
        val saved = storage.readForOfficialCourses(app)!!.course
        assertEquals(6, saved.size)
        assertEquals("Basic Zone 2 - 1", saved[0].name)
        // The first course lasts 6000 seconds.
        assertEquals(6000, saved[0].totalTimes)

        // With the file there, the set is read back at once.
        CourseHomeManager.officialCourse = OfficialCourses(arrayListOf())
        // The assertion right after this call has no wait, which shows that with the file present
        // the set is filled before the call returns.
        CourseHomeManager.saveOfficialCourses(app)
        assertEquals(saved.map { it.name }, CourseHomeManager.officialCourse.course.map { it.name })
    }

    @Test
    fun `own courses are appended, and deleted by their timestamp`() {
        val first = CourseModel("a", 0, arrayListOf(CourseContent(60, 50.0, 50.0))).apply {
            // The two timestamps differ by 100 000 ms, and they must differ because deletion picks
            // a course by its timestamp.
            timestamp = Timestamp(1_700_000_000_000)
        }
        val second = CourseModel("b", 0, arrayListOf(CourseContent(60, 70.0, 70.0))).apply {
            timestamp = Timestamp(1_700_000_100_000)
        }
        storage.saveOwnerCourses(app, first)
        storage.saveOwnerCourses(app, second)
        val stored = storage.readForOwnerCourses(app)!!.course
        assertEquals(listOf("a", "b"), stored.map { it.name })

        // Deleting by the first stored course's timestamp leaves only "b".
        storage.deleteOwnerCourses(app, stored[0])

        assertEquals(listOf("b"), storage.readForOwnerCourses(app)!!.course.map { it.name })
    }

    @Test
    fun `FTP is stored whole, missing files read as defaults`() {
        // Before anything is written, the power reads as 150 and both course files read as null.
        assertEquals(150, storage.readForPower(app))
        assertNull(storage.readForOwnerCourses(app))
        assertNull(storage.readForOfficialCourses(app))

        CourseHomeManager.ftp = 212.7
        CourseHomeManager.saveFTP(app)

        // 212.7 is stored as 212, so the fraction is dropped rather than rounded.
        assertEquals(212, storage.readForPower(app))
    }
}
