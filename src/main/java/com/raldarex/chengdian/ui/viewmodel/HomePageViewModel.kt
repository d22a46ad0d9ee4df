/*
 * Fetches server-side data through three independent entry points and hands it to the UI, shared
 * preferences or the local database. feedbackContent stores feedback JSON in AppSharePreference,
 * and checkVersion reads the android row of the App_Version class to decide whether to show
 * UpdateVersionFragment. That decision uses getPackageInfo for the installed versionName and
 * getLocalType for the key of the localized update text. checkUpgradeSoftwarePackage rebuilds the
 * shared deviceVersions list from the device class and then passes each entry to
 * LocalDataRepository.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.lifecycle.viewModelScope

import cn.leancloud.AVObject
import cn.leancloud.AVQuery

import com.raldarex.chengdian.BuildConfig
import com.raldarex.chengdian.data.db.entity.DeviceVersion
import com.raldarex.chengdian.data.repository.LocalDataRepository
import com.raldarex.chengdian.data.repository.network.UserRepository
import com.raldarex.chengdian.data.sp.AppSharePreference
import com.raldarex.chengdian.helpers.CommonUtil
import com.raldarex.chengdian.helpers.LanguageUtils
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.ui.base.DisposableViewModel
import com.raldarex.chengdian.ui.dialog.UpdateVersionFragment
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.launch

/**
 * Uses getApplication, so it needs a ViewModel created with an Application.
 */
class HomePageViewModel : DisposableViewModel() {
    companion object {
        private const val TAG = "HomePageViewModel"

        /**
         * Holds 13 entries, the same count as DEVICE_SEARCH_NAME.
         */
        val DEVICE_UUIDS = arrayOf("","","","","","00001818-0000-1000-8000-00805f9b34fb","","","",
            "","","","")

        /**
         * These are regex patterns; under a whole-string match, T2(.*) also accepts every name
         * that T20(.*) accepts, and the (.*)X(.*) forms match X anywhere in the name.
         */
        val DEVICE_SEARCH_NAME = arrayOf("T1(.*)","T2(.*)","T20(.*)","USB(.*)"
            ,"(.*)P1(.*)","(.*)P2(.*)","(.*)P6(.*)","L7(.*)","(.*)M1(.*)","M2(.*)"
            ,"(.*)H1(.*)","(.*)H2(.*)","T3(.*)")
    }
    /**
     * Created on first use, which is the insert path in checkUpgradeSoftwarePackage.
     */
    private val localDataRepository: LocalDataRepository by lazy {
        LocalDataRepository()
    }

