package com.quarovik.oblebex.core.utils

import android.app.Application
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The motor file sent, and damaged packets retried, are in T2MotorUpdateTest; here the missing file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DspUpgradeHelperTest {

    private val events = mutableListOf<String>()
    private val callBack = object : DspUpgradeHelper.CallBack {
        override fun onStart() { events += "start" }
        override fun onProcessUpdate(progress: Int) { events += "progress $progress" }
        override fun onComplete() { events += "complete" }
        override fun onError(error: String) { events += "error $error" }
        override fun onRestart() { events += "restart" }
    }

    @Test
    fun `a missing file fails at once`() {
        val missing = File(RuntimeEnvironment.getApplication().filesDir, "none.hex").path
        DspUpgradeHelper.startUpgrade(missing, callBack)
        assertEquals(listOf("error File does not exist, $missing"), events)
        assertFalse(DspUpgradeHelper.isUpgradeRunning)
    }
}
