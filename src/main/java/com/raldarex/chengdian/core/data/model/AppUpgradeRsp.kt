/*
 * Gson-parsed upgrade check reply. Every field is nullable, so callers must handle keys missing
 * from the JSON, which Gson leaves null.
 */
package com.raldarex.chengdian.core.data.model

import com.google.gson.annotations.SerializedName

data class AppUpgradeRsp(
    @SerializedName("isForceUpgrade")
    val isForceUpgrade: Boolean?,
    @SerializedName("isUpdate")
    val isUpdate: Boolean?,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("ver")
    val ver: String?
)
