/*
 * Plain value holder for one update: where to fetch it, its size, version and name.
 */
package com.quarovik.oblebex.core.data.model

data class UpdateResult(
    val type: String,
    val url: String,
    val fileSize: String,
    val version: String,
    val info: String?,
    val name: String,
)
