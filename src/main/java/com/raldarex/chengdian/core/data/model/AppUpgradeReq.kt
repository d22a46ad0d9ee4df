/*
 * Gson request body carrying the app version as "ver" and clientCategory, default "Android".
 */
package com.raldarex.chengdian.core.data.model

import com.google.gson.annotations.SerializedName

data class AppUpgradeReq(

    @SerializedName("ver")
    val version: String,
    @SerializedName("clientCategory")
    val clientCategory: String = "Android",
)
