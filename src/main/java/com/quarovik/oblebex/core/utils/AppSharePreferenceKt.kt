/*
 * Adds list access for DFUInfo entries to AppSharePreference, storing the whole list as one
 * kotlinx.serialization JSON string in dfuInfoJson. Saving replaces the stored list, and reading
 * when nothing is stored gives a new empty list.
 */
@file:JvmName("AppSharePreferenceKt")

package com.quarovik.oblebex.core.utils

import com.quarovik.oblebex.core.model.DFUInfo

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun AppSharePreference.getDFUInfoList(): MutableList<DFUInfo> {
    if (dfuInfoJson.isNotEmpty()) {
        // The decoded list is copied into a mutable one, so callers can edit it before saving.
        return Json.decodeFromString<List<DFUInfo>>(dfuInfoJson).toMutableList()
    }
    return mutableListOf()
}

fun AppSharePreference.saveDFUInfoList(dfuInfoList: MutableList<DFUInfo>) {
    dfuInfoJson = Json.encodeToString(dfuInfoList)
}
