/*
 * One update entry with type, version, name, two URLs and nullable info.
 */
package com.raldarex.chengdian.data.repository.network.model

data class UpdateResult(
    val type: String,
    val fileUrl: String,
    val ossUrl: String,
    val version: String,
    val info: String?,
    val name: String
)
