/*
 * Update flag and content text with a nullable list of update entries.
 */
package com.raldarex.chengdian.data.repository.network.model

data class HardwareIsUpdateData (
    val isUpdate: Boolean,
    val content: String,
    val updateResults: MutableList<UpdateResult>?
)