    /**
     * Shared across callbacks: cleared at the start of checkUpgradeSoftwarePackage, filled in
     * onNext and read in onComplete.
     */
    val deviceVersions: ArrayList<DeviceVersion> by lazy {
        ArrayList<DeviceVersion>()
    }
    /**
     * Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
     */
    fun feedbackContent(){
        viewModelScope.launch {
            try{
                val response= UserRepository.feedbackContent()
                // Anything other than returnCode 200, including a null body, leaves the stored
                // preference unchanged.
                if(response.body()?.returnCode==200){
                    // With a null data field, Gson serializes it to the text null.
                    AppSharePreference.feedbackContentJson=Gson().toJson(response.body()?.data)
                }
            }catch (e:Exception){
                LogHelper.logd(TAG, Log.getStackTraceString(e))
            }
        }
    }
    /**
     * The returned Disposable is not kept, hence the suppression.
     */
    @SuppressLint("CheckResult")
    fun checkVersion(context: Context?){
        if(!BuildConfig.enableSelfUpdate){
            return
        }
        val query = AVQuery<AVObject>("App_Version")
        // A one-element list limits the query to rows whose platform is android.
        query.whereContainedIn("platform", arrayListOf("android"))
        val find = query.findInBackground()
        find.subscribe({
            // Only the first returned row is used, and only if it has both keys.
            if(it.first().serverData.containsKey("version") && it.first().serverData.containsKey("versionInfo")){
                val version= it.first().serverData.getValue("version")
                val file=it.first().getAVFile("file")
                val versionInfo=it.first().serverData.getValue("versionInfo").toString()
                // versionInfo is a JSON string, for example {"update":{"en":"Bug
                // fixes","zh-Hans":"…"}}, where the keys come from getLocalType.
                val map = Gson().fromJson(versionInfo, HashMap::class.java)
                if(map.containsKey("update")){
                    @Suppress("UNCHECKED_CAST")
                    val updateMap = map["update"] as Map<String, Any>
                    if(updateMap.containsKey(getLocalType())){
                        val updateInfo=updateMap[getLocalType()]
                        // The dialog appears only when compareVersion returns a negative value for
                        // the installed versionName against the server version.
                        if(CommonUtil.compareVersion(getPackageInfo(),version.toString())<0){
                            // Both the server file and the caller's context must be non-null
                            // before the dialog is built.
                            file?.let {
                                context?.let {
                                    UpdateVersionFragment(context,  updateInfo as String, file, getApplication<Application>()).show()
                                }
                            }
                        }
                    }
                }
            }
        }, { error ->
            error.printStackTrace()
        })
    }
    /**
     * Returns the installed versionName; on API 33 and above it uses the PackageInfoFlags overload
     * with no catch, and below that it returns an empty string when the package is not found.
     */
    fun getPackageInfo(): String {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            return   getApplication<Application>().applicationContext
                .packageManager
                .getPackageInfo(getApplication<Application>().applicationContext.packageName,(PackageManager.PackageInfoFlags.of(0)))
                .versionName
        }else{
            var packageInfo = ""
            try{
                val manager: PackageManager? = getApplication<Application>().applicationContext.packageManager
                if (manager != null) {
                    packageInfo = manager
                        .getPackageInfo(getApplication<Application>().applicationContext.packageName, 0).versionName
                }
            }catch (e: PackageManager.NameNotFoundException){
                e.printStackTrace()
            }
            return packageInfo
        }
    }
    /**
     * Maps the app locale's language to a key in the update map, for example zh to zh-Hans; any
     * unlisted language yields an empty string.
     */
    fun getLocalType():String{
       return when(LanguageUtils.getAppLocale(getApplication<Application>().applicationContext).language){
            "zh" -> "zh-Hans"
            "es" -> "es"
            "en" -> "en"
            "it" -> "it"
            "de" -> "de"
            "fr" -> "fr"
            "ja" -> "jr"
            else -> ""
        }
    }
    fun checkUpgradeSoftwarePackage(){
        // Clearing first keeps repeated calls from accumulating duplicate entries.
        deviceVersions.clear()
        val query = AVQuery<AVObject>("device")
        query.findInBackground().subscribe(object : Observer<List<AVObject?>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: List<AVObject?>) {
                // Null entries from the query are skipped.
                for (avObject:AVObject? in t) {
                    if (avObject != null) {
                        // getAVFile("file") supplies the URL, name and file object when present.
                        val avFile=avObject.getAVFile("file")
                        if(avFile!=null) {
                            val deviceVersion=DeviceVersion(
                                avObject.getInt("deviceId"),
                                avFile.url,
                                avFile.name,
                                avObject.getInt("version"),
                                avObject.getString("versionStr"),
                                avObject.getString("info"),
                                avObject.updatedAt.time,
                                true,
                                avFile)
                                    deviceVersions.add(deviceVersion)
                        }else{
                            // Without a file, the URL and name become empty strings and the file
                            // argument is null; the remaining fields are read as before.
                            val deviceVersion=DeviceVersion(
                                avObject.getInt("deviceId"),
                                "",
                                "",
                                avObject.getInt("version"),
                                avObject.getString("versionStr"),
                                avObject.getString("info"),
                                avObject.updatedAt.time,
                                true,
                                avFile)
                            deviceVersions.add(deviceVersion)
                        }
                    }
                }
            }
            override fun onError(e: Throwable) {}

            @SuppressLint("CheckResult")
            override fun onComplete() {
                // Runs only after onNext has filled the list; an empty result stores nothing.
                if(deviceVersions.isNotEmpty()){
                    // Store every fetched version, whether or not a local record was found
                    for (deviceVersion in deviceVersions) {
                        val dv = localDataRepository.getDeviceVersion(deviceVersion.deviceId)
                        // The found record is never read; either callback of the lookup triggers
                        // the insert.
                        dv.subscribe({
                            localDataRepository.insertDeviceVersion(deviceVersion).subscribe({},{
                                it.printStackTrace()
                            })
                        },{
                            localDataRepository.insertDeviceVersion(deviceVersion).subscribe({},{
                                it.printStackTrace()
                            })
                        })
                    }
                }
            }
        })
    }
}
