/*
 * Fetches update data from LeanCloud and feedback content from the user repository, then stores or
 * shows the results. feedbackContent caches the feedback JSON in shared preferences. checkVersion
 * compares the installed version name with the server's and may show an update dialog in the app's
 * language. getPackageInfo and getLocalType supply the installed version and the language key for
 * that check. checkUpgradeSoftwarePackage collects every device row into deviceVersions and writes
 * each one to the local repository once the query completes. The three entry points share no state
 * except deviceVersions, so no call order is required.
 */
package com.raldarex.chengdian.base.ui.common

import android.content.Context
import android.util.Log

import androidx.lifecycle.viewModelScope

import cn.leancloud.AVFile
import cn.leancloud.AVObject
import cn.leancloud.AVQuery

import com.raldarex.chengdian.base.BaseConstants
import com.raldarex.chengdian.base.data.entity.DeviceVersion
import com.raldarex.chengdian.base.data.repository.LocalDataRepository
import com.raldarex.chengdian.base.data.repository.UserRepository
import com.raldarex.chengdian.base.utils.AppSharePreference
import com.raldarex.chengdian.base.utils.CommonUtil
import com.raldarex.chengdian.base.utils.LanguageUtils
import com.raldarex.chengdian.common.ext.getPackageInfoCompat
import com.raldarex.chengdian.common.utils.Logger
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.launch

class HomePageViewModel : DisposableViewModel() {

    private val localDataRepository by lazy { LocalDataRepository() }
    /**
     * Filled only by checkUpgradeSoftwarePackage and emptied at the start of each call to it;
     * callers can read it directly.
     */
    val deviceVersions by lazy { ArrayList<DeviceVersion>() }
    companion object {
        private const val TAG = "HomePageViewModel"
        /**
         * Both arrays hold 13 entries, and only index 5 here is non-empty.
         */
        val DEVICE_UUIDS = arrayOf("", "", "", "", "", "00001818-0000-1000-8000-00805f9b34fb", "", "",
            "", "", "", "", "")
        /**
         * These are regular-expression strings: a leading "(.*)" lets the code appear anywhere in
         * a name, while "T1(.*)" needs a whole-name match to start with T1.
         */
        val DEVICE_SEARCH_NAME = arrayOf("T1(.*)", "T2(.*)", "T20(.*)", "USB(.*)", "(.*)P1(.*)",
            "(.*)P2(.*)", "(.*)P6(.*)", "L7(.*)", "(.*)M1(.*)", "M2(.*)", "(.*)H1(.*)", "(.*)H2(.*)",
            "T3(.*)")
    }

    fun feedbackContent() {
        viewModelScope.launch {
            try {
                val response = UserRepository.feedbackContent()
                // A null body or any other return code leaves the stored JSON unchanged.
                if (response.body()?.returnCode == 200) {
                    AppSharePreference.feedbackContentJson =
                        Gson().toJson(response.body()?.data)
                }
            } catch (e: Exception) {
                // The exception is caught here, so a network or parsing failure is only logged and
                // does not escape the coroutine.
                Logger.logd(
                    TAG,
                    Log.getStackTraceString(e)
                )
            }
        }
    }

    fun checkVersion(context: Context?) {
        if (!BaseConstants.enableSelfUpdate) {
            return
        }
        // The filter keeps only rows whose platform value is in the list, which holds just
        // "android".
        val avQuery = AVQuery.getQuery<AVObject>("App_Version")
        val containedPlatforms = arrayListOf<String>("android")
        avQuery.whereContainedIn("platform", containedPlatforms)
        avQuery.findInBackground().subscribe({ avObjectList ->
            val avObject = avObjectList.first()
            if (avObject.serverData.containsKey("version") && avObject.serverData.containsKey("versionInfo")) { // 最新版本号
                val newVersionName = avObject.serverData.getValue("version")
                val avFile: AVFile? = avObject.getAVFile("file")
                val str = avObject.serverData.getValue("versionInfo").toString()
                // Gson parses nested JSON objects as maps, so "update" can be cast to Map. For
                // example, {"update":{"en":"Bug fixes"}} with an English locale gives updateInfo
                // "Bug fixes".
                val map: MutableMap<*, *> = Gson().fromJson(str, HashMap::class.java)
                if (map.containsKey("update")) {
                    val obj = map.getValue("update") as Map<*, *>
                    // If the update map has no entry for the language key, including the empty
                    // key, no dialog is shown.
                    if (obj.containsKey(getLocalType())) {
                        val updateInfo = obj.getValue(getLocalType()) as String
                        val oldVersionName = getPackageInfo() //旧版本号
                        val code = CommonUtil.compareVersion(oldVersionName, newVersionName.toString())
                        if (code < 0) { //旧版本号比新版本号小，则更新
                            // The dialog needs both a downloadable file and a context; if either
                            // is missing, the newer version is ignored silently.
                            if (avFile != null && context != null) {
                                UpdateVersionFragment(
                                    context,
                                    updateInfo,
                                    avFile,
                                    application
                                ).show()
                            }
                        }
                    }
                }
            }
        }, { exception ->
            exception.printStackTrace()
        })
    }

    fun getPackageInfo(): String {
        val pi =
            application.applicationContext.getPackageInfoCompat()
        val version = pi?.versionName
        // A null package info or version name yields "", and that empty string is what reaches
        // compareVersion.
        return version ?: ""
    }

    fun getLocalType(): String {
        // The returned keys must match the language keys in the server's "update" map read by
        // checkVersion.
        val local = LanguageUtils.getAppLocale(application.applicationContext).language
        when(local) {
            "zh" -> return "zh-Hans"
            "es" -> return "es"
            "en" -> return "en"
            "it" -> return "it"
            "de" -> return "de"
            "fr" -> return "fr"
            "ja" -> return "jr"
            else -> return ""
        }
    }

    fun checkUpgradeSoftwarePackage() {
        // The list is cleared before the asynchronous query so that rows from an earlier call are
        // not kept.
        deviceVersions.clear()
        val query = AVQuery<AVObject>("device")
        query.findInBackground().subscribe(object : Observer<List<AVObject>> {
            override fun onNext(t: List<AVObject>) {
                for (avObject: AVObject? in t) {
                    if (avObject == null) continue
                    // Rows without a file are still recorded, with an empty url and name and a
                    // null file.
                    avObject.getAVFile<AVFile>("file")?.let {
                        val deviceVersion = DeviceVersion(avObject.getInt("deviceId"),
                            it.url, it.name, avObject.getInt("version"), avObject.getString("versionStr"),
                            avObject.getString("info"), avObject.updatedAt.time, true, it)
                        deviceVersions.add(deviceVersion)
                    } ?: let {
                        val deviceVersion = DeviceVersion(avObject.getInt("deviceId"),
                            "", "", avObject.getInt("version"), avObject.getString("versionStr"),
                            avObject.getString("info"), avObject.updatedAt.time, true, null)
                        deviceVersions.add(deviceVersion)
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // Saving waits until every row has been collected in onNext.
            override fun onComplete() {
                if (deviceVersions.isNotEmpty()) {
                    deviceVersions.forEachIndexed { _, deviceVersion ->
                        localDataRepository.getDeviceVersion(deviceVersion.deviceId).subscribe({
                            localDataRepository.insertDeviceVersion(deviceVersion).subscribe(
                                {

                                },
                                {
                                    it.printStackTrace()
                                }
                            )
                        }, {
                            localDataRepository.insertDeviceVersion(deviceVersion).subscribe(
                                {

                                },
                                {
                                    it.printStackTrace()
                                }
                            )
                        })
                    }
                }
            }
        })
    }
}
