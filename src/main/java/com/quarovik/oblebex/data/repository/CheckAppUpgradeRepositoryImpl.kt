/*
 * Asks the server whether a newer app build exists. It reads the installed versionName from the
 * package info and sends it in an AppUpgradeReq. The reply becomes an UpgradeInfo, or null when no
 * update is offered. runCatching turns every failure into a failed Result after logging it,
 * including a missing local version or a reply lacking ver or url.
 */
package com.quarovik.oblebex.data.repository

import android.content.Context
import com.quarovik.oblebex.core.common.ext.getPackageInfoCompat
import com.quarovik.oblebex.data.remote.api.CheckAppUpgradeApi
import com.quarovik.oblebex.data.remote.dto.AppUpgradeReq
import com.quarovik.oblebex.data.utils.DataLogger
import com.quarovik.oblebex.domain.model.UpgradeInfo
import com.quarovik.oblebex.domain.repository.CheckAppUpgradeRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckAppUpgradeRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: CheckAppUpgradeApi
) : CheckAppUpgradeRepository {

    override suspend fun checkAppUpgrade(): Result<UpgradeInfo?> = runCatching {

        val appVersion = context.getPackageInfoCompat()?.versionName
            ?: throw IllegalStateException("get appVersion failed")

        val rsp = api.checkAppUpgrade(
            AppUpgradeReq(version = appVersion)
        ).requireData()



        // isUpdate is nullable, and only an explicit true builds an UpgradeInfo. Both null and
        // false give a successful null result, so callers see "no update" rather than an error.
        if (rsp.isUpdate != true) {
            null
        } else {
            UpgradeInfo(
                isForceUpgrade = rsp.isForceUpgrade ?: false,
                content = rsp.remark ?: "",
                version = rsp.ver ?: throw IllegalStateException("version is null:$rsp"),
                url = rsp.url ?: throw IllegalStateException("url is null:$rsp"),
            )
        }
    }.onFailure {
        DataLogger.e(TAG, "checkAppUpgrade failed ${it.message}")
    }

    companion object {
        private const val TAG = "CheckAppUpgradeRepositoryImpl"
    }
}
