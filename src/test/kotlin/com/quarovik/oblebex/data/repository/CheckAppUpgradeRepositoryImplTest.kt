package com.quarovik.oblebex.data.repository

import android.app.Application
import com.quarovik.oblebex.data.StandInNetwork
import com.quarovik.oblebex.domain.model.UpgradeInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app version check (Home and Setting), with the installed version read from the package. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckAppUpgradeRepositoryImplTest {
    @get:Rule
    val net = StandInNetwork()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The repository is lazy, so it is built inside a test, after the rule's before has run.
     */
    private val repository by lazy { CheckAppUpgradeRepositoryImpl(app, net.checkAppUpgradeApi) }

    private fun installedVersion(version: String) {
        // This changes the shadow's mutable PackageInfo in place, and that is the installed
        // version the repository reads.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = version
    }

    @Test
    fun `an older app is offered the newer version with its notes and link`() = runBlocking {
        installedVersion("2.7.1")

        val info = repository.checkAppUpgrade().getOrThrow()

        assertEquals(
            UpgradeInfo(
                isForceUpgrade = false,
                content = "2.8.0: faster device search; fixes for firmware update on T7.",
                version = "2.8.0",
                url = net.server.baseUrl() + "files/app/oblebex-2.8.0.apk",
            ),
            info
        )
    }

    @Test
    fun `the newest app gets no offer, a version below the minimum a forced one`() = runBlocking {
        installedVersion("2.8.0")
        // An installed version equal to the newest one gives null, not an offer.
        assertNull(repository.checkAppUpgrade().getOrThrow())

        installedVersion("2.4.0")
        // 2.4.0 is below the server's minimum, so the offer is a forced one.
        assertTrue(repository.checkAppUpgrade().getOrThrow()!!.isForceUpgrade)
    }

    @Test
    fun `an unreachable server gives a failed result`() = runBlocking {
        installedVersion("2.7.1")
        // The server is stopped inside the test, and the rule's after stops it again.
        net.server.stop()

        assertTrue(repository.checkAppUpgrade().isFailure)
    }
}
