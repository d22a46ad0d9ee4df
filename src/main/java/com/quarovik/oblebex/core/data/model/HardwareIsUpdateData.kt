/*
 * Update-check result: a flag plus a nullable results list, and a dfu update-type constant.
 */
package com.quarovik.oblebex.core.data.model

data class HardwareIsUpdateData(
    val isUpdate: Boolean,
    val updateResults: List<UpdateResult>?
)

// Update types
const val UPDATE_TYPE_DFU = "dfu"
