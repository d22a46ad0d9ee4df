/*
 * Shows the home screen. It logs device info, sets up the BLE library, runs the view model's
 * checks, and fills a vertical list with device categories. Each category is a title string and a
 * hand-built list of DeviceTypeInfo entries. Tapping an entry stores it with
 * BLEManager.setDeviceType and then starts BluetoothSearchActivity. Returning to the page clears
 * the left power meter flag, and the back key asks for confirmation before ending the whole
 * process.
 */
package com.raldarex.chengdian.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.BleManager
import com.drakeet.multitype.MultiTypeAdapter
import com.raldarex.chengdian.BuildConfig
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.common.DeviceTypeInfo
import com.raldarex.chengdian.base.ui.common.HomePageViewModel
import com.raldarex.chengdian.base.utils.AppInfoUtil
import com.raldarex.chengdian.compose.ui.setting.SettingActivity
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.configs.GlobalConfig
import com.raldarex.chengdian.databinding.ActHomePageBinding
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.base.viewbinder.DeviceCategoryViewBinder
import com.raldarex.chengdian.ui.dialog.CommonTitleDescDialog
import com.raldarex.chengdian.ui.model.CourseHomeManager
import com.tencent.mars.xlog.Log

class HomePageActivity : BaseBindingActivity<ActHomePageBinding>() {
    private val TAG = "HomePageActivity"
    /**
     * Created lazily on first use in initView; NewInstanceFactory needs a no-argument constructor.
     */
    private val model: HomePageViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            HomePageViewModel::class.java
        )
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        LogHelper.logd(TAG, "enter home page, deviceInfo:" + AppInfoUtil.getDeviceInfoLog(this))
        // Asks the log appender to flush right after the device-info line, so that entry is
        // written out even if the process ends soon after.
        Log.appenderFlush()
        // Runs each time the activity is created, before any device can be picked.
        initBLE()
        CourseHomeManager.saveOfficialCourses(this)
        mBinding.btnSetting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        model.apply {
            checkUpgradeSoftwarePackage()
            feedbackContent()
            // The version check runs only when the build sets enableSelfUpdate; the other two
            // checks always run.
            if (BuildConfig.enableSelfUpdate) {
                checkVersion(this@HomePageActivity)
            }
        }

        // 初始化 MultiTypeAdapter
        val adapter = MultiTypeAdapter()
        // The value the binder passes to the click lambda is stored in BLEManager before the
        // intent is started, so the device type is already set when BluetoothSearchActivity opens.
        adapter.register(
            DeviceCategory::class.java,
            DeviceCategoryViewBinder {
                BLEManager.setDeviceType(it)
                startActivity(
                    Intent(
                        this,
                        BluetoothSearchActivity::class.java
                    )
                )
            })
        // 加载设备数据
        val deviceCategories = loadDevicesData()
        adapter.setItems(deviceCategories)

        mBinding.rvDevices.adapter = adapter
        mBinding.rvDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private fun initBLE() {
        // Given the application object, so whatever the library keeps from this call is not this
        // activity.
        BleManager.getInstance().init(application)
        // Writes are split into chunks of 20. A connection attempt gets 15000 ms and other
        // operations get 5000 ms.
        BleManager.getInstance()
            .setSplitWriteNum(20)
            .setConnectOverTime(15000L)
            .setOperateTimeout(5000)
    }

    // 加载设备数据，标题取自 strings.xml
    private fun loadDevicesData(): List<DeviceCategory> {
        // Categories are filled in display order: training devices, then walk devices when that
        // list has entries, then physiological devices.
        val categories = mutableListOf<DeviceCategory>()

        // 训练设备类别
        val trainingDevices = mutableListOf<DeviceTypeInfo>()
        // The last argument is a regular expression. T1(.*) needs nothing after T1. T2[ _](.*)
        // below needs a space or underscore after T2: it fits "T2 05" but not "T205".
        trainingDevices.add(
            DeviceTypeInfo(
                1,
                "T1",
                "",
                -0x7e,
                R.drawable.home_t1,
                2,
                "T1(.*)"
            )
        )
        trainingDevices.add(
            DeviceTypeInfo(
                301,
                "T2",
                "",
                -0x7e,
                R.drawable.home_t2,
                3,
                "T2[ _](.*)"
            )
        )
        trainingDevices.add(
            DeviceTypeInfo(
                501,
                "T3",
                "",
                -0x7e,
                R.drawable.home_t3,
                3,
                "T3(.*)"
            )
        )
        // The required space or underscore keeps this pattern from fitting T7H names such as
        // "T7H-L3", where H follows T7 directly.
        trainingDevices.add(
            DeviceTypeInfo(
                801,
                "T7",
                "",
                -0x7e,
                R.drawable.home_t7,
                3,
                "T7[ _](.*)"
            )
        )
        // Both alternatives are anchored at the start. They accept e.g. "OBLEBEX DC1 123" or an
        // update-mode name with a three-part version, e.g. "DC1_DFU 1.2.3".
        trainingDevices.add(
            DeviceTypeInfo(
                1101,
                "DC1",
                "",
                -0x7e,
                R.drawable.home_dc1,
                3,
                "^(OBLEBEX DC1 \\d+|DC1_DFU \\d+\\.\\d+\\.\\d+)"
            )
        )
        trainingDevices.add(
            DeviceTypeInfo(
                2001,
                "R200",
                "",
                -0x7e,
                R.drawable.home_r200,
                3,
                "R200[ _](.*)"
            )
        )

        val walkList = mutableListOf<DeviceTypeInfo>()
        // P6 is anchored in the same way as DC1: "P6_DFU 1.0.2" fits the second alternative.
        walkList.add(
            DeviceTypeInfo(
                701,
                "P6",
                "",
                -0x7e,
                R.drawable.home_p6,
                0,
                "^(OBLEBEX P6 \\d+|P6_DFU \\d+\\.\\d+\\.\\d+)"
            )
        )

        // 生理参数设备类别
        val physiologicalDevices = mutableListOf<DeviceTypeInfo>()
        physiologicalDevices.add(
            DeviceTypeInfo(
                7,
                "M1",
                "",
                -0x7e,
                R.drawable.home_m1,
                0,
                "M1(.*)"
            )
        )
        physiologicalDevices.add(
            DeviceTypeInfo(
                22,
                "M2",
                "",
                -0x7e,
                R.drawable.home_m2,
                0,
                "M2(.*)"
            )
        )
        physiologicalDevices.add(
            DeviceTypeInfo(
                901,
                "F1",
                "",
                -0x7e,
                R.drawable.home_f1,
                0,
                "F1(.*)"
            )
        )
        physiologicalDevices.add(
            DeviceTypeInfo(
                9,
                "H1",
                "",
                -0x7e,
                R.drawable.home_h1,
                0,
                "H1(.*)"
            )
        )
        // H2 and BC2 require a fixed prefix word and a space before the model name; the other
        // sensor patterns start at the model name.
        physiologicalDevices.add(
            DeviceTypeInfo(
                222,
                "H2",
                "",
                -0x7e,
                R.drawable.home_h2,
                0,
                "OBLEBEX H2(.*)"
            )
        )
        physiologicalDevices.add(
            DeviceTypeInfo(
                401,
                "L7",
                "",
                -0x7e,
                R.drawable.home_l7,
                0,
                "L7(.*)"
            )
        )
        physiologicalDevices.add(
            DeviceTypeInfo(
                402,
                "BC2",
                "",
                -0x7e,
                R.drawable.home_bc2,
                0,
                "OBLEBEX BC2(.*)"
            )
        )
        // Accepts T7H- followed by L or R and digits, e.g. "T7H-R12" (side R, number 12), or an
        // update name with a dotted three-part version, e.g. "T7H_DFU 2.0.1".
        physiologicalDevices.add(
            DeviceTypeInfo(
                804,
                "T7H",
                "",
                -0x7e,
                R.drawable.home_t7h,
                0,
                "^(T7H-[LR]\\d+|T7H_DFU \\d+\\.\\d+\\.\\d+)"
            )
        )

        // The titles come from string resources, so the headings follow the app locale;
        // home_title2 is read only when the walk category is added.
        val titleDevices = resources.getString(R.string.home_title1)
        val deviceCategoryDevices = DeviceCategory(titleDevices, trainingDevices)

        val titleSensors = resources.getString(R.string.home_title3)
        val deviceCategorySensors = DeviceCategory(titleSensors, physiologicalDevices)

        categories.add(deviceCategoryDevices)
        // With the P6 entry added above, this check always passes, so three categories are
        // returned.
        if (walkList.isNotEmpty()) {
            val titleWalkDevices = resources.getString(R.string.home_title2)
            categories.add(DeviceCategory(titleWalkDevices, walkList))
        }
        categories.add(deviceCategorySensors)
        return categories
    }

    override fun onResume() {
        // Runs on every return to this page, for example after backing out of a device screen, so
        // the flag is reset before the next device is chosen.
        super.onResume()
        // 清除功率计标志位
        GlobalConfig.setLeftPowerMeter(false)
    }

    /**
     * Replaces the default back action entirely: instead of finishing, it shows a confirmation
     * dialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val title = getString(R.string.dialog_note)
        val content = getString(R.string.exit_sys)
        val leftTxt = getString(R.string.btn_cancel)
        val rightTxt = getString(R.string.btn_confirm)
        // Only a confirm (true) ends the app; cancel leaves this page open.
        val callBack = Consumer<Boolean> { isConfirm ->
            if (isConfirm) {
                finish()
                // Killing the app's own pid ends every activity and service in the process at
                // once, so lifecycle callbacks that finish() would trigger may not run.
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
        val dialog = CommonTitleDescDialog(this, title, content, leftTxt, rightTxt, callBack)
        dialog.show()
    }
}
