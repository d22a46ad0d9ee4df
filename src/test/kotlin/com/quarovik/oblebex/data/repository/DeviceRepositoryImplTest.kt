package com.quarovik.oblebex.data.repository

import android.app.Application
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.domain.model.BusinessException
import com.quarovik.oblebex.domain.model.CheckBetaInviteCodeResult
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Firmware checks (release and beta) and the beta invite code, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceRepositoryImplTest {
    @get:Rule
    val net = StandInNetwork()

    private val repository by lazy { DeviceRepositoryImpl(net.deviceApi) }

    @Test
    fun `a T2 with an old motor gets the motor package, its software version being current`() = runBlocking {
        // The software version is compared with "dfu" packages, the firmware version with the others.
        val offers = repository.checkUpgrade("T2", "T2_HW1.0", "2.3.1", "5.0.0")

        assertEquals(setOf(CheckUpgradeResult.TYPE_MOTOR_APP), offers.keys)
        val motor = offers.getValue(CheckUpgradeResult.TYPE_MOTOR_APP)
        assertEquals("5.2.0", motor.version)
        assertEquals("T2_motor_5.2.0.txt", motor.name)
        assertTrue(motor.url.endsWith("files/firmware/T2/T2_motor_5.2.0.txt"))
        // fileSize must equal the byte length of the file the server actually serves at that path.
        assertEquals(net.server.filesDir().resolve("firmware/T2/T2_motor_5.2.0.txt").toFile().length(), motor.fileSize)
        assertTrue(motor.info!!.startsWith("T2 motor controller 5.2.0"))
    }

    @Test
    fun `an up-to-date device gets no offer and the beta channel offers the beta firmware`() = runBlocking {
        // A T1 on 1.6.0 gets nothing on the release channel, while the same arguments on the beta
        // channel return a beta dfu.
        assertEquals(emptyMap<String, CheckUpgradeResult>(), repository.checkUpgrade("T1", "HW1", "1.6.0", "1.0"))

        val beta = repository.checkBetaUpgrade("T1", "HW1", "1.6.0", "1.0")
        assertEquals("1.7.0-beta.2", beta.getValue(CheckUpgradeResult.TYPE_DFU).version)
    }

    @Test
    fun `a returnCode other than 200 throws BusinessException with that code`() {
        // The exception comes out of the suspend call, so runCatching wraps runBlocking and
        // returns it for the checks below.
        val e = runCatching { runBlocking { repository.checkUpgrade("X9", "HW1", "1.0", "1.0") } }.exceptionOrNull()

        assertTrue("$e", e is BusinessException)
        assertEquals(1003001, (e as BusinessException).code)
    }

    @Test
    fun `invite code states map to their results and an unknown code fails`() = runBlocking {
        assertEquals(CheckBetaInviteCodeResult.SUCCESS, repository.checkBetaInviteCode(246810))
        assertEquals(CheckBetaInviteCodeResult.NOT_STARTED, repository.checkBetaInviteCode(135790))
        assertEquals(CheckBetaInviteCodeResult.FULL, repository.checkBetaInviteCode(112233))
        assertEquals(CheckBetaInviteCodeResult.EXPIRED, repository.checkBetaInviteCode(998877))
        // Code 1 matches none of the four states, so the call throws instead of returning a
        // result.
        assertTrue(runCatching { repository.checkBetaInviteCode(1) }.exceptionOrNull() is BusinessException)
    }
}
