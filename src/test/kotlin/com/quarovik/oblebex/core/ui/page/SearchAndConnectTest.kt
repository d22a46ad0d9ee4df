package com.quarovik.oblebex.core.ui.page

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.quarovik.oblebex.MainActivity
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ui.page.devices.M1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.T1DetailFragment
import com.quarovik.oblebex.core.ui.page.devices.app
import com.quarovik.oblebex.core.ui.page.devices.connect
import com.quarovik.oblebex.core.ui.page.devices.dialogShowing
import com.quarovik.oblebex.core.ui.page.devices.grantNearbyDevices
import com.quarovik.oblebex.core.ui.page.devices.listed
import com.quarovik.oblebex.core.ui.page.devices.nextStarted
import com.quarovik.oblebex.core.ui.page.devices.openSearch
import com.quarovik.oblebex.core.ui.page.devices.server
import com.quarovik.oblebex.core.ui.page.devices.tap
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInObleBexDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowToast

/** The older stack's search and connect: Home card → BluetoothSearchActivity → stand-in device → DeviceDetailActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SearchAndConnectTest {
    /**
     * No content is set here; the rule attaches to MainActivity's Compose Home once
     * ActivityScenario launches it.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun `the M1 card lists M1 devices and their DFU names, connects, opens the M1 page and shows the drop`() {
        // Four devices are present, but only the M1 and its DFU name should be listed for the M1
        // card.
        val m1 = StandInObleBexDevice("M1 0001", "C0:11:22:33:45:01", softwareVersion = "1.5.1")
        StandInObleBexDevice("DFU_M1 0002", "C0:11:22:33:45:02")
        StandInObleBexDevice("M2 0003", "C0:11:22:33:45:03")
        StandInObleBexDevice("DFU_T1 0004", "C0:11:22:33:45:04")
        grantNearbyDevices()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // The stand-in server answers, the newest app is installed and the privacy policy agreed: Splash goes on to Home without a dialog.
        server
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.8.0"
        AppSharePreference.isSecretOk = true
        // Launched only to obtain the intent that Home starts; the scenario is closed once that
        // intent is taken.
        val fromHome = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitUntil(10_000) { rule.onAllNodesWithText("M1").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("M1").performClick()
            lateinit var started: android.content.Intent
            // nextStarted needs the activity, which can be reached only inside onActivity.
            scenario.onActivity { started = nextStarted(it) }
            started
        }

        // With a null type and Home's intent, the search takes its type from the intent, so the
        // toolbar reads "M1".
        val search = openSearch(null, fromHome).get()
        assertEquals("M1", search.findViewById<android.widget.TextView>(R.id.toolbar_title).text.toString())
        // Waits for two entries, then idles 500 ms more so that a late third entry would show up
        // in the set check.
        assertTrue(StandInBle.idleUntil { search.listed().size == 2 })
        StandInBle.idle(500)
        assertEquals(setOf("M1 0001", "DFU_M1 0002"), search.listed().toSet())

        // connect returns the device page's controller, and use closes it after the block.
        search.connect("M1 0001").use { detail ->
            assertTrue(m1.isConnected)
            val page = detail.get()
            assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_container) is M1DetailFragment)
            assertEquals("M1", page.findViewById<android.widget.TextView>(R.id.toolbar_title).text.toString())

            m1.drop()
            val dialog = dialogShowing("Device disconnected")
            dialog.tap("Confirm")
            // Confirming closes the device page.
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun `without permissions the search explains first, then asks for them and for Bluetooth`() {
        val t1 = StandInObleBexDevice("T1 0001", "C0:11:22:33:45:11")
        // With the permissions denied, the search must explain itself before asking.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // Bluetooth is off, so after the permissions are granted the search must ask to enable it.
        shadowOf(adapter).setEnabled(false)

        val search = openSearch(ObleBexDevice.T1).get()
        dialogShowing("The app needs the nearby devices permission to search for Bluetooth devices.").tap("Confirm")
        val asked = shadowOf(search).lastRequestedPermission
        // Android requests permissions through an activity started for a result with this action,
        // so that is where the request shows up.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(search).nextStartedActivityForResult.intent.action)
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT), asked.requestedPermissions.toList())

        // The user allows; Bluetooth is off, so the search asks to turn it on, and asks again when refused.
        grantNearbyDevices()
        // IntArray(3) holds three zeros, which is PERMISSION_GRANTED for each of the three
        // permissions.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3))
        val enable = shadowOf(search).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        // Refusing the enable request brings up the explanation dialog, whose Confirm asks again.
        shadowOf(search).receiveResult(enable.intent, Activity.RESULT_CANCELED, null)
        dialogShowing("Bluetooth is off. Turn on Bluetooth to search for devices.").tap("Confirm")
        val again = shadowOf(search).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, again.intent.action)

        // Turned on: the search runs and finds the device.
        shadowOf(adapter).setEnabled(true)
        // The adapter is enabled before the OK result arrives, so the search finds Bluetooth on
        // when it checks.
        shadowOf(search).receiveResult(again.intent, Activity.RESULT_OK, null)
        assertEquals("Bluetooth is on", ShadowToast.getTextOfLatestToast())
        assertTrue(StandInBle.idleUntil { search.listed() == listOf(t1.name) })
    }

    @Test
    fun `a phone without Bluetooth is told so`() {
        grantNearbyDevices()
        // With Bluetooth unsupported, opening the search should only show the closing message.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        openSearch(ObleBexDevice.T1)
        dialogShowing("This phone has no Bluetooth, the app will close.")
    }

    @Test
    fun `a trainer's page offers the ride menu, which opens training`() {
        StandInObleBexDevice("T1 0001", "C0:11:22:33:45:21")
        grantNearbyDevices()
        openSearch(ObleBexDevice.T1).get().connect("T1 0001").use { detail ->
            val page = detail.get()
            assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_container) is T1DetailFragment)
            // img_right is the ride menu icon that DeviceDetailActivityTest also checks.
            page.findViewById<View>(R.id.img_right).performClick()
            val training = shadowOf(page).nextStartedActivity
            assertEquals(TrainHomeActivity::class.java.name, training.component!!.className)
            // The default of true makes this fail if the extra is missing, so the page must set it
            // explicitly to false.
            assertFalse(training.getBooleanExtra("BC2_CONNECTED", true))
        }
        // leaving the page lets the device go
        assertTrue(StandInBle.idleUntil { !BLEManager.isDeviceConnected() })
    }
}
