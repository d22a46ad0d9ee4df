package com.quarovik.oblebex.core.utils

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.chibatching.kotpref.Kotpref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DFUHelperTest {

    @Test
    fun `a device's versions are cached, updated in place and read back by name`() {
        Kotpref.init(RuntimeEnvironment.getApplication())

        DFUHelper.saveNewDFUCache("T2", "1.0", "2.0")
        DFUHelper.saveNewDFUCache("L7", "2.1.1", "2.1.0", "1.5")
        DFUHelper.saveNewDFUCache("T2", "1.0", "2.1", "3.0")

        val t2 = DFUHelper.getDFUCache("T2")!!
        assertEquals("2.1" to "3.0", t2.softwareVersion to t2.firmwareVersion)
        assertEquals(2, AppSharePreference.getDFUInfoList().size)
        assertNull(DFUHelper.getDFUCache("T3"))
    }
}
