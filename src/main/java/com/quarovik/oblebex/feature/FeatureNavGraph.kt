/*
 * Builds the app's Compose navigation graph from typed route objects, so each destination decodes
 * its arguments back out of its back stack entry. Control runs from Home to Scan with a
 * BleDeviceType, then to DeviceDetail with the connected device's name and type, which picks
 * between the P2 screen and the generic detail screen. Settings, sport records and their detail
 * sit in a nested graph. Feedback is opened through ComposeNavigator with a Context, not through
 * the NavController, and the extension helpers at the end give other screens fixed ways into Home
 * and the settings graph.
 */
package com.quarovik.oblebex.feature

import android.content.Intent
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.di.ComposeNavigator
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.core.ui.page.BluetoothSearchActivity
import com.quarovik.oblebex.feature.detail.DetailScreenRoute
import com.quarovik.oblebex.feature.detail.p2.P2DetailRoute
import com.quarovik.oblebex.feature.home.HomeScreenRoute
import com.quarovik.oblebex.feature.navigation.DeviceDetail
import com.quarovik.oblebex.feature.navigation.Feedback
import com.quarovik.oblebex.feature.navigation.Home
import com.quarovik.oblebex.feature.navigation.Scan
import com.quarovik.oblebex.feature.navigation.Setting
import com.quarovik.oblebex.feature.navigation.SettingRoute
import com.quarovik.oblebex.feature.navigation.Splash
import com.quarovik.oblebex.feature.navigation.SportRecords
import com.quarovik.oblebex.feature.navigation.SportRecordsDetail
import com.quarovik.oblebex.feature.navigation.WebView
import com.quarovik.oblebex.feature.scan.ScanScreenRoute
import com.quarovik.oblebex.feature.setting.SettingScreenRoute
import com.quarovik.oblebex.feature.sport.records.SportRecordDetailScreen
import com.quarovik.oblebex.feature.sport.records.SportRecordsScreenRoute
import com.quarovik.oblebex.feature.web.WebViewScreen

/**
 * 功能模块的路由
 */
fun NavGraphBuilder.buildFeatureNavGraph(
    navController: NavHostController,
) {
    composable<Home> {
        val context = LocalContext.current
        HomeScreenRoute(
            onSettingIconClick = navController::navigate2Setting,
            onDeviceItemClick ={deviceItem: ObleBexDevice->
                when(deviceItem){
                    // H100, H1, H2 and P2 each open the Compose scan page with the matching
                    // BleDeviceType; every other device item leaves the graph through the else
                    // branch.
                    ObleBexDevice.H100 -> navController.navigate(Scan(BleDeviceType.H100))
                    ObleBexDevice.H1 -> navController.navigate(Scan(BleDeviceType.H1))
                    ObleBexDevice.H2 -> navController.navigate(Scan(BleDeviceType.H2))
                    ObleBexDevice.P2 -> navController.navigate(Scan(BleDeviceType.P2))
                    else -> {
                        // Stores the chosen device as a DeviceTypeInfo on BLEManager before the
                        // search activity is started with the composable's Context.
                        BLEManager.setDeviceType(DeviceTypeInfo(deviceItem))
                        context.startActivity(Intent(context, BluetoothSearchActivity::class.java))
                    }
                }
            },
        )
    }
    composable<Scan> {
        ScanScreenRoute(
            animatedContentScope = this,
            onDeviceConnected = {deviceType, device ->
                val detail = DeviceDetail(device.name, deviceType)
                // P2 devices in DFU mode keep the scan page on the back stack
                if (deviceType == BleDeviceType.P2 && device.name.contains("DFU")) {
                    navController.navigate(detail)
                } else {
                    // Pops Scan itself along with the push, so a stack of Home, Scan becomes Home,
                    // DeviceDetail and pressing back from the detail returns to Home.
                    navController.navigate(detail) {
                        popUpTo<Scan> {
                            inclusive = true
                        }
                    }
                }
            },
            onBackPressed = {
                navController.popBackStack()
            }
        )
    }

    // Arguments come back from the typed route, so the name and type here are the ones given when
    // DeviceDetail was built in the scan callback.
    composable<DeviceDetail> {backstackEntry ->
        val deviceDetailArgs = backstackEntry.toRoute<DeviceDetail>()
        val deviceName = deviceDetailArgs.deviceName
        val deviceType = deviceDetailArgs.deviceType

        // Only P2 uses the device name; the generic detail screen is given just the animated scope
        // and a back handler.
        when(deviceType){
            BleDeviceType.P2 -> {
                val context = LocalContext.current
                // Feedback is opened through ComposeNavigator with the Context read at
                // composition, not pushed on this NavController.
                P2DetailRoute(
                    deviceName,
                    this,
                    navigate2FeedBack = {
                        ComposeNavigator.get().navigate2Feedback(context)
                    },
                    onBackPressed = {
                        navController.popBackStack()
                    }
                )
            }
            else -> {
                DetailScreenRoute(this, onBackPressed = {
                    navController.popBackStack()
                })
            }
        }

    }
    // Adds the nested settings graph into this builder, so its routes can be reached from any
    // destination here.
    buildSettingNavGraph(navController)

    // The url and title shown are read from the WebView route that was navigated to.
    composable<WebView> { backStackEntry ->
        val webView = backStackEntry.toRoute<WebView>()
        val webUrl = webView.url
        val title = webView.title
        WebViewScreen(
            url = webUrl,
            title = title,
            onBackClick = {
                navController.popBackStack()
            }
        )
    }
}

/**
 * Navigating to SettingRoute lands on Setting, the start destination of this nested graph.
 */
private fun NavGraphBuilder.buildSettingNavGraph(navController: NavController) = navigation<SettingRoute>(
    startDestination = Setting
){

    composable<Setting> {
        val context = LocalContext.current
        SettingScreenRoute(
             onBackClick ={
                navController.popBackStack()
            },
            onNavigationTo = {
                if (it is Feedback){
                    // A Feedback route is sent to ComposeNavigator; any other route the settings
                    // screen gives is pushed on the NavController as it is.
                    ComposeNavigator.get().navigate2Feedback(context)
                }else{
                    navController.navigate(it)
                }
            }
        )
    }
    composable<SportRecords>{
        SportRecordsScreenRoute(
             onBackClick = {
                navController.popBackStack()
            },
            onSportRecordItemClick = {
                navController.navigate(SportRecordsDetail(it))
            }
        )
    }
    // The image path is decoded from the route built by the sport record item click.
    composable<SportRecordsDetail> {backstackEntry ->
        val args = backstackEntry.toRoute<SportRecordsDetail>()
        SportRecordDetailScreen(
            imgPath = args.imgPath,
             onBackClick = {
                navController.popBackStack()
            }
        )
    }
}

/**
 * 跳转到首页
 */
fun NavController.navigate2Home(){
    // Removes Splash and everything above it, so a stack of Splash becomes Home alone and back
    // exits rather than showing Splash again.
    navigate(Home){
        popUpTo(Splash){
            inclusive = true
        }
    }
}

/**
 * 跳转到设置页面
 */
internal fun NavController.navigate2Setting(){
    // Targets the graph route, so the NavController opens its start destination, Setting.
    navigate(SettingRoute)
}
